/*
 * Keeps the app's initial data in memory (wallets, prepaid cards, fasTags and the vehicle super
 * model), filling it from DataManager2's stored copy at startup and then replacing it with the
 * server's answer. A server answer is not applied inside the Retrofit callback. Instead it is
 * posted as a ManagerEvent and handled by onAppInitReceived on a background thread, which applies
 * it, rewrites the stored copy and marks the fetcher initialised. fetchRequested prevents
 * overlapping server requests. A failed request schedules one retry after three seconds if the
 * internet is then reachable.
 */
package com.ixlevio.common.manager

import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import network.api.FleetApiService
import com.ixlevio.taltazo.model.TaltaZo
import com.ixlevio.fuel.FuelCardItem
import com.ixlevio.initlializer.model.InitialDataModel
import com.ixlevio.initlializer.model.VehicleSuperModel
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import com.ixlevio.network.http.RetrofitCallback
import app.dashboard.service.DashboardHttpService
import app.di.component.AppComponent
import features.InAppNotifManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.NetworkUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response
import app.util.AppLogger
import vehicle.manager.VehicleFragmentDataManager
import retrofit2.Call
import org.greenrobot.eventbus.EventBus
import com.google.firebase.perf.FirebasePerformance

/**
 * Manager for fetching data. This manager will fetch the initial data, first from the database
 * and then from the server.
 */
class DataFetcher private constructor() : Initialisable() {

    /**
     * Contents are replaced in place rather than the reference being swapped, so a reference held
     * elsewhere stays current.
     */
    val wallets: MutableList<Wallet> = ArrayList()

    /**
     * Unlike the other lists, this reference is swapped whole in setData, and volatile makes the
     * new list visible to other threads. A null from the model leaves the previous list in place.
     */
    @Volatile
    var fasTags: MutableList<TaltaZo> = ArrayList()
        private set

    val prepaidCards: MutableList<FuelCardItem> = ArrayList()
    /**
     * True from the moment a server request is sent until either of its callbacks runs.
     */
    private var dataLoading = false
    var vehicleSuperModel: VehicleSuperModel? = null
        private set
    /**
     * Set by fetchIfNeeded and cleared only when onAppInitReceived handles a success or failure,
     * so it stays true for the whole request.
     */
    @Volatile
    var fetchRequested = false
        private set

    /** The same as [fetchRequested]. */
    val isFetchRequested: Boolean
        get() = fetchRequested
    /**
     * The pending delayed retry, cancelled by destroyManager.
     */
    private var fetchJob: Job? = null
    private var initialDataCall: Call<InitialDataModel>? = null

    @Inject
    lateinit var httpApiService: FleetApiService

    @Inject
    lateinit var dashboardHttpService: DashboardHttpService

    /**
     * Injecting in the constructor makes the services usable before onInit runs; onInit injects
     * again.
     */
    init {
        AppComponent.getInstance().getComponent().inject2(this)
    }

    /**
     * The result reflects only whether stored data was available. A server fetch starts either
     * way, so stored data is in place first and the server answer replaces it later.
     */
    override fun onInit(): Boolean {
        AppComponent.getInstance().getComponent().inject2(this)
        val res = fetchFromDatabase()

        fetchIfNeeded()

        return res;
    }

    /**
     * Applies the stored model and returns true only when DataManager2 reports data is available.
     * The trace is stopped on both paths.
     */
    private fun fetchFromDatabase(): Boolean {
        val trace =
            FirebasePerformance.startTrace("DataFetcher_fetchFromDatabase")
        if (DataManager2.getInstance().isDataAvailable) {
            val start: Long = System.currentTimeMillis()
            val modelFromDB = DataManager2.getInstance().initialData
            setData(modelFromDB)
            val end: Long = System.currentTimeMillis()
            (end - start).toString()
            trace.stop()
            return true
        }
        trace.stop()
        return false
    }

    /**
     * Sends the banner, feature-gating and in-app notification requests alongside the main
     * resource call; the in-app request is skipped while a notification is showing. Only the
     * resource call's outcome is tracked here. Both outcomes clear dataLoading and are re-posted
     * on the event bus for onAppInitReceived.
     */
    private fun fetchFromServer() {
        dataLoading = true
        ScreenTracker.start(AnalyticsKeys.getEventDashboardBanners(), ScreenTracker.Platform.FIREBASE) // trace-start

        dashboardHttpService.getDashboardBanners()
        dashboardHttpService.fetchFeatureGating(null);
        if (!InAppNotifManager.notifShowing) {
            dashboardHttpService.getInAppNotifications()
        }
        initialDataCall = httpApiService.getAllResources()
        initialDataCall?.enqueue(object : RetrofitCallback<InitialDataModel>() {
            override fun handleSuccess(
                call: Call<InitialDataModel>,
                response: Response<InitialDataModel>
            ) {
                ScreenTracker.stop(
                    AnalyticsKeys.getEventDashboardBanners(),
                    null,
                    ScreenTracker.Platform.FIREBASE
                )
                dataLoading = false
                EventBus.getDefault().post(ManagerEvent("app_data_received_success", response.body()))
            }

            override fun handleFailure(
                call: Call<InitialDataModel>,
                t: Throwable
            ) {
                ScreenTracker.stop(
                    AnalyticsKeys.getEventDashboardBanners(),
                    AnalyticsParams().put(AnalyticsKeys.getOrder(), t.message),
                    ScreenTracker.Platform.FIREBASE
                )
                dataLoading = false
                // The payload here is the error message string, which the failure branch of
                // onAppInitReceived never reads.
                EventBus.getDefault().post(ManagerEvent("app_data_received_failure", t.message))
            }
        })
    }

