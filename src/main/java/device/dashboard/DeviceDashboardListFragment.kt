/*
 * Shows a searchable, filterable device list with paging, pull-to-refresh and an unassign action.
 * When refresh() runs it sets up the recycler view and starts the first load. The view model's
 * live data then drives the adapter, the loader, the empty-state text and navigation. The first
 * device-count result builds the filter popup and selects tab 1, which sets the assigned filter
 * and reloads; later counts only update the tabs. Typing a search, picking a tab, swiping, an
 * event-bus message and a finished unassign all call loadDevices, and onDestroyView clears every
 * view-bound field.
 */
package device.dashboard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.common.base.BaseFragment
import callbacks.FilterClickListener
import com.ixlevio.R
import com.ixlevio.device.filter.DeviceFilterController
import app.binding.DeviceDashboardListBinding
import devicelist.DeviceListViewModel
import app.di.component.AppComponent
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import device.data.DeviceMessageEvent
import features.FeatureManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.landing.Refreshable
import devices.DeviceCounts
import devices.DeviceResponse
import app.navigation.IntentNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionsManager
import app.ui.sheet.PopupAnchor
import app.ui.colors.getSearchEditText
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setVisible
import app.ui.colors.show
import app.ui.colors.styleSearchView
import app.ui.colors.toLowerCaseLocale
import app.ui.colors.toUpperCaseLocale
import app.ui.colors.unregisterEventBus
import app.util.ToastUtils
import javax.inject.Inject

class DeviceDashboardListFragment : BaseFragment(), FilterClickListener, Refreshable {

    companion object {
        /**
         * True only when the installation permissions object exists and is readable and the
         * feature flag is on; a null permissions object gives false through the == true
         * comparison.
         */
        fun isPortableDeviceEnabled(): Boolean {
            return PermissionsManager.deviceInstallationPermissions?.isReadable == true
                    && FeatureManager.getInstance().isFeatureEnabled("portable_device_installations")
        }

        fun create() = DeviceDashboardListFragment()
    }

    @Inject lateinit var activityNavigator: IntentNavigator;

    private val deviceViewModel by viewModels<DeviceListViewModel>()
    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through a safe call, so
     * callbacks that arrive outside that window do nothing.
     */
    private var binding: DeviceDashboardListBinding? = null
    /**
     * Also acts as a marker: while it is null, the next device-count result builds the filter UI;
     * once it is set, counts only refresh the tabs.
     */
    private var filterHelper: PopupAnchor? = null
    private var filterController: DeviceFilterController? = null
    /**
     * Holds the pending debounced search so that each keystroke can cancel the one before it.
     */
    private var searchJob: Job? = null
    /**
     * Kept so setupRecyclerView can remove the previous listener before adding a new one;
     * otherwise each refresh call would stack another scroll listener.
     */
    private var paginationListener: RecyclerView.OnScrollListener? = null

    init {
        // Injection runs in the constructor, so activityNavigator is ready before any lifecycle
        // callback uses it.
        AppComponent.getInstance().getComponent().inject(this)
    }

