package com.ixlevio.landing.cardfragment.model

import com.google.gson.annotations.SerializedName

/** One transaction of a prepaid / fuel card's passbook. */
data class CardTransaction(
    @SerializedName("transaction_type") val transactionType: String? = null,
    @SerializedName("card_number") val cardNumber: String? = null,
    @SerializedName("reference_number") val referenceNumber: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("is_credit") val isCredit: Boolean? = null,
    @SerializedName("transaction_ts") val transactionTs: Long? = null,
)
