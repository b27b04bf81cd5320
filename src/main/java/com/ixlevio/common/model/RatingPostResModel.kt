package com.ixlevio.common.model

import com.google.gson.annotations.SerializedName

/** The answer to a posted rating. */
data class RatingPostResModel(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("message")
    val message: String? = null
)
