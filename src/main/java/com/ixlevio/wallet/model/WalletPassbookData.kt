package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/** One transaction of the prepaid-wallet passbook. */
data class WalletPassbookData(
    @SerializedName("description") val description: String? = null,
    @SerializedName("reference_number") val referenceNumber: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("is_credit") val isCredit: Boolean? = null,
    @SerializedName("timestamp") val timestamp: Long? = null,
)
