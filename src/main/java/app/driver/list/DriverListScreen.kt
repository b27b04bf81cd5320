/*
 * Runs the manage-drivers view: a sorted, searchable driver list plus an ID card for the selected
 * driver. Construction injects the repository, binds the views, fills the list from the cached
 * DriverDataManager data and asks the repository for fresh drivers. The answer arrives later as a
 * DriverManagerNotifier on EventBus: on success the list is reloaded, and on failure the empty
 * state is replaced by an error. Row taps and the results of vehicle changes and driver create,
 * update and remove arrive as MessageEvent posts on the main thread. selectedDriver is the target
 * of any vehicle change, and the holder stays subscribed until onDestroy is called.
 */
package app.driver.list

import android.app.ProgressDialog
import android.content.Context
import android.util.Pair
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics2
import app.binding.DriverIdCardListBinding
import app.binding.DriversBinding
import app.drivers.DriverListAdapter
import app.di.component.AppComponent
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setVisibilityTriState
import app.ui.colors.show
import app.ui.colors.styleSearchView
import app.ui.colors.unregisterEventBus
import app.ui.sheet.BaseViewHolder
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseRecyclerListAdapter
import com.ixlevio.common.manager.data.DriverDataManager
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.drivers.model.creation.ChangeDriverRequest
import com.ixlevio.initlializer.notify.DriverManagerNotifier
import loading.LoadingDialog
import driver.data.DriverRepository
import drivers.sort.DriverNameSorter
import event.MessageEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import network.NetworkUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionsManager
import androidx.core.content.ContextCompat

/**
 * Shows the driver list and the selected driver's ID card in the manage drivers tab.
 */
