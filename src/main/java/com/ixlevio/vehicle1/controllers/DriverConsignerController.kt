/*
 * Drives the driver-and-consignor card of a vehicle screen. bindVehicle reads the vehicle and its
 * driver from shared in-memory managers, then PermissionsManager checks decide which driver views,
 * duty views and title show. Taps either open other screens through the injected navigator, open
 * the DriverPicker for duties, or only log analytics. Results come back as EventBus messages
 * handled on the main thread; these update driverId, the driver model and the views, or pass
 * change and removal requests on to DriverRepository. Messages reach this class and the picker
 * only while the ON_CREATE and ON_DESTROY hooks keep both registered.
 */
package com.ixlevio.vehicle1.controllers

import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.EventLogger
import analytics.ScreenTracker
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.cardservice.CardsHttpApiService
import com.ixlevio.R
import com.ixlevio.common.manager.data.DriverDataManager
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.drivers.model.creation.ChangeDriverRequest
import com.ixlevio.initlializer.notify.DriverManagerNotifier
import com.ixlevio.vehicle1.duty.model.Company
import app.binding.DriverConsignerBinding
import app.di.component.AppComponent
import driver.data.DriverRepository
import duty.DriverPicker
import event.MessageEvent
import app.ui.colors.animateRotation
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.colors.toggleExpansion
import app.navigation.IntentNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionsManager
import analytics.AnalyticsTracker
import app.util.ToastUtils
import vehicle.manager.VehicleFragmentDataManager
import javax.inject.Inject

/**
 * Controller class to manage the driver and consigner section of a vehicle
 * Handles business logic and event handling for driver/consigner functionality
 */
