/*
 * Caches DriverModel objects keyed by driver id as a string. The cache is filled from
 * DriverRepository and refreshed by DataManagerEvent messages on the EventBus. Repository calls
 * start loads, and results come back as events. Each result goes into the cache through
 * updateData, is announced as a DriverManagerNotifier post and is mirrored into DataManager2. One
 * shared instance comes from getInstance until destroyManager clears it.
 */
package com.ixlevio.common.manager.data

import com.ixlevio.common.manager.BaseDataManager
import com.ixlevio.common.manager.DataManager2
import com.ixlevio.common.manager.Initialisable
import com.ixlevio.common.manager.InitialisableEvent
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.initlializer.notify.DriverManagerNotifier
import app.di.component.AppComponent
import driver.data.DriverRepository
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionsManager

class DriverDataManager private constructor() : BaseDataManager<DriverModel>() {


    init {
        // Injection runs in the constructor, so driverRepository is set before getInstance hands
        // the object out.
        AppComponent.getInstance().getComponent().inject8(this)
    }


    @Inject
    lateinit var driverRepository: DriverRepository


    companion object {
        @Volatile
        private var instance: DriverDataManager? = null

        @JvmStatic
        fun getInstance(): DriverDataManager {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside synchronized stops two threads from each building one.
            return instance
                ?: synchronized(DriverDataManager::class.java) {
                    instance
                        ?: DriverDataManager().also { instance = it }
                }
        }
    }

    /**
     * uniqueId must parse as a Long or toLong throws. The repository lookup starts first, and the
     * return value is whatever the cache holds right after; for example, "7" reads key "7".
     */
    override fun getAndFetch(uniqueId: String): DriverModel? {
        driverRepository.getDriverById(uniqueId.toLong())
        return getDriverById(uniqueId.toLong())
    }

    override fun destroyManager() {
        unRegisterEventBus()
        // The next getInstance builds a new manager with freshly injected dependencies.
        instance = null
    }


    fun getDriverById(id: Long): DriverModel? = getDataObject(id.toString())


    fun getDataList(): List<DriverModel> {
        // Copies into a new ArrayList, so callers can iterate or change the result without
        // touching the cache.
        return ArrayList( getAllData())
    }

    override suspend fun makeFetchFreshDataCall(uniqueIds: Collection<String>?) {
        // A null id collection is passed on as null rather than converted.
        driverRepository.updateDriversBatch(uniqueIds?.let { getIdInLong(it) })
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventMainThread(dataManagerEvent: DataManagerEvent) {
        // Messages not listed here are ignored. In each success branch the cache is updated before
        // the notifier is posted, so listeners reading this manager see the new data.
        when (dataManagerEvent.message) {
            "data_driver_manager_refreshed_success" -> {
                updateData(dataManagerEvent.`object` as ArrayList<DriverModel?>)
                EventBus.getDefault().post(DriverManagerNotifier("notify_driver_manager_refreshed_success"))
                DataManager2.getInstance().saveDrivers(dataManagerEvent.`object` as List<DriverModel>?)
            }
            "data_driver_batch_updated_success" -> {
                updateData(dataManagerEvent.`object` as ArrayList<DriverModel?>)
                EventBus.getDefault().post(DriverManagerNotifier("notify_driver_batch_updated_success"))
                DataManager2.getInstance().updateDrivers(dataManagerEvent.`object` as List<DriverModel>?)
                // Only the batch branch reports a finished fresh-data fetch through onDataFetched.
                onDataFetched()
            }
            "data_driver_manager_refreshed_failure" -> {
                // Failure leaves the cache as it was and only informs listeners.
                EventBus.getDefault().post(DriverManagerNotifier("notify_driver_manager_refreshed_failure"))
            }
            "data_single_driver_updated_success" -> {
                updateData(dataManagerEvent.`object` as DriverModel?)
                EventBus.getDefault()
                    .post(DriverManagerNotifier("notify_single_driver_updated_success", dataManagerEvent.`object`))
                DataManager2.getInstance().updateDriver(dataManagerEvent.`object` as DriverModel?)
            }

        }
    }

    override fun onInit(): Boolean {
        // A null permissions object counts as not readable, so no load starts, yet onInit still
        // reports success.
        if (PermissionsManager.driversPermissions?.isReadable == true) {
            driverRepository.getAllDrivers()
        }

        return true
    }

    override fun postRefreshedUpdate() {
        EventBus.getDefault().post(DriverManagerNotifier("update_driver_ui"))
    }
    override fun provideDependencies(): MutableList<Initialisable> {
        return mutableListOf<Initialisable>(PermissionsManager.getInstance())
    }

    override fun provideInitialisingEvent(): InitialisableEvent = InitialisableEvent("driver_manager_initialised", this)

}
