/*
 * Shows a paged list of service reminders with status filter tabs, a debounced search box,
 * pull-to-refresh, a subscription-expiry banner and per-row actions. refreshList asks the view
 * model to reload counts and reminders. A page of reminders comes back as a
 * MaintenanceReminderEvent on EventBus, is handed to the view model, and LiveData observers then
 * hide loaders, switch empty layouts and rebuild tab counts. Row menu picks go through
 * actionListener to navigation, the detail dialog or a delete flow. The binding must be inflated
 * in onCreateView before onViewCreated wires observers, and EventBus registration lasts from
 * onCreateView to onDestroyView.
 */
package app.maintenance

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ReminderStatus
import com.ixlevio.maintenanceReminders.models.RemindersCountModel
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import app.di.component.AppComponent
import app.ui.colors.adjustSearchViewMargins
import app.ui.colors.getSearchEditText
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setVisibleOrGone
import app.ui.colors.show
import app.ui.colors.styleSearchView
import app.ui.colors.toLowerCaseLocale
import app.ui.colors.unregisterEventBus
import analytics.Analytics
import analytics.AnalyticsKeys
import app.binding.FragmentMaintenanceBinding
import app.landing.Refreshable
import com.ixlevio.common.base.BaseFragment
import app.navigation.IntentNavigator
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import app.ui.sheet.PopupAnchor
import actionable.tabs.ActionableTabsAdapter
import callbacks.FilterClickListener
import menu.IconMenuItem
import features.FeatureManager
import permissions.PermissionsManager
import app.util.ToastUtils
import maintenance.reminders.data.MaintenanceReminderDataManager
import app.maintenance.reminders.MaintenanceReminderViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * Acts as the FilterClickListener for its own tab bar and as Refreshable, whose refresh() starts
 * the first load.
 */
class  MaintenanceFragment : BaseFragment(), FilterClickListener, Refreshable {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMaintenanceBinding
    /**
     * Assigned only inside the coroutine started by setFilterTabs.
     */
    private lateinit var mCustomTabsBar: PopupAnchor
    /**
     * Filled by the injection call in init, so it is set before any lifecycle callback runs.
     */
    @Inject lateinit var activityNavigator: IntentNavigator
    private val viewModel: MaintenanceReminderViewModel by viewModels()
    /**
     * Null until setFilterTabs has run and again after onDestroyView, so tab-count updates
     * arriving then are dropped by the safe call.
     */
    private var tabsAdapter: ActionableTabsAdapter? = null
    /**
     * The pending debounced search; replaced on every keystroke and cancelled when the view is
     * destroyed.
     */
    private var searchJob: Job? = null
    /**
     * Lives on the fragment instance rather than in a Bundle, so it survives view recreation but
     * not a new instance.
     */
    private var isBannerDismissed = false




    /**
     * One lambda instance, handed to getOrCreateAdapter, that routes each row's menu choice to
     * onReminderActionSelected.
     */
    private val actionListener = { position: Int, item: IconMenuItem ->
        onReminderActionSelected(position, item)
    }