class DriverConsignerController(
    private val inflater: LayoutInflater
) : LifecycleObserver {

    // UI Components
    private val binding = DriverConsignerBinding.inflate(inflater)

    // Core data properties
    private var driver: DriverModel? = null
    /**
     * True only when the vehicle has a driver id and that id also resolves to a cached
     * DriverModel; set only in bindVehicle.
     */
    private var hasDriver = false
    /**
     * Set by bindVehicle and used as the fallback target of a driver change when no driver model
     * is held.
     */
    private var vehicleId: Long? = null
    private var driverId: Long? = null
    @Inject
    lateinit var activityNavigator: IntentNavigator
    private var company: Company? = null

    // Driver picker
    private var driverPicker: DriverPicker? = null
    @Inject
    lateinit var driverRepository: DriverRepository
    @Inject
    lateinit var dutyRepository: CardsHttpApiService

    /**
     * Handles when a company/duty is selected
     */
    private fun onDutySelected(company: Company) {
        // The company is stored before refreshDutyUi runs, because that method reads this field to
        // pick between the active, assign and hidden duty views.
        this.company = company
        // the held vehicle follows, so a later bind shows the same duty
        vehicleId?.let { VehicleFragmentDataManager.getInstance().getVehicleById(it)?.activeDuty = company }
        refreshDutyUi()
        // Expands the section so the newly chosen duty is in view.
        binding.clDriverConsignerLayout.toggleExpansion(true)
    }

    init {
        // Fills the @Inject fields; it must run before any click or event handler touches the
        // lateinit navigator or repositories, or they throw.
        AppComponent.getInstance().getComponent().injectDriverConsignerController(this)
        // The picker reports a chosen duty back through onDutySelected, so duty selection
        // re-enters this controller's state.
        driverPicker = DriverPicker(binding.root.context, ::onDutySelected)
        setClickListeners()
    }

    /**
     * Returns the root view of the driver consigner section
     */
    fun getRootView(): View {
        return binding.root
    }

    /**
     * Sets up click listeners for interactive elements
     */
    private fun setClickListeners() {
        binding.ibExpandCollapse.setOnClickListener {
            toggleDetails()
        }
        binding.tvTitle.setOnClickListener {
            toggleDetails()
        }
        binding.ibCallDriver.setOnClickListener {
            callDriver()
        }
        binding.tvChangeDriver.setOnClickListener {
            changeDriver()
        }
        binding.endDutyTv.setOnClickListener {
            openDutyScreen()
        }
        binding.tvAssignDriverInactive.setOnClickListener {
            assignDriver()
        }
        binding.tvAssignDutyInactive.setOnClickListener {
            openDriverPicker()
        }
    }

    /**
     * Updates the assignment title based on permissions
     */
    private fun updateAssignTitleText() {
        val hasConsignerPermission =
            PermissionsManager.consignersPermissions?.isReadable == true
        val hasDriverPermission =
            PermissionsManager.driversPermissions?.isReadable == true

        // Both readable gives the combined title, consigner only gives consignor, and every other
        // case, including neither readable, falls back to the driver title.
        binding.tvTitle.text = when {
            hasConsignerPermission && hasDriverPermission -> binding.root.context.getString(R.string.driver_and_consignor)
            hasConsignerPermission -> binding.root.context.getString(R.string.consignor)
            else -> binding.root.context.getString(R.string.driver)
        }
    }

    /**
     * Shows the duty views according to consigner permissions and the active duty
     */
    private fun refreshDutyUi() {
        val hasDriverReadPermission =
            PermissionsManager.consignersPermissions?.isReadable == true
        val companyName = company?.name

        // The consigner read permission gates every duty view. For example, with it readable, a
        // blank company name and write permission, the card shows the assign-duty prompt; the same
        // case without write permission hides all duty views.
        if (hasDriverReadPermission) {
            if (!companyName.isNullOrBlank()) {
                updateDutyOn()
            } else if (PermissionsManager.consignersPermissions?.isWritable == true) {
                updateDutyOff()
            } else {
                hideDuty()
            }
        } else {
            hideDuty()
        }
    }

    private fun updateDutyOn() {
        binding.tvAssignDutyInactive?.hide()
        binding.rlAssignDutyActive?.show()
        binding.viewDriverConsignerDivider?.show()
        updateCompanyName()
        val hasDriverWritePermission =
            PermissionsManager.consignersPermissions?.isWritable == true
        // The end-duty action appears only for users who can write consigner data.
        if (hasDriverWritePermission) {
            binding.endDutyTv.show()
        } else {
            binding.endDutyTv.hide()
        }
    }

    private fun updateDutyOff() {
        binding.tvAssignDutyInactive?.show()
        binding.rlAssignDutyActive?.hide()
    }

    private fun hideDuty() {
        binding.tvAssignDutyInactive?.hide()
        binding.viewDriverConsignerDivider?.hide()
        binding.rlAssignDutyActive?.hide()
    }

    /**
     * Shows active driver UI elements
     */
    private fun showActiveDriver() {
        binding.tvAssignDriverInactive.hide()
        binding.rlAssignDriverActive.show()
        // A null driver leaves the name view showing null text rather than hiding it.
        binding.tvDriverName.text = driver?.name
    }

    /**
     * Shows inactive driver UI elements
     */
    private fun showInactiveDriver() {
        binding.tvAssignDriverInactive.show()
        binding.rlAssignDriverActive.hide()
    }

    private fun assignDriver() {
        navigateToDriverScreen(false)
        // Analytics is logged after the navigation call starts, with "Live View" as the screen
        // source.
        AnalyticsTracker.logEvent(AnalyticsKeys.assignDriverEvent(), "Live View")
    }

    private fun openDriverPicker() {
        driverPicker?.show()
        AnalyticsTracker.logEvent(AnalyticsKeys.assignDutyEvent(), "Live View")
    }

    private fun callDriver() {
        // The phone number is passed through as it stands, even when no driver is held.
        activityNavigator.dialPhone(binding.root.context, driver?.phoneNumber)
        AnalyticsTracker.logEvent(AnalyticsKeys.callDriverEvent(), "Live View")
    }

    private fun changeDriver() {
        // The event is logged before the permission check, so denied attempts are counted too.
        AnalyticsTracker.logEvent(AnalyticsKeys.changeDriverEvent(), "Live View")

        val hasDriverWritePermission =
            PermissionsManager.driversPermissions?.isWritable == true

        if (hasDriverWritePermission) {
            // Passing true opens the list in change mode, carrying the current driverId.
            navigateToDriverScreen(true)
        } else {
            ToastUtils.showToast(binding.root.context?.resources?.getString(R.string.you_do_not_have_permission))
        }
    }

    private fun openDutyScreen() {
        // once ended, the card offers a new duty
        driverPicker?.endDuty { clearDuty() }
        AnalyticsTracker.logEvent(AnalyticsKeys.endDutyEvent(), "Live View")
    }

    /** No duty on the card or the held vehicle: it ended. */
    private fun clearDuty() {
        // Both the local company and the shared vehicle record are cleared, so a later bindVehicle
        // does not bring the old duty back.
        setCompany(null)
        vehicleId?.let { VehicleFragmentDataManager.getInstance().getVehicleById(it)?.activeDuty = null }
        refreshDutyUi()
    }

    /**
     * Toggles the expanded/collapsed state of the section
     */
    private fun toggleDetails() {
        val flurryClickSource: String
        // The branch depends only on current visibility: a visible layout is collapsed, a hidden
        // one is expanded, and the analytics action value follows the branch taken.
        val isCollapsed = binding.clDriverConsignerLayout.visibility  == View.VISIBLE

        if (isCollapsed) {
            collapseDetails()
            flurryClickSource = AnalyticsKeys.collapseValue()
        } else {
            expandDetails()
            flurryClickSource = AnalyticsKeys.expandValue()
        }

        ScreenTracker.trackEvent(
                AnalyticsKeys.expandCollapseEvent(),
                AnalyticsParams()
                        .put(AnalyticsKeys.actionKey(), flurryClickSource)
                        .put(
                                AnalyticsKeys.screenKey(),
                                "Live View"
                        ),
                ScreenTracker.Platform.FLURRY
        )
    }

    private fun expandDetails() {
        binding.clDriverConsignerLayout.toggleExpansion(true)
        // Rotating from 0 to 180 degrees and back in collapseDetails keeps the arrow matched to
        // the expansion state.
        binding.ibExpandCollapse.animateRotation(0f, 180f)
    }

    private fun collapseDetails() {
        binding.clDriverConsignerLayout.toggleExpansion(false)
        binding.ibExpandCollapse.animateRotation(180f, 0f)
    }

    private fun updateCompanyName() {
        // A null company leaves the name view empty.
        binding.tvCompanyName.text = company?.name
    }

    /**
     * Sets the company of the active duty
     */
    fun setCompany(company: Company?) {
        // This only stores the value; the views update on the next refreshDutyUi call.
        this.company = company
    }

    /**
     * Binds the driver consigner section with a vehicle
     */
    fun bindVehicle(vehicleId: Long) {
        val vehicleObj = VehicleFragmentDataManager.getInstance().getVehicleById(vehicleId)
        // vehicleId is stored before the picker receives it, so later duty changes and
        // driver-change fallbacks target this vehicle.
        this.vehicleId = vehicleId
        driverId = vehicleObj?.driver
        this.company = vehicleObj?.activeDuty
        driver =
            driverId?.let { driverId -> DriverDataManager.getInstance()?.getDriverById(driverId) }
        driverPicker?.setVehicleId(vehicleId)
        hasDriver = driverId != null && driver != null

        // Rebinding always starts from a collapsed card, so details left open for the previous
        // vehicle do not stay expanded.
        if (binding.clDriverConsignerLayout.visibility == View.VISIBLE) {
            collapseDetails()
        }
        // Driver views, duty views and the title are refreshed from the state gathered above,
        // which is why all fields must be set first.
        refreshDriverUi()
        refreshDutyUi()
        updateAssignTitleText()
    }

    /**
     * Refreshes the UI based on current driver state
     */
    private fun refreshDriverUi() {
        val hasDriverReadPermission =
            PermissionsManager.driversPermissions?.isReadable == true

        when {
            // Without driver read permission both the assign prompt and the active driver row are
            // hidden, whatever hasDriver says.
            !hasDriverReadPermission -> hideDriverViews()
            hasDriver -> showActiveDriver()
            else -> showInactiveDriver()
        }
    }

    /**
     * Navigates to the driver selection screen
     */
    private fun navigateToDriverScreen(changeDriver: Boolean) {
        activityNavigator.openVehicleDriverList(
            binding.root.context,
            changeDriver, driverId
        )
    }

    /**
     * Hides all driver-related views
     */
    private fun hideDriverViews() {
        binding.tvAssignDriverInactive.hide()
        binding.rlAssignDriverActive.hide()
    }

    /**
     * Sets the driver ID
     */
    fun setDriverId(driverId: Long?) {
        this.driverId = driverId
    }

    /**
     * Event handler for driver manager notifications
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriversEvent(event: DriverManagerNotifier) {
        when (event.message) {
            "notify_single_driver_updated_success" -> {
                // A null object leaves the views unchanged; a non-null driver updates driverId
                // from its uniqueId and shows the active row.
                driver = event.`object` as DriverModel?
                driver?.let {
                    setDriverId(it.uniqueId.toLong())
                    showActiveDriver()
                    binding.clDriverConsignerLayout.toggleExpansion(true)
                }
            }
            "notify_single_driver_updated_failure" -> {
                // A failed single-driver update hides the driver section instead of showing stale
                // data.
                hideDriverViews()
            }
        }
    }

    /**
     * Event handler for driver change and removal events
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetDriverModel(driversEventBus: MessageEvent) {
        when (driversEventBus.message) {
            "change_vehicle_success" -> {
                // The new id is stored first, then the repository is asked for that driver by id.
                driverId = driversEventBus.`object` as Long?
                driverRepository.getDriverById(driverId)
            }
            "remove_driver_success" -> {
                this.driverId = 0L
                // After removal the card switches to the assign-driver prompt and expands so the
                // change is visible.
                showInactiveDriver()
                binding.clDriverConsignerLayout.toggleExpansion(true)
            }
            "remove_driver_failure" -> {
                // The event object is used directly as the toast text.
                ToastUtils.showToast(driversEventBus.`object` as String?)
            }
            "Select_driver" -> {
                val driverIdToUpdate = driversEventBus.`object` as Long?
                if (driverIdToUpdate == -1L) {
                    driverRepository.removeDriver(
                        driver?.vehicleId,
                        ChangeDriverRequest(driver?.uniqueId?.toLong())
                    )
                } else {
                    EventLogger.logEvent("Veh_Passbook_Change_Driver")
                    // A held driver supplies its vehicleId as the target; without one, the bound
                    // vehicleId is used instead.
                    if (driver != null) {
                        val driverVehicleId = driver?.vehicleId
                        driverRepository.changeDriverVehicle(
                            driverVehicleId,
                            ChangeDriverRequest(
                                driverIdToUpdate
                            )
                        )
                    } else {
                        driverRepository.changeDriverVehicle(
                            vehicleId, ChangeDriverRequest(
                                driverIdToUpdate
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Registers the controller to the EventBus
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun registerEventBus() {
        // Registration happens only when an observed lifecycle reaches ON_CREATE; until then, none
        // of the @Subscribe handlers receive events.
        EventBus.getDefault().register(this)
        driverPicker?.register()
    }

    /**
     * Unregisters the controller from the EventBus
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterEventBus() {
        // Both this controller and the picker must be unregistered here, or the default EventBus
        // keeps references to them after destroy.
        EventBus.getDefault().unregister(this)
        driverPicker?.unregister()
    }
}
