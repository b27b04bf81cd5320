/*
 * Runs the add-schedule flow: a navigation host walks through selecting a service, setting a
 * schedule and choosing recipients, while a stepper card shows the three steps. All screens share
 * one ServiceScheduleViewModel; EventBus events fill its schedule's task ids and truck id, and the
 * recipient step hands back through onRecipientsSelected, which saves. Save and delete each take a
 * LiveData from the view model and react when it emits, hiding the loader and either showing an
 * error toast or posting sticky list-refresh events and finishing. The EventBus subscription lasts
 * from onCreate until onDestroy.
 */
package com.ixlevio.maintenanceReminders.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import app.binding.AddServiceScheduleNavigationBinding
import network.Resource
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import app.maintenance.ScheduleSuccessFragment
import app.maintenance.reminders.ServiceScheduleViewModel
import app.recipients.ScheduleNavigationCallbacks
import app.recipients.SubscriptionNotification
import app.steps.StepData
import app.ui.colors.registerEventBus
import app.ui.colors.setVisibilityTriState
import app.ui.colors.toUpperCaseLocale
import app.ui.colors.unregisterEventBus
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.selectRecipient.SelectRecipientsFragment
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ScheduleDetailEvent
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.ixlevio.maintenanceReminders.models.ServiceScheduleEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionsManager

