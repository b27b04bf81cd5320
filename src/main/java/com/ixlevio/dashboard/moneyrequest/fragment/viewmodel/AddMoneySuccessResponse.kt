package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/** An accepted add-money request: the amount, the gateway page to pay on and the fee per payment method. */
data class AddMoneySuccessResponse(
    @SerializedName("transaction_amount") var transactionAmount: Double? = null,
    @SerializedName("request_url") val requestUrl: String? = null,
    @SerializedName("fee_details") val feeDetails: List<FeeDetail>? = null,
) {
    data class FeeDetail(
        @SerializedName("title") val paymentMethodTitle: String? = null,
        @SerializedName("sub_title") val paymentMethodSubTitle: String? = null,
        @SerializedName("convenience_fee") val convenienceFee: String? = null,
        @SerializedName("total_amount") val totalAmount: Double? = null,
    )
}
