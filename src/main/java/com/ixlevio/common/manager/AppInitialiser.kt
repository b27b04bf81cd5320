/*
 * Startup initialisable that injects its services, names the data managers it depends on, and in
 * postInit requests the user profile, uploads stored notification events when they are due and
 * re-registers the saved FCM token when that is due. The order of onInit, provideDependencies and
 * postInit is driven by the Initialisable base class. A double-checked singleton holds the
 * instance. destroyAllManagers tears it down together with every dependency and three further
 * managers, after which getInstance builds a fresh AppInitialiser.
 */
package com.ixlevio.common.manager

import android.content.Context
import callbacks.Callback
import com.ixlevio.common.db.AppDatabase
import com.ixlevio.common.manager.data.DriverDataManager
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.common.manager.data.PrepaidCardDataManager
import com.ixlevio.common.manager.data.SensorDataManager
import com.ixlevio.common.manager.data.VehicleStateDataManager
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.notification.model.NotificationEventDTO
import com.ixlevio.notification.model.NotificationEventDao
import app.di.component.AppComponent
import notification.FcmRegistrar
import javax.inject.Inject
import app.pdf.DocumentDataManager
import permissions.PermissionsManager
import preferences.PreferenceStore
import maintenance.reminders.data.MaintenanceReminderDataManager
import user.UserRepository
import app.util.DeviceInfo
import vehicle.manager.VehicleFragmentDataManager
import app.vehicleicon.VehicleIconManager
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Initialisable which works on start of app.
 * After all tasks it will send message notifying app that it is initialised
 */
class AppInitialiser : Initialisable() {
    /**
     * Injected in onInit, so reading these lateinit fields before onInit runs throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var context: Context

    /**
     * Decides whether event uploads and token registrations are due, and performs them.
     */
    @Inject
    lateinit var fcmHttpApiService: FcmRegistrar

    /**
     * Unregisters from the event bus and clears the singleton, so the next getInstance call
     * creates a new AppInitialiser.
     */
    private fun destroyManager() {
        unRegisterEventBus()
        currentInstance = null
    }

    /**
     * Tears down this initialiser first, then every manager from provideDependencies, plus
     * SensorDataManager, DocumentDataManager and MaintenanceReminderDataManager, which are not
     * dependencies here.
     */
    public fun destroyAllManagers() {
        destroyManager()
        DataFetcher.getInstance().destroyManager()
        VehicleStateDataManager.getInstance().destroyManager()
        WalletDataManager.getInstance().destroyManager()
        PrepaidCardDataManager.getInstance().destroyManager()
        TaltaZoDataManager.getInstance().destroyManager()
        VehicleFragmentDataManager.getInstance().destroyManager()
        SensorDataManager.getInstance().destroyManager()
        DriverDataManager.getInstance().destroyManager()
        VehicleIconManager.get().destroyManager()
        PermissionsManager.getInstance().destroyManager()
        DocumentDataManager.getInstance().destroyManager()
        MaintenanceReminderDataManager.getInstance().destroyManager()
    }

    /**
     * Only performs injection, and returns true unconditionally.
     */
    override fun onInit(): Boolean {
        AppComponent.getInstance().getComponent().inject(this)
        return true
    }

    override fun reinitialiseWithDependencies(): Boolean {
        return false
    }

    /**
     * Calls the base postInit first, then starts the profile fetch and the two checks for due
     * work, which are independent of each other.
     */
    override fun postInit() {
        super.postInit()
        userRepository.getUserProfile()

        // When the key is missing, the default has length zero, so the length check below skips
        // registration.
        var token: String = PreferenceStore.getInstanceForNonDeletingPrefs().getString("fcm_token", "");

        var notificationEventDao: NotificationEventDao =
            AppDatabase.getInstance(context).notificationEventDao();
        // The DTO is built before the call, so getAll runs here on the calling thread. The
        // deletion and the timestamp save run only when the callback is invoked.
        if (fcmHttpApiService.isNotificationEventsUpdateDue()) {
            // The answer arrives on the main thread, where Room refuses queries.
            fcmHttpApiService.submitNotificationEvents(Callback {
                CoroutineScope(Dispatchers.IO).launch { notificationEventDao.deleteAll() }
                fcmHttpApiService.saveNotificationEventsTimestamp(
                    System.currentTimeMillis()
                )
            }, NotificationEventDTO(DeviceInfo.getDeviceId(), notificationEventDao.getAll()));
        }

        // Both conditions must hold: the registrar reports an update is due, and a stored token is
        // non-empty.
        if (fcmHttpApiService.isFcmUpdateDue()) {
            if (token.length > 0) {
                fcmHttpApiService.registerFcmToken(token);
            }
        }
    }
    public companion object {

        private val TAG = AppInitialiser::class.java.simpleName

        /**
         * Volatile so that the unsynchronized first read in getInstance sees an instance published
         * by another thread.
         */
        @Volatile
        private var currentInstance: AppInitialiser? = null

        /**
         * Double-checked locking: the lock is taken only while no instance exists, and the second
         * read inside it stops two threads from each creating one. The local copy gives the
         * non-null assertion a stable value.
         */
        @JvmStatic
        fun getInstance(): AppInitialiser {
            var instance = currentInstance;
            if (instance == null) {
                synchronized(AppInitialiser::class.java) {
                    instance = currentInstance;
                    if (instance == null) {
                        instance = AppInitialiser();
                        currentInstance = instance;
                    }
                }
            }
            return instance!!;
        }
    }

    /**
     * The event carries this initialiser as its payload.
     */
    override fun provideInitialisingEvent(): InitialisableEvent {
        return InitialisableEvent("app_initialiser_initialised_success", this)
    }

    /**
     * These are the nine managers to be initialised before this one, each taken from its own
     * singleton accessor. The Firebase trace times only the building of this list.
     */
    override fun provideDependencies(): List<Initialisable> {
        val trace =
            FirebasePerformance.startTrace("AppInitialiser_ProvideDependencies")
        val initialisable: MutableList<Initialisable> = mutableListOf()
        initialisable.add(DataFetcher.getInstance())
        initialisable.add(PermissionsManager.getInstance())
        initialisable.add(VehicleStateDataManager.getInstance())
        initialisable.add(VehicleIconManager.get())
        initialisable.add(WalletDataManager.getInstance())
        initialisable.add(PrepaidCardDataManager.getInstance())
        initialisable.add(TaltaZoDataManager.getInstance())
        initialisable.add(VehicleFragmentDataManager.getInstance())
        initialisable.add(DriverDataManager.getInstance())
        trace.stop()
        return initialisable
    }
}
