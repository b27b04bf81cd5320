package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/** Answer of scheduling a statement: its token when scheduled, else the errors. */
data class PassbookReportResponse(
    @SerializedName("scheduled") val scheduled: Boolean? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("errors") val errors: String? = null,
)
