package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

/**
 * One occurrence of an alert type: which vehicle raised it, when and where.
 */
data class AlertDetail(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("vehicle_number")
    val vehicleNumber: String? = null,

    @SerializedName("time")
    val time: Long? = null,

    @SerializedName("address")
    val address: String? = null
)
