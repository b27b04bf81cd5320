/*
 * Drives the balance card for the Yes wallet on BaseWalletViewController. Its FAQ row and
 * separator show only when the wallet meta's showMab is true, and tapping the row opens the
 * MAB/MMB FAQ through the navigator. Card taps and add-money both post the passbook event with
 * kind 2 and log analytics, while showsAddMoney reports false.
 */
package com.ixlevio.landing.dashboard.wallet

import android.view.View
import app.binding.BalanceCardBinding
import app.navigation.IntentNavigator
import app.ui.colors.setVisible
import app.ui.colors.show
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import analytics.Analytics2
import org.greenrobot.eventbus.EventBus
import tracking.AnalyticsEvents
import events.TaltazoEvent
import helpers.MabHelper
import network.NetworkUtils

class YesWalletCardController(
    val binding: BalanceCardBinding, wallet: Wallet
) :
    BaseWalletViewController(binding, wallet) {

    override fun getWalletName(): String = context.getString(R.string.account_balance)

    override fun loadContent() {
        // Both views use the same showMab test, and a missing meta hides them.
        binding.faqLayout.setVisible(getWallet()?.walletMeta?.showMab == true)
        binding.separator.setVisible(getWallet()?.walletMeta?.showMab == true)
        binding.mabOrMmbFaqTv.show()
        binding.faqLayout.setOnClickListener { onMabClicked(it) }
    }

    private fun onMabClicked(v: View) {
        val isMab = MabHelper.isMab(getWallet())
        // The amount and title follow MabHelper's result: true picks mmbAmount with the
        // mandatory-balance title, false picks mab with the account-balance title. A missing meta
        // gives a null amount.
        val mab: String? = if (isMab) {
            getWallet()?.walletMeta?.mmbAmount?.toString()
        } else {
            getWallet()?.walletMeta?.mab?.toString()
        }
        val title = if (isMab) context.getString(
            R.string.minimum_mandatory_balance
        ) else context.getString(
            R.string.minimum_account_balance
        )
        // A null meta counts as not free flow.
        val isFreeFlow = getWallet()?.walletMeta?.isFreeFlow == true
        navigator.openMabMmbFaq(context, mab, title, isFreeFlow)
    }

    override fun getIconResId(): Int = R.drawable.ic_yes_wallet

    override fun onAddMoney() {
        // The passbook opens only with a network, but the analytics below are logged either way.
        if (NetworkUtils.isNetworkAvailable())
            EventBus.getDefault().post(TaltazoEvent("open_wallet_passbook", 2))
        else
            ToastUtils.showToast(R.string.no_internet)
        Analytics2.logEvent("Dash_Yes_Wallet_View_Passbook")
        AnalyticsEvents.ScreenEvents.logButtonClicked("Dashboard", "View Passbook")
    }


    override fun openDetails() {
        Analytics2.logEvent("Frag_Dash_Yes_Item")
        EventBus.getDefault().post(TaltazoEvent("open_wallet_passbook", 2))
        AnalyticsEvents.ScreenEvents.logButtonClicked("Dashboard", "Wallet Card")
    }

    override fun showsAddMoney(): Boolean = false
    /**
     * Only the FAQ click handler uses it.
     */
    var navigator = IntentNavigator()
        private set

    /**
     * Placed after navigator because Kotlin runs initialisers in declaration order.
     */
    init {
        loadContent()
    }
}