    // Each source is observed only once per view lifecycle.
    private fun observeViewModel() {
        deviceViewModel.getPagedResults().run {
            if (!hasObservers()) {
                observe(viewLifecycleOwner) { pagedResponse ->
                    if (pagedResponse.isFirstCall == true) {
                        deviceViewModel.deviceAdapter.clear()
                    }
                    deviceViewModel.onDataLoaded(pagedResponse.responseList)
                }
            }
        }

        deviceViewModel.getDeviceCounts().run {
            if (!hasObservers()) {
                observe(viewLifecycleOwner) { response ->
                    val (filters, _) = response
                    if (filterHelper == null) {
                        applyFilters(filters)
                    } else {
                        filterController?.setTabs(deviceViewModel.getActionableTabs(filters))
                    }
                }
            }
        }

        deviceViewModel.getTotalCount2().run {
            if (!hasObservers()) {
                observe(viewLifecycleOwner) { totalCount ->
                    activityNavigator.openDeviceNavigation(
                        requireContext(),
                        totalCount,
                        null,
                        "source_details"
                    )
                }
            }
        }

        deviceViewModel.getLongPressedDevice().run {
            if (!hasObservers()) {
                observe(viewLifecycleOwner) { device ->
                    showUnassignDialog(device)
                }
            }
        }

        deviceViewModel.getClickedDevice().run {
            if (!hasObservers()) {
                observe(viewLifecycleOwner) { device ->
                    navigateToVehicleSelect(device)
                }
            }
        }

        deviceViewModel.getShowPaginationLoader().run {
            if (!hasObservers()) {
                observe(viewLifecycleOwner) { isLoading ->
                    binding?.progressBar?.setVisible(isLoading)
                }
            }
        }

        deviceViewModel.getShowContent().run {
            if (!hasObservers()) {
                observe(viewLifecycleOwner) {
                    // Any emission stops the swipe spinner; the emitted value is ignored.
                    binding?.swipeRefresh?.isRefreshing = false
                }
            }
        }

        deviceViewModel.getShowProgress().run {
            if (!hasObservers()) {
                observe(viewLifecycleOwner) {
                    // Content is hidden while progress shows; loadDevices shows it again before
                    // the next refresh.
                    binding?.contentLayout?.hide()
                }
            }
        }

        deviceViewModel.getShowEmptyState().run {
            if (!hasObservers()) {
                observe(viewLifecycleOwner) { isEmpty ->
                    binding?.assignText?.setVisible(isEmpty)
                    binding?.assignText?.text =
                        if (deviceViewModel.statusFilter == getString(R.string.assigned).toLowerCaseLocale()) {
                            getString(R.string.no_assign_device)
                        } else {
                            getString(R.string.no_unassign_device)
                        }
                }
            }
        }
    }

