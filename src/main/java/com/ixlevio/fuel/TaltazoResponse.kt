package com.ixlevio.fuel

import com.google.gson.annotations.SerializedName
import com.ixlevio.taltazo.model.TaltaZo

/** Answer of POST …/taltazo/{id}/confirm: the updated tag. */
data class TaltazoResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("taltazo") val taltazo: TaltaZo? = null,
)
