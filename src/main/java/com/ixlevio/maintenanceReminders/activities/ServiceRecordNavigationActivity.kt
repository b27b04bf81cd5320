package com.ixlevio.maintenanceReminders.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.R
import com.ixlevio.common.base.MediaPickerBaseActivity
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.VendorModel
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import databinding.ServiceRecordNavigationBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus

class ServiceRecordNavigationActivity : MediaPickerBaseActivity() {

    val viewModel: ServiceRecordActivityViewModel by viewModels()

    lateinit var binding: ServiceRecordNavigationBinding

    /**
     * Resolved lazily because the host fragment exists only after setContentView; the cast throws
     * if that id holds anything other than a NavHostFragment.
     */
    private val navController: NavController by lazy {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_reminder_fragment)
        (fragment as NavHostFragment).navController
    }

    private fun initNavGraph() {
        val controller = navController
        // A "nav_graph_res" extra picks the graph; with no extras or no such key, the
        // add-service-record graph is used.
        val graph = controller.navInflater.inflate(
            intent?.extras?.getInt(
                "nav_graph_res",
                R.navigation.nav_graph_add_service_record
            ) ?: R.navigation.nav_graph_add_service_record
        )
        val source = intent?.extras?.getString("entry_source")
        // Only "SOURCE_SELECT_TASK_FROM_FILTERS" starts at the search screen; any other or missing
        // source starts at the add form.
        graph.setStartDestination(
            if (source == "SOURCE_SELECT_TASK_FROM_FILTERS") R.id.maintenanceSearchFragment
            else R.id.addServiceRecordFragment
        )

        // The intent extras become the start destination's arguments.
        controller.setGraph(graph, intent.extras)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun maintenanceEventReceived(event: MaintenanceReminderEvent) {
        // Selections are dropped while addServiceRecordRequestModel is null; a payload of the
        // wrong type writes null.
        when (event.message) {
            "SELECTED_VENDOR_RECEIVED" -> {
                val vendor = (event.`object` as? VendorModel)
                viewModel.addServiceRecordRequestModel?.apply {
                    vendorId = vendor?.id
                }
            }
            "SERVICE_TASK_SELECTED_LIST_RECEIVED" -> {
                val taskIds = (event.`object` as? ArrayList<Long>)
                viewModel.addServiceRecordRequestModel?.apply {
                    this.taskIds = taskIds
                }
            }
            "SELECTED_VEHICLE_RECEIVED" -> {
                val vehicle = (event.`object` as? Vehicle)
                viewModel.addServiceRecordRequestModel?.apply {
                    // A uniqueId that is not a numeric string yields a null truckId.
                    truckId = vehicle?.uniqueId?.toLongOrNull()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServiceRecordNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered here and unregistered in onDestroy, so events arrive for the activity's whole
        // lifetime, even while stopped.
        registerEventBus(this)
        setupToolbar(getString(R.string.new_service_record), true)
        // Must follow setContentView, since navController looks up the host fragment.
        initNavGraph()
    }

    override fun onDestroy() {
        unregisterEventBus(this)
        super.onDestroy()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vehicleUpdateEvent(events: VehicleManagerNotifier) {
        when (events.message) {
            "notify_single_vehicle_updated_success" -> {
                val vehicle = events.`object` as? Vehicle
                // Keeps the request's truckId in step with the updated vehicle.
                viewModel.addServiceRecordRequestModel?.truckId = vehicle?.uniqueId?.toLongOrNull()
                viewModel.vehicleLiveData.postValue(vehicle)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    companion object

}
