package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName

/** Whether an installation certificate was already generated for the tag. */
data class TaltazoCertiExists(
    @SerializedName("exists") val exists: Boolean? = null,
    @SerializedName("message") val message: String? = null,
)
