package com.ixlevio.solsaRel.model

import q7.c_2

/**
 * Every field defaults to null, so callers must handle a missing key or time bound.
 */
data class FilterDataOption(

    @c_2("key")
    val key: String? = null,

    @c_2("start_time")
    val startTime: Long? = null,

    @c_2("end_time")
    val endTime: Long? = null

)
