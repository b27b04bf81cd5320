package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/** One page of bank-wallet transactions with the credit / debit totals of the filtered range. */
data class WalletModel(
    @SerializedName("total_credits") val totalCredits: Double? = null,
    @SerializedName("total_debits") val totalDebits: Double? = null,
    @SerializedName("transactions") val transactions: MutableList<NewPassbookData>? = null,
)