    /**
     * Cards and wallets are copied into the existing lists and the vehicle super model is replaced
     * unconditionally. fasTags is replaced only when the model has one.
     */
    private fun setData(data: InitialDataModel) {
        val trace =
            FirebasePerformance.startTrace("DataFetcher_setData")
        ScreenTracker.start(
            AnalyticsKeys.getEventNameShowInitialDataEvent(),
            ScreenTracker.Platform.FIREBASE
        ) // trace - start

        setPrepaidCards(data.prepaidCards)
        vehicleSuperModel = data.vehicleSuperModel
        if (data.fasTags != null) {
            fasTags = data.fasTags
        }

        setWallets(data.wallet)
        ScreenTracker.stop(
            AnalyticsKeys.getEventNameShowInitialDataEvent(),
            null,
            ScreenTracker.Platform.FIREBASE
        ) // trace - success
        trace.stop()
    }

    /**
     * Clears storage before saving, so the stored copy holds only the latest server answer.
     * whole_db_set is posted after the save completes.
     */
    private fun setDatabaseManagerData(dataFromServer: InitialDataModel) {
        val trace =
            FirebasePerformance.startTrace("DataFetcher_setDatabaseManagerData")
        "setDatabaseManagerData: " + DataManager2.getInstance().isDataAvailable
        DataManager2.getInstance().clearStorage()
        DataManager2.getInstance().saveInitialData(dataFromServer)
        EventBus.getDefault().post(ManagerEvent("whole_db_set"))
        trace.stop()
    }

    override fun reinitialiseWithDependencies(): Boolean {
        return false
    }

    /**
     * After this, getInstance creates a fresh DataFetcher with empty lists. Cancelling fetchJob
     * stops a pending delayed retry.
     */
    fun destroyManager() {
        unRegisterEventBus()
        currentInstance = null
        fetchJob?.cancel();
    }

    /**
     * The BACKGROUND thread mode keeps the storage writes below off the main thread. Handles the
     * two outcomes posted by fetchFromServer and the internet_available message.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onAppInitReceived(event: ManagerEvent) {
        AppLogger.logInfo("onAppInitReceived")
        when (event.message) {
            "app_data_received_success" -> {
                ScreenTracker.start(
                    AnalyticsKeys.getEventNameAppDataReceived(),
                    ScreenTracker.Platform.FIREBASE
                ) // trace - start
                // Memory is updated before storage, and setInitialised runs only once both copies
                // hold the new data.
                setData(event.`object` as InitialDataModel)
                setDatabaseManagerData(event.`object` as InitialDataModel)

                setInitialised(true)
                // Cleared only after the data is applied, so an internet_available message
                // arriving meanwhile finds the flag set and cannot start a second request.
                fetchRequested = false

                /// after setting the data, then success will be sent
                ScreenTracker.stop(
                    AnalyticsKeys.getEventNameAppDataReceived(),
                    null,
                    ScreenTracker.Platform.FIREBASE
                ) // trace - success

                VehicleFragmentDataManager.getInstance().notifyVehicleListUpdated();
            }
            "app_data_received_failure" -> {
                // Example: a failure at time t clears the flag and waits until t plus 3000 ms. It
                // fetches again only if the internet is reachable then; otherwise a later
                // internet_available message starts the fetch.
                fetchRequested = false
                fetchJob = CoroutineScope(Dispatchers.IO).launch {
                    delay(3000)
                    if (NetworkUtils.isInternetAvailable()) fetchIfNeeded()
                };
            }
            "internet_available" -> {
                fetchIfNeeded();
            }
        }
    }

    override fun provideInitialisingEvent(): InitialisableEvent {
        return InitialisableEvent("data_fetcher_initialised", this)
    }

    override fun provideDependencies(): List<Initialisable> {
        return ArrayList()
    }

    fun isDataLoading(): Boolean {
        return dataLoading
    }

    /**
     * Lets other code override the flag that fetchFromServer sets and its callbacks clear.
     */
    fun setDataLoading(dataLoading: Boolean) {
        this.dataLoading = dataLoading
    }

    fun setPrepaidCards(prepaidCards: List<FuelCardItem>) {
        this.prepaidCards.clear()
        this.prepaidCards.addAll(prepaidCards)
    }

    fun setWallets(wallets: List<Wallet>) {
        this.wallets.clear()
        this.wallets.addAll(wallets)
    }

    /**
     * Synchronized so that two callers cannot both see the flag as false and send two requests.
     */
    @Synchronized
    fun fetchIfNeeded() {
        if (!fetchRequested) {
            // Set before the request goes out: its answer, handled on another thread, clears it.
            fetchRequested = true;
            fetchFromServer();
        }
    }

    companion object {
        private val TAG = DataFetcher::class.java.simpleName

        @Volatile
        private var currentInstance: DataFetcher? = null

        /**
         * Uses the same double-checked locking as AppInitialiser.getInstance; here the private
         * constructor also performs injection.
         */
        @JvmStatic
        fun getInstance(): DataFetcher {
            var instance = currentInstance
            if (instance == null) {
                synchronized(DataFetcher::class.java) {
                    instance = currentInstance
                    if (instance == null) {
                        instance = DataFetcher()
                        currentInstance = instance
                    }
                }
            }
            return instance!!
        }
    }
}
