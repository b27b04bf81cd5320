/*
 * Holds the in-memory set of taltazo records on top of BaseDataManager and answers status-based
 * counts and lookups over it. onInit starts a coroutine that takes the list from DataFetcher and
 * adds a status-0 placeholder for each vehicle with no record when the read permission is set. It
 * then saves that list to DataManager2, loads it into the base store and marks the manager
 * initialised. Server replies arrive as DataManagerEvent on EventBus; the handler updates the
 * store, mirrors changes into DataManager2 and reposts TaltazoManagerNotifier messages. One lazily
 * created instance is shared, and destroyManager clears it so the next getInstance builds and
 * registers a fresh one.
 */
package com.ixlevio.common.manager.data

import com.ixlevio.accesscontrol.model.FASTagsPermissions
import com.ixlevio.common.manager.BaseDataManager
import com.ixlevio.common.manager.DataFetcher
import com.ixlevio.common.manager.DataManager2
import com.ixlevio.common.manager.Initialisable
import com.ixlevio.common.manager.InitialisableEvent
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo.model.TaltaZo
import com.ixlevio.taltazo.model.TaltazoBulkResponse
import com.ixlevio.fuel.TaltazoResponse
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import app.di.component.AppComponent
import app.ui.colors.registerEventBus
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionsManager
import com.ixlevio.landing.vehiclefragment.model.Vehicle as VehicleModel
import vehicle.manager.VehicleFragmentDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from getInstance in the companion object.
 */
class TaltaZoDataManager private constructor() : BaseDataManager<TaltaZo>() {

    init {
        // Injection must run before the bus registration, so that event handlers find
        // taltazoHttpApiService set.
        AppComponent.getInstance().getComponent().injectTaltaZoDataManager(this)
        registerEventBus()
    }

    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    /**
     * Holds the init coroutine so that a repeated onInit cancels the earlier load before starting
     * a new one.
     */
    var job: Job? = null

    /**
     * Counts entries whose status equals state; null entries never match because their status
     * reads as null. The loop runs over the fresh ArrayList from getDataList, not over the store
     * itself.
     */
    private suspend fun getTaltazoCountAccToState(state: Int): Int =
        withContext(Dispatchers.Default) {
            var count = 0
            for (taltazo in getDataList()) {
                if (taltazo?.status == state)
                    count++
            }
            return@withContext count
        }

    /**
     * Counts entries with status 0 or 1. For statuses [0, 1, 7] the result is 2.
     */
    suspend fun openTaltazoCount(): Int = withContext(Dispatchers.Default) {
        var count = 0
        for (taltazo in getDataList()) {
            if (taltazo?.status == 1 || taltazo?.status == 0)
                count++
        }
        return@withContext count
    }

    /**
     * This and the next two counts are thin wrappers that pass a fixed status to
     * getTaltazoCountAccToState.
     */
    suspend fun dispatchedTaltazoCount(): Int =
        getTaltazoCountAccToState(7)

    suspend fun activeTaltazoCount(): Int =
        getTaltazoCountAccToState(11)

    suspend fun rejectedTaltazoCount(): Int =
        getTaltazoCountAccToState(12)

    /**
     * Returns the vehicle numbers of status-0 entries whose assignedTo resolves to a vehicle with
     * a non-null number, in list order. Each vehicle is looked up twice: once for the check and
     * once to read the number.
     */
    suspend fun allVehiclesWithNoPendingTaltazoRequest(): List<String> =
        withContext(Dispatchers.Default) {
            val allVehicles = mutableListOf<String>()
            getDataList()?.forEach {
                if (it?.status == 0 && it?.assignedTo != null
                    && VehicleFragmentDataManager.getInstance()
                        .getVehicleById(it?.assignedTo)?.vehicleNumber != null
                ) {
                    VehicleFragmentDataManager.getInstance().getVehicleById(it?.assignedTo)
                        ?.vehicleNumber?.let {
                        allVehicles.add(
                            it
                        )
                    }
                }
            }
            return@withContext allVehicles
        }

