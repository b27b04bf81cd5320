/*
 * Collects two permission payloads that arrive as bus events, the navigation tab model and the
 * full permission model, and marks itself initialised once both have arrived since the last reset.
 * onInit clears and reloads through the repository, and when stored permissions exist it also
 * schedules a refresh two seconds later if initialisation still hasn't completed. After
 * initialisation, every further permission event posts a notice on the default bus. The companion
 * keeps one double-checked instance and exposes nullable shortcuts into the full model, plus a
 * bit-mask test against PermissionBit codes.
 */
package permissions

import app.di.component.AppComponent
import app.exception.EventException
import app.ui.colors.registerEventBus
import com.ixlevio.accesscontrol.model.FASTagsPermissions
import com.ixlevio.accesscontrol.model.ManagePermissions
import com.ixlevio.accesscontrol.model.NavigationTabsPermissionsModel
import com.ixlevio.accesscontrol.model.PasswordPermissions
import com.ixlevio.accesscontrol.model.PermissionsModel
import com.ixlevio.accesscontrol.model.ReadWriteAssignPermissions
import com.ixlevio.accesscontrol.model.ReadWritePermissions
import com.ixlevio.accesscontrol.model.WalletPermissions
import com.ixlevio.common.manager.Initialisable
import com.ixlevio.common.manager.InitialisableEvent
import events.PermissionsReceivedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import repository.PermissionsRepository
import javax.inject.Inject

class PermissionsManager : Initialisable() {

    /**
     * Set only by the navigation event; it stays null until that event arrives, or becomes null if
     * its payload is not this type.
     */
    var navigationTabsPermissionsModel: NavigationTabsPermissionsModel? = null
        private set
    var permissionsModel: PermissionsModel? = null
        private set
    @Inject
    lateinit var permissionsRepository: PermissionsRepository

    /**
     * Both flags must be true together for initialisation, and reset clears them so that a reload
     * has to deliver both events again.
     */
    private var allPermissionsReceived = false
    private var navBarPermissionsReceived = false

    init {
        // Registration comes before injection and any load, so the events that a load produces
        // have a subscriber.
        registerEventBus(this)
        AppComponent.get().getComponent().inject10(this)
    }

    fun destroyManager() {
        // Dropping the singleton makes the next getInstance build a new manager, which registers
        // itself again.
        unRegisterEventBus()
        instance = null
    }

    fun reset() {
        allPermissionsReceived = false
        navBarPermissionsReceived = false

        // Only the flags and the repository are cleared here; the two model fields keep their old
        // values until new events replace them.
        permissionsRepository.clearPermissions()
        permissionsRepository.loadPermissions()
    }


