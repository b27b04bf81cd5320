package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName

/** Link of the rendered installation certificate. */
data class TaltazoCertiDownloadResponse(
    @SerializedName("link") val link: String? = null,
)
