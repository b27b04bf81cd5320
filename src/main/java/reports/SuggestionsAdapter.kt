/*
 * Supplies vehicle-number suggestions by filtering an in-memory map of vehicles rather than a
 * cursor. At construction, initMap loads vehicles from VehicleFragmentDataManager into vehicleMap,
 * keyed by vehicle number; until that coroutine finishes, every query matches nothing. The Filter
 * waits 500 ms on a background scope. runQuery then filters the map on the main scope, replaces
 * vehicles and calls notifyDataSetChanged to redraw, so the returned FilterResults are not what
 * the list shows. Rows come only from getView, which keeps each view holder in its view's tag for
 * reuse.
 */
package reports

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import app.ui.colors.toLowerCaseLocale
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import app.binding.ItemSortingBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vehicle.manager.VehicleFragmentDataManager
import androidx.cursoradapter.widget.CursorAdapter

class SuggestionsAdapter(
    private val context: Context,
    isUnexpired: Boolean? = false,
    private val selectAll: Boolean? = false,
) : CursorAdapter(context, null, 0) {

    private val vehicleMap = HashMap<String, Vehicle>()
    private var vehicles = mutableListOf<Vehicle>()
    /**
     * defaultScope runs on the main dispatcher, where vehicles is replaced and the adapter is
     * notified. mainScope runs on the default dispatcher and only holds the 500 ms waits.
     */
    private val defaultScope = CoroutineScope(Dispatchers.Main.run { plus(Job(null)) })
    private val mainScope = CoroutineScope(Dispatchers.Default.run { plus(Job(null)) })

    init {
        initMap(isUnexpired)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {

        val viewHolder: ViewHolder
        if (convertView == null) {

            val binding = ItemSortingBinding.inflate(LayoutInflater.from(context))
            viewHolder = ViewHolder(binding.root, binding)
            viewHolder.rootView?.setTag(viewHolder)

        } else {
            viewHolder = convertView.tag as ViewHolder
        }

        val item = getItem(position)
        viewHolder.bindTitle(item.vehicleNumber)

        return viewHolder.rootView

    }

    override fun bindView(view: View, context: Context, cursor: Cursor) {
    }

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View? {
        return null
    }

    private fun runQuery(query: String) {
        defaultScope.launch {
            updateVehicles(filterVehicles(query))
        }
    }

    /**
     * Matching is a case-insensitive substring test on vehicle numbers: the query "ab" keeps
     * "KAB12" but drops "K12", and an empty query keeps every vehicle. Results follow HashMap key
     * order, not insertion order.
     */
    private fun filterVehicles(query: String) = vehicleMap.keys.run {
        mutableListOf<Vehicle>().run {
            if (query.isNotEmpty())
                vehicleMap.keys.forEach {
                    if (it.toLowerCaseLocale().contains(query.toLowerCaseLocale())) add(vehicleMap.getValue(it))
                }
            else
                vehicleMap.keys.forEach {
                    add(vehicleMap.getValue(it))
                }
            this
        }
    }

    private fun updateVehicles(vehicles: List<Vehicle>?) {
        // A null list empties the adapter. Otherwise a copy replaces vehicles, so later changes to
        // the caller's list do not reach the rows.
        vehicles ?: clearVehicles()
        vehicles ?: return
        this@SuggestionsAdapter.vehicles = ArrayList(vehicles)
        notifyDataSetChanged()
    }

    private var currentQuery: String? = null
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Empty input resets currentQuery, so the next non-empty query never equals it and
                // always starts a search.
                if (charSequence.isNullOrEmpty()) {
                    currentQuery = null
                    mainScope.launch {
                        delay(500)
                        runQuery("")
                    }
                    val filterResults = FilterResults()
                    filterResults.values = vehicles
                    return filterResults
                }
                // Because input is trimmed and lower-cased before the comparison, " AB " and "ab"
                // count as the same query and launch only one search.
                val normalizedQuery = charSequence.toString().trim { it <= ' ' }.toLowerCaseLocale()
                if (normalizedQuery != currentQuery) {
                    currentQuery = normalizedQuery
                    val query = currentQuery ?: ""
                    mainScope.launch {
                            delay(500)
                            runQuery(query)
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = vehicles
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                //No Implementation Required
            }
        }
    }

    override fun getCount(): Int {
        return vehicles.size
    }

    override fun getItem(position: Int): Vehicle = vehicles[position]

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun clearVehicles() {
        vehicles.clear()
        notifyDataSetChanged()
    }

    private fun initMap(isUnexpired: Boolean?) {
        CoroutineScope(Dispatchers.Main).launch {
            // selectAll takes precedence over isUnexpired, and the other two sources are awaited.
            // Null vehicles are skipped, and if a vehicle number appears twice, the later vehicle
            // is kept.
            var list = if (selectAll == true) VehicleFragmentDataManager.getInstance().dataList
            else if (isUnexpired == true) {
                VehicleFragmentDataManager.getInstance().unexpiredVehicles.await()
            } else {
                VehicleFragmentDataManager.getInstance().allVehiclesHavingGps.await()
            }
            list.forEach { vehicle ->
                vehicle?:return@forEach
                vehicleMap[vehicle.vehicleNumber] = vehicle
            }
        }
    }

    /**
     * Requires an exact, case-sensitive match on a whole vehicle number, unlike the substring
     * filter, and returns false while the map is still empty.
     */
    fun containsVehicle(query: String): Boolean {
        return if (vehicleMap.size > 0)
            vehicleMap.containsKey(query)
        else false
    }

    inner class ViewHolder(
        val rootView: View?,
        private val binding: ItemSortingBinding
    ) {
        fun bindTitle(title: String) {
            binding.sortOptionText.text = title
        }
    }

    companion object

}
