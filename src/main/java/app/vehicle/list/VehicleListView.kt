/*
 * Drives a vehicle list screen by building a RecyclerView adapter over the shared list in
 * VehicleFragmentDataManager, showing an expiry banner from expiring and expired counts, and
 * passing SearchView text to the adapter as a query. Chart slice selections and the public show
 * methods narrow the list by handing filter events to the adapter. Main-thread EventBus messages
 * either reload the list or redraw the banner with new counts. Construction sets up the views in a
 * fixed order: banner, list, live-track label, then search. The injected fields are filled only
 * when initViews runs.
 */
package app.vehicle.list

import analytics.Analytics2
import analytics.AnalyticsKeys
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banner.BannerTextFormatter
import callbacks.Callback
import app.cardservice.CardsHttpApiService
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.ixlevio.R.id
import com.ixlevio.R.string
import com.ixlevio.common.eventbus.BaseEvent
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import app.di.component.AppComponent
import org.greenrobot.eventbus.EventBus
import features.FeatureManager
import com.github.mikephil.charting.highlight.Highlight
import javax.inject.Inject
import landing.LandingController
import listeners.SearchQueryListener
import app.loader.LoaderListener
import app.navigation.IntentNavigator
import retrofit2.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracking.AnalyticsEvents
import app.ui.colors.hide
import app.ui.colors.setVisibilityTriState
import app.ui.colors.show
import app.ui.colors.styleSearchView
import app.vehicle.VehicleListAdapter
import vehiclelist.VehicleListEventBus
import app.vehicle.filter.AllVehiclesEvent
import app.vehicle.filter.DefaultListEvent
import app.vehicle.filter.EmptyStateEvent
import app.vehicle.filter.HaltVehiclesEvent
import app.vehicle.filter.IntermediateVehiclesEvent
import app.vehicle.filter.NoFilterEvent
import app.vehicle.filter.OffVehiclesEvent
import app.vehicle.filter.RunningVehiclesEvent
import app.vehicle.filter.VehicleFilterEvent
import vehicle.manager.VehicleFragmentDataManager

/**
 * Screen controller built on LandingController; searchView may be null at construction and
 * attached later through attachSearchView.
 */