    private fun setSearchView() {
        binding?.searchView?.queryHint = getString(R.string.device_search_hint)
        binding?.searchView?.styleSearchView()

        binding?.searchView?.getSearchEditText()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Debounce: typing "abc" quickly starts three jobs, the first two are cancelled
                // during their 500 ms delay, and only the last one sets searchText to "abc" and
                // loads.
                searchJob?.cancel()
                searchJob = lifecycleScope.launch {
                    delay(500)
                    deviceViewModel.searchText = s.toString()
                    loadDevices()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun setupRecyclerView() {
        // The adapter belongs to the view model, so it keeps its rows across view recreation; this
        // call starts a new load either way.
        loadDevices()
        val layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = deviceViewModel.deviceAdapter
        paginationListener?.let { binding?.recyclerView?.removeOnScrollListener(it) }
        paginationListener = deviceViewModel.createPaginationListener(layoutManager)
            .also { binding?.recyclerView?.addOnScrollListener(it) }
    }


    private fun loadDevices() {
        // The empty-state text is hidden and the content shown before the request, so a stale
        // empty message does not stay over new results.
        binding?.assignText?.hide()
        binding?.contentLayout?.show()
        deviceViewModel.refresh()
    }

    private fun applyFilters(filters: DeviceCounts) {
        lifecycleScope.launch {
            // The popup and controller are built only when isSafe() returns true inside the
            // launched coroutine; requireContext and binding are used only after that check.
            if (isSafe()) {
                filterHelper = PopupAnchor(requireContext(), binding?.anchorView).apply {
                    setFilterVisible(true)
                }
                filterHelper?.run {
                    filterController = DeviceFilterController(
                        deviceViewModel.getActionableTabs(filters),
                        this,
                        this@DeviceDashboardListFragment
                    )
                        .also { this@DeviceDashboardListFragment.viewLifecycleOwner.lifecycle.addObserver(it) }
                }
                filterController?.apply {
                    // Position 1 is the assigned list in onFilterSelected.
                    selectTab(1)
                }
            }
        }
    }

    override fun onFilterSelected(position: Int) {
        // Only positions 1 and 2 change the filter; any other position is ignored. Both branches
        // lower-case the string the same way the empty-state check does.
        when (position) {
            1 -> {//devices, ASSIGNED
                deviceViewModel.statusFilter = getString(R.string.assigned).toLowerCaseLocale()
                loadDevices()
            }

            2 -> {//devices, UNASSIGNED
                deviceViewModel.statusFilter = getString(R.string.unassigned).toLowerCaseLocale()
                loadDevices()
            }
        }
    }

    override fun onFilterDismissed(position: Int) {}

    private fun setRefreshListener() {
        binding?.swipeRefresh?.setOnRefreshListener {
            // If a load is already running, the gesture only cancels the spinner, so no second
            // request is started.
            if (deviceViewModel.isLoading()) {
                binding?.swipeRefresh?.isRefreshing = false
            } else {
                binding?.swipeRefresh?.isRefreshing = true
                loadDevices()
            }
        }
    }

    private fun navigateToVehicleSelect(device: DeviceResponse) {

        // A null id skips navigation entirely.
        device.id?.toInt()?.let {
            activityNavigator.openDeviceNavigation(
                requireContext(),
                it, device.registrationNumber,
                "source_select_vehicle"
            )
        }
    }

    private fun showUnassignDialog(device: DeviceResponse) {
        ConfirmationDialog(
            requireContext(),
            title = "",
            getString(R.string.unassign_dialog_text),
            positiveButtonText = getString(R.string.unassign),
            negativeButtonText = getString(R.string.cancel_text).toUpperCaseLocale(),
            callback = UnassignCallback(device = device, fragment = this)
        )
    }

    /**
     * Holds the device and fragment for the dialog's positive action; because it is nested, it can
     * reach the fragment's private view model and loadDevices.
     */
    private class UnassignCallback(
        private val device: DeviceResponse,
        private val fragment: DeviceDashboardListFragment
    ) : DialogCallback {
        override fun onPositive() {
            device.id?.toInt()?.let {
                fragment.deviceViewModel.unassignDevice(it).run {
                    if (!hasObservers()) {
                        observe(fragment.viewLifecycleOwner) { response ->
                            if (response.data?.success == true) {
                                ToastUtils.show(
                                    fragment.getString(
                                        R.string.unassign_success_text,
                                        device.registrationNumber,
                                        device.deviceName
                                    )
                                )
                            } else {
                                // Message choice: with no data, the error's message is used, which
                                // may itself be null. With data that is not a success, its
                                // errorMessage is used, and if that is null the generic string is
                                // shown, e.g. success false with no errorMessage shows the
                                // something-went-wrong text.
                                val msg = if (response.data == null) {
                                    response.error?.message
                                } else {
                                    response.data?.errorMessage
                                        ?: fragment.getString(R.string.error_something_went_wrong)
                                }
                                ToastUtils.show(msg)
                            }
                            // Reloads after both success and failure so the list matches the
                            // server's state.
                            fragment.loadDevices()
                        }
                    }
                }
            }
        }

        override fun onNegativeClick() {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No load starts here; the first fetch comes from refresh() or from selecting a filter
        // tab.
        setSearchView()
        setRefreshListener()
        observeViewModel()
        binding?.scanButton?.setOnClickListener {
            activityNavigator.openDeviceNavigation(
                requireActivity(),
                null,
                null,
                "source_scanner"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // getBindingRootView exposes this binding's root; the layout id is passed separately to
        // setupUI.
        binding = DeviceDashboardListBinding.inflate(inflater)

        setHasOptionsMenu(true)
        // Registering here pairs with the unregister in onDestroyView, so events only reach a
        // fragment that has a view.
        registerEventBus()
        return setupUI(inflater, container, R.layout.fragment_device_dashboard_list)
    }

    override fun getScreenName(): String {
        return "Device Dashboard Fragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
        binding = null
        // With filterHelper reset to null, the next view builds its filter popup again from the
        // first counts result.
        filterController = null
        filterHelper = null
        // Cancels any pending debounced search so it cannot call loadDevices after the view is
        // gone.
        searchJob?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(deviceMessageEvent: DeviceMessageEvent) {
        // Only this exact message reloads the list; all other messages are ignored.
        if (deviceMessageEvent.message == "notify_refresh_device_list") {
            loadDevices()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val searchItem = menu.findItem(R.id.action_search)
        // The menu's search item is hidden; searching goes through the searchView set up in
        // setSearchView.
        searchItem?.isVisible = false
    }

    override fun getBindingRootView(): View? = binding?.root

    override fun refresh() {
        // Waits until the fragment is resumed, so the binding exists when setupRecyclerView runs;
        // each call repeats the setup and starts another load.
        lifecycleScope.launchWhenResumed {
            setupRecyclerView()
        }
    }
}
