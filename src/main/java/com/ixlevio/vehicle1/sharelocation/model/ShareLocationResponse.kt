package com.ixlevio.vehicle1.sharelocation.model

import com.google.gson.annotations.SerializedName

/** A link that shows a vehicle's live location to anyone until validUpto (epoch seconds). */
data class ShareLocationResponse(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("valid_upto")
    val validUpto: Long? = null
)
