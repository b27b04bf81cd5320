/*
 * Drives the balance card for the prepaid wallet on top of BaseWalletViewController, filling the
 * given binding as soon as it is constructed. The FAQ row is hidden, and the load-money control is
 * shown only when wallet permissions are writable. Taps post EventBus events, either a web link
 * that carries the wallet meta or the passbook with kind 1, and log analytics.
 */
package com.ixlevio.landing.dashboard.wallet

import androidx.core.view.isVisible
import app.ui.colors.hide
import app.ui.colors.setVisible
import app.binding.BalanceCardBinding
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import analytics.Analytics2
import org.greenrobot.eventbus.EventBus
import common.events.MessageEvent
import events.TaltazoEvent
import permissions.PermissionsManager
import network.NetworkUtils

class PrepaidWalletCardController(
    val binding: BalanceCardBinding,
    wallet: Wallet
) : BaseWalletViewController(binding, wallet) {

    init {
        loadContent()
    }

    override fun getWalletName(): String = context.getString(R.string.prepaid_wallet)

    override fun loadContent() {
        // A prepaid card has no FAQ row, so a visible row and its separator are hidden here.
        if (binding.faqLayout.isVisible) {
            binding.faqLayout.hide()
            binding.separator.hide()
        }
        // A null permission set counts as not writable, so the button stays hidden.
        binding.loadMoney.setVisible(
            PermissionsManager.accessor.walletPermissions?.isWritable == true
        )
    }

    override fun onAddMoney() {
        if (NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault()
                .post(MessageEvent("open_web_link", getWallet()?.walletMeta))
        } else {
            ToastUtils.showToast(R.string.no_internet)
        }
        // Logged whether or not the network was available.
        Analytics2.logEvent("Frag_Dash_Prepaid_Money")
    }

    override fun getIconResId(): Int = R.drawable.ic_prepaid_wallet

    override fun openDetails() {
        Analytics2.logEvent("Frag_Dash_Prepaid_Item")
        // Kind 1 is the same number WalletCardController uses to tag prepaid cards.
        EventBus.getDefault().post(TaltazoEvent("open_wallet_passbook", 1))
    }

    override fun showsAddMoney(): Boolean = true
}
