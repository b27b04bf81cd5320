package com.ixlevio.landing.dashboard.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.BalanceCardBinding
import app.util.UserSession
import cards.CardListFragment
import com.ixlevio.R
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.taltazo.kycFlow.KycFlowStatus
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import analytics.TaltaZoHelper
import analytics.TaltaZoHelperProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissions.PermissionsManager

/**
 * Builds at most one prepaid and one Yes card controller from the wallet data. Their views join
 * dashboardCards only through showPrepaidCard or showYesCard.
 */
class WalletCardController(val dashboardCards: LinearLayoutCompat, val lifecycle: Lifecycle) :
    LifecycleObserver {
    private val context: Context = dashboardCards.context
    private var prepaidCard: PrepaidWalletCardController? = null
    private var yesCard: YesWalletCardController? = null
    private val taltaZoHelper = TaltaZoHelper(TaltaZoHelperProvider.getInstance())

    init {
        taltaZoHelper.initialize()
        loadCards()
    }

    private fun loadCards() {
        // Runs on the main dispatcher because views are inflated and tagged here, and
        // isYesEligible suspends.
        CoroutineScope(Dispatchers.Main).launch {
            for (index in WalletDataManager.getInstance().getDataList().indices) {
                val walletCard = WalletDataManager.getInstance().getDataList()[index]
                val binding =
                    BalanceCardBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)

                binding.root.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The side margins use the Yes wallet padding; the top and bottom margins use
                    // the dashboard card padding.
                    setMargins(
                        context.resources.getDimension(R.dimen.yes_wallet_card_horizontal_padding)
                            .toInt(),
                        context.resources.getDimension(R.dimen.dashboard_card_horizontal_padding)
                            .toInt(),
                        context.resources.getDimension(R.dimen.yes_wallet_card_horizontal_padding)
                            .toInt(),
                        context.resources.getDimension(R.dimen.dashboard_card_horizontal_padding)
                            .toInt()
                    )
                }

                // The root tag marks the card kind: 1 for prepaid, 2 for Yes wallet
                walletCard?.let { wallet ->
                    when {
                        // Yes is checked first. A wallet matching neither rule gets no controller,
                        // and its inflated binding is dropped. If several wallets of one kind
                        // qualify, the field keeps only the last.
                        isYesEligible(wallet) -> {
                            binding.root.tag = 2
                            yesCard = YesWalletCardController(binding, wallet).also { lifecycle.addObserver(it) }
                        }

                        isPrepaidEligible(wallet) -> {
                            binding.root.tag = 1
                            prepaidCard = PrepaidWalletCardController(binding, wallet).also { lifecycle.addObserver(it) }
                        }
                    }
                }
            }
            // Called only after every wallet has been checked.
            taltaZoHelper.fetchSubmitDocs()
        }
    }


    private fun isPrepaidEligible(wallet: Wallet?): Boolean {
        return CardListFragment.isPrepaidWalletEnabled() && wallet?.type == 1 && UserSession.isIndiaRegion()
    }

    private suspend fun isYesEligible(wallet: Wallet?): Boolean {
        return wallet?.type == 2 && UserSession.isIndiaRegion() &&
                PermissionsManager.accessor.fastagsPermissions?.isReadable == true && UserSession.getKycStatus() >= KycFlowStatus.VERIFIED.statusValue &&
                TaltaZoDataManager.getInstance().isAnyTaltazoInitialised()

    }

    fun showPrepaidCard() {
        // The tag lookup compares by equality, so the boxed 1 matches the tag set while loading.
        // An attached card is refreshed; otherwise its view is added.
        val cardView = dashboardCards.findViewWithTag<View?>(1)
        if (cardView != null && prepaidCard != null)
            prepaidCard?.refresh()
        else
            prepaidCard?.let { dashboardCards.addView(it.binding.root) }
    }

    fun showYesCard() {
        // Works like showPrepaidCard, using tag 2.
        val cardView = dashboardCards.findViewWithTag<View?>(2)
        if (cardView != null && yesCard != null)
            yesCard?.refresh()
        else
            yesCard?.let { dashboardCards.addView(it.binding.root) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Drops only the controller references. Views already added stay in dashboardCards.
        yesCard = null
        prepaidCard = null
    }

    fun reload() {
        // Builds fresh controllers, which replace the previous ones in the fields.
        loadCards()
    }
}
