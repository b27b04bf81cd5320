package com.ixlevio.common.base

/** The name some callers give [PaginatedResponseModel]. */
typealias PaginatedResponse<T> = PaginatedResponseModel<T>
