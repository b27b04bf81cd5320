package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName

/** Generic server answer: a success flag and a message. */
data class SuccessMessageResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
)
