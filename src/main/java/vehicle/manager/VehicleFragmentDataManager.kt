/*
 * Keeps the app's in-memory set of vehicles, keyed by unique id in the base manager's data map,
 * and keeps it in step with the server and with other managers. Initialisation waits for
 * DataFetcher, loads its vehicle list through updateAllData, then notifies listeners, and postInit
 * reports fleet counts to analytics. After that, EventBus events merge or replace stored vehicles,
 * pass them on to DataManager2 and post a list-updated event. Queries work on a fresh copy of the
 * data, and the filtered views run on IO coroutines that they return as Deferred values.
 */
package vehicle.manager

import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import app.cardservice.CardsHttpApiService
import app.di.component.AppComponent
import app.util.AppLogger
import app.util.MapUtils
import com.ixlevio.common.manager.BaseDataManager
import com.ixlevio.common.manager.DataFetcher
import com.ixlevio.common.manager.DataManager2
import com.ixlevio.common.manager.Initialisable
import com.ixlevio.common.manager.InitialisableEvent
import com.ixlevio.common.manager.data.SensorDataManager
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import preferences.PreferenceStore
import retrofit2.Call
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VehicleFragmentDataManager : BaseDataManager<Vehicle>() {

    /**
     * Filled only by createNumberMap and keyed by vehicle number, which may be null; when two
     * vehicles share a number, the one later in dataList replaces the earlier one.
     */
    val vehiclesByNumber: HashMap<String?, Vehicle>? = HashMap()
    @Inject
    lateinit var mapUtils: MapUtils
    @Inject
    lateinit var cardsHttpApiService: CardsHttpApiService
    /**
     * Holds the last request made by makeFetchFreshDataCall so that destroyManager can cancel it.
     */
    private var pendingCall: Call<out Any>? = null

    /**
     * Fetches at most once per 30 seconds. With a stored time of 1000 ms and a current time of
     * 25000 ms, the gap is 24000 ms, so nothing is fetched. The time is saved as soon as the fetch
     * starts, not when it succeeds.
     */
    fun syncVehicles(){
        val curTime = System.currentTimeMillis()
        val lastTime = PreferenceStore.getDefault().getLong("LAST_VEH_SYNC_TIME", 0L)
        if(curTime - lastTime > TimeUnit.SECONDS.toMillis(30L)){
            cardsHttpApiService.fetchVehicles()
            PreferenceStore.getDefault().putLong("LAST_VEH_SYNC_TIME", curTime)
        }
    }

    /**
     * Locks on this instance, the same lock createNumberMap uses. Known ids are merged in place,
     * so references held elsewhere stay valid. For example, stored {A, B} plus received [B, C]
     * merges B, adds C and removes A. An empty collection empties the map.
     */
    @Synchronized
    override fun updateAllData(dataObjects: Collection<Vehicle?>) {
        val serverList = HashSet<String>()

        for (vehicle in dataObjects) {
            if (vehicle == null) {
                continue
            }
            serverList.add(vehicle.uniqueId)
            if (getVehicleByUniqueId(vehicle.uniqueId) == null) {
                getMyDataMap().put(vehicle.uniqueId, vehicle)
            } else {
                mergeVehicle(vehicle)
            }
        }

        // drop vehicles that are no longer part of the received data
        getMyDataMap().keys.retainAll(serverList)
    }

    init {
        // Fills the @Inject fields; the lateinit services throw if they are used before this runs.
        AppComponent.getInstance().getComponent().inject14(this)
    }

    companion object {
        @Volatile
        private var instance: VehicleFragmentDataManager? = null
            private set(value) {
                field = value
            }

        /**
         * Double-checked locking: the second read inside the lock stops two threads from each
         * creating an instance. After destroyManager clears the field, the next call builds a
         * fresh manager.
         */
        @JvmStatic
        fun getInstance(): VehicleFragmentDataManager {
                var manager = instance
                if (manager == null) {
                    synchronized(VehicleFragmentDataManager::class.java) {
                        manager = instance
                        if (manager == null) {
                            manager = VehicleFragmentDataManager()
                            instance = manager
                        }
                    }
                }
                return manager!!
            }
    }


    /**
     * Loads DataFetcher's vehicle list only when one exists. The refresh event and the call to
     * DataManager2 happen either way, even with a null list, and the method always reports
     * success.
     */
    override fun onInit(): Boolean {
        AppLogger.logError("alex onInit:")
        val vehicleSuperModel = DataFetcher.getInstance().vehicleSuperModel
        if (vehicleSuperModel != null) {
            if (vehicleSuperModel.vehicleList != null) {
                updateAllData(vehicleSuperModel.vehicleList)
            }
        }
        EventBus.getDefault().post(VehicleManagerNotifier("notify_vehicle_manager_refreshed"))
        DataManager2.getInstance().saveVehicles(DataFetcher.getInstance().vehicleSuperModel?.vehicleList)
        return true
    }

    private fun setFleetProperties() {
        // Waits on the two counts off the main thread and sends the same parameters to Flurry as
        // both an event and a screen view.
        CoroutineScope(Dispatchers.IO).launch {
            var params: AnalyticsParams = AnalyticsParams().put(AnalyticsKeys.VEHICLE_COUNT, unexpiredVehicles.await().size)
                .put(AnalyticsKeys.expiredVehiclesKey, expiredVehiclesCount.await())
            ScreenTracker.trackEvent(params, ScreenTracker.Platform.FLURRY)
            ScreenTracker.trackScreen(params, ScreenTracker.Platform.FLURRY)
        }
    }

    /**
     * DataFetcher is declared as a dependency because onInit reads its vehicleSuperModel.
     */
    override fun provideDependencies(): List<Initialisable> {
        val deps = ArrayList<Initialisable>()
        deps.add(DataFetcher.getInstance())
        return deps
    }

    override fun provideInitialisingEvent(): InitialisableEvent {
        return InitialisableEvent("vehicle_manager_initialised", this)
    }

    public override fun postInit() {
        super.postInit()
        setFleetProperties()
    }

    /**
     * Copies state and statusLastUpdated as well as the fields mergeVehicles copies, and resets
     * the expiry time. The location is not copied.
     */
    private fun mergeVehicle(newVehicle: Vehicle) {
        val oldVehicle = getVehicleByUniqueId(newVehicle.uniqueId)
        oldVehicle?.let {
            it.movementStatus = newVehicle.movementStatus
            it.movementSince = newVehicle.movementSince
            it.vehicleNumber = newVehicle.vehicleNumber
            it.isGpsInstalled = newVehicle.isGpsInstalled
            it.isExpired = newVehicle.isExpired
            it.state = newVehicle.state

            it.statusLastUpdated = newVehicle.statusLastUpdated

            // mark the stored data as expired
            it.dataExpiryTime = 0
        }
    }

    /**
     * Copies the movement and status fields of the given vehicles onto the stored ones.
     */
    private fun mergeVehicles(vehicleList: List<Vehicle>) {
        // Ids that are not stored are skipped rather than added, and the expiry time is left
        // unchanged.
        for (newVehicle in vehicleList) {
            val oldVehicle = getVehicleByUniqueId(newVehicle.uniqueId) ?: continue
            oldVehicle.movementStatus = newVehicle.movementStatus
            oldVehicle.movementSince = newVehicle.movementSince
            oldVehicle.vehicleNumber = newVehicle.vehicleNumber
            oldVehicle.isGpsInstalled = newVehicle.isGpsInstalled
            oldVehicle.isExpired = newVehicle.isExpired
        }
    }

    /**
     * The address is replaced only when the lookup returns text, so a null lookup keeps any
     * earlier address.
     */
    private fun resolveAddress(vehicle: Vehicle?) {
        val location = vehicle?.location
        location?.let {
            mapUtils.getLocationText(it)?.let {
                location.address = mapUtils.getLocationText(location)
            }
        }
    }

    private fun resolveAddresses(vehicleList: List<Vehicle>?) {
        vehicleList?.forEach {
            resolveAddress(it)
        }
    }

    fun hasAnyGpsInstalled(): Boolean {
        for (vehicle in dataList) {
            if (vehicle?.isGpsInstalled == true) {
                return true
            }
        }
        return false
    }


    fun getVehicleNumbers(): List<String> {
        return dataList.mapNotNull { it?.vehicleNumber }
    }

    /**
     * Returns at once, and the map is filled later on IO under the same lock as updateAllData, so
     * it may still be empty or partly filled when this call returns.
     */
    fun createNumberMap() {
        CoroutineScope(Dispatchers.IO).launch {
            synchronized(this@VehicleFragmentDataManager) {
                vehiclesByNumber?.clear()
                for (vehicle in dataList) {
                    vehiclesByNumber?.put(vehicle?.vehicleNumber, vehicle)
                }
            }
        }
    }

    override fun postRefreshedUpdate() {
        EventBus.getDefault().post(VehicleManagerNotifier("update_vehicle_ui"))
    }
    /**
     * Each access copies the stored values, so callers can iterate over the copy while the map
     * changes; every access allocates a new list.
     */
    val dataList: List<Vehicle>
        get() {
            return ArrayList(getAllData());
        }
    /**
     * Like the other Deferred properties, each access starts a new coroutine, so results are not
     * cached between reads.
     */
    val allVehiclesHavingGps: Deferred<List<Vehicle>> get() = CoroutineScope(Dispatchers.IO).async{
            unexpiredVehicles.await().filter { it.isGpsInstalled }
        }


    val unexpiredVehicles: Deferred<List<Vehicle>> get() = CoroutineScope(Dispatchers.IO).async{
            dataList.filter { it?.isExpired == false }
        }

    /**
     * Counts only vehicles that are both GPS-installed and expired; expired vehicles without GPS
     * are not counted.
     */
    val expiredVehiclesCount: Deferred<Int> get() = CoroutineScope(Dispatchers.IO).async{
        var count = 0
        for (vehicle in dataList) {
            if (vehicle?.isGpsInstalled == true && vehicle.isExpired) {
                count++
            }
        }
        count
    }

    /**
     * Compares the total number of vehicles with the expired GPS count. Three vehicles that are
     * all expired, one of them without GPS, give 3 against 2, so the result is false. An empty
     * list gives 0 against 0, so the result is true. coroutineScope waits for the inner async to
     * finish, so the returned Deferred is already complete.
     */
    suspend fun isAllVehiclesExpired(): Deferred<Boolean> {
       return coroutineScope { async {
           val size = dataList.size
           val expiredVehicles: Int = expiredVehiclesCount.await()
           return@async (size == expiredVehicles)
       } }

    }

    val vehiclesWithNoGps: Deferred<List<Vehicle>> get() = CoroutineScope(Dispatchers.IO).async{
            dataList.filter { it?.isGpsInstalled == false }
        }



    /**
     * Keeps only vehicles that are unexpired, GPS-installed and in the given movement status.
     */
    fun getFilteredVehicles(movementStatus: Int): Deferred<List<Vehicle>> {
        var vehicleList : ArrayList<Vehicle> = ArrayList()
        return CoroutineScope(Dispatchers.IO).async {
            dataList.forEach{
                if (it?.movementStatus == movementStatus && !it.isExpired && it.isGpsInstalled)
                    vehicleList.add(it)
            }
            return@async vehicleList
        }
    }

    /**
     * Starts a single-vehicle fetch only when DataFetcher has not already requested one, and
     * returns whatever is stored now, not the fetched result. A non-numeric id makes toLong throw.
     */
    override fun getAndFetch(uniqueId: String): Vehicle? {
        if(!DataFetcher.getInstance().fetchRequested){
            cardsHttpApiService.fetchVehicle(uniqueId.toLong());
        }
        return getVehicleById(uniqueId.toLong());
    }

    fun getVehicleById(vehicleId: Long?): Vehicle? {
        // A null id becomes the key "null".
        return getDataObject(vehicleId.toString())
    }

    fun getVehicleByUniqueId(id: String): Vehicle? {
        return getDataObject(id)
    }

    /**
     * Returns true when the id is null, no vehicle is stored, or the vehicle is expired or has no
     * GPS.
     */
    fun isVehicleUnavailable(vehicleId: Long?): Boolean {
        val vehicle = getVehicleById(vehicleId)
        return if (vehicleId == null) true else vehicle == null || vehicle.isExpired
                || !vehicle.isGpsInstalled
    }

    fun isVehicleListEmpty(): Boolean {
        return dataList.isEmpty()
    }

    /**
     * Runs on a background thread, so these handlers must not touch UI directly.
     */
    @Subscribe (threadMode = ThreadMode.BACKGROUND)
    fun onDataReceivedEvents(dataManagerEvent: DataManagerEvent) {
        when (dataManagerEvent.message) {
            "data_vehicle_index_updated_success" -> {

                val vehicles = dataManagerEvent.`object` as List<Vehicle>
                // Only vehicles already stored are updated, but the whole stored list is then sent
                // to DataManager2.
                mergeVehicles(vehicles)

                DataManager2.getInstance().updateVehicles(dataList);
                notifyVehicleListUpdated()
            }
            "VEHICLE_WITH_UPDATED_LOCATION" -> {
                val vehicleUpdated: Vehicle? = (dataManagerEvent.`object` as Vehicle?)

                // The !! throws if the event carries no vehicle.
                updateData(vehicleUpdated!!);
                DataManager2.getInstance().updateVehicle(vehicleUpdated);
                postRefreshedUpdate();
                notifyVehicleListUpdated()
            }
            "data_single_vehicle_updated_success" -> {
                val vehicleUpdated: Vehicle? = (dataManagerEvent.`object` as Vehicle?)
                resolveAddress(vehicleUpdated)
                updateData(vehicleUpdated!!);
                DataManager2.getInstance().updateVehicle(vehicleUpdated);
                EventBus.getDefault().post(VehicleManagerNotifier("notify_single_vehicle_updated_success" ,vehicleUpdated))
                notifyVehicleListUpdated()
            }
            "data_vehicle_batch_updated_success" -> {
                var vehicleList: List<Vehicle>? = dataManagerEvent.`object` as List<Vehicle>?
                resolveAddresses(vehicleList)
                updateData(dataManagerEvent.`object` as MutableList<Vehicle?>)
                DataManager2.getInstance().updateVehicles(dataManagerEvent.`object` as List<Vehicle>?)
                onDataFetched()
                notifyVehicleListUpdated()
            }
        }
    }

    fun notifyVehicleListUpdated() {
        EventBus.getDefault().post(DataManagerEvent("VEHICLE_LIST_UPDATED"))
    }

    /**
     * Cancels the outstanding request, stops receiving events and clears the singleton so the next
     * getInstance call starts fresh.
     */
    override fun destroyManager() {
        super.destroyManager()
        pendingCall?.cancel()
        unRegisterEventBus()
        instance = null
    }

    override suspend fun makeFetchFreshDataCall(uniqueIDList: Collection<String>?) {
        // A null id list does nothing. The call is kept for cancellation, and sensor data for the
        // same ids is requested only while the call exists and has not been cancelled.
        uniqueIDList?.let {
            val call: Call<List<Vehicle>>? = cardsHttpApiService.fetchVehiclesByIds(getIdInLong(it))
            pendingCall = call
            if (call != null && !call.isCanceled) {
                SensorDataManager.getInstance().fetchSensorData(getIdInLong(it))
            }
        }
    }

    /**
     * These counts come from preferences, not from the in-memory list, so they can differ from
     * counts computed from dataList.
     */
    fun getExpiryCounts(): Pair<Int, Int> {
        val exp = PreferenceStore
                .getInstance("Db_table_pref")
                .getInt("expired_vehicles", 0)
        val expiring = PreferenceStore
                .getInstance("Db_table_pref")
                .getInt("expiring_vehicles", 0)
        // First is the expiring count, second the expired count (as the vehicle list reads
        // them); each is 0 when it was never stored.
        return Pair(
                expiring,
                exp
        )
    }
}