    /**
     * Not suspending, so it runs on the caller's thread. Placeholders count as present, so any
     * vehicle without a record makes this true once init has run.
     */
    fun isTaltazoInAnyStatePresent(): Boolean = getDataList().isNotEmpty()


    /**
     * Counts entries with status 6 or 3.
     */
    suspend fun appliedTaltazoCount(): Int = withContext(Dispatchers.Default) {
        var count = 0;
        for (taltazo in getDataList()) {
            if (taltazo?.status == 6 || taltazo?.status == 3)
                count++
        }
        return@withContext count
    }

    /**
     * Counts entries whose status is none of 0, 1 or 12. For statuses [0, 3, 12, 7] the result is
     * 2.
     */
    suspend fun allRequestedTaltazo(): Int = withContext(Dispatchers.Default) {
        var count = 0;
        for (taltazo in getDataList()) {
            if (taltazo?.status != 0 && taltazo?.status != 1 && taltazo?.status != 12)
                count++
        }
        return@withContext count
    }

    /**
     * Stops at the first entry with status 1 or more. An empty list, or a list of only
     * placeholders, gives false.
     */
    suspend fun isAnyTaltazoInitialised(): Boolean = withContext(Dispatchers.Default) {
        getDataList()?.forEach {
            // Status 0 is a placeholder, so any status of 1 or more means a real taltazo exists.
            if (it?.status != null && it?.status!! >= 1)
                return@withContext true
        }
        return@withContext false
    }


    /** The same as [getDataList], read as a property. */
    val dataList: List<TaltaZo?>
        @JvmName("dataListProperty") get() = getDataList()
    /**
     * Builds a new ArrayList on each call, so callers can iterate or change it without touching
     * the store.
     */
    fun getDataList(): List<TaltaZo?> {
        return ArrayList(getAllData())
    }

    fun getItemFromId(id: String): TaltaZo? {
        return getDataObject(id)
    }

    /**
     * The id is turned into its decimal string, so 42L looks up "42". Placeholder ids with the
     * "taltazo_" prefix can only be reached through the String overload.
     */
    fun getItemFromId(id: Long): TaltaZo? {
        return getDataObject(id.toString())
    }

    /**
     * Only issues the request; nothing is returned or stored here.
     */
    override suspend fun makeFetchFreshDataCall(listOfIds: Collection<String>?) {
        taltazoHttpApiService.getTaltazoAllItemList(getIdsInString(listOfIds))
    }

    /**
     * Returns false at once. Initialisation finishes later, inside the coroutine, when
     * setInitialised(true) runs. A null permission object counts as not readable, so no
     * placeholders are added then.
     */
    override fun onInit(): Boolean {
        job?.cancel()
        job = CoroutineScope(Dispatchers.Default).launch {
            // The list is changed in place by addFakeFastags. DataManager2 and the base store then
            // both receive the same list, placeholders included.
            val tempListForTaltazo = DataFetcher.getInstance().fasTags
            val taltaZoPermission: FASTagsPermissions? =
                PermissionsManager.getFastagsPermissions()
            val isReadable = taltaZoPermission?.isReadable ?: false
            if (isReadable) {
                addFakeFastags(tempListForTaltazo)
            }
            DataManager2.getInstance().saveFasTags(tempListForTaltazo)
            updateAllData(tempListForTaltazo)
            setInitialised(true)
        }
        return false
    }