class DriverListScreen(
    private val binding: DriversBinding,
    searchView: SearchView?,
): BaseViewHolder(binding.root) {

    /**
     * Built in setupRecyclerView; it stays null until then, so every use goes through a safe call.
     */
    private var driverAdapter: BaseRecyclerListAdapter<DriverModel>? = null
    private val context: Context = binding.root.context
    /**
     * The list last taken from DriverDataManager; updateEmptyState reads it to choose between the
     * empty view and the list.
     */
    private var driverList: List<DriverModel> = ArrayList()
    private var driverCardPresenter: DriverCardController? = null
    private lateinit var contentDriversBinding : DriverIdCardListBinding

    private var progressDialog: ProgressDialog? = null
    private var searchView: SearchView? = searchView
    /**
     * Set by selectDriver, either to the first driver after a load or to a tapped row;
     * updateDriverVehicle reads its uniqueId and vehicleId.
     */
    private var selectedDriver: DriverModel? = null
    /**
     * True only while the search query is non-empty, and it mirrors what is passed to
     * setSearchEnabled.
     */
    private var filtering = false
    private var searchText: String? = null
    /**
     * Guards the init block from attaching the search view a second time once attachSearchView has
     * run.
     */
    private var searchBound = false

    @Inject
    lateinit var driverRepository: DriverRepository

    /**
     * Must be called before showAssignProgress for any dialog to appear; setCancelable(false)
     * keeps a back press from closing it while a request is pending.
     */
    fun createProgressDialog(context: Context) {
        progressDialog = LoadingDialog(context).apply {
            setMessage(context.getString(R.string.sending_progress))
            setCancelable(false)
        }
    }

    /**
     * Public so that a search view created after construction can be bound later; it sets the hint
     * and style, then installs the query listener.
     */
    fun attachSearchView(searchView: SearchView) {
        this.searchView = searchView
        setupSearchView()
        setupSearchListener()
        searchBound = true
    }

    init {
        registerEventBus()
        // Events must be registered and dependencies injected before refreshDrivers runs below,
        // because fetchDrivers reads the lateinit driverRepository and would throw if it were
        // not injected yet.
        injectDependencies()
        // The ID card binding wraps the same root view; the presenter and the recycler set up
        // below both read it, so this assignment has to come first.
        contentDriversBinding = DriverIdCardListBinding.bind(binding.root)

        driverCardPresenter = DriverCardController(contentDriversBinding.contentDriverIdCardLayout)

        initDriverMap(binding.root)
        setupEmptyView()
        this.searchView = searchView
        // The adapter is built while driverList is still the empty initial list; the cached data
        // read just below reaches it through loadDrivers.
        setupRecyclerView()

        // Only setup search view if not already bound and searchView is provided
        if (!searchBound && searchView != null) {
            attachSearchView(searchView)
        }
        // Falls back to an empty list when the manager or its list is null.
        driverList = DriverDataManager.getInstance()?.getDataList() ?: emptyList()

        // loadDrivers shows whatever is cached at once, while refreshDrivers asks for fresh data
        // that comes back through onEventReceived.
        loadDrivers()
        refreshDrivers()
        setupAddButton()
    }

    fun refreshDrivers() {
        fetchDrivers()
    }

    fun injectDependencies() {
        AppComponent.getInstance().getComponent().inject4(this)
    }

    private fun setupRecyclerView() {
        driverAdapter = DriverListAdapter(driverList)  // Pass empty list initially
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        contentDriversBinding.driverRecycler.apply {
            this.layoutManager = layoutManager
            adapter = driverAdapter
            addOnScrollListener(DriverListScrollListener())
        }
    }

    private fun setupSearchView() {
        searchView?.queryHint = context.getString(R.string.search_driver_query)
        searchView?.styleSearchView()
    }

    private fun setupSearchListener() {
        searchView?.setOnQueryTextListener(createQueryListener())
    }

    private fun createQueryListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            /**
             * Every keystroke re-filters, and returning true marks the event as handled.
             */
            override fun onQueryTextChange(newText: String): Boolean {
                searchText = newText
                filterDrivers(newText)
                return true
            }

            override  fun onQueryTextSubmit(newText: String): Boolean {
                searchText = newText
                // A submit applies the same filter as the last keystroke did.
                searchText?.let { filterDrivers(it) }
                return true
            }
        }
    }

    /**
     * Does nothing when the manager or its list is null, so the layout stays as it was. With
     * drivers, index 0 of the list as given is selected, which is taken before the name sorter is
     * applied in the adapter; an empty list only shows the empty state.
     */
    private fun loadDrivers() {
        DriverDataManager.getInstance()?.getDataList()?.let { drivers ->
            driverList = drivers
            updateEmptyState()
            
            if (drivers.isNotEmpty()) {
                driverAdapter?.refreshData(drivers)
                selectDriver(drivers[0])
            }
            // Update adapter state
            setAdapterState(canUpdateFlow = true)
            contentDriversBinding.layout.show()
        }
    }

    private fun setAdapterState(canUpdateFlow: Boolean) {
        // Update adapter state with new driver data
        driverAdapter?.setSorterAndApply(Pair(DriverNameSorter(), canUpdateFlow))
    }

    /**
     * Hides the loader in both branches, ending the wait begun by refresh.
     */
    private fun updateEmptyState() {
        hideLoader()
        if (driverList.isEmpty()) {
            emptyState.show()
            emptyState.showAction()
        } else {
            emptyState.hide()
        }
    }

    /**
     * The subtitle with the add prompt appears only with writable permissions; null permissions
     * count as read-only.
     */
    private fun setupEmptyView() {
        val permissions = PermissionsManager.driversPermissions
        val emptyStateSubTitle =
            if (permissions?.isWritable == true) context.getString(R.string.add_new_driver) else ""
        emptyState.setTexts(
            context.getString(R.string.no_driver_added),
            "",
            emptyStateSubTitle
        )
        emptyState.setImage(ContextCompat.getDrawable(context, R.drawable.ic_driver_gry_large))
        emptyState.hide()
    }

    /**
     * Typing "ab" sets filtering to true, enables search and applies "ab"; clearing the box to ""
     * turns search off and still applies the empty query.
     */
    fun filterDrivers(query: String) {
        filtering = query.isNotEmpty()
        driverAdapter?.setSearchEnabled(filtering)
        driverAdapter?.setSearchQueryAndApply(query)
    }

    private fun selectDriver(driver: DriverModel) {
        selectedDriver = driver
        driverCardPresenter?.bindDriver(driver)
    }

    private fun setupAddButton() {
        val permissions = PermissionsManager.driversPermissions
        // Passes false when permissions are null or not writable.
        binding.addDriverFabLayout.fabButton.setVisibilityTriState(permissions?.isWritable == true)
        binding.addDriverFabLayout.fabButton.setOnClickListener {
            // The click only hands a MessageEvent with "open_add_driver" to EventBus; nothing else
            // happens here.
            EventBus.getDefault().post(MessageEvent("open_add_driver"))
        }
    }

    private fun fetchDrivers() {
        driverRepository.getAllDrivers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun driverEvents(events: DriverManagerNotifier) {
        // Only the failure message is handled here; onEventReceived handles the success message
        // for the same event type. When online, the failure is shown as a permission problem, and
        // when offline as no internet. In both cases the add button is hidden.
        if (events.message == "notify_driver_manager_refreshed_failure") {
            if (NetworkUtils.isConnected()) {
                emptyState.setTexts(
                    context.getString(R.string.you_do_not_have_permission),
                    "",
                    ""
                )
            } else {
                emptyState.setTexts(
                    context.getString(R.string.no_internet),
                    "",
                    context.getString(R.string.connect_internet_to_view)
                )
            }
            emptyState.setImage(ContextCompat.getDrawable(context, R.drawable.ic_driver_gry_large))
            emptyState.show()
            hideLoader()
            binding.addDriverFabLayout.fabButton.hide()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun itemClickEvent(driversEventBus: MessageEvent) {
        // Messages that match no branch are ignored. The casts expect a DriverModel for a row
        // selection and a String message for the failure cases.
        when(driversEventBus.message){
            "driver_layout_selected" -> {
                selectDriver(driversEventBus.`object` as DriverModel)
            }
            "update_driver_success" -> {
                // Each success message resets the holder and closes the progress dialog, if there
                // is one.
                reset()
                progressDialog?.dismiss()
            }
            "change_vehicle_failure" -> {
                ToastUtils.showToast(driversEventBus.`object` as String)
                progressDialog?.dismiss()
            }
            "change_vehicle_success" -> {
                reset()
                progressDialog?.dismiss()
            }
            "remove_driver_failure" -> {
                ToastUtils.showToast(driversEventBus.`object` as String)
                progressDialog?.dismiss() ?: return}

            "remove_driver_success" -> {
                reset()
                progressDialog?.dismiss()
            }
            "create_driver_success" -> {  reset()
                progressDialog?.dismiss()
            }
        }
    }

    override fun refresh() {
        // The loader stays up until a list loads or a refresh failure arrives.
        showLoader()
        fetchDrivers()
    }

    /**
     * EventBus keeps a reference to registered subscribers, so this must run when the screen goes
     * away.
     */
    fun onDestroy() {
        unregisterEventBus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: DriverManagerNotifier) {
        if (event.message == "notify_driver_manager_refreshed_success") {
            loadDrivers()
        }
    }

    /**
     * vehicleId is the vehicle to assign, and -1 means remove the driver from its vehicle. Without
     * createProgressDialog no dialog appears, but the request is still sent.
     */
    fun showAssignProgress(vehicleId: Long) {
        // With no dialog created this line does nothing, and the request below is sent anyway.
        progressDialog?.show()
        updateDriverVehicle(vehicleId)
    }

    /**
     * For vehicleId 42, changeDriverVehicle(42, request) is sent for the selected driver. For -1
     * with the driver on vehicle 7, removeDriver(7, request) is sent. The change_vehicle and
     * remove_driver message handlers close the dialog afterward.
     */
    private fun updateDriverVehicle(vehicleId: Long) {
        if (vehicleId != -1L) {
            val driverRequest = ChangeDriverRequest(selectedDriver?.uniqueId?.toLong())
            driverRepository.changeDriverVehicle(
                vehicleId,
                driverRequest
            )
        } else {
            val currentVehicleId = selectedDriver?.vehicleId
            if (currentVehicleId != null) {
                val removeDriverRequest = ChangeDriverRequest(selectedDriver?.uniqueId?.toLong())
                driverRepository.removeDriver(
                    currentVehicleId.toLong(),
                    removeDriverRequest
                )
            } else {
                // The driver has no vehicle to be removed from, so nothing is sent and the dialog
                // is simply closed.
                progressDialog?.dismiss()
            }
        }
    }

    companion object {
        /**
         * Being nested in the companion, the listener holds no reference to the screen. It logs
         * once each time a scroll enters the settling state, as after a fling.
         */
        class DriverListScrollListener : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Analytics2.trackEvent("Manage_Drivers_scroll")
                }
            }
        }
    }
}
