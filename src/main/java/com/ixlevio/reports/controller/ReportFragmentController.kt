/*
 * Drives a report panel made of a vehicle search field and a tab bar linked to a view pager.
 * vehicleId is the shared state: 0 means no vehicle is chosen and keeps the search visible, while
 * any other value shows the tabs and enables repository fetches. A vehicle can be chosen by
 * tapping a suggestion or by calling selectVehicle. Either path pushes the id into the pager
 * adapter, fetches report data and stores the id in preferences. selectVehicle also loads the GPS
 * vehicle list in a main-thread coroutine and restores the stored vehicle when none was given.
 * onDestroy cancels that load once the controller is registered as a lifecycle observer.
 */
package com.ixlevio.reports.controller

import analytics.Analytics
import analytics.Analytics2
import analytics.AnalyticsKeys
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import app.binding.ReportBinding
import app.di.component.AppComponent
import event.message.StringEvent
import app.ui.colors.hide
import app.ui.colors.show
import app.vehicle.maintenance.InputReportPagerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import movementreport.MovementReportFragment
import org.greenrobot.eventbus.EventBus
import placeholder.ReportDataModel
import preferences.PreferenceStore
import app.reports.ReportRepository
import reports.ReportTabsAdapter
import reports.SuggestionsAdapter
import tracking.AnalyticsEvents
import app.util.KeyboardUtils
import vehicle.manager.VehicleFragmentDataManager
import javax.inject.Inject

