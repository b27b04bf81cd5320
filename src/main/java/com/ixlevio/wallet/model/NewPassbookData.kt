package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/**
 * One transaction row of a passbook (toll tag, bank wallet): three display values (type, number,
 * reference), the amount and its time in epoch milliseconds.
 */
data class NewPassbookData(
    @SerializedName("value_point_1") val valuePoint1: String? = null,
    @SerializedName("value_point_2") val valuePoint2: String? = null,
    @SerializedName("value_point_3") val valuePoint3: String? = null,
    @SerializedName("transaction_amount") val transactionAmount: Double? = null,
    @SerializedName("transaction_ts") val transactionTs: Long? = null,
    @SerializedName("is_credit") val isCredit: Boolean? = null,
)
