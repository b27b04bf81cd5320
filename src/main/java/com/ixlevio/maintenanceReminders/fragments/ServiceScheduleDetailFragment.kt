/*
 * Shows one service schedule with its list of reminders, and lets users with write permission edit
 * or delete that schedule. loadInitialData starts the load: loadSchedule raises the loader, asks
 * the view model to refresh, and observes the schedule, whose result sets the toolbar title, the
 * options menu and the list. Reminder pages come back as EventBus events tagged SCHEDULE_DETAILS
 * and are passed to the view model. A sticky update event clears the adapter and loads again. The
 * schedule id is read from the "schedule_id" argument each time it is needed, and bus registration
 * follows the view's lifetime, from onCreateView to onDestroyView.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ServiceScheduleDetailBinding
import app.di.component.AppComponent
import app.maintenance.ReminderDetailDialog
import app.maintenance.reminders.ServiceReminderListViewModel
import app.navigation.IntentNavigator
import app.ui.colors.capitalize
import app.ui.colors.registerEventBus
import app.ui.colors.setVisibleOrGone
import app.ui.colors.show
import app.ui.colors.toUpperCaseLocale
import app.ui.colors.unregisterEventBus
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.common.customviews.powermenu.CustomPowerMenu
import com.ixlevio.common.customviews.powermenu.PowerMenuAnimation
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ReminderStatus
import com.ixlevio.maintenanceReminders.models.ScheduleDetailEvent
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import menuitems.PowerMenuItem
import menuitems.PowerMenuItemFactory
import app.util.DeviceInfo
import app.util.ToastUtils
import network.Resource
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionsManager
import menuadapter.MenuBaseAdapter
import menuadapter.OnMenuItemClickListener
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import renewal.dialog.RenewalDialogFragment

/**
 * Injection runs in the init block at construction, so activityNavigator is set before any
 * lifecycle callback uses it.
 */
class ServiceScheduleDetailFragment : BaseFragment2() {
    @Inject
    lateinit var activityNavigator: IntentNavigator

    /**
     * The view model belongs to the fragment, not its view, so its LiveData can outlive a view.
     * That is why each observe call below is guarded with hasActiveObservers.
     */
    private val viewModel: ServiceReminderListViewModel by viewModels()
    lateinit var binding: ServiceScheduleDetailBinding

    /**
     * Stays null unless onCreateOptionsMenu inflated the menu for a writable permission set.
     */
    private var threeDotsItem: MenuItem? = null

    init {
        AppComponent.getInstance().getComponent().injectServiceScheduleDetailFragment(this)
    }

    /**
     * Built on first access, which is the setOnMenuItemClickListener call in onCreateView, where
     * requireContext is valid. The width is half the screen width after integer division, so a
     * 1080 px screen gives 540.
     */
    private val powerMenu: CustomPowerMenu<PowerMenuItem, PowerMenuItemFactory> by lazy {
        CustomPowerMenu.Builder(requireContext(), PowerMenuItemFactory()).also { builder ->
            builder.addItem(editOption)
                .addItem(deleteOption)
                .setWidth(DeviceInfo.getScreenWidth(requireContext()).toInt() / 2)
                .setShowBackground(false)
                .setAnimation(PowerMenuAnimation.SHOWUP_TOP_RIGHT)
                .setMenuRadius(10.0f)
                .setMenuShadow(10.0f)
        }.build()
    }

    /**
     * onMenuOptionSelected compares titles against this same capitalized string, so both must
     * change together.
     */
    private val editOption: PowerMenuItem by lazy {
        val option = getString(R.string.edit_text)
        PowerMenuItem(null, option.capitalize())
    }

    private val deleteOption: PowerMenuItem by lazy {
        val option = getString(R.string.delete)
        PowerMenuItem(null, option.capitalize())
    }

    override fun getScreenName(): String = "Service Schedule Detail Fragment"

    private val itemClickListener =
        OnMenuItemClickListener<PowerMenuItem> { position, item ->
            onMenuOptionSelected(position, item)
        }

    init {
        AppComponent.getInstance().getComponent().injectServiceScheduleDetailFragment(this)
    }

