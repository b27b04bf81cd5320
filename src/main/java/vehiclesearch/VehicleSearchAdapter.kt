/*
 * Backs a RecyclerView of vehicles built from VehicleFragmentDataManager's shared list and drives
 * the VehicleAdapter's search mode from query text. Only non-null, non-expired vehicles are kept,
 * optionally after a leading remove entry. onQueryChanged switches the controller active or
 * inactive and pushes that state and the query into the adapter; reloadData rebuilds the list and
 * reapplies the query while active. A SearchView passed to setSearchView gets a hint, smaller
 * query text and a query listener from createQueryListener.
 */
package vehiclesearch

import android.content.Context
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.initlializer.notify.DriverManagerNotifier
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import landing.LandingController
import vehicle.manager.VehicleFragmentDataManager
import vehicles.VehicleAdapter

class VehicleSearchAdapter(
    private val selectedVehicleId: Long,
    recyclerView: RecyclerView,
    private val hideRemoveOption: Boolean,
    private val emptyListListener: (Boolean) -> Unit
) : LandingController<Vehicle>() {
    private val context: Context
    private var adapter: VehicleAdapter? = null
    private val vehicleList: MutableList<Vehicle>
    override fun initViews() {}
    override fun getCurrentEvent(): DriverManagerNotifier {
        return DriverManagerNotifier("update_driver_ui")
    }

    private fun setupRecyclerView(view: RecyclerView) {
        // vehicleList is handed to the adapter here; populateList later clears and refills that
        // list.
        adapter = VehicleAdapter(selectedVehicleId, vehicleList)
        view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view.adapter = adapter
    }

    private var searchView: SearchView? = null
    private fun setSearchListener() {

        searchView?.setOnQueryTextListener(createQueryListener())
    }

    private fun styleSearchView() {
        // Each as? cast yields null if a level of the layout is not the expected type, and then
        // the text size is left unchanged.
        searchView?.run {
            queryHint = this@VehicleSearchAdapter.context.getString(R.string.vehicle_search_title)
            // Walk the SearchView's internal layout down to its query text field
            (getChildAt(0) as? LinearLayout)?.let {
                (it.getChildAt(2) as? LinearLayout)?.let {
                    (it.getChildAt(1) as? LinearLayout)?.let {
                        (it.getChildAt(0) as? AutoCompleteTextView)?.let { query ->
                            query.textSize = 14.0f
                        }
                    }
                }
            }
        }
    }

    private fun populateList(list: List<Vehicle?>?) {
        // A null source leaves the current list untouched rather than clearing it.
        if (list == null) return
        // Example: with hideRemoveOption false, input [A expired, null, B] becomes [remove entry,
        // B].
        vehicleList.clear()
        for (vehicle in list) {
            if (vehicle != null && !vehicle.isExpired()) {
                vehicleList.add(vehicle)
            }
        }
        // When hideRemoveOption is false, a remove_vehicle entry with id -1 is put at position 0.
        if (!hideRemoveOption)
            vehicleList.add(0, Vehicle().apply {
                    uniqueId = "-1"; vehicleNumber = context.getString(R.string.remove_vehicle) })
    }

    private var query: String? = null
    override fun onQueryChanged(query: String) {
        this.query = query
        // A non-empty query activates search, an empty one deactivates it, and the adapter's
        // search flag follows isActive().
        if (query.isNotEmpty()) {
            activate()
        } else {
            deactivate()
        }
        adapter?.setSearchEnabled(isActive())
        adapter?.setSearchQuery(query)

    }

    /**
     * If the adapter was never created, refreshData and setSearchQuery do nothing here.
     */
    override fun reloadData() {
        populateList(getVehicleListState()?.dataList)
        adapter?.refreshData(vehicleList)
        // The saved query is reapplied while active so the refreshed list is filtered again; when
        // inactive it is reset to empty.
        if (isActive()) {
            query?.let { adapter?.setSearchQuery(it) }
        } else {
            query = ""
        }
    }

    fun getVehicleListState(): VehicleFragmentDataManager? {
        return VehicleFragmentDataManager.getInstance()
    }

    fun setSearchView(searchView: SearchView?) {
        this.searchView = searchView
        styleSearchView()
        setSearchListener()
    }

    /**
     * Runs after the property initializers above, so searchView is still null here and
     * setSearchView(null) neither styles nor listens until a caller passes a real view.
     */
    init {
        context = recyclerView.context
        vehicleList = mutableListOf()
        val listManager = getVehicleListState()
        val data = listManager?.dataList
        // A null list reports false, the same as a non-empty one; only an existing empty list
        // reports true.
        emptyListListener.invoke(data?.isEmpty() ?: false)
        // With no data, neither the list nor the adapter is set up, and adapter stays null.
        if (listManager != null && data != null && !data.isEmpty()) {
            populateList(getVehicleListState()?.dataList)
            setupRecyclerView(recyclerView)
        }
        setSearchView(searchView)
    }
}