    // Adds placeholder fastags for vehicles that have no taltazo yet
    private suspend fun addFakeFastags(tempListForTaltazo: MutableList<TaltaZo>) {
        // Any vehicle whose uniqueId is not the assignedTo of an existing taltazo gets a
        // placeholder. With vehicles 101, 102 and 103 and one taltazo assigned to 101, placeholders
        // are made for 102 and 103.
        withContext(Dispatchers.Default) {
            val listOfIdsInTaltazo = ArrayList<String>()
            val listOfIdsInVehicle = ArrayList<String>()
            tempListForTaltazo.forEach {
                listOfIdsInTaltazo.add(it.assignedTo.toString())
            }
            VehicleFragmentDataManager.getInstance().dataList?.forEach {
                it?.uniqueId?.let { id -> listOfIdsInVehicle.add(id) }
            }
            // Drops every vehicle id that equals some record's assignedTo string, leaving only
            // vehicles without a record.
            listOfIdsInVehicle.removeAll(listOfIdsInTaltazo)
            val listOfFastagsToAddInList: ArrayList<TaltaZo>? = ArrayList()
            listOfIdsInVehicle.forEach {
                val taltazoObj = TaltaZo()
                var vehicle: VehicleModel? =
                    VehicleFragmentDataManager.getInstance().getVehicleByUniqueId(it)
                if (vehicle != null) {
                    // The placeholder id is "taltazo_" plus the vehicle number. postForDataCheck
                    // and the bulk-request handler both rely on this prefix. If the vehicle is not
                    // found, the id stays unset.
                    taltazoObj.id = "taltazo_" + vehicle.vehicleNumber
                }
                // Status 0 marks a vehicle with no taltazo request yet; the count and list helpers
                // above depend on this.
                taltazoObj.status = 0
                taltazoObj.serialNumber = DEFAULT_TALTAZO_SERIAL_NUMBER
                // The vehicle uniqueId must parse as a Long here.
                taltazoObj.assignedTo = it.toLong()
                listOfFastagsToAddInList?.add(taltazoObj)
            }
            // Placeholders are appended after the fetched records.
            tempListForTaltazo.addAll(listOfFastagsToAddInList!!)
        }
    }

    /**
     * Fires the detail request and returns the cached item right away, which may be null or stale
     * until a reply updates the store.
     */
    override fun getAndFetch(uniqueId: String): TaltaZo? {
        taltazoHttpApiService.getTaltazoInfoDetail(uniqueId)
        return getItemFromId(uniqueId)
    }

    /**
     * Names the two sources that onInit reads: DataFetcher for the list and PermissionsManager for
     * the read permission.
     */
    override fun provideDependencies(): MutableList<Initialisable> {
        val initialisables = mutableListOf<Initialisable>()
        initialisables.add(DataFetcher.getInstance())
        initialisables.add(PermissionsManager.getInstance())
        return initialisables
    }

    override fun provideInitialisingEvent(): InitialisableEvent {
        return InitialisableEvent("taltazo_manager_initialised", this)
    }

    // Placeholder fastags carry "taltazo_" ids and are not checked against the server
    override fun postForDataCheck(item: String?) {
        // Null items are skipped as well as placeholders.
        if (item != null && !item.startsWith("taltazo_")) {
            super.postForDataCheck(item)
        }

    }

    /**
     * Unregisters from the bus and clears the singleton. The next getInstance then runs init
     * again, which re-injects and re-registers.
     */
    override fun destroyManager() {
        super.destroyManager()
        unRegisterEventBus()
        instance = null
    }

    /**
     * Posts a generic UI refresh notice with no payload.
     */
    override fun postRefreshedUpdate() {
        EventBus.getDefault().post(TaltazoManagerNotifier("update_taltazo_ui"))
    }