class VehicleListView(
    view: View,
    private var searchView: SearchView?,
    val openRenewalFlow: Callback,
    private val refreshCallback: Callback,
    private val showBanner: Callback,
    val fragmentManager: FragmentManager,
) : LandingController<Vehicle>(), SearchQueryListener {

    /**
     * Set to true by attachSearchView once the query hint, styling and listener are applied.
     */
    private var searchBound = false

    val rootView = view
    private val context: Context = view.context
    private var pendingCall: Call<*>? = null

    /**
     * Both fields are reloaded from string resources on every chat tap, so they hold the last
     * values sent.
     */
    private var whatsappNumber: String? = null
    private var whatsappMessage: String? = null

    /**
     * Assigned once in setupRecyclerView during init, so every filter and search call after
     * construction reaches a real adapter.
     */
    private var vehicleAdapter: VehicleListAdapter? = null

    @Inject
    lateinit var sessionStore: CardsHttpApiService

    /**
     * Lateinit and filled only by initViews, so initViews must run before the banner's chat card
     * is tapped, or sendWhatsappMessage fails on access.
     */
    @Inject
    lateinit var activityNavigator: IntentNavigator

    init {
        loadBannerData()
        setupRecyclerView()
        updateLiveTrackVisibility()

        // searchBound is declared above this block and starts false, so a non-null searchView
        // given to the constructor is wired here.
        if (!searchBound) {
            searchView?.let { attachSearchView(it) }
        }
    }

    /**
     * Takes the counts in expiring, expired order; for example, 2 expiring and 0 expired with chat
     * enabled shows the banner, while 0 and 0 always hides it.
     */
    private fun updateBannerVisibility(expiringCount: Int, expiredCount: Int) {
        // The banner is shown only when there are counts and the chat feature is enabled
        if ((expiringCount > 0 || expiredCount > 0) &&
            FeatureManager.getInstance().isFeatureEnabled("general_chat_with_us")
        ) {
            showBanner.invoke()
            rootView.findViewById<LinearLayout>(id.no_vehicle_layout)?.show()

            rootView.findViewById<TextView>(id.notifying_text)?.setText(
                BannerTextFormatter.format(
                    expiringCount, expiredCount, context.resources
                )
            )

            // Listeners are set again each time the banner is redrawn and replace the earlier
            // ones, so repeated refresh events do not stack clicks.
            rootView.findViewById<CardView>(id.chat_on_whatsapp)
                ?.setOnClickListener { view ->
                    Analytics2.track("Frag_Veh_Expiry_banner_whatsapp_request")
                    AnalyticsEvents.logEvent(AnalyticsKeys.whatsappBannerKey(), "Vehicles")
                    sendWhatsappMessage()
                }

            rootView.findViewById<Button>(id.btn_request_now)
                ?.setOnClickListener { view ->
                    openRenewalFlow.invoke()
                    AnalyticsEvents.logEvent(AnalyticsKeys.renewalRequestKey(), "Vehicles")
                }

            // The chat card and the request button both follow the renewal flag, separately from
            // the chat flag that decides whether the banner shows at all.
            rootView.findViewById<CardView>(id.chat_on_whatsapp)?.setVisibilityTriState(
                FeatureManager.getInstance().isFeatureEnabled("general_vehicle_renewal")
            )
            rootView.findViewById<Button>(id.btn_request_now)?.setVisibilityTriState(
                FeatureManager.getInstance().isFeatureEnabled("general_vehicle_renewal")
            )
        } else {
            rootView.findViewById<LinearLayout>(id.no_vehicle_layout)?.hide()
        }
    }

    private fun loadBannerData() {
        // The counts pair is read as first = expiring and second = expired, matching
        // updateBannerVisibility.
        val counts = VehicleFragmentDataManager.getInstance().getExpiryCounts()
        updateBannerVisibility(counts.first, counts.second)
    }

    private fun setupRecyclerView() {
        // The same layout manager instance goes to both the adapter and the RecyclerView.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val vehicleObservableList =
            VehicleFragmentDataManager.getInstance().dataList
        vehicleObservableList.let {
            vehicleAdapter =
                VehicleListAdapter(it, fragmentManager, layoutManager, object : LoaderListener {
                    // The adapter reports loading through this listener, which toggles the loader
                    // layout.
                    override fun showLoader(isLoading: Boolean) {
                        rootView.findViewById<LinearLayout>(id.ll_loader)
                            .setVisibilityTriState(isLoading)
                    }
                })
        }

        rootView.findViewById<RecyclerView>(id.vehicle_recycler)?.apply {
            // Item animations are turned off, and fixed size tells RecyclerView that content
            // changes do not resize it.
            itemAnimator = null
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            adapter = vehicleAdapter
        }
    }

    private fun bindSearchListener() {
        searchView?.setOnQueryTextListener(createQueryListener())
    }

    private fun sendWhatsappMessage() {
        // Both number and message come from resources at tap time, so the current locale's strings
        // are used.
        whatsappMessage = context.resources.getString(string.whatsapp_message)
        whatsappNumber = context.resources.getString(string.Whatsapp_number)
        activityNavigator.openWhatsApp(whatsappNumber, whatsappMessage, context)
    }

    override fun onDetach() {}

    private fun setupSearchView() {
        searchView?.queryHint = context.getString(string.vehicle_search_title)
        searchView?.styleSearchView()
    }

    private fun updateLiveTrackVisibility() {
        val liveTrackUpdate = rootView.findViewById<AppCompatTextView>(id.tv_vehicle_list_update_msg)
        liveTrackUpdate.setVisibilityTriState(
            isVisible = FeatureManager.getInstance().isFeatureEnabled("app_v3_live_track")
        )
    }

    /**
     * Chart labels are matched against localized status strings regardless of case; a label that
     * matches none of them leaves the filter unchanged.
     */
    private fun handleStatusFilter(status: String) {
        when {
            status.equals(context.getString(string.intermediate_status), ignoreCase = true) ->
                showIntermediateVehicles()

            status.equals(context.getString(string.off_status), ignoreCase = true) ->
                showHaltVehicles()

            status.equals(context.getString(string.halt_status), ignoreCase = true) ->
                showOffVehicles()

            status.equals(context.getString(string.running_status), ignoreCase = true) ->
                showRunningVehicles()
        }
    }

    fun showRunningVehicles() {
        vehicleAdapter?.applyFilter(RunningVehiclesEvent())
    }

    fun showVehicleFilter(filterType: Int) {
        vehicleAdapter?.applyFilter(VehicleFilterEvent(filterType))
    }

    fun showOffVehicles() {
        vehicleAdapter?.applyFilter(OffVehiclesEvent())
    }

    /**
     * The notifier message "update_vehicle_ui" identifies the event this controller reports as
     * current.
     */
    override fun getCurrentEvent(): VehicleManagerNotifier {
        return VehicleManagerNotifier("update_vehicle_ui")
    }

    /**
     * Used by init and by callers that obtain the SearchView later; the hint and styling are
     * applied before the listener is bound.
     */
    fun attachSearchView(view: SearchView) {
        this.searchView = view
        setupSearchView()
        bindSearchListener()
        searchBound = true
    }

    /**
     * deactivate runs before reloadData because reloadData reads isActive to decide whether the
     * action widget is shown.
     */
    fun onSearchCollapsed() {
        deactivate()
        vehicleAdapter?.isSearchEnable = false
        // A query still waiting is dropped, and the list shows every vehicle again.
        queryJob?.cancel()
        // The empty query clears the adapter's search text before the list is reloaded.
        onQueryChanged("")
        reloadData()
        setActionWidgetVisible(false)
    }

    fun onSearchExpanded() {
        // Activation comes first, so any reload during search sees the active state and keeps the
        // action widget hidden.
        activate()
        vehicleAdapter?.isSearchEnable = true
        onQueryChanged("")
        Analytics2.track("Frag_Veh_Search")
        setActionWidgetVisible(true)
    }

    fun reloadVehicles() {
        reloadData()
    }

    /**
     * The caller's refresh callback runs first, then the manager's current list is pushed into the
     * adapter.
     */
    fun refreshVehicleList() {
        refreshCallback.invoke()
        val updatedList = VehicleFragmentDataManager.getInstance().dataList
        updatedList.let { vehicleAdapter?.updateList(it) }
    }


    fun setActionWidgetVisible(visible: Boolean) {
        // The widget's visibility flag is the inverse of visible, so expanding search passes true
        // and the widget gets false.
        rootView.findViewById<View>(id.action_widget)?.setVisibilityTriState(!visible)
    }

    /**
     * A null entry, for example when a selection is cleared, is ignored.
     */
    override fun onValueSelected(e: Entry?, h: Highlight) {
        if (e == null) return
        // Description of the selected entry; it is built but not used further
        val selectionDescription = StringBuilder()
            .append("Value: ").append(e.y).append(", index: ").append(h.x).append(" label ")
        // Every selected entry must be a PieEntry, or this cast throws; its label drives the
        // status filter.
        val labeledEntry = e as PieEntry
        selectionDescription.append(labeledEntry.label).append(", DataSet index: ").append(h.dataSetIndex)
        handleStatusFilter(labeledEntry.label)
    }


    override fun onQueryChanged(query: String) {
        vehicleAdapter?.setSearchQuery(query)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(datamanagerEvent: BaseEvent) {
        // Only this message triggers a reload, and every other BaseEvent is ignored.
        if (datamanagerEvent.message == "notify_vehicle_manager_refreshed") {
            reloadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The registration check means teardown works whether or not this object was registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        pendingCall?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusReceived(vehicleListEventBus: VehicleListEventBus) {
        if (vehicleListEventBus.message == "refresh_banner_data") {
            // The payload must be a Pair of two Ints in expiring, expired order; for example,
            // Pair(3, 1) redraws the banner with both counts. Any other payload type makes these
            // casts throw.
            val counts = vehicleListEventBus.`object` as Pair<*, *>
            updateBannerVisibility(counts.first as Int, counts.second as Int)
        }
    }


    /**
     * The placeholder flag is true exactly when the shared list is empty, and the action widget is
     * hidden only while the controller is active.
     */
    override fun reloadData() {
        rootView.findViewById<ImageView>(id.placeholder)?.setVisibilityTriState(
            VehicleFragmentDataManager.getInstance().dataList.isEmpty()
        )

        if (isActive()) {
            rootView.findViewById<View>(id.action_widget)?.hide()
        } else {
            rootView.findViewById<View>(id.action_widget)?.show()
        }

        // Ends by invoking refreshCallback and handing the updated list to the adapter.
        refreshVehicleList()
    }

    override fun initViews() {
        // Performs field injection, filling sessionStore and activityNavigator.
        AppComponent.getInstance().getComponent().inject5(this)
    }

    /**
     * Each show method wraps one filter event and hands it to the adapter, which decides what the
     * event keeps.
     */
    fun showAllVehicles() {
        vehicleAdapter?.applyFilter(AllVehiclesEvent())
    }

    fun showNoFilter() {
        vehicleAdapter?.applyFilter(NoFilterEvent())
    }

    fun showHaltVehicles() {
        vehicleAdapter?.applyFilter(HaltVehiclesEvent())
    }

    fun showDefaultList() {
        vehicleAdapter?.applyFilter(DefaultListEvent())
    }

    fun showIntermediateVehicles() {
        vehicleAdapter?.applyFilter(IntermediateVehiclesEvent())
    }

    fun showEmptyState() {
        vehicleAdapter?.applyFilter(EmptyStateEvent())
    }
}
