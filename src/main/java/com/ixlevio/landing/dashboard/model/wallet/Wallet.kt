package com.ixlevio.landing.dashboard.model.wallet

import com.google.gson.annotations.SerializedName
import model.Alert2

/** A wallet of the account (GET v2/expense_engine/wallet/{type}): type 1 prepaid, 2 bank wallet. */
data class Wallet(
    @SerializedName("type") val type: Int? = null,
    @SerializedName("balance") val balance: Double? = null,
    @SerializedName("wallet_meta") val walletMeta: WalletMeta? = null,
) : Alert2 {
    /** Wallets are kept by their type, so "2" is the bank wallet. */
    override fun getUniqueId(): String? = type?.toString()
}

/**
 * Balance rules and links of a wallet: balanceStatus 1/3 critical, 2 blocked, 4 blocked by MMB;
 * mab / mmbAmount the minimum balances; url, paramName, paramValue the add-money page (prepaid).
 */
data class WalletMeta(
    @SerializedName("balance_status") val balanceStatus: Int? = null,
    @SerializedName("mab") val mab: Long? = null,
    @SerializedName("mmb_amount") val mmbAmount: Long? = null,
    @SerializedName("is_mmb") val isMmb: Boolean? = null,
    @SerializedName("show_mab") val showMab: Boolean? = null,
    @SerializedName("is_free_flow") val isFreeFlow: Boolean? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("param_name") val paramName: String? = null,
    @SerializedName("param_value") val paramValue: String? = null,
)
