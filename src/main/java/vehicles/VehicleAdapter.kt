package vehicles

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import events.VehicleNameEvent
import org.greenrobot.eventbus.EventBus

/**
 * Rows of the vehicle-name list, one radio button per vehicle labelled with its number. A tap
 * selects the row and posts VehicleNameEvent("vehicle_name_selected", id), id being the vehicle's
 * id (-1 for the "remove vehicle" row). The vehicle whose id is [selectedVehicleId] starts selected. While
 * search is on, only the vehicles whose number contains the query (ignoring case) are shown.
 */
class VehicleAdapter(private val selectedVehicleId: Long, vehicles: List<Vehicle>) :
    RecyclerView.Adapter<VehicleAdapter.ViewHolder>() {

    private var allVehicles: List<Vehicle> = ArrayList(vehicles)
    private var shownVehicles: List<Vehicle> = allVehicles
    private var searchEnabled = false
    private var query = ""
    private var selectedId: Long? = selectedVehicleId

    fun setSearchEnabled(enabled: Boolean) {
        searchEnabled = enabled
        applySearch()
    }

    fun setSearchQuery(query: String) {
        this.query = query
        applySearch()
    }

    fun refreshData(vehicles: List<Vehicle>) {
        allVehicles = ArrayList(vehicles)
        applySearch()
    }

    private fun applySearch() {
        shownVehicles = if (searchEnabled && query.isNotEmpty()) {
            allVehicles.filter { it.vehicleNumber?.contains(query, ignoreCase = true) == true }
        } else {
            allVehicles
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val button = RadioButton(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return ViewHolder(button)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(shownVehicles[position])
    }

    override fun getItemCount(): Int = shownVehicles.size

    inner class ViewHolder(private val button: RadioButton) : RecyclerView.ViewHolder(button) {

        fun bind(vehicle: Vehicle) {
            val id = vehicle.uniqueId?.toLongOrNull()
            button.text = vehicle.vehicleNumber
            button.isChecked = id != null && id == selectedId
            button.setOnClickListener {
                selectedId = id
                notifyDataSetChanged()
                EventBus.getDefault().post(VehicleNameEvent("vehicle_name_selected", id))
            }
        }
    }
}
