/*
 * Shows the vehicle list screen: a tab strip of filters, a VehicleListView that drives the list
 * UI, and a NalRecyclerAdapter built from filter items loaded on the IO dispatcher. onViewCreated
 * registers on the event bus, builds the tab anchor, and then builds the controller and adapter;
 * onDestroyView tears them down and unregisters. Tab selections go through onFilterSelected to the
 * controller and to analytics, while chart legend taps arrive as sticky ByteEvents and are applied
 * only once the adapter exists. currentFilter lives in the companion object, so every instance
 * shares it and it outlives the view.
 */
package com.ixlevio.landing.vehiclefragment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentVehicleListBinding
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import app.ui.sheet.PopupAnchor
import app.vehicle.list.NalRecyclerAdapter
import app.vehicle.list.VehicleListView
import callbacks.FilterClickListener
import com.ixlevio.R
import com.ixlevio.common.eventbus.ByteEvent
import analytics.Analytics
import analytics.Analytics2
import analytics.AnalyticsKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import com.ixlevio.common.base.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import permissions.PermissionsManager
import renewal.dialog.RenewalDialogFragment
import vehicle.manager.VehicleUiProvider

class VehicleListFragment : BaseFragment(), FilterClickListener {

    private var binding: FragmentVehicleListBinding? = null

