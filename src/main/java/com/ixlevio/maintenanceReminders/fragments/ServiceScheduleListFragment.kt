/*
 * Shows a paginated list of service schedules with a debounced search box, a badge counting active
 * filter kinds, an empty state and a create button that appears only with write permission.
 * setupViews wires the views and the LiveData observers of ServiceScheduleViewModel2, then asks
 * for a refresh if the adapter holds no items. requestRefresh shows the loader and asks the view
 * model to reload. The list pages arrive through EventBus as MaintenanceReminderEvent and are fed
 * to the view model. The loader is hidden when the progress or empty-state LiveData emits, and the
 * EventBus registration lasts from onCreateView to onDestroyView.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ScheduleDetailEvent
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import app.binding.ServiceScheduleListBinding
import app.di.component.AppComponent
import app.ui.colors.adjustSearchViewMargins
import app.ui.colors.getSearchEditText
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setVisibleOrGone
import app.ui.colors.show
import app.ui.colors.styleSearchView
import app.ui.colors.unregisterEventBus
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation.IntentNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionsManager
import app.maintenance.reminders.ServiceScheduleViewModel2

class ServiceScheduleListFragment : BaseFragment2() {

    lateinit var binding: ServiceScheduleListBinding
    /**
     * Holds the pending debounced search; it is replaced on every keystroke and cancelled in
     * onDestroyView so no delayed refresh runs against a destroyed view.
     */
    private var searchJob: Job? = null
    private val viewModel: ServiceScheduleViewModel2 by viewModels()

    @Inject
    lateinit var activityNavigator: IntentNavigator

    init {
        // Injection runs at construction, so activityNavigator is already set before any view
        // callback can reach the continue button.
        AppComponent.getInstance().getComponent().inject(this)
    }

    //Helper function to check on behalf of the filters if we want to show empty screen.
    private fun updateEmptyState(empty: Boolean) {
        // With no filter active, empty means there are no schedules at all, so the search view is
        // hidden too. With a filter, for example the query "oil" matching nothing, the search view
        // stays visible so the query can be changed, and the no-results texts are shown instead.
        if (viewModel.isFilterEmpty()) {
            binding.searchView.setVisibleOrGone(!empty)
            binding.noServiceScheduleLayout.heading.text =
                getString(R.string.no_service_schedules_heading)

            binding.noServiceScheduleLayout.subHeading.text =
                getString(R.string.no_service_schedules_subheading)

        } else {
            binding.searchView.show()
            binding.noServiceScheduleLayout.heading.text =
                getString(R.string.no_schedules_search_result_heading)

            binding.noServiceScheduleLayout.subHeading.text =
                getString(R.string.no_schedules_search_result_subheading)

        }
        // The empty layout and the list are always toggled opposite to each other.
        binding.noServiceScheduleLayout.root.setVisibleOrGone(empty)
        binding.serviceScheduleRv.setVisibleOrGone(!empty)
    }

    //Sets up the search view; the filter text is applied 500ms after the last change.
    private fun setSearchView() {
        binding.searchView.queryHint = getString(R.string.search_reminder_text)
        val searchEditText = binding.searchView.getSearchEditText()
        binding.searchView.styleSearchView()
        binding.searchView.adjustSearchViewMargins()

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Required to implement the abstract function
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change cancels the previous job, so typing "o", "i", "l" quickly leaves
                // only the job started after "l", which fires 500ms later.
                searchJob?.cancel()
                searchJob = lifecycleScope.launch {
                    delay(500) // Wait for 500ms
                    // filterText is stored even without focus, but a refresh runs only while the
                    // field is focused; otherwise the new text takes effect on the next refresh.
                    viewModel.filterText = sequence.toString()
                    if (searchEditText.hasFocus()) {
                        requestRefresh()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Required to implement the abstract function
            }

        })
    }


    private fun requestRefresh() {
        // The loader shown here is hidden only by the progress or empty-state observers.
        binding.llLoader.show()
        viewModel.refresh()
    }

    private fun observeFilterChanges() {
        val noDataLiveData = viewModel.noDataLiveData
        // The noData value is ignored; each emission just recounts filter kinds. Vehicles and
        // group ids count one each, so both non-empty gives 2, one of them gives 1 and neither
        // hides the badge.
        val filtersCountObs = Observer<Boolean> { noData ->
            val selectedVehicles = viewModel.vehicleIds
            val groupFilterSelected = viewModel.uniqueIds

            when {
                selectedVehicles.isNullOrEmpty() && groupFilterSelected.isNullOrEmpty() -> {
                    binding.filtersCountTv.hide(); return@Observer
                }

                selectedVehicles.isNullOrEmpty() || groupFilterSelected.isNullOrEmpty() -> {
                    binding.filtersCountTv.show()
                    binding.filtersCountTv.text = 1.toString()
                }

                else -> {
                    binding.filtersCountTv.show()
                    binding.filtersCountTv.text = 2.toString()
                }
            }
        }
        // Only observed once, even when the view is set up again
        if (!noDataLiveData.hasObservers()) {
            noDataLiveData.observe(viewLifecycleOwner, filtersCountObs)
        }
    }

    // Adding Loader Helper Function for the Fragment.
    private fun observeLoading() {
        val showProgress = viewModel.getShowProgress()
        //Observer needed for visibility of the loader.
        val hideLoaderObserver = Observer<Boolean> {
            binding.llLoader.hide()
        }
        // The same once-only guard as the filter observer, so setting up the view again adds no
        // second observer while one is still attached.
        if (!showProgress.hasObservers()) {
            showProgress.observe(viewLifecycleOwner, hideLoaderObserver)
        }
    }

    // Helper function that required two scenarios when FilterEmptyState is False and when FilterEmptyState is True
    private fun observeEmptyState() {
        //Subscribes the viewLifecycleOwner to the viewModel.showEmptyState in order to listen to the change
        viewModel.getShowEmptyState().observe(
            viewLifecycleOwner, Observer<Boolean> { isEmpty ->
                binding.llLoader.hide()
                // The loader is hidden before the empty state is applied, so a finished load that
                // produced nothing still clears the spinner.
                updateEmptyState(isEmpty)
            }
        )
    }

    //Navigates to the schedule detail screen whenever a schedule gets selected.
    private fun observeSelectedSchedule() {
        val scheduleLiveData = viewModel.scheduleLiveData
        val selectedScheduleObserver = Observer<ServiceSchedule> { schedule ->
            val serializeBundle = Bundle()
            // If the schedule, its id or its truckId is null, navigation still happens, but with
            // an empty bundle.
            val scheduleId = schedule?.id
            val truckId = schedule?.truckId
            if (scheduleId != null && truckId != null) {
                serializeBundle.putInt("schedule_id", scheduleId)
                // truckId is widened to Long under "truck_id", while the id goes in as an Int
                // under "schedule_id".
                serializeBundle.putLong("truck_id", truckId.toLong())
            }

            navigate(
                actionId = R.id.action_serviceScheduleFragment_to_serviceScheduleDetailFragment,
                bundle = serializeBundle
            )

        }
        if (!scheduleLiveData.hasObservers()) {
            scheduleLiveData.observe(viewLifecycleOwner, selectedScheduleObserver)
        }
    }

    //Continue Helper Button function for the entire layout.
    private fun setupContinueButton() {
        val permission =
            PermissionsManager.maintenancePermissions

        // A null permission object counts as not writable, so the button is hidden.
        if (permission?.isWritable == true) {
            binding.continueButton.show()
            binding.continueButton.text = getString(R.string.create_new_schedule)
            binding.continueButton.setOnClickListener {
                // The extras name the category and mark this list as the entry source for the add
                // screen.
                activityNavigator.openAddServiceSchedule(
                    requireActivity(), Bundle().apply {
                        putString("category", getString(R.string.add_schedule))
                        putString(
                            "entry_source",
                            "SOURCE_SERVICE_SCHEDULE_LIST"
                        )
                    })
            }
        } else {
            binding.continueButton.hide()
        }
    }

    //Handles the setting of the views.
    override fun setupViews() {
        // The recycler view is set up before the observers, so the adapter is attached before any
        // LiveData emission updates the list state.
        setupContinueButton()
        setSearchView()
        setupRecyclerView()
        observeLoading()
        observeSelectedSchedule()
        observeEmptyState()
        observeFilterChanges()
        // The paging source lives in the view model, so returning to this screen with pages
        // already loaded keeps them instead of reloading from the first page.
        if (viewModel.pagingSource.getItems().isEmpty()) {
            requestRefresh()
        }
    }

    // Its for setting the recycler view
    fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(binding.root.context)
        binding.serviceScheduleRv.layoutManager = linearLayoutManager
        binding.serviceScheduleRv.show()
        // The adapter is owned by the view model, and the scroll listener it creates asks for
        // later pages as the user scrolls.
        binding.serviceScheduleRv.adapter = viewModel.pagingSource
        binding.serviceScheduleRv.addOnScrollListener(
            viewModel.createPaginationListener(
                linearLayoutManager
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ServiceScheduleListBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        // Registering here pairs with the unregister in onDestroyView, and any sticky
        // ScheduleDetailEvent posted in the meantime is delivered as soon as registration happens.
        registerEventBus()
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter outlives the view in the view model, so detaching it here keeps it from
        // holding on to the destroyed RecyclerView.
        binding.serviceScheduleRv.adapter = null
        super.onDestroyView()
        searchJob?.cancel()
        unregisterEventBus()
    }

    fun getFragmentName(): String {
        return "Service Schedule List Fragment"
    }

    override fun getScreenName(): String {
        return "Service Schedule List Fragment"
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMaintenanceReminderEvent(event: ScheduleDetailEvent) {
        // Sticky delivery catches an update posted while this list was not registered. Removing
        // the event afterwards stops it from triggering another refresh on every later
        // registration.
        if (event.message == "update_schedule_list") {
            requestRefresh()
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedMaintenanceReminderEvent(event: MaintenanceReminderEvent) {
        if (event.message == "schedule_list_received") {
            val serviceSchedulePaginatedResponse =
                event.`object` as PaginatedResponseModel<ServiceSchedule>

            // A first page replaces the list and later pages are appended. A null isFirstCall counts
            // as a later page.
            if (serviceSchedulePaginatedResponse.isFirstCall == true) {
                // Clearing before onDataLoaded makes a refresh replace the old pages instead of
                // adding duplicates after them.
                viewModel.pagingSource.clear()
            }

            // The response list goes to the view model, which adds it to the paging source behind
            // the adapter.
            viewModel.onDataLoaded(
                serviceSchedulePaginatedResponse.responseList
            )
        }
    }

}
