package com.ixlevio.vehicle1.sharelocation.model

import com.google.gson.annotations.SerializedName

/** A temporary tracking link for one vehicle (GET v2/vehicle/{id}/temporary_tracking_url) and when it stops working. */
data class ShareLocationResponse(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("valid_upto")
    val validUpto: Long? = null
)