    private var tabsController: PopupAnchor? = null
    private var uiController: VehicleListView? = null
    private var listAdapter: NalRecyclerAdapter? = null
    private var searchView: SearchView? = null
    /**
     * Stays false until the first selection; later selections are sent to trackFilterChange.
     */
    private var hasFilterBeenSet = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreate(savedInstanceState)
        binding = FragmentVehicleListBinding.inflate(inflater)
        setHasOptionsMenu(true)
        return setupUI(inflater, container, R.layout.fragment_vehicle_list)
    }

    override fun setupController(view: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering delivers any pending sticky ByteEvent at once, while listAdapter may still
        // be null; applyLegendFilter then returns early and the event stays sticky until
        // initUiControllers re-reads it.
        registerEventBus(this)
        // initViews must run first, because initUiControllers hands tabsController to the adapter
        // and would pass null otherwise.
        initViews()
        initUiControllers()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, not only the first, so returning to the screen shows fresh
        // vehicles.
        uiController?.reloadVehicles()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_search)?.let {
            it.isVisible = true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item?.itemId == R.id.action_search) {
            (item.actionView as SearchView).apply {
                // Int.MAX_VALUE lifts the width cap so the field can span the toolbar, and
                // setIconifiedByDefault(false) keeps it open as a text field.
                maxWidth = Int.MAX_VALUE
                findViewById<AppCompatImageView>(R.id.search_close_btn).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_search_close_black))
                setIconifiedByDefault(false)
                findViewById<ImageView>(R.id.search_mag_icon).setImageDrawable(null)
                Analytics.trackSearch("Vehicles")
            }
        }
        // Returns true for every item, so selections are consumed here whether or not they are the
        // search action.
        return true
    }

    override fun onFilterSelected(filterIndex: Int) {
        // Ids 3 to 6 and 10 to 12 map to fixed filters; any other id is a state tab.
        when (filterIndex) {
            3 -> {
                currentFilter = AnalyticsKeys.filterAll()
                Analytics2.logEvent("Frag_Veh_Filter_All")
                uiController?.showAllVehicles()
            }
            4 -> {
                currentFilter = AnalyticsKeys.filterRunning()
                Analytics2.logEvent("Frag_Veh_Filter_Running")
                uiController?.showRunningVehicles()
            }
            5 -> {
                currentFilter = AnalyticsKeys.filterHalt()
                Analytics2.logEvent("Frag_Veh_Filter_Halt")
                uiController?.showOffVehicles()
            }
            6 -> {
                currentFilter = AnalyticsKeys.filterOff()
                Analytics2.logEvent("Frag_Veh_Filter_Off")
                uiController?.showNoFilter()
            }
            10 -> {
                currentFilter = AnalyticsKeys.filterNoData()
                Analytics2.logEvent("Frag_Veh_Filter_No_Data")
                uiController?.showHaltVehicles()
            }
            11 -> {
                currentFilter = AnalyticsKeys.filterNoDevice()
                Analytics2.logEvent("Frag_Veh_Filter_No_Device")
                uiController?.showEmptyState()
            }
            12 -> {
                currentFilter = AnalyticsKeys.filterExpired()
                Analytics2.logEvent("Frag_Veh_Filter_Expired")
                uiController?.showDefaultList()
            }
            else -> {
                currentFilter = AnalyticsKeys.filterOther()
                // The id is shifted by STATE_TAB_ID_OFFSET before it reaches the controller, and
                // no Analytics2 event is logged for this branch.
                uiController?.showVehicleFilter(filterIndex - VehicleUiProvider.STATE_TAB_ID_OFFSET)
            }
        }
        // The first selection is the initial state and is not tracked
        currentFilter?.let {
            // For example, selecting id 3 and then id 4 only sets the flag on the first call and
            // tracks the running key on the second.
            if (hasFilterBeenSet) {
                Analytics.trackFilterChange("Vehicles", it)
            } else {
                hasFilterBeenSet = true
            }
        }
    }

    override fun onFilterDismissed(filterIndex: Int) {}

    override fun getScreenName(): String = "Vehicles_All_Vehicles"

    override fun getBindingRootView(): View? {
        return binding?.root
    }

    override fun initSearch(searchView: SearchView) {
        this.searchView = searchView
        // If this runs before initUiControllers, uiController is still null, and the stored
        // searchView is passed to the VehicleListView constructor instead.
        uiController?.attachSearchView(searchView)
    }

    /**
     * Chart legend taps arrive as a ByteEvent whose code is passed to the adapter as a filter;
     * sticky, as the tap may come before this tab is built.
     */
    @Subscribe(sticky = true)
    fun onChartLegendClicked(pieChartClickEventBus: ByteEvent) {
        applyLegendFilter(pieChartClickEventBus.code)
    }

    override fun onMenuItemActionCollapse() {
        super.onMenuItemActionCollapse()
        // Collapse and expand are forwarded to the controller only while isSafe() holds.
        if (isSafe()) {
            uiController?.onSearchCollapsed()
        }
    }

    override fun onMenuItemActionExpand() {
        super.onMenuItemActionExpand()
        if (isSafe()) {
            uiController?.onSearchExpanded()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller and adapter are released before unregistering, and both stay referenced,
        // so a new view rebuilds them in initUiControllers.
        uiController?.onDestroy()
        listAdapter?.release()
        unregisterEventBus(this)
    }

    private fun initUiControllers() {
        val fragManager = childFragmentManager

        uiController = VehicleListView(requireView(),
                searchView,
                { showRenewalDialog() },
                { onRefresh() },
                { onEmptyAction() },
                fragManager
        )

        // The block waits until the fragment is started, loads filter items on IO, and awaits them
        // back on the lifecycle scope.
        lifecycleScope.launchWhenStarted {
            val filters = async(Dispatchers.IO) {
                VehicleUiProvider.getFilterUiItems(requireContext())
            }
            try {
                // If the fragment was detached during the load, no adapter is built.
                if (isAdded) {
                    listAdapter = NalRecyclerAdapter(this@VehicleListFragment,
                            tabsController, filters.await(), layoutInflater)
                    // Picks up a legend tap that arrived while the adapter was still being built.
                    EventBus.getDefault().getStickyEvent(ByteEvent::class.java)?.let { applyLegendFilter(it.code) }
                }
            } catch (e: Exception) {
                //noop
            }
        }
    }

    private fun onRefresh() {
        // The items are reloaded on IO and pushed into the existing adapter; with no adapter the
        // result is dropped.
        lifecycleScope.launchWhenStarted {
            val filters = async(Dispatchers.IO) {
                VehicleUiProvider.getFilterUiItems(requireContext())
            }
            listAdapter?.updateList(filters.await())
        }

    }

    /**
     * Kept (sticky) while listAdapter is null, that is before the first load finishes or after it
     * failed; taken once applied.
     */
    private fun applyLegendFilter(legendFilter: Byte) {
        val adapter = listAdapter ?: return
        adapter.applyFilter(legendFilter)
        // Removing the event prevents a later registration or adapter build from applying the same
        // filter again.
        EventBus.getDefault().removeStickyEvent(ByteEvent::class.java)
    }

    private fun onEmptyAction() {}

    private fun initViews() {
        tabsController = PopupAnchor(context, binding?.actionWidget?.filterTabsLayout)
        // Starts at the first tab, All (id 3, which onFilterSelected treats as the all-vehicles filter).
        tabsController?.setPosition(0)
    }

    private fun showRenewalDialog() {
        RenewalDialogFragment.newInstance(null).show(childFragmentManager, "RENEWAL_DIALOG")
    }

    companion object {
        /**
         * Starts at the all-vehicles key; every onFilterSelected branch overwrites it.
         */
        private var currentFilter: String? = AnalyticsKeys.filterAll()

        /** Whether the account has any vehicle (the fleet list is not empty). */
        fun hasVehicles(): Boolean =
            vehicle.manager.VehicleFragmentDataManager.getInstance().dataList.isNotEmpty()

        /**
         * Returns false when the permissions object is null or its vehicles flag is false or null.
         */
        fun hasVehiclesPermission(): Boolean =
                PermissionsManager.accessor.getCurrent().getNavigationTabsPermissions()?.vehicles == true
    }
}
