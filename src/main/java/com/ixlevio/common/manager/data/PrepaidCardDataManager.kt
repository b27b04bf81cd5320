/*
 * Caches PrepaidCard objects keyed by card id as a string. The cache is seeded at start-up from
 * DataFetcher and kept current by DataManagerEvent messages. Single and batch update events write
 * into the cache, mirror the cards into DataManager2 fuel entries and post
 * PrepaidCardManagerNotifier messages. The batch case also reports a finished fetch through
 * onDataFetched. The instance is shared through getInstance and rebuilt after destroyManager.
 */
package com.ixlevio.common.manager.data

import com.ixlevio.common.manager.BaseDataManager
import com.ixlevio.common.manager.DataFetcher
import com.ixlevio.common.manager.DataManager2
import com.ixlevio.common.manager.Initialisable
import com.ixlevio.common.manager.InitialisableEvent
import com.ixlevio.fuel.PrepaidCard
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.initlializer.notify.PrepaidCardManagerNotifier
import app.di.component.AppComponent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prepaid.PrepaidCardRepository

class PrepaidCardDataManager private constructor() : BaseDataManager<PrepaidCard>() {
    init {
        AppComponent.getInstance().getComponent().inject(this)
    }


    companion object {
        @Volatile
        private var instance: PrepaidCardDataManager? = null

        @JvmStatic
        fun getInstance(): PrepaidCardDataManager {
            return instance
                ?: synchronized(PrepaidCardDataManager::class.java) {
                    instance
                        ?: PrepaidCardDataManager().also { instance = it }
                }
        }
    }


    @Inject
    lateinit var prepaidCardRepository: PrepaidCardRepository


    override fun getAndFetch(uniqueId: String): PrepaidCard? {
        // The cache is keyed by the decimal string, so uniqueId "42" here and id 42 in
        // getPrepaidCardById reach the same entry. toLong throws for text that is not a number.
        prepaidCardRepository.fetchPrepaidCard(uniqueId.toLong())
        return getPrepaidCardByUniqueId(uniqueId)
    }

    override fun destroyManager() {
        // super.destroyManager runs before the event bus is unregistered and the shared reference
        // is cleared. The next getInstance then builds and injects a fresh manager.
        super.destroyManager()
        unRegisterEventBus()
        instance = null
    }

    fun getPrepaidCardById(id: Long): PrepaidCard? = getDataObject(id.toString())

    fun getPrepaidCardByUniqueId(uniqueId: String?): PrepaidCard? {
        // A null id returns null without touching the cache.
        return uniqueId?.let {
            getDataObject(it)
        }
    }


    fun getDataList(): List<PrepaidCard> {
        return ArrayList( getAllData())
    }

    override suspend fun makeFetchFreshDataCall(uniqueIds: Collection<String>?) {
        // uniqueIds must not be null, because the !! throws otherwise.
        prepaidCardRepository.fetchPrepaidCards(getIdInLong(uniqueIds!!))
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventMainThread(dataManagerEvent: DataManagerEvent) {
        when (dataManagerEvent.message) {
            "data_single_prepaid_card_updated_success" -> {
                updateData(dataManagerEvent.`object` as PrepaidCard?)
                // In this branch DataManager2 is updated before listeners are notified; the batch
                // branch below notifies first.
                DataManager2.getInstance().updateFuelEntry(dataManagerEvent.`object` as PrepaidCard?)
                EventBus.getDefault().post(
                    PrepaidCardManagerNotifier(
                        "notify_single_prepaid_card_updated_success",
                        dataManagerEvent.`object`
                    )
                )
            }

            "prepaid_data_card_batch_updated_success" -> {
                // toMutableList hands updateData a fresh mutable copy of the event's list.
                updateData((dataManagerEvent.`object` as List<PrepaidCard?>).toMutableList())
                EventBus.getDefault()
                    .post(PrepaidCardManagerNotifier("notify_prepaid_card_batch_updated_success"))
                DataManager2.getInstance().updateFuelEntries(dataManagerEvent.`object` as List<PrepaidCard?>)
                onDataFetched()
            }
        }
    }

    override fun onInit(): Boolean {
        // Reads DataFetcher's cards directly, which relies on DataFetcher, the one dependency
        // listed in provideDependencies.
        updateAllData(DataFetcher.getInstance().prepaidCards)
        DataManager2.getInstance().saveFuelEntries(DataFetcher.getInstance().prepaidCards)
        return true
    }

    override fun postRefreshedUpdate() {
        EventBus.getDefault().post(PrepaidCardManagerNotifier("update_prepaid_card_ui"))
    }

    override fun provideDependencies(): MutableList<Initialisable> {
        return mutableListOf<Initialisable>(DataFetcher.getInstance())
    }

    override fun provideInitialisingEvent(): InitialisableEvent = InitialisableEvent("prepaid_card_manager_initialised", this)
}
