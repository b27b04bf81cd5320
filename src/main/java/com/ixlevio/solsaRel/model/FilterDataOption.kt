/*
 * Gson-mapped filter option: a key plus optional start and end times, all nullable.
 */
package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

data class FilterDataOption(

    @SerializedName("key")
    val key: String? = null,

    @SerializedName("start_time")
    val startTime: Long? = null,

    @SerializedName("end_time")
    val endTime: Long? = null

)
