package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/** Link of a rendered statement; performed is false while it is still being rendered. */
data class PassbookDownloadUrlResponse(
    @SerializedName("performed") val performed: Boolean? = null,
    @SerializedName("url") val url: String? = null,
)