    /**
     * Injection runs at construction, before onAttach or onCreateView.
     */
    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMaintenanceBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        // Paired with the unregister call in onDestroyView, so events are handled only while a
        // view exists; sticky events already posted arrive at this point.
        registerEventBus(this)
        return setupUI(inflater, container, R.layout.fragment_document_list)
    }

    override fun getBindingRootView(): View = binding.root
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
        // Stops a queued search from calling refreshList against a view that no longer exists.
        searchJob?.cancel()
        // Drops the adapter so the count observer, which is tied to the fragment rather than the
        // view, cannot update the old tab bar.
        tabsAdapter = null
    }

    override fun refresh() {
        // launchWhenStarted holds the block until the fragment is at least started, so an early
        // call waits instead of touching views.
        lifecycleScope.launchWhenStarted {

            MaintenanceReminderDataManager.getInstance().let {

                // Runs setup only while the data manager is neither initialised nor initialising,
                // which stops repeated refresh calls from rebuilding the tabs or adding another
                // text watcher.
                if (!it.isInitialised() && !it.isInitialising()) {
                    setFilterTabs()
                    setupSearchView()
                    viewModel.fetchServiceTasks()
                    viewModel.fetchVendors()
                }
            }
        }
    }

    companion object Factory {
        fun newInstance(): MaintenanceFragment {
            return MaintenanceFragment()
        }

        /**
         * All three checks must pass: the navigation flag, read permission, and the feature flag.
         * A null permission model fails the "== true" comparison and yields false.
         */
        fun canAccessMaintenance(): Boolean {
            val maintenancePermitted =
                PermissionsManager.getInstance().navigationTabsPermissionsModel?.maintenance == true &&
                        PermissionsManager.maintenancePermissions?.isReadable == true
            return maintenancePermitted &&
                    FeatureManager.getInstance().isFeatureEnabled("maintenance_module")
        }
    }

    override fun getScreenName(): String = "Maintenance Fragment"

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the shared search action; this screen searches through binding.searchView.
        menu.findItem(R.id.action_search)?.isVisible = false
    }

    /** The tab's own menu (it declares one in onCreateView) offers a new service record, with reminders listed or not. */
    override fun onCreateOptionsMenu(menu: Menu, inflater: android.view.MenuInflater) {
        menu.add(Menu.NONE, R.id.action_new_service_record, Menu.NONE, R.string.new_service_record)
    }

    /**
     * Returns true to consume the new-record item; any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean =
        if (item.itemId == R.id.action_new_service_record) { openNewServiceRecord(); true } else super.onOptionsItemSelected(item)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeLoadMore()
        observeRefreshing()
        observeLoading()
        setupRefresh()
        observeReminderClicks()
        observeCount()
        observeRemindersCount()
        observeFiltersApplied()
        observeListLoaded()
    }

    private fun observeCount() {
        // Dismissal only stops a new observer from being attached; an observer that is already
        // attached keeps running.
        if (isBannerDismissed) return
        // The active-observer guard stops a second observer on this LiveData when the view is
        // recreated. It observes with the fragment as owner, not the view.
        viewModel.getReminderCount().takeIf { !it.hasActiveObservers() }
            ?.observe(this) {
                val data = it.data ?: return@observe
                // A null count leaves the banner as it is. Zero reaches showSubscriptionExpiry,
                // which hides the banner.
                data.count?.let(::showSubscriptionExpiry)
            }
    }

    override fun onFilterSelected(position: Int) {
        // Tab positions start at 1: position 1 clears the filter, positions 2 to 4 pick a status,
        // and any other position does nothing. For example, tab 3 sets filterId to UPCOMING's
        // value and reloads.
        when (position) {
            1 -> {
                viewModel.filterId = null
                refreshList()
            }
            2 -> {
                viewModel.filterId = ReminderStatus.COMPLETED.value
                refreshList()
            }
            3 -> {
                viewModel.filterId = ReminderStatus.UPCOMING.value
                refreshList()
            }
            4 -> {
                viewModel.filterId = ReminderStatus.OVERDUE.value
                refreshList()
            }

        }
    }

    private fun observeFiltersApplied() {
        viewModel.successLiveData.takeIf { !it.hasActiveObservers() }
            ?.observe(viewLifecycleOwner) {
                // The badge counts filter groups, not ids, so it is 0, 1 or 2. For example,
                // vehicleIds [5, 7] with no unique ids gives 1.
                val count = when {
                    viewModel.vehicleIds.isNullOrEmpty() &&
                            viewModel.vehicleUniqueIds.isNullOrEmpty() -> {
                        binding.filtersCountTv.hide()
                        null
                    }

                    else -> {
                        val selectedFilter = if (viewModel.vehicleIds
                                .isNullOrEmpty()
                        ) 0 else 1
                        val selectedAssets = if (viewModel.vehicleUniqueIds
                                .isNullOrEmpty()
                        ) 0 else 1
                        selectedFilter + selectedAssets
                    }
                }
                // The null branch has already hidden the badge.
                count ?: return@observe
                binding.filtersCountTv.show()
                binding.filtersCountTv.text = count.toString()
            }
    }

    private fun observeLoading() {
        viewModel.getShowProgress().observe(viewLifecycleOwner) {
            binding.llLoader.hide()
        }
    }

    private fun observeRefreshing() {
        viewModel.getShowContent().observe(viewLifecycleOwner) {
            // Any content emission ends the swipe spinner that setupRefresh turned on.
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun observeLoadMore() {
        viewModel.getShowPaginationLoader().observe(viewLifecycleOwner) { show ->
            setVisibleOrGone(binding.loadMoreProgress, show)
        }
    }

    private fun observeListLoaded() {
        // The emitted flag says whether the list is empty, and updateEmptyState picks the layout.
        viewModel.getShowEmptyState().observe(viewLifecycleOwner) {
            binding.llLoader.hide()
            updateEmptyState(it)
        }
    }

    /**
     * A sticky event posted while no view is registered is delivered on the next registration.
     * Removing it after handling stops it from being redelivered to a later view. Both the message
     * and the source must match.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMaintenanceReminderEvent(event: MaintenanceReminderEvent) {
        if (event.message == "update_reminder_list" &&
            event.source == MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT
        ) {
            refreshList()
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedReminderEvent(event: MaintenanceReminderEvent) {
        // Both handlers receive the same event type, so the message and source decide which one
        // acts.
        if (event.message != "reminder_list_received") return
        if (event.source !== MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT) return
        // This message is expected to carry a paged reminder response as its object.
        val response = event.`object` as PaginatedResponseModel<ServiceReminder>
        viewModel.reminders = response.responseList
        // Only the first page clears the adapter. Later pages leave the existing rows in place
        // before onDataLoaded receives the new ones.
        if (response.isFirstCall == true) viewModel.getReminderAdapter()?.clear()
        viewModel.onDataLoaded(response.responseList)
    }

    private fun observeRemindersCount() {
        // Tab labels are rebuilt from each counts model. While tabsAdapter is null the update is
        // skipped.
        viewModel.remindersCountLiveData.takeIf { !it.hasActiveObservers() }
            ?.observe(this) { remindersCount: RemindersCountModel ->
                tabsAdapter?.setTabs(viewModel.getActionableTabs(remindersCount))
            }
    }

    private fun observeReminderClicks() {
        // A tap on a reminder that is not completed opens the detail dialog. A completed reminder
        // opens the service-record details screen.
        viewModel.reminderLiveData.observe(viewLifecycleOwner) { reminder ->
            if (reminder.status != ReminderStatus.COMPLETED.value) {
                showReminderDialog(reminder)
            } else navigateToReminder(reminder, "ACTION_VIEW_DETAILS")
        }
    }

    /**
     * Reads selectedReminder before resetting the adapter, and every branch below uses that
     * captured value.
     */
    private fun onReminderActionSelected(position: Int, item: IconMenuItem) {
        val reminder = viewModel.selectedReminder
        viewModel.resetAdapter()
        // Item keys are compared case-insensitively. An unknown key yields null, which is still
        // passed to trackEvent.
        val analyticsString = when {
            "SERVICE_REMINDER_VIEW_DETAILS".equals(item.key, true) -> {
                if (reminder != null) {
                    if (reminder.status == ReminderStatus.COMPLETED.value) {
                        navigateToReminder(reminder, "ACTION_VIEW_DETAILS")
                    } else showReminderDialog(reminder)
                }
                AnalyticsKeys.VIEW_REMINDER_CLICKED
            }

            "SERVICE_REMINDER_EDIT".equals(item.key, true) -> {
                if (reminder != null) {
                    navigateToReminder(reminder, "ACTION_EDIT")
                }
                AnalyticsKeys.EDIT_REMINDER_CLICKED
            }

            "SERVICE_REMINDER_DELETE".equals(item.key, true) -> {
                // Delete needs both the service record id and the title. If either is missing, no
                // dialog opens, but the analytics event still fires.
                val id = reminder?.serviceRecord?.id?.toInt()
                val title = reminder?.title
                if (id != null && title != null) {
                    confirmDeleteRecord(title, id)
                }
                AnalyticsKeys.DELETE_REMINDER_CLICKED
            }
            "SERVICE_REMINDER_VIEW_SCHEDULE".equals(item.key, true) -> {
                // The schedule screen opens only when both the schedule id and the truck id are
                // present.
                val scheduleId = reminder?.serviceScheduleId
                val truckId = reminder?.truckId?.toLong()
                if (scheduleId != null && truckId != null) {
                    navigateToScheduleRecords(scheduleId, truckId)
                }
                AnalyticsKeys.VIEW_SCHEDULE_CLICKED
            }

            "SERVICE_REMINDER_MARK_AS_COMPLETE".equals(item.key, true) -> {
                if (reminder != null) {
                    navigateToReminder(reminder, "ACTION_SERVICE_REMINDER_DETAILS")
                }
                AnalyticsKeys.COMPLETE_REMINDER_CLICKED
            }

            else -> null
        }
        Analytics.trackEvent(getScreenName(), analyticsString)
    }

    private fun navigateToReminder(reminder: ServiceReminder, action: String) {
        activityNavigator.openServiceRecord(
            context, Bundle().apply {
                putString(
                    "category",
                    requireContext().getString(R.string.service_record)
                )
                putString("entry_source", "SOURCE_DASHBOARD_SERVICE_REMINDER_ITEM")
                putString("KEY_ACTION", action)
                // The service record id takes priority over the reminder id, so the bundle holds
                // one of the two keys or neither. For example, serviceRecord.id 42 puts
                // KEY_SERVICE_RECORD = 42 and the reminder id is ignored.
                if (reminder.serviceRecord?.id != null) reminder.serviceRecord?.id?.let {
                    this.putInt(
                        "KEY_SERVICE_RECORD",
                        it.toInt()
                    )
                }
                else if (reminder.id != null) reminder.id?.let {
                    this.putInt(
                        "key_service_reminder_id", it
                    )
                }
            })
    }

    /** The empty list's "Add service records" and the tab's menu open an empty service-record form. */
    private fun openNewServiceRecord() {
        activityNavigator.openServiceRecord(
            context, Bundle().apply {
                putString("category", requireContext().getString(R.string.new_service_record))
                putString("KEY_ACTION", "ACTION_ADD_RECORD")
            })
    }

    private fun showReminderDialog(reminder: ServiceReminder) {
        ReminderDetailDialog.newInstance(reminder)
            .show(childFragmentManager, "SERVICE_REMINDER_DIALOG")
    }

    private fun navigateToScheduleRecords(scheduleId: Int, truckId: Long) {
        // requireContext throws if the fragment is detached, while the category string below reads
        // the nullable context.
        activityNavigator.openServiceSchedule(
            requireContext(),
            Bundle().apply {
                putString(
                    "category",
                    context?.getString(R.string.service_schedule)
                )
                putString(
                    "entry_source", "SOURCE_DASHBOARD_SERVICE_RECORD_DETAILS"
                )
                putInt("schedule_id", scheduleId)
                putLong("truck_id", truckId)
            })
    }

    private fun setFilterTabs() {
        // Creation waits until the fragment is resumed. selectTab(1) marks the tab that
        // onFilterSelected treats as "no status filter".
        lifecycleScope.launchWhenResumed {
            mCustomTabsBar = PopupAnchor(requireContext(), binding.tabsBar)
            tabsAdapter = ActionableTabsAdapter(
                viewModel.getActionableTabs(),
                mCustomTabsBar, this@MaintenanceFragment
            ).apply {
                selectTab(1)
            }
        }
    }

    private fun updateEmptyState(emptyState: Boolean) {
        // With no filter, the empty layout offers a link to add service records. With a filter,
        // the no-results layout shows without a subheading. Either way, the list is shown only
        // when it is not empty.
        if (viewModel.isFilterEmpty()) {
            binding.noReminderLayout.root.hide()
            setVisibleOrGone(binding.noServiceReminderLayout.root, emptyState)
            setVisibleOrGone(binding.serviceReminderRv, !emptyState)
            binding.noServiceReminderLayout.heading.text =
                getString(R.string.no_reminder_no_service_records)

            binding.noServiceReminderLayout.subHeading.text =
                getString(R.string.add_service_records_text)
            binding.noServiceReminderLayout.subHeading.setOnClickListener { openNewServiceRecord() }
        } else {
            binding.noServiceReminderLayout.root.hide()
            setVisibleOrGone(binding.noReminderLayout.root, emptyState)
            setVisibleOrGone(binding.serviceReminderRv, !emptyState)
            binding.noReminderLayout.heading.text = getString(R.string.no_reminder_found)
            binding.noReminderLayout.subHeading.hide()
        }
    }

    private fun setupSearchView() {
        binding.searchView.queryHint = getString(R.string.search_reminder_text)
        binding.searchView.styleSearchView()
        binding.searchView.adjustSearchViewMargins()

        binding.searchView.getSearchEditText()
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    // Debounce typing before applying the search query
                    searchJob?.cancel()
                    // Each keystroke cancels the previous job, so only text left unchanged for 500
                    // ms triggers a reload. Typing "oil" quickly gives one refresh with "oil".
                    // launchWhenResumed keeps the wait suspended while the fragment is paused.
                    searchJob = lifecycleScope.launchWhenResumed {
                        delay(500)
                        viewModel.searchQuery = s.toString()
                        refreshList()
                    }
                }
            })
    }

    /**
     * A count of zero or less hides the banner. A positive count shows it and colours the
     * localised word "expired" inside the formatted message.
     */
    private fun showSubscriptionExpiry(count: Int) = if (count > 0) {

        binding.subscriptionExpiryLl.show()
        val expired = getString(R.string.expired_text).toLowerCaseLocale()
        val subscriptionExpiryString = getString(
            R.string.subscription_expire_text, count, expired
        )
        // The match ignores case, and the word was lowercased before formatting. For example, if
        // the word starts at index 10 and has 7 characters, the span covers indices 10 to 17.
        val start = subscriptionExpiryString.indexOf(expired, ignoreCase = true)
        val spannable = SpannableString(subscriptionExpiryString)
        spannable.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.stopped_color)),
            start,
            start + expired.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.expiryText.text = spannable
        binding.viewRecordsButton.setOnClickListener {
            activityNavigator.openServiceSchedule(
                requireContext(), Bundle().apply {
                    putString(
                        "category",
                        getString(R.string.service_schedule)
                    )
                    putString(
                        "entry_source", "SOURCE_DASHBOARD_SERVICE_RECORD_LIST"
                    )
                })
        }

        // Hides the banner, and the flag keeps later observeCount calls from attaching a new
        // observer.
        binding.dismissButton.setOnClickListener {
            binding.subscriptionExpiryLl.hide()
            isBannerDismissed = true
        }
    } else binding.subscriptionExpiryLl.hide()

    private fun setupRefresh() {
        binding.refreshLayout.setOnRefreshListener {

            // A pull during an active load is dropped and its spinner cleared, so requests do not
            // overlap.
            if (viewModel.isLoading()) {
                binding.refreshLayout.isRefreshing = false
                return@setOnRefreshListener
            }

            binding.refreshLayout.isRefreshing = true
            refreshList()
        }
    }

    private fun confirmDeleteRecord(title: String, recordId: Int) {
        // Confirming runs requestDelete with the same title and id. Cancelling does nothing.
        ConfirmationDialog(requireContext(),
            title = "",
            message = getString(R.string.delete_service_record_title),
            positiveButtonText = getString(R.string.delete),
            negativeButtonText = getString(R.string.cancel_text),
            callback = object : DialogCallback {
                override fun onConfirm() {
                    requestDelete(title, recordId)
                }

                override fun onCancel() {

                }
            })
    }

    private fun requestDelete(title: String, recordId: Int) {
        // The guard skips observing if the returned LiveData already has an active observer. When
        // a result arrives, the loader is hidden first. Data triggers a reload and a success
        // toast, and an error shows its own message; if both are set, both toasts appear.
        viewModel.fetchReminderLoading(recordId).takeIf { !it.hasActiveObservers() }?.observe(this) {
            viewModel.showLoaderLiveData.postValue(false)
            val data = it.data
            if (data != null) {
                refreshList()
                ToastUtils.showToast(getString(R.string.deleted_message, title))
            }
            it.error?.let { error -> ToastUtils.showToast(error.message) }
        }
    }

    private fun refreshList() {
        // Shows the loader, then reloads the tab counts and the list. The list observers hide the
        // loader again.
        binding.llLoader.show()
        viewModel.fetchRemindersCount()
        viewModel.refresh()
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(binding.root.context)
        binding.serviceReminderRv.layoutManager = layoutManager
        binding.serviceReminderRv.show()
        // getOrCreateAdapter is given the same listener each time. The pagination listener reads
        // positions from the layout manager created here.
        binding.serviceReminderRv.adapter = viewModel.getOrCreateAdapter(actionListener)
        binding.serviceReminderRv.addOnScrollListener(viewModel.createPaginationListener(layoutManager))
    }

    /**
     * Dismissing the filter bar needs no action here.
     */
    override fun onFilterDismissed(position: Int) { }

}