    override fun onInit(): Boolean {
        if (permissionsRepository.hasStoredPermissions()) {
            // Refresh the permissions if they have not arrived within two seconds
            CoroutineScope(Dispatchers.Default).launch {
                delay(2000)
                // This check happens after the delay, so if both events arrived in time no refresh
                // is made.
                if (!isInitialised()) {
                    permissionsRepository.refreshPermissions()
                }
            }
        }
        reset()
        // isInitialised turns true only through setInitialised in onPermissionsReceived, never
        // here.
        return false
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPermissionsReceived(event: PermissionsReceivedEvent) {
        // If a payload fails its cast, the model becomes null but its flag is still set. Other
        // messages change nothing, yet the status is recomputed below.
        when (event.message) {
            "nav_bar_permissions_received_success" -> {
                navigationTabsPermissionsModel = event.`object` as? NavigationTabsPermissionsModel
                navBarPermissionsReceived = true
            }
            "all_permissions_received_success" -> {
                permissionsModel = event.`object` as? PermissionsModel
                allPermissionsReceived = true
            }
        }
        // This is recomputed on every event. A navigation event followed by an all-permissions
        // event gives false and then true.
        setInitialised(allPermissionsReceived && navBarPermissionsReceived)

        if (isInitialised()) {
            // Once both flags are set, every later event posts this notice again, for instance a
            // repeated all-permissions event.
            EventBus.getDefault().post(EventException("permission_update_on_language_change"))
        }
    }

    /** The same as [navigationTabsPermissionsModel]. */
    fun getNavigationTabsPermissions(): NavigationTabsPermissionsModel? = navigationTabsPermissionsModel

    override fun provideDependencies(): List<Initialisable> =
        emptyList()

    override fun provideInitialisingEvent(): InitialisableEvent? =
        InitialisableEvent("nav_bar_permissions_manager_initialised", this)

    companion object PermissionsAccessor {
        // @Volatile with the synchronized second check makes threads share one instance rather
        // than each creating their own.
        @Volatile
        private var instance: PermissionsManager? = null

        /** Callers reach these accessors as PermissionsManager.accessor.x as well. */
        val accessor: PermissionsAccessor get() = this

        fun getInstance(): PermissionsManager =
            instance ?: synchronized(PermissionsManager::class.java) {
                instance ?: PermissionsManager().also { instance = it }
            }

        fun getCurrent(): PermissionsManager = getInstance()

        // Both getCurrent and current simply delegate to getInstance.
        fun current(): PermissionsManager = getInstance()

        // These getters read instance directly without creating it, so they give null before
        // getInstance, after destroyManager, or before the full model has arrived.
        val alertsReadable: Boolean?
            get() = instance?.permissionsModel?.allPermissions?.alerts?.isReadable

        val alertsSubscription: Boolean?
            get() = instance?.permissionsModel?.allPermissions?.alerts?.subscription

        val consignersPermissions: ReadWriteAssignPermissions?
            @JvmName("consignersPermissions") get() = instance?.permissionsModel?.allPermissions?.consigners

        val deviceInstallationPermissions: ReadWritePermissions?
            get() = instance?.permissionsModel?.allPermissions?.deviceInstallation

        val documentsPermissions: ReadWritePermissions?
            get() = instance?.permissionsModel?.allPermissions?.documents

        val driversPermissions: ReadWriteAssignPermissions?
            @JvmName("driversPermissions") get() = instance?.permissionsModel?.allPermissions?.drivers

        val fastagsPermissions: FASTagsPermissions?
            @JvmName("fastagsPermissions") get() = instance?.permissionsModel?.allPermissions?.fastags

        val walletPermissions: WalletPermissions?
            get() = instance?.permissionsModel?.allPermissions?.wallet

        val geofencesPermissions: ReadWritePermissions?
            @JvmName("geofencesPermissions") get() = instance?.permissionsModel?.allPermissions?.geofences

        val maintenancePermissions: ReadWritePermissions?
            get() = instance?.permissionsModel?.allPermissions?.maintenance

        val passwordPermissions: PasswordPermissions?
            get() = instance?.permissionsModel?.allPermissions?.password

        val prepaidCardsPermissions: ReadWritePermissions?
            get() = instance?.permissionsModel?.allPermissions?.prepaidCards

        val supportIssuesPermissions: ManagePermissions?
            @JvmName("supportIssuesPermissions") get() = instance?.permissionsModel?.allPermissions?.supportIssues

        val usersPermissions: ReadWritePermissions?
            get() = instance?.permissionsModel?.allPermissions?.users

        // This name reads the same value as geofencesPermissions.
        val geofencePermissions: ReadWritePermissions?
            get() = geofencesPermissions

        fun getDriversPermissions(): ReadWriteAssignPermissions? = driversPermissions

        fun getFastagsPermissions(): FASTagsPermissions? = fastagsPermissions

        fun getGeofencesPermissions(): ReadWritePermissions? = geofencesPermissions

        fun getConsignersPermissions(): ReadWriteAssignPermissions? = consignersPermissions

        fun getSupportIssuesPermissions(): ManagePermissions? = supportIssuesPermissions

        // A permission holds only when every bit of its code is set in what, and null gives false.
        // For DOOR_PERMISSION (0x2), what = 0x3 gives 0x2 == 0x2, which is true; what = 0x1 gives
        // 0, which is false.
        fun hasPermission(whichPermission: PermissionBit, what: Long?): Boolean {
            return if (what == null) {
                false
            } else {
                (what.and(whichPermission.code)) == whichPermission.code
            }
        }
    }
}
