/*
 * Gson fills these classes by their serialized names, and any field the JSON lacks stays null.
 * Readers must therefore handle null at every level, from the account list down to a single
 * account field.
 */
package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/**
 * Payment preferences of the bank wallet (GET v5/expense_engine/payments/preferences): balance,
 * transfer details (index 0 UPI, index 1 bank account), the last transaction and gateway state.
 */
data class PgResponseNew(
    @SerializedName("yap_account_balance") val yapAccountBalance: Double? = null,
    @SerializedName("account_details") val accountDetails: List<AccountDetail>? = null,
    @SerializedName("last_txn_details") val lastTxnDetails: LastTxnDetails? = null,
    @SerializedName("all_modes_disabled") val allModesDisabled: Boolean? = null,
    @SerializedName("pg_status") val pgStatus: Int? = null,
) {
    /**
     * One entry of accountDetails, with a title and its content. Going by the class comment, index
     * 0 carries the UPI details and index 1 the bank account.
     */
    data class AccountDetail(
        @SerializedName("title") val title: String? = null,
        @SerializedName("content") val content: Content? = null,
    )

    /**
     * Every field is optional, so one Content can hold only a UPI address while another holds only
     * bank account fields.
     */
    data class Content(
        @SerializedName("account_name") val accountName: String? = null,
        @SerializedName("account_number") val accountNumber: String? = null,
        @SerializedName("account_type") val accountType: String? = null,
        @SerializedName("bank_name") val bankName: String? = null,
        @SerializedName("ifsc_code") val ifscCode: String? = null,
        @SerializedName("upi_address") val upiAddress: String? = null,
    )

    data class LastTxnDetails(
        @SerializedName("processing") val processing: Boolean? = null,
        @SerializedName("amount") val amount: Double? = null,
    )
}
