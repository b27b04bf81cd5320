/*
 * Binds one driver to an ID card view and routes the card's buttons. The constructor injects
 * dependencies, wires the click listeners once, and ties the documents-indicator lookup to the
 * view's attach and detach. bindDriver stores the driver, then redraws the text fields, the
 * documents indicator and the vehicle row. Edit, call and vehicle-change actions are posted as
 * MessageEvents on the EventBus for other subscribers. Opening documents goes straight through
 * IntentNavigator. Permissions from PermissionsManager set what is visible at bind time, and the
 * edit and assign clicks check them again.
 */
package app.driver.list

import android.content.Context
import android.os.Bundle
import android.view.View
import analytics.Analytics2
import app.binding.ContentDriverIdCardBinding
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import app.pdf.DocumentDataManager
import app.ui.colors.hide
import app.ui.colors.setEnabledWithClick
import app.ui.colors.setVisible
import app.ui.colors.show
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.drivers.model.base.DriverModel
import event.MessageEvent
import features.FeatureManager
import features.FeatureFlags
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import permissions.PermissionsManager
import vehicle.manager.VehicleFragmentDataManager
import javax.inject.Inject

class DriverCardController(val binding: ContentDriverIdCardBinding) {
    private val context: Context = binding.root.context
    @Inject lateinit var activityNavigator: IntentNavigator

    private var driver: DriverModel? = null

    /**
     * Holds the single running documents lookup. Each reload cancels and replaces it, and
     * detaching the view cancels it.
     */
    private var dotJob: Job? = null

    /**
     * A single listener instance, shared by bindListeners and the unassigned branch of
     * bindVehicle.
     */
    private val assignClickListener by lazy { View.OnClickListener { openSelectVehicle() } }