    /**
     * The menu is inflated only when the maintenance permissions exist and isWritable is exactly
     * true; a null flag counts as read-only. Search is removed in every case. This callback only
     * matters once onScheduleLoaded calls setHasOptionsMenu(true) for an active schedule.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        PermissionsManager.maintenancePermissions?.let { readWritePermissions ->
            if (readWritePermissions.isWritable == true) {
                inflater.inflate(R.menu.landing_menu, menu)
                threeDotsItem = menu.findItem(R.id.action_three_dots)
            }
        }
        menu.removeItem(R.id.action_search)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ServiceScheduleDetailBinding.inflate(inflater, container, false)
        powerMenu.setOnMenuItemClickListener(itemClickListener)
        // getInt returns 0 when the argument is missing.
        viewModel.filterId = requireArguments().getInt("schedule_id")
        val refreshLiveData = viewModel.refreshLiveData
        // Observe only once per LiveData instance
        if (!refreshLiveData.hasActiveObservers()) {
            refreshLiveData.observe(viewLifecycleOwner, ::showRenewalDialog)
        }
        observeReminders()
        observeEditRequest()
        // Registering here delivers any pending sticky update event at once, which
        // onMaintenanceReminderEvent handles.
        registerEventBus()
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_three_dots -> {
                // The popup is anchored to the toolbar's three-dots view, looked up in the
                // activity because the toolbar belongs to it.
                powerMenu.showAsDropDown(requireActivity().findViewById<View>(R.id.action_three_dots))
                true
            }

            android.R.id.home -> true

            else -> super.onOptionsItemSelected(item)
        }
    }

    fun observeReminders() {
        viewModel.selectedReminderLiveData.observe(viewLifecycleOwner, ::handleReminderStatus)
    }

    /**
     * Reminders that are not completed open the detail dialog. Completed ones open their linked
     * service record, and a completed reminder with no record or no record id does nothing.
     */
    private fun handleReminderStatus(reminder: ServiceReminder) {
        if (reminder.status != ReminderStatus.COMPLETED.value) {
            ReminderDetailDialog.newInstance(reminder, "source_schedule_detail")
                .show(childFragmentManager, "SERVICE_REMINDER_DIALOG")
        } else {
            reminder.serviceRecord?.id?.let {
                openServiceRecord(it.toInt(), "ACTION_VIEW_DETAILS")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedMaintenanceReminderEvent(event: MaintenanceReminderEvent) {
        // Only reminder-list responses from this screen's source are accepted, and the payload is
        // cast unchecked to a paginated reminder list.
        if (event.message == "reminder_list_received" && event.source == MaintenanceReminderEvent.ReminderSource.SCHEDULE_DETAILS) {
            val list = event.`object` as PaginatedResponseModel<ServiceReminder>
            viewModel.onDataLoaded(list.responseList)
        }
    }

    /**
     * Because the subscription is sticky, an update posted while this fragment was unregistered
     * arrives when it registers. Removing the event afterwards stops it from being delivered again
     * on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMaintenanceReminderEvent(event: MaintenanceReminderEvent) {
        if (event.message == "update_reminder_list" && event.source == MaintenanceReminderEvent.ReminderSource.SCHEDULE_DETAILS) {
            viewModel.reminderAdapter.clear()
            loadSchedule()
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    override fun loadInitialData() {
        loadSchedule()
        observeLoading()
    }

    private fun loadSchedule() {
        // The loader is cleared in onScheduleLoaded whenever a result arrives, with or without data.
        viewModel.loadingLiveData.postValue(true)
        viewModel.refresh()
        val scheduleId = requireArguments().getInt("schedule_id", 0)
        val scheduleLiveData = viewModel.fetchScheduleLiveData(scheduleId)
        if (!scheduleLiveData.hasActiveObservers()) {
            scheduleLiveData.observe(viewLifecycleOwner, ::onScheduleLoaded)
        }
    }

    /**
     * The loader is cleared even when the resource or its data is null. The options menu is
     * enabled only when isActive is true, so inactive or unknown schedules show no edit or delete.
     */
    private fun onScheduleLoaded(resource: Resource<ServiceSchedule>?) {
        resource?.data?.let {
            val toolbarTitle = String.format(getString(R.string.schedule_toolbar_title), it.title)
            setToolbarTitle(toolbarTitle)
            setHasOptionsMenu(it.isActive == true)
            setupRecyclerView(it)
        }
        viewModel.loadingLiveData.postValue(false)
    }

    /**
     * The choice is made by title, not by position, so changing the item order in powerMenu does
     * not change the behaviour.
     */
    private fun onMenuOptionSelected(position: Int, item: PowerMenuItem) {
        powerMenu.dismiss()
        when (item.title) {
            getString(R.string.edit_text).capitalize() -> {
                openEditSchedule()
            }

            getString(R.string.delete).capitalize() -> {
                showDeleteConfirmation()
            }
        }
    }

    /**
     * The context property may be null here, and it is passed to the navigator unchanged.
     */
    private fun openServiceRecord(serviceRecordId: Int, actionViewDetail: String) {
        val context = context
        val intentExtras = Bundle().apply {
            putString("category", requireContext().getString(R.string.service_record))
            putString("entry_source", "SOURCE_DASHBOARD_SERVICE_REMINDER_ITEM")
            putString("KEY_ACTION", actionViewDetail)
            putInt("KEY_SERVICE_RECORD", serviceRecordId)
        }
        activityNavigator.openServiceRecord(context, intentExtras)
    }

    /**
     * The title is empty. Only the positive button acts, by starting the delete; cancel does
     * nothing.
     */
    private fun showDeleteConfirmation() {
        ConfirmationDialog(
            requireContext(),
            "",
            getString(R.string.delete_schedule_message),
            getString(R.string.delete),
            getString(R.string.cancel_text).toUpperCaseLocale(),
            object : DialogCallback {
                override fun onPositiveClick() {
                    deleteSchedule()
                }

                override fun onNegativeClick() {}
            }
        )
    }

    /**
     * This shows the loader and observes the delete result once per LiveData; onScheduleDeleted
     * hides the loader again.
     */
    private fun deleteSchedule() {
        viewModel.loadingLiveData.postValue(true)
        val scheduleId = requireArguments().getInt("schedule_id", 0)
        val deleteLiveData = viewModel.deleteSchedule(scheduleId)
        if (!deleteLiveData.hasActiveObservers()) {
            deleteLiveData.observe(viewLifecycleOwner, ::onScheduleDeleted)
        }
    }

    /**
     * The loader is hidden first so it clears on both outcomes. On an error, a toast shows and the
     * screen stays open. On success, the list updates are posted and the fragment leaves via back.
     */
    private fun onScheduleDeleted(resource: Resource<ServiceSchedule>) {
        viewModel.loadingLiveData.postValue(false)
        resource.error?.let {
            ToastUtils.showToast(it.message)
            return
        }
        resource?.data
        // The reminder update is tagged with the MAINTENANCE_FRAGMENT source, so this fragment's
        // own sticky handler ignores it. The list's update is sticky: the list, whose view is gone
        // while this screen shows, takes it when it shows again.
        EventBus.getDefault().postSticky(ScheduleDetailEvent("update_schedule_list"))
        EventBus.getDefault().post(
            MaintenanceReminderEvent(
                "update_reminder_list",
                null,
                MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT
            )
        )
        requireActivity().onBackPressed()
        resource.error?.let { ToastUtils.showToast(it.message) }
    }

    /**
     * Editing reuses the add-schedule screen and passes the current schedule id, 0 if the argument
     * is missing.
     */
    private fun openEditSchedule() {
        val intentExtras = Bundle().apply {
            putString("category", getString(R.string.add_schedule))
            putString("entry_source", "SOURCE_SERVICE_SCHEDULE_EDIT_SCHEDULE")
            putInt("schedule_id", requireArguments().getInt("schedule_id", 0))
        }
        activityNavigator.openAddServiceSchedule(requireActivity(), intentExtras)
    }

    /**
     * Each value emitted by retryLiveData opens the edit screen, whatever the Boolean is.
     */
    private fun observeEditRequest() = with(viewModel.retryLiveData) {
        if (!hasActiveObservers()) {
            observe(viewLifecycleOwner, ::onEditRequested)
        }
    }

    private fun onEditRequested(retry: Boolean) {
        openEditSchedule()
    }

    /**
     * This runs each time a schedule with data loads. A new LinearLayoutManager is created, and
     * the pagination listener is built from it so it reads that manager's scroll position before
     * the schedule is handed to the view model.
     */
    private fun setupRecyclerView(schedule: ServiceSchedule) {
        val layoutManager = LinearLayoutManager(binding.root.context)
        binding.serviceScheduleRv.layoutManager = layoutManager
        binding.serviceScheduleRv.show()
        binding.serviceScheduleRv.adapter = viewModel.layoutManager
        binding.serviceScheduleRv.addOnScrollListener(
            viewModel.createPaginationListener(
                layoutManager
            )
        )
        viewModel.updateSchedule(schedule)
    }

    private fun observeLoading() {
        val loadingLiveData = viewModel.loadingLiveData
        if (!loadingLiveData.hasActiveObservers()) {
            loadingLiveData.observe(viewLifecycleOwner) { updateLoading(it) }
        }
    }

    /**
     * true shows the loader and false removes it from the layout.
     */
    private fun updateLoading(loading: Boolean) {
        binding.scheduleLoader.llLoader.setVisibleOrGone(loading)
    }

    /**
     * Only an exact true opens the dialog; null and false do nothing. The vehicle id comes from
     * the "truck_id" argument, 0 if absent.
     */
    private fun showRenewalDialog(showRenewalDialog: Boolean?) {
        if (showRenewalDialog == true) {
            RenewalDialogFragment
                .newInstance(
                    Bundle().apply {
                        putLong(
                            "VEH_ID",
                            requireArguments().getLong("truck_id")
                        )
                        putString("FRAGMENT", "RENEWAL_SINGLE_VEH")
                    }
                )
                .show(childFragmentManager, "RENEWAL_DIALOG")
        }
    }

    /**
     * Dismissing the popup keeps it from outliving the view. Unregistering matches
     * registerEventBus in onCreateView, so events stop once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        powerMenu.dismiss()
        unregisterEventBus()
    }
}
