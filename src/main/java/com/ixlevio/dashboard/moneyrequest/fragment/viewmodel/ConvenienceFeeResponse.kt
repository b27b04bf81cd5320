package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/**
 * Payment methods for an amount (GET v5/expense_engine/payments/convenience_fee): enabled methods
 * with their fee, disabled ones with the limit code and amount that disabled them, and the gateway
 * page to open.
 */
data class ConvenienceFeeResponse(
    @SerializedName("payment_methods") val paymentMethods: PaymentMethods? = null,
    @SerializedName("request_url") val requestUrl: String? = null,
) {
    data class PaymentMethods(
        @SerializedName("enabled") val enabled: Enabled? = null,
        @SerializedName("disabled") val disabled: Disabled? = null,
    ) {
        data class Enabled(
            @SerializedName("methods") val methods: List<Method>? = null,
        ) {
            data class Method(
                @SerializedName("title") val paymentMethodTitle: String? = null,
                @SerializedName("sub_title") val paymentMethodSubTitle: String? = null,
                @SerializedName("fee_amount") val feeAmount: Double? = null,
            )
        }

        data class Disabled(
            @SerializedName("methods") val methods: List<Enabled.Method>? = null,
            @SerializedName("error_code") val errorCode: Int? = null,
            @SerializedName("amount") val amount: Double? = null,
        )
    }
}