    init {
        AppComponent
            .getInstance()
            .component.inject(this)
        bindListeners()
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Reloads the indicator whenever the card returns to a window. With no driver
                // bound yet this returns early.
                loadDocumentsDot()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Stops a pending lookup from updating views while the card is detached.
                dotJob?.cancel()
            }
        })
    }

    private fun bindListeners() {
        binding.callDriverIv.setOnClickListener { callDriver() }
        binding.assignVehicleTv.setOnClickListener(assignClickListener)

        // Visibility only hides the icon. The click handler checks write permission again and
        // shows a toast instead of posting.
        binding.editDetailIv.setVisible(PermissionsManager.driversPermissions?.isWritable == true)
        binding.editDetailIv.setOnClickListener {
            Analytics2.logEvent("Manage_Drivers_Edit")
            if (PermissionsManager.driversPermissions?.isWritable == true) {
                EventBus.getDefault().post(MessageEvent("open_add_driver", driver))
            } else {
                ToastUtils.showToast(context.resources.getString(R.string.you_do_not_have_permission))
            }
        }

        // The documents entry shows only with read permission and the "manage_documents_v2"
        // feature enabled.
        binding.showDocumentFl.setVisible(PermissionsManager.documentsPermissions?.isReadable == true && FeatureManager.getInstance().isFeatureEnabled("manage_documents_v2"))
        binding.showDocumentIv.setOnClickListener {
            // Sets the flag that loadDocumentsDot checks first, then reloads the indicator before
            // navigating.
            FeatureFlags.getInstance().setFlag("MANAGE_DRIVER_DOCUMENT_ICON", 1)
            loadDocumentsDot()
            val bundle = Bundle().apply {
                putString("category", context.getString(R.string.driver_document))
                putString("entity_type", "driver")
                // Id and name are null here if no driver has been bound.
                putString("entity_id", driver?.uniqueId)
                putString("entity_heading", context.getString(R.string.driver_name))
                putString("entity_value", driver?.name)
                putString("entry_source", "driver_profile")
                putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
            }
            activityNavigator.openDocumentNavigation(
                context,
                bundle
            )
        }
    }

    private fun openSelectVehicle() {
        Analytics2.logEvent("Manage_Drivers_Change_Vehicle")
        if (PermissionsManager.driversPermissions?.isWritable == true) {
            EventBus.getDefault().post(MessageEvent("open_select_vehicle", driver?.vehicleId))
        } else {
            ToastUtils.showToast(context.resources.getString(R.string.you_do_not_have_permission))
        }
    }

    private fun callDriver() {
        EventBus.getDefault()
            .post(MessageEvent("make_a_call", driver?.phoneNumber))
        Analytics2.logEvent("Manage_Drivers_Call_Driver")
    }

    private fun bindVehicle(model: DriverModel?) {
        // With a vehicle id, the row shows the cached vehicle's number. If the cache has no
        // vehicle for that id, it shows "no vehicle". Without an id, it shows "unassigned".
        val vehiclId = model?.vehicleId
        if (vehiclId != null) {
            val vehicle: Vehicle? =
                VehicleFragmentDataManager.getInstance().getVehicleById(vehiclId)
            // Visibility follows isAssignable. The click listener was already set in
            // bindListeners.
            binding.assignVehicleTv.setVisible(PermissionsManager.driversPermissions?.isAssignable == true)
            if (vehicle != null) {
                binding.vehicleNumberTv.text = vehicle.vehicleNumber
                binding.assignVehicleTv.text = context.getString(R.string.change_vehicle)
            } else {
                binding.vehicleNumberTv.text = context.getString(R.string.no_vehicle)
                binding.assignVehicleTv.text = context.getString(R.string.change_vehicle)
            }
        } else {
            // Unassigned: the button is enabled and clickable only with assign permission. Without
            // it, the button stays shown but reads "no driver assigned".
            binding.assignVehicleTv.setEnabledWithClick(
                PermissionsManager.driversPermissions?.isAssignable == true,
                assignClickListener
            )
            binding.vehicleNumberTv.text = context.getString(R.string.unassigned)
            binding.assignVehicleTv.text = if (PermissionsManager.driversPermissions?.isAssignable == true) {
                context.getString(R.string.assign_vehicle)
            } else {
                binding.assignVehicleTv.show()
                context.getString(R.string.no_driver_assigned)
            }
        }
    }

    private fun bindDriverDetails() {
        binding.nameTv.text = driver?.name
        binding.phoneNumberTv.text = driver?.phoneNumber
        binding.licenseNumberTv.text = driver?.licenseNumber
        binding.guarantorDoubleTv.text = driver?.guarantorName
        binding.guarantorPhoneDoubleTv.text = driver?.guarantorPhoneNumebr
        // Reloads the indicator for the newly bound driver.
        loadDocumentsDot()
        bindVehicle(this@DriverCardController.driver)
    }

    private fun loadDocumentsDot() {
        // Returns early when there is no driver or no id, leaving the indicators unchanged.
        val entityId = driver?.uniqueId?.toInt() ?: return
        // Cancelling first means only the latest driver's lookup can update the views.
        dotJob?.cancel()
        // Runs on the main dispatcher, so the view changes below happen on the main thread.
        dotJob = CoroutineScope(Dispatchers.Main).launch {
            val documents = DocumentDataManager.getInstance().getDocumentsByEntityId(entityId)
            // Three states. With the flag set, only the dot shows. With no documents, both are
            // hidden. Otherwise only the count shows; for example, 3 documents set the text to
            // "3".
            if (FeatureFlags.getInstance().isEnabled("MANAGE_DRIVER_DOCUMENT_ICON")) {
                binding.documentsDotTv.show()
                binding.documentsCountTv.hide()
            } else if (documents.isNullOrEmpty()) {
                binding.documentsCountTv.hide()
                binding.documentsDotTv.hide()
            } else {
                binding.documentsDotTv.hide()
                binding.documentsCountTv.show()
                binding.documentsCountTv.text = documents.size.toString()
            }
        }
    }

    fun bindDriver(driver: DriverModel?) {
        // Call after construction to show a driver. Each call replaces the previous driver and
        // rebinds every field.
        this.driver = driver
        bindDriverDetails()
    }
}
