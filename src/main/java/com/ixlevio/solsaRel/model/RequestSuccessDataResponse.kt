package com.ixlevio.solsaRel.model

import q7.c_2

/**
 * There are no defaults, so both values must be passed, though either may be null.
 */
data class RequestSuccessDataResponse(

    @c_2("success")
    val success: String?,

    @c_2("data")
    val successMessage: String?

)
