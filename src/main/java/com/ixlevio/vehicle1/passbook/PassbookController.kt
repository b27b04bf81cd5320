/*
 * Drives a vehicle passbook screen that lists timeline entries and alerts for a time range, split
 * across tabs. A refresh clears the shared item list and asks the card service for both geofence
 * and timeline data. It then waits for two PassbookEvent messages on the EventBus, each of which
 * appends its items and sets its own received flag. Only when both flags are set does
 * notifyDataReady compute the moving, stopped and alert counts, write them into the tab labels and
 * hand the list to the adapter. The recycler and tabs are built lazily on the first
 * refreshPassbook, and events are received only between ON_START and ON_STOP.
 */
package com.ixlevio.vehicle1.passbook

import adapter.PassbookAdapter
import analytics.AnalyticsKeys
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.cardservice.CardsHttpApiService
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.vehicle1.history.geofencehistorymodel.Alert
import com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceHistory
import com.ixlevio.vehicle1.history.timelineresponsemodel.TimeLineResponse
import com.ixlevio.vehicle1.history.timelineresponsemodel.Timeline
import databinding.PassbookBinding
import app.di.component.AppComponent
import app.passbook.event.PassbookEvent
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setVisibilityTriState
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import filter.AlertsEventFilter
import filter.AllEventsFilter
import filter.MovementStatusFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.loader.LoaderListener
import app.history.model.TimelineAlertItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.UserSession
import analytics.AnalyticsTracker
import java.util.EnumSet
import javax.inject.Inject

/**
 * vehicleId and passbookType are mutable so updateVehicle can retarget the same binding; incoming
 * events are accepted only when their passbookAction equals the current passbookType.
 */