class AddServiceScheduleNavigationActivity : BaseActivity(),
    ScheduleNavigationCallbacks {

    lateinit var binding: AddServiceScheduleNavigationBinding
    val viewModel: ServiceScheduleViewModel by viewModels()
    /**
     * Resolved on first use, so the nav host fragment must already be in the layout; onCreate
     * calls setupNavGraph only after setContentView.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_add_service_fragment) as NavHostFragment)
            .navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddServiceScheduleNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        registerEventBus(this)
        setupToolbar(
            title = getString(R.string.add_schedule),
            isChild = true
        )
        setupNavGraph()
        observeStepper()
        observeLoader()
        setupSteps()
    }

    /**
     * Three steps with ids 0 to 2, in flow order.
     */
    private fun setupSteps() {
        binding.stepper.setList(
            arrayListOf(
                StepData(0, getString(R.string.select_service)),
                StepData(1, getString(R.string.set_schedule)),
                StepData(2, getString(R.string.select_recipients))
            )
        )
    }

    /**
     * The loader overlay follows showLoaderLiveData, which save and delete post to.
     */
    private fun observeLoader() {
        val showLoaderLiveData = viewModel.showLoaderLiveData
        val observer = Observer<Boolean> { show ->
            binding.progressView.llLoader.setVisibilityTriState(
                isVisible = show
            )
        }
        // Only attach when the live data has no observer yet
        if (!showLoaderLiveData.hasActiveObservers()) {
            showLoaderLiveData.observe(this, observer)
        }
    }

    private fun observeStepper() {
        // The stepper card's visibility follows the view model's enabled flag.
        val enabledLiveData = viewModel.enabled
        val observer = Observer<Boolean> { enabled ->
            binding.stepperCv.setVisibilityTriState(
                isVisible = enabled
            )
        }
        // Only attach when the live data has no observer yet
        if (!enabledLiveData.hasActiveObservers()) {
            enabledLiveData.observe(this, observer)
        }
    }


    private fun setupNavGraph() {
        val navController = navController
        val navInflater = navController.navInflater

        // A caller may pass another graph under nav_graph_res; without extras the default
        // add-schedule graph is used.
        val navGraphRes = intent?.extras?.getInt(
            "nav_graph_res",
            R.navigation.nav_graph_add_service_schedule
        ) ?: R.navigation.nav_graph_add_service_schedule

        navController.setGraph(
            navInflater.inflate(navGraphRes).apply {
                // Whichever graph is inflated, it starts at the select-service screen, and the
                // intent extras become that screen's arguments.
                setStartDestination(R.id.addScheduleSelectServiceFragment)
            },
            intent.extras
        )
    }

    private fun deleteSchedule() {
        // The loader is shown before the request; the observer below clears it on both success and
        // error.
        viewModel.showLoaderLiveData.postValue(true)
        val data = viewModel.deleteSchedule()
        if (data != null) {
            val observer = Observer<Resource<ServiceSchedule>> { r ->
                val schedule: ServiceSchedule? = r?.data
                viewModel.showLoaderLiveData.postValue(false)
                // On error the activity stays open and only a toast is shown.
                r.error?.let {
                    viewModel.showLoaderLiveData.postValue(false)
                    ToastUtils.showToast(it.message)
                    return@Observer
                }
                EventBus.getDefault().postSticky(ScheduleDetailEvent("update_schedule_list"))
                // Result code 100 is set and the activity finishes once the observer fires without an error.
                setResult(100)
                finish()
            }
            // Only attach when the live data has no observer yet
            if (!data.hasActiveObservers()) {
                data.observe(this, observer)
            }
        }
    }

    /**
     * Always false here; the menu and success dialog read the view model's own isEditMode instead.
     */
    override fun isEditMode(): Boolean? {
        return false
    }

    override fun getSaveLabel(): String =
        getString(R.string.save_text)

    override val screenNote: String
        get() = getString(R.string.reminder_3rd_screen_note)

    /**
     * Reads and writes go to the view model's schedule; with no schedule the getter yields null.
     */
    override var notifications: ArrayList<SubscriptionNotification>?
        get() = viewModel.serviceSchedule?.notifications
        set(value) {
            viewModel.setNotifications(value)
        }

    override var isLoading: Boolean
        get() = false
        set(_) {}

    override fun hideProgress() {

    }

    fun setTitle(title: String) {
        setToolbarTitle(title)
    }

    override fun onRecipientsSelected(selectedRecipients: ArrayList<SubscriptionNotification>?) {
        notifications = selectedRecipients
        // The recipients are stored on the schedule first so the save includes them; the result is
        // handled in onSaveResult.
        val data = viewModel.saveSchedule()
        if (data != null) {
            val observer = Observer<Resource<ServiceSchedule>> { resource ->
                onSaveResult(resource)
            }
            // Only attach when the live data has no observer yet
            if (!data.hasActiveObservers()) {
                data.observe(this, observer)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Without write permission no menu is inflated, so neither edit nor delete appears.
        if (PermissionsManager.maintenancePermissions?.isWritable == true) {
            menuInflater.inflate(R.menu.menu_document_detail, menu)
            menu?.removeItem(R.id.edit)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Removing an item that is not there has no effect, which covers the case where no menu
        // was inflated.
        menu.removeItem(R.id.edit)
        // Delete stays only while isEditMode is true.
        if (viewModel.isEditMode.not()) {
            menu.removeItem(R.id.delete)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // Toolbar up goes through onBackPressed, so the recipients step steps back instead of
            // leaving.
            item.itemId == android.R.id.home -> onBackPressed()
            item.itemId == R.id.delete -> {
                showDeleteDialog()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onBackPressed() {
        val destinationId = navController.currentDestination?.id
        when (destinationId) {
            // On the recipients step, back saves the current selection, collapses the stepper and
            // moves to the set-schedule step by its action rather than popping. If the top
            // fragment is not a SelectRecipientsFragment, back does nothing here.
            R.id.reminderSelectRecipientsFragment -> {
                val navFragment = supportFragmentManager.findFragmentById(R.id.nav_host_add_service_fragment) as NavHostFragment
                val fragments = navFragment.childFragmentManager.fragments
                if (fragments.lastOrNull() is SelectRecipientsFragment) {
                    (fragments.lastOrNull() as SelectRecipientsFragment).saveData()
                    collapseSteps()
                    (fragments.lastOrNull() as SelectRecipientsFragment).navigateTo(R.id.action_reminderSelectRecipientsFragment_to_addScheduleSetScheduleFragment)
                }
            }

            else -> super.onBackPressed()
        }
    }

    private fun showDeleteDialog() {
        // Confirming starts deleteSchedule; cancelling does nothing. The title is left empty.
        ConfirmationDialog(
            context = this@AddServiceScheduleNavigationActivity,
            title = "",
            message = getString(R.string.delete_schedule_message),
            positiveButtonText = getString(R.string.delete),
            negativeButtonText = getString(R.string.cancel_text).toUpperCaseLocale(),
            callback = object : DialogCallback {
                override fun onConfirm() {
                    deleteSchedule()
                }

                override fun onCancel() {}
            }
        )
    }

    private fun onSaveResult(r: Resource<ServiceSchedule>) {
        viewModel.showLoaderLiveData.postValue(false)
        // A result counts as success only when it carries data; the success dialog gets the view
        // model's edit flag. Otherwise the error message, which may be null, is shown as a toast.
        if (r.data != null) {
            ScheduleSuccessFragment.newInstance(viewModel.isEditMode).show(
                supportFragmentManager,
                "service_schedule_created_dialog"
            )
        } else {
            ToastUtils.showToast(r.error?.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun maintenanceEventReceived(event: MaintenanceReminderEvent) {
        when (event.message) {
            "SERVICE_TASK_SELECTED_LIST_RECEIVED" -> {
                // as? only checks that the object is an ArrayList; anything else leaves taskIds
                // null.
                viewModel.serviceSchedule?.taskIds = event.`object` as? ArrayList<Int>
            }

            "SELECTED_VEHICLE_RECEIVED" -> {
                val vehicle = event.`object` as? Vehicle
                // uniqueId is parsed as a number; a missing or non-numeric id leaves truckId null.
                viewModel.serviceSchedule?.truckId = vehicle?.uniqueId?.toLongOrNull()
                // The service step shows the picked vehicle (and enables Continue) from this.
                vehicle?.let { viewModel.vehicle.value = it }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun serviceScheduleEvent(event: ServiceScheduleEvent) {
        when (event.message) {
            "SCHEDULE_CREATED_SUCCESS" -> {
                // Sticky posts let list screens that subscribe later still receive the refresh.
                EventBus.getDefault().postSticky(ScheduleDetailEvent("update_schedule_list"))
                EventBus.getDefault().postSticky(
                    MaintenanceReminderEvent(
                        message = "update_reminder_list",
                        `object` = null,
                        reminderSource = MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT
                    )
                )
                finish()
            }

            "SCHEDULE_UPDATED_SUCCESS" -> {
                EventBus.getDefault().postSticky(ScheduleDetailEvent("update_schedule_list"))
                EventBus.getDefault().postSticky(
                    MaintenanceReminderEvent(
                        message = "update_reminder_list",
                        `object` = null,
                        reminderSource = MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT
                    )
                )
                // An update also refreshes the schedule-details source, besides the maintenance
                // list posted above.
                EventBus.getDefault().postSticky(
                    MaintenanceReminderEvent(
                        message = "update_reminder_list",
                        `object` = null,
                        reminderSource = MaintenanceReminderEvent.ReminderSource.SCHEDULE_DETAILS
                    )
                )
                finish()
            }
        }
    }

    fun expandSteps() {
        binding.stepper.expand()
    }

    fun collapseSteps() {
        binding.stepper.collapse()
    }

    override fun onDestroy() {
        // Unregistering before super stops event delivery to an activity that is being torn down.
        unregisterEventBus(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vehicleUpdateEvent(events: VehicleManagerNotifier) {
        when (events.message) {
            "notify_single_vehicle_updated_success" -> {
                val vehicle = events.`object` as? Vehicle
                viewModel.serviceSchedule?.truckId = vehicle?.uniqueId?.toLongOrNull()
                // Unlike the selection event, which sets the vehicle synchronously and only when
                // non-null, this posts even a null vehicle, delivered on a later main-thread pass.
                viewModel.vehicle.postValue(vehicle)
            }
        }
    }
}
