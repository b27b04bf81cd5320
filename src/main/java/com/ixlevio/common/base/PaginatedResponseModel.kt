package com.ixlevio.common.base

/**
 * isFirstCall is nullable, so null must be handled apart from false.
 */
data class PaginatedResponseModel<T>(
    val isFirstCall: Boolean?,
    val responseList: List<T>
)