    /**
     * EventBus delivers this on a background thread. Messages not matched below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventMainThread(dataManagerEvent: DataManagerEvent) {
        val message = dataManagerEvent.message
        when (message) {
            "data_single_taltazo_updated_success" -> {
                // A payload that is not a TaltaZo becomes null through the safe cast and is passed
                // on as null. The notification forwards the original object unchanged.
                var taltazo = dataManagerEvent.`object` as? TaltaZo
                updateData(taltazo)

                EventBus.getDefault()
                    .post(
                        TaltazoManagerNotifier(
                            "notify_single_taltazo_updated_success",
                            dataManagerEvent.`object`
                        )
                    )
                val tempTaltazo = dataManagerEvent.`object` as? TaltaZo
                DataManager2.getInstance().updateTaltaZo(tempTaltazo)
            }


            "taltazo_bulk_request_success" -> {
                // A null payload ends handling with no notification at all.
                dataManagerEvent.`object` ?: return
                val bulkResponse = dataManagerEvent.`object` as? TaltazoBulkResponse
                var fastagsWithNewIds: Map<String?, String?>? = null
                if (bulkResponse != null) {
                    fastagsWithNewIds = bulkResponse.message?.success
                }
                if (fastagsWithNewIds != null && fastagsWithNewIds.isNotEmpty()) {
                    // Each success entry maps a placeholder suffix to a new server id. The
                    // placeholder "taltazo_V1" with value "987" has its id set to "987" in place.
                    // Keys with no matching placeholder are skipped.
                    val itr: Iterator<*> = fastagsWithNewIds.entries.iterator()
                    while (itr.hasNext()) {
                        val newItr = itr.next() as MutableMap.MutableEntry<*, *>
                        val taltazoLocal = getInstance().getItemFromId("taltazo_" + newItr.key)
                            ?: continue
                        taltazoLocal.id = newItr.value as String
                    }
                    // Posted only when at least one success entry exists. An empty or missing map
                    // gives no success notice.
                    EventBus.getDefault().post(
                        TaltazoManagerNotifier(
                            "bulk_request_successful",
                            dataManagerEvent.`object`
                        )
                    )
                }
                // For a single-entry response, listeners also get the taltazo found under the
                // placeholder id.
                if (fastagsWithNewIds != null && fastagsWithNewIds.size == 1) {
                    val new_itr = fastagsWithNewIds.iterator()
                    val taltazoObj =
                        getInstance().getItemFromId("taltazo_" + new_itr.next().key)
                    // Nothing is posted when the lookup finds no item.
                    if (taltazoObj != null) {
                        EventBus.getDefault()
                            .post(TaltazoManagerNotifier("taltazo_id_changed", taltazoObj))
                    }
                }
            }

            "taltazo_bulk_request_failure" -> {
                // The failure payload is forwarded unchanged.
                EventBus.getDefault().post(
                    TaltazoManagerNotifier(
                        "bulk_request_unsuccessful",
                        dataManagerEvent.`object`
                    )
                )
            }

            "data_taltazo_batch_updated_success" -> {
                //taltazo List Updated
                var fastags_batch = dataManagerEvent.`object` as ArrayList<TaltaZo?>
                // The order is store update, UI notice, mirror into DataManager2, then
                // onDataFetched last.
                updateData(fastags_batch)

                EventBus.getDefault().post(
                    TaltazoManagerNotifier(
                        "notify_taltazo_batch_updated_success"
                    )
                )

                val tempList = dataManagerEvent.`object` as? List<TaltaZo>
                DataManager2.getInstance().updateFasTags(tempList)
                onDataFetched()
            }


            "data_single_taltazo_confirm_success" -> {

                // The reply wraps the record in TaltazoResponse. The store and DataManager2 get
                // the inner taltazo, while listeners get the whole response under the same message
                // as a single update.
                var taltazoResponse = dataManagerEvent.`object` as? TaltazoResponse
                updateData(taltazoResponse?.taltazo)

                EventBus.getDefault()
                    .post(
                        TaltazoManagerNotifier(
                            "notify_single_taltazo_updated_success",
                            dataManagerEvent.`object`
                        )
                    )
                val tempTaltazo = taltazoResponse?.taltazo
                DataManager2.getInstance().updateTaltaZo(tempTaltazo)
            }
        }
    }

    companion object {
        /**
         * Serial number given to every placeholder made in addFakeFastags.
         */
        private const val DEFAULT_TALTAZO_SERIAL_NUMBER = "XXXXXX-XXX-XXXXXXX"


        /**
         * Volatile so that a write to instance is seen by other threads reading it in getInstance.
         */
        @Volatile
        private var instance: TaltaZoDataManager? = null

        @JvmStatic
        fun getInstance(): TaltaZoDataManager {
            // The first check skips the lock once an instance exists. The second check inside
            // synchronized means two racing threads still create only one manager.
            return instance ?: synchronized(TaltaZoDataManager::class.java) {
                instance ?: TaltaZoDataManager().also { instance = it }
            }
        }

    }


}
