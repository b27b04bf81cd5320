package com.ixlevio.taltazo_new.model

import com.google.gson.annotations.SerializedName

/** Answer of a toll-tag purchase application: the payment page to open and the tag created. */
data class TaltazoApplicationResponse(
    @SerializedName("deep_link") val deepLink: String? = null,
    @SerializedName("taltazo_id") val taltazoId: String? = null,
)