class PassbookController(
    private var vehicleId: Long,
    private val itemBinding: PassbookBinding,
    private var passbookType: PassbookType
) : LifecycleObserver {
    enum class PassbookType {
        HISTORY,
        LIVE_DATA
    }

    /**
     * Category and label follow the passbook type: LIVE_DATA gives the live view category with
     * "Live View", and any other type gives the vehicle history category with "Vehicle History
     * Passbook".
     */
    private fun sendTrackingEvent(action: String) {
        val (eventCategory, eventLabel) =
            if (passbookType == PassbookType.LIVE_DATA) {
                AnalyticsKeys.liveViewCategory() to "Live View"
            } else {
                AnalyticsKeys.vehicleHistoryCategory() to "Vehicle History Passbook"
            }
        AnalyticsTracker.trackEvent(
            eventCategory,
            eventLabel,
            action,
        )
    }

    /**
     * Tab counts are recomputed only once both responses are in, and the tab listener reads them
     * to choose between the list and the empty view.
     */
    private var movingCount = 0
    private var stoppedCount = 0
    private var alertsCount = 0
    /**
     * Set through setPendingRefresh or reloadIfNeeded and read only by refreshIfPending.
     */
    private var pendingRefresh = false

    @Inject
    lateinit var cardsHttpApiService: CardsHttpApiService

    /**
     * Null until the first refreshPassbook, which treats that null as the sign that the recycler
     * and tabs still need building.
     */
    private var passbookAdapter: PassbookAdapter? = null
    /**
     * Each field holds only the most recent coroutine for its response kind, so onDestroy cancels
     * just those.
     */
    private var timelineJob: Job? = null
    private var alertsJob: Job? = null

    // A common flag to know whether both API responses have returned.
    private var alertsReceived = false
    private var timelineReceived = false

    private val logTag = "PassbookController"

    private val context = itemBinding.root.context

    /**
     * Raw copies of the last responses, kept apart from passbookItems for the per-tab counts and
     * the Alerts tab's empty check.
     */
    private var timeline = listOf<Timeline>()
    private var alerts = listOf<Alert>()

    // Unified flat list of items for the adapter.
    private val passbookItems = mutableListOf<TimelineAlertItem>()
    /**
     * Built once at construction from every SupportedEvents value; passed to the All and Alerts
     * filters and used for the alert count.
     */
    private val eventTypes = getSupportedEventTypes()

    private val tabLayout = itemBinding.passbookTabLayout
    private val noDataDescriptionView = itemBinding.passbookEventNoDataView.passbookNoDataDescriptionLineTv
    private val recyclerView = itemBinding.vehiclePassbookRecycler
    private val noDataView = itemBinding.passbookEventNoDataView.root
    private val loaderLayout = itemBinding.vehiclePassbookLoaderLl

    /**
     * Runs after the property initializers above it and requests injection of cardsHttpApiService
     * during construction.
     */
    init {
        injectDependencies()
    }

    /**
     * Counts only alerts whose eventType is one of the supported strings, while the Alerts tab's
     * empty check uses the unfiltered alerts list.
     */
    private fun getFilteredAlerts() = alerts.filter { alert -> alert.eventType in eventTypes }

    /**
     * Exact, case-sensitive match: only entries whose movementStatus is exactly "Moving" count
     * toward the moving tab.
     */
    private fun getTimelineByStatus(status: String) = timeline.filter { it.movementStatus == status }

    private fun getString(id: Int) = context.getString(id)
    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        passbookAdapter =
            PassbookAdapter(
                passbookItems,
                layoutManager,
                object : LoaderListener {
                    // A show request is always applied, but a hide request is ignored while
                    // neither response has arrived, so the loader stays up during the initial
                    // fetch.
                    override fun showLoader(isVisible: Boolean) {
                        // Keep the loader up until at least one response has arrived.
                        if (isVisible || (alertsReceived || timelineReceived)) {
                            loaderLayout.setVisibilityTriState(isVisible)
                        } else {
                            loaderLayout.show()
                        }
                    }
                },
            )
        // The same layoutManager instance is shared by the adapter and the RecyclerView.
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = passbookAdapter
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    /**
     * Fetches data for a specific period given its start and end times.
     */
    private fun fetchPassbookData(
        vehicleStartTime: Long,
        vehicleEndTime: Long,
    ) {
        // Clear previous data so that events/timeline and alerts are empty.
        passbookItems.clear()
        timeline = listOf()
        alerts = listOf()
        passbookAdapter?.setItems(passbookItems)
        val vehicleId = vehicleId
        // Resetting both flags makes notifyDataReady wait for a fresh pair of responses and makes
        // setContentVisibility keep the list shown meanwhile.
        timelineReceived = false
        alertsReceived = false
        // Selects the first tab, which is All when logged out and Stopped when logged in; the
        // listener applies its filter unless that tab was already selected.
        tabLayout.getTabAt(
            0,
        )?.select()
        // Nothing is returned here; passbookItems is filled by onReceiveVehicleTimeLineData when
        // the matching PassbookEvent arrives.
        cardsHttpApiService.fetchGeofencePassbook(
            vehicleId,
            vehicleStartTime,
            vehicleEndTime,
            passbookType,
        )
        cardsHttpApiService.fetchTimelinePassbook(
            vehicleId,
            vehicleStartTime,
            vehicleEndTime,
            passbookType,
        )
    }

    /** Sets up the tabs for All, Moving, Stopped, and Alerts. */
    private fun setupTabs() {
        // Logged-out users also get All and Moving, giving the order All, Moving, Stopped, Alerts;
        // logged-in users get only Stopped and Alerts, and notifyDataReady relies on these
        // positions.
        if (!UserSession.isLoggedIn()) {
            tabLayout.addTab(
                tabLayout.newTab().setText(
                    getString(R.string.all_text),
                ).setTag(
                    PassbookTab.All,
                ),
                true,
            )
            tabLayout.addTab(
                tabLayout.newTab().setText(
                    getString(R.string.passbook_movements),
                ).setTag(PassbookTab.MOVING),
            )
        }
        tabLayout.addTab(
            tabLayout.newTab().setText(
                getString(R.string.passbook_stoppage),
            ).setTag(
                PassbookTab.STOPPED,
            ),
        )
        tabLayout.addTab(
            tabLayout
                .newTab()
                .setText(getString(R.string.passbook_alerts))
                .setTag(PassbookTab.ALERTS),
        )

        tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {}

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Each branch swaps the adapter filter, chooses between the list and the empty
                    // view from data gathered earlier, and logs the tab choice.
                    when (tab.tag) {
                        PassbookTab.All -> {
                            passbookAdapter?.setFilter(AllEventsFilter(eventTypes))
                            setContentVisibility(passbookItems.isNotEmpty())
                            sendTrackingEvent(AnalyticsKeys.allTabAction())
                        }

                        PassbookTab.MOVING -> {
                            passbookAdapter?.setFilter(MovementStatusFilter("Moving"))
                            setContentVisibility(movingCount != 0)
                            sendTrackingEvent(AnalyticsKeys.movingTabAction())
                        }

                        PassbookTab.STOPPED -> {
                            passbookAdapter?.setFilter(MovementStatusFilter("Stopped"))
                            setContentVisibility(stoppedCount != 0)
                            sendTrackingEvent(AnalyticsKeys.stoppedTabAction())
                        }

                        PassbookTab.ALERTS -> {
                            passbookAdapter?.setFilter(AlertsEventFilter(eventTypes))
                            setContentVisibility(
                                alerts.isNotEmpty(),
                            )
                            sendTrackingEvent(AnalyticsKeys.alertsTabAction())
                        }
                    }
                }
            },
        )
    }

    /** Once both API responses are received, updates tab counts and shows content. */
    private suspend fun notifyDataReady() {
        // Called after each response; the first of the pair returns here without doing anything.
        if (timelineReceived && alertsReceived) {
            movingCount = getTimelineByStatus("Moving").size
            stoppedCount = getTimelineByStatus("Stopped").size
            alertsCount = getFilteredAlerts().size
            withContext(Dispatchers.Main) {
                // Tab index offset: when logged out, Stopped and Alerts sit at 2 and 3 after All
                // and Moving; when logged in, they sit at 0 and 1 and the Moving label is skipped.
                var i = 0
                if (!UserSession.isLoggedIn()) {
                    i = 2
                    setTabLabelWithCount(
                        1,
                        getString(R.string.passbook_movements),
                        movingCount,
                    )
                }
                setTabLabelWithCount(
                    i,
                    getString(R.string.passbook_stoppage),
                    stoppedCount,
                )
                setTabLabelWithCount(
                    i + 1,
                    getString(R.string.passbook_alerts),
                    alertsCount,
                )
                passbookAdapter?.setItems(passbookItems)
                // When logged in, the list defaults to the Stopped filter, matching the tab
                // selected in fetchPassbookData.
                if (UserSession.isLoggedIn()) {
                    passbookAdapter?.setFilter(MovementStatusFilter("Stopped"))
                    setContentVisibility(stoppedCount != 0)
                }
                setContentVisibility(passbookItems.isNotEmpty())
                loaderLayout.hide()
            }
        }
    }

    private fun setTabLabelWithCount(
        position: Int,
        label: String,
        count: Int,
    ) {
        // For example, label "Alerts" with count 4 becomes "Alerts (4)"; a position with no tab
        // makes this a no-op.
        val tabLabel = "$label ($count)"
        tabLayout.getTabAt(position)?.setText(tabLabel)
    }

    /** Injects dependencies for the current vehicle. */
    private fun injectDependencies() {
        // updateVehicle calls this again after changing the id.
        AppComponent
            .getInstance()
            .getComponent()
            .injectPassbookController(this)
    }

    /** Updates UI based on data presence. */
    private fun setContentVisibility(hasData: Boolean) {
        // While either response is still missing, the list stays visible whatever hasData says;
        // the empty view is shown only when both are in and there is no data.
        if (hasData || (!alertsReceived || !timelineReceived)) {
            recyclerView.show()
            noDataView.hide()
        } else {
            recyclerView.hide()
            noDataView.show()
            // The description line is toggled by whether this is a HISTORY passbook.
            noDataDescriptionView.setVisibilityTriState(
                passbookType == PassbookType.HISTORY,
            )
        }
    }

    /** Returns a list of supported event types. */
    private fun getSupportedEventTypes(): List<String> {
        val events = mutableListOf<String>()
        // EnumSet iterates in declaration order, so the list follows the order of SupportedEvents.
        val eventTypes = EnumSet.allOf(SupportedEvents::class.java)
        for (eventType in eventTypes) {
            events.add(eventType.eventType)
        }
        return events
    }

    /**
     * Public function to refresh passbook data with the provided start and end times.
     */
    fun refreshPassbook(
        vehicleStartTime: Long,
        vehicleEndTime: Long,
    ) {
        // On the first call only, this builds the recycler and tabs, which later calls reuse.
        if (passbookAdapter == null) {
            setupRecycler()
            setupTabs()
        }
        with(passbookItems) {
            clear()
        }
        loaderLayout.show()
        fetchPassbookData(
            vehicleStartTime,
            vehicleEndTime,
        )
    }

    /**
     * Changes the id and type and re-runs injection but does not fetch; the next refresh uses the
     * new values.
     */
    fun updateVehicle(
        vehicleId: Long,
        passbookType: PassbookType,
    ) {
        this.passbookType = passbookType
        this.vehicleId = vehicleId
        injectDependencies()
    }

    fun setPendingRefresh(pending: Boolean) {
        pendingRefresh = pending
    }

    /**
     * Stores the flag, then refreshes, with setup if needed, when the flag is set or the user is
     * logged in.
     */
    fun reloadIfNeeded(
        pendingRefreshValue: Boolean,
        startTime: Long,
        endTime: Long,
    ) {
        pendingRefresh = pendingRefreshValue
        if (pendingRefreshValue || UserSession.isLoggedIn()) refreshPassbook(startTime, endTime)
    }

    fun refreshIfPending(
        vehicleStartTime: Long,
        vehicleEndTime: Long,
    ) {
        // Fetches without building the recycler or tabs, so adapter updates are skipped until
        // refreshPassbook has run once.
        if (pendingRefresh || UserSession.isLoggedIn()) {
            fetchPassbookData(vehicleStartTime, vehicleEndTime)
        }
    }

    // ======================================================================
    // LifecycleObserver Methods
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Cancels only the coroutines started by the latest event of each kind.
        AppComponent.getInstance().release()
        alertsJob?.cancel()
        timelineJob?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveVehicleTimeLineData(vehicleDetailEventBus: PassbookEvent) {
        // Events whose passbookAction differs from this controller's type are dropped.
        if (vehicleDetailEventBus.passbookAction == this.passbookType) {
            when (vehicleDetailEventBus.message) {
                "timeline_data_received" -> {
                    // Both responses are handled on the main thread, as the list is cleared there.
                    timelineJob =
                        CoroutineScope(
                            Dispatchers.Main,
                        ).launch {
                            (vehicleDetailEventBus.`object` as TimeLineResponse).timeline?.let {
                                // A null timeline still counts as received, so the pair can
                                // complete with an empty list; items are appended, not replaced,
                                // so earlier entries stay until a refresh clears them.
                                timeline = it.toList()
                                for (timelineData in it) {
                                    passbookItems.add(
                                        TimelineAlertItem(timelineData, null),
                                    )
                                }
                            }
                            timelineReceived = true
                            notifyDataReady()
                        }
                }

                "geofence_history_data_received" -> {
                    alertsJob =
                        CoroutineScope(Dispatchers.Main).launch {
                            (vehicleDetailEventBus.`object` as GeofenceHistory).alerts?.let {
                                alerts = it.toList()
                                for (alert in it) {
                                    passbookItems.add(
                                        TimelineAlertItem(null, alert),
                                    )
                                }
                            }
                            // As in the timeline branch, the flag is set even when alerts is null,
                            // and then the pair is checked.
                            alertsReceived = true

                            // Notify data ready to refresh tabs
                            notifyDataReady()
                        }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Events posted while stopped are not received here, so a response delivered then leaves
        // its received flag false.
        registerEventBus()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        unregisterEventBus()
    }
}
