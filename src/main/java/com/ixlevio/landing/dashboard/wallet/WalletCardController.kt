/*
 * Builds the dashboard's wallet balance cards from WalletDataManager's list and shows them inside
 * the given LinearLayoutCompat. Construction registers this as a lifecycle observer, initialises
 * the helper and starts loading on a main-thread coroutine scope. Each eligible wallet gets a
 * freshly inflated card and a Yes or prepaid controller, which is also observed. Loading does not
 * add cards to the layout: showPrepaidCard and showYesCard attach or refresh them, found by view
 * tag. Destroy cancels the scope and tears down both controllers, and reload runs loading again.
 */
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
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import permissions.PermissionsManager

class WalletCardController(val dashboardCards: LinearLayoutCompat, val lifecycle: Lifecycle) :
    LifecycleObserver {
    private val context: Context = dashboardCards.context
    /**
     * Holds at most one controller per kind, so a later matching wallet replaces the earlier one.
     */
    private var prepaidCard: PrepaidWalletCardController? = null
    private var yesCard: YesWalletCardController? = null
    private val taltaZoHelper = TaltaZoHelper(TaltaZoHelperProvider.getInstance())
    /**
     * SupervisorJob stops one failed child from cancelling the scope, and the Main dispatcher is
     * used because the coroutine inflates views.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        lifecycle.addObserver(this)
        taltaZoHelper.initialize()
        loadCards()
    }

    private fun loadCards() {
        scope.launch {
            for (index in WalletDataManager.getInstance().getDataList().indices) {
                val walletCard = WalletDataManager.getInstance().getDataList()[index]
                // The binding is inflated without a parent, so its layout params are set by hand
                // below.
                val binding =
                    BalanceCardBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)

                binding.root.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Left and right use the yes-wallet padding dimen, top and bottom the
                    // dashboard one; getDimension gives float pixels, which toInt truncates.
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
                        // Type 2 is tried first and type 1 next; a wallet passing neither test
                        // gets no controller, and its inflated binding is dropped.
                        isYesEligible(wallet) -> {
                            binding.root.tag = 2
                            // The previous controller is unregistered and destroyed before it is
                            // replaced, so reloading leaves no stale observer.
                            yesCard?.let { lifecycle.removeObserver(it); it.onDestroy() }
                            yesCard = YesWalletCardController(binding, wallet).also { lifecycle.addObserver(it) }
                        }

                        isPrepaidEligible(wallet) -> {
                            binding.root.tag = 1
                            prepaidCard?.let { lifecycle.removeObserver(it); it.onDestroy() }
                            prepaidCard = PrepaidWalletCardController(binding, wallet).also { lifecycle.addObserver(it) }
                        }
                    }
                }
            }
            // Runs once per load, after every wallet has been checked.
            taltaZoHelper.fetchSubmitDocs()
        }
    }


    /**
     * All three conditions must hold, and a null wallet fails the type test.
     */
    private fun isPrepaidEligible(wallet: Wallet?): Boolean {
        return CardListFragment.isPrepaidWalletEnabled() && wallet?.type == 1 && UserSession.isIndiaRegion()
    }

    /**
     * This is a suspend function, so it is only called from the coroutine. KYC status must be at
     * or above VERIFIED's value, and a null fastag permission set fails.
     */
    private suspend fun isYesEligible(wallet: Wallet?): Boolean {
        return wallet?.type == 2 && UserSession.isIndiaRegion() &&
                PermissionsManager.accessor.fastagsPermissions?.isReadable == true && UserSession.getKycStatus() >= KycFlowStatus.VERIFIED.statusValue &&
                TaltaZoDataManager.getInstance().isAnyTaltazoInitialised()

    }

    fun showPrepaidCard() {
        // findViewWithTag compares with equals, so the Int 1 set during loading matches.
        val cardView = dashboardCards.findViewWithTag<View?>(1)
        // Example: after reload replaces prepaidCard, the tagged old view is not the new root, so
        // the old view is removed and the new one added. If it is the same root, it is refreshed
        // in place.
        if (cardView != null && cardView === prepaidCard?.binding?.root)
            prepaidCard?.refresh()
        else
            prepaidCard?.let {
                cardView?.let { old -> dashboardCards.removeView(old) }
                dashboardCards.addView(it.binding.root)
            }
    }

    fun showYesCard() {
        // Same as the prepaid case, using tag 2 and yesCard.
        val cardView = dashboardCards.findViewWithTag<View?>(2)
        if (cardView != null && cardView === yesCard?.binding?.root)
            yesCard?.refresh()
        else
            yesCard?.let {
                cardView?.let { old -> dashboardCards.removeView(old) }
                dashboardCards.addView(it.binding.root)
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Cancels loading, unregisters and drops the controllers. Views already added stay in dashboardCards.
        scope.cancel()
        // Each controller is unregistered before onDestroy so the lifecycle does not call it
        // again.
        yesCard?.let { lifecycle.removeObserver(it); it.onDestroy() }
        prepaidCard?.let { lifecycle.removeObserver(it); it.onDestroy() }
        yesCard = null
        prepaidCard = null
    }

    /**
     * This relaunches on the same scope; after onDestroy that scope is cancelled, so the body
     * never runs.
     */
    fun reload() {
        loadCards()
    }
}
