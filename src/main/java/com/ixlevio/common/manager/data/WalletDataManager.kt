/*
 * Holds wallets in memory and relays wallet refresh results to the UI. Initial data comes from
 * DataFetcher in onInit. Later refreshes are requested through DashboardHttpService and arrive as
 * event-bus messages. onEventReceived stores each refreshed wallet, then re-posts the result under
 * a UI-facing message. One lazily created instance is shared until destroyManager clears it.
 */
package com.ixlevio.common.manager.data

import app.di.component.AppComponent
import com.ixlevio.common.manager.DataFetcher
import com.ixlevio.common.manager.DataManager
import com.ixlevio.common.manager.Initialisable
import com.ixlevio.common.manager.InitialisableEvent
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import app.dashboard.service.DashboardHttpService
import common.events.MessageEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletDataManager private constructor() : DataManager<Wallet>() {

    @Inject
    lateinit var dashboardHttpService: DashboardHttpService

    init {
        AppComponent.getInstance().getComponent().inject4(this)
    }

    // TODO: change with tags
    override fun getAndFetch(uniqueId: String): Wallet? {
        // The request only starts a refresh; the return value is whichever wallet is held now, and
        // the refreshed one arrives later through onEventReceived. uniqueId must parse as an Int
        // or toInt throws NumberFormatException, and the key is its canonical form, so "007" looks
        // up "7".
        dashboardHttpService.getWallet(uniqueId)
        return getWalletById(uniqueId.toInt())
    }

    // TODO: change with tags
    fun getWalletById(id: Int): Wallet? {
        return getDataObject(id.toString())
    }

    // TODO: change with tags
    fun getWalletByUniqueId(id: String?): Wallet? {
        // A null id returns null without a lookup; unlike getWalletById, the string is used as the
        // key unchanged.
        return id?.let { getDataObject(it) }
    }


    /** The same as [getDataList], read as a property. */
    val dataList: List<Wallet>
        @JvmName("dataListProperty") get() = getDataList()
    fun getDataList(): List<Wallet> = getAllData().toList()

    override fun destroyManager() {
        unRegisterEventBus()
        instance = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(dashboardEventBus: MessageEvent) {
        // Runs on the main thread. The wallet is stored before the success message is posted, so
        // UI code reacting to that message reads the new data; any other message is ignored.
        if (dashboardEventBus.message == "dashboard_wallet_refreshed") {
            val wallet = dashboardEventBus.`object` as Wallet?
            updateData(wallet)
            EventBus.getDefault().post(MessageEvent("wallet_ui_refresh_success", wallet))
        } else if (dashboardEventBus.message == "dashboard_wallet_failure") {
            EventBus.getDefault().post(MessageEvent("wallet_ui_refresh_failure", dashboardEventBus.`object`))
        }
    }

    override fun onInit(): Boolean {
        // Always reports success, even when the fetched wallet list is empty.
        updateAllData(DataFetcher.getInstance().wallets)
        return true
    }

    override fun provideInitialisingEvent(): InitialisableEvent {
        return InitialisableEvent("wallet_data_manager_initialised",this)
    }

    override fun provideDependencies(): MutableList<Initialisable>{
        val arrayList = ArrayList<Initialisable>()
        arrayList.add(DataFetcher.getInstance())
        return arrayList
    }

    companion object {

        @Volatile
        private var instance: WalletDataManager? = null

        @JvmStatic
        fun getInstance(): WalletDataManager {
            return instance ?: synchronized(WalletDataManager::class.java) {
                instance ?: WalletDataManager().also {
                    instance = it
                }
            }
        }
    }



}