class ReportFragmentController(
    val binding: ReportBinding,
    var vehicleId: Long,
    private val srcScreen: String,
    fragmentManager: FragmentManager
) : TabLayout.OnTabSelectedListener, LifecycleObserver {

    /**
     * Taken from the binding's root view and used for strings and keyboard calls.
     */
    var context: Context = binding.root.context
        private set

    /**
     * Filled by the inject call in registerEventBus, which init runs first, so it is set before
     * any fetchReport.
     */
    @Inject
    lateinit var httpReportRequest: ReportRepository
    private var reportPagerAdapter: ReportTabsAdapter? = null
    /**
     * Built on first access of reportData, so its views and strings are resolved only when the
     * tabs are first shown or hidden.
     */
    private val reportDataLazy: Lazy<ReportDataModel> = lazy {
        ReportDataModel(
            binding.root,
            context.getString(R.string.report_show_here),
            "",
            context.getString(R.string.search_report_veh)
        )
    }
    /**
     * "Movement" when tab 0 is selected, otherwise "Input"; updated only in onTabSelected.
     */
    var reportType: String = "Movement"
        private set

    val reportData: ReportDataModel
        get() = reportDataLazy.value
    private var vehicleJob: Job? = null

    /**
     * setupViewPager reads vehicleId here, so the adapter starts with the constructor value, which
     * is often 0 until a vehicle is selected.
     */
    init {
        registerEventBus()
        setupVehicleSearch()
        setupViewPager(fragmentManager)
        binding.cancelButton.hide()

        // Clearing the search also hides the tabs and pager, returning the panel to its no-vehicle
        // state.
        binding.cancelButton.setOnClickListener {
            resetReportViews()
            binding.inputTxt.setText("")
            binding.inputTxt.isCursorVisible = true
            binding.cancelButton.hide()
        }
    }

    /**
     * Runs when no vehicle is chosen: tapping the placeholder opens the keyboard on the search
     * field, and the report views stay hidden until a selection is made.
     */
    private fun setupSearchToggle() {
        binding.placeholderLayout.setOnClickListener {
            binding.inputTxt.apply {
                isFocusable = true
                isCursorVisible = true
                if (text.toString().isEmpty())
                    setText("")
                KeyboardUtils.showKeyboard(binding.inputTxt.context, binding.inputTxt)
            }
        }
        resetReportViews()
    }

    private fun fetchReport() {
        // An id of 0 means no vehicle, so both repository requests are skipped.
        if (vehicleId != 0L) {
            httpReportRequest.fetchObdFuelSensorCard(vehicleId)
            httpReportRequest.fetchMiReport(vehicleId)
        }
    }

    private fun updateSearchVisibility() {
        if (vehicleId == 0L) {
            binding.inputTxt.show()
            setupSearchToggle()
        } else {
            binding.inputTxt.hide()
            binding.cancelButton.hide()
            showReportTabs()
            binding.cardView.hide()
        }
    }

    private fun registerEventBus() {
        AppComponent.getInstance().getComponent().inject(this)
    }

    /**
     * The adapter is created with the current vehicleId and is later updated in place by
     * refreshReportFragments.
     */
    private fun setupViewPager(fragmentManager: FragmentManager) {
        binding.reportViewpager.apply {
            reportPagerAdapter = ReportTabsAdapter(fragmentManager, vehicleId)
            pagingEnabled = false
            adapter = reportPagerAdapter
            // Keeps up to three pages on each side of the current page alive, which avoids
            // rebuilding them when tabs switch.
            offscreenPageLimit = 3
            currentItem = 0
            // This fills the tab bar from the adapter's pages; the controller's own listener is
            // added afterwards.
            binding.reportTab.setupWithViewPager(this)
        }
        binding.reportTab.addOnTabSelectedListener(this)
    }

    private fun onVehicleSelectionChanged() {
        showReportTabs()
        refreshReportFragments()
        binding.inputTxt.isCursorVisible = false
        // The stored id is what selectVehicle restores later when it is called with 0.
        PreferenceStore.getInstance().putLong("selected_veh_on_dashb_report", vehicleId)
    }

    private fun showReportTabs() {
        binding.reportTab.show()
        binding.reportViewpager.show()
        reportData.showTabs()
        reportData.showPlaceholder()
    }

    private fun setupVehicleSearch() {
        binding.inputTxt.apply {
            setAdapter(SuggestionsAdapter(context, null, null))
            setOnClickListener {
                Analytics.logReportSearchClicked(srcScreen)
                AnalyticsEvents.TripEvents.logVehicleSearchClicked(srcScreen, getCurrentReportEvent())
                isCursorVisible = true
                if (text.toString().isEmpty())
                    setText("")
            }
            setOnItemClickListener { parent, _, position, _ ->
                Analytics2.logEvent("Frag_Rep_Veh_Selected")
                setText((parent.getItemAtPosition(position) as Vehicle).vehicleNumber)
                // uniqueId is converted to Long to become the new vehicleId that the adapter and
                // fetches use.
                vehicleId = (parent.getItemAtPosition(position) as Vehicle).uniqueId.toLong()
                onVehicleSelectionChanged()
            }

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                // The cancel button is shown only while the field holds text.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!s.isNullOrEmpty())
                        binding.cancelButton.show()
                    else
                        binding.cancelButton.hide()
                }
            })
        }
    }

    /**
     * Maps the visible page to an analytics screen name; the result is null when the adapter is
     * missing or the page is neither a movement nor an input fragment.
     */
    private fun getCurrentReportEvent(): String? {
        val reportTabs = reportPagerAdapter ?: return null
        val currentFragment = reportTabs.getFragment(binding.reportViewpager.currentItem)
        return if (currentFragment is MovementReportFragment) {
            AnalyticsKeys.movementScreenName()
        } else if (currentFragment is InputReportPagerFragment) {
            AnalyticsKeys.inputScreenName()
        } else {
            null
        }
    }

    private fun resetReportViews() {
        binding.reportTab.hide()
        binding.reportViewpager.hide()
        binding.inputTxt.clearListSelection()
        reportData.hideTabs()
        reportData.hidePlaceholder()
    }

    /**
     * The adapter is given the new id before notifyDataSetChanged, so the rebuilt pages see the
     * new vehicle; the report requests follow.
     */
    fun refreshReportFragments() {
        reportPagerAdapter?.updateVehicleId(vehicleId)
        reportPagerAdapter?.notifyDataSetChanged()
        fetchReport()
    }

    fun selectVehicle(vehicleId: Long) {
        this.vehicleId = vehicleId
        // The search or the tabs are shown right away from the given id, before the vehicle list
        // arrives.
        updateSearchVisibility()

        vehicleJob = CoroutineScope(Dispatchers.Main).launch {
            val vehicleList = VehicleFragmentDataManager.getInstance().allVehiclesHavingGps.await()

            // No vehicle passed in: restore the last selected one, falling back to the first vehicle
            if (vehicleId == 0L && vehicleList.isNotEmpty()) {
                // Example: if 57 was stored earlier, 57 is used; if nothing was stored and the
                // first vehicle's uniqueId is 12, 12 is used. With an empty list the id stays 0.
                this@ReportFragmentController.vehicleId = PreferenceStore.getInstance().getLong(
                    "selected_veh_on_dashb_report",
                    vehicleList[0].uniqueId.toLong()
                )
                binding.inputTxt.setText(
                    VehicleFragmentDataManager.getInstance()
                        .getVehicleById(this@ReportFragmentController.vehicleId)?.vehicleNumber
                )
                onVehicleSelectionChanged()
            }

            // Posted after every load, including when no vehicle was restored; fetchReport then
            // does nothing while the id is still 0.
            EventBus.getDefault().post(StringEvent("DO_REFRESH"))
            fetchReport()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        vehicleJob?.cancel()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        KeyboardUtils.hideKeyboard(binding.root, context)
        Analytics2.logReportTabSelected(tab.position)
        reportType = if (tab.position == 0) "Movement" else "Input"
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
