/*
 * Each holder binds one VehicleType and tags its icon with a transition name built from the type
 * id. A tap replaces the fragment in frame_container with a FleetSizeFragment that is given the
 * same name, so the fragment manager can move the icon between the two screens. The transaction
 * goes on the back stack, so Back returns to this grid.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.fleet.select.FleetSizeFragment
import com.ixlevio.R
import vehicletype.VehicleType

/**
 * The grid of vehicle types; a tap moves the type's icon, as a shared element, into the fleet-size
 * step for that type.
 */
class VehicleTypeAdapter(
    private val vehicleTypes: List<VehicleType>,
    private val fragmentManager: FragmentManager,
) : RecyclerView.Adapter<VehicleTypeAdapter.VehicleTypeViewHolder>() {

    inner class VehicleTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.iv_vehicle_type)
        private val name: TextView = itemView.findViewById(R.id.tv_vehicle_type)

        fun bind(vehicleType: VehicleType) {
            icon.setImageDrawable(ContextCompat.getDrawable(itemView.context, vehicleType.getIconId()))
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, vehicleType.getBgColor()))
            name.text = vehicleType.getVehicleName()
            // Built from the type id; for example, type id 3 gives vehicle_type_3. Names must stay
            // distinct among the rows so that the transition finds exactly one view for each name.
            val transitionName = "vehicle_type_${vehicleType.getTypeId()}"
            icon.transitionName = transitionName
            itemView.setOnClickListener { openFleetSize(vehicleType, transitionName) }
        }

        private fun openFleetSize(vehicleType: VehicleType, transitionName: String) {
            // Reordering is allowed so that the shared-element transition between the two
            // fragments can run. The tag frag_fleet_size lets the fleet-size fragment be found
            // again by tag.
            fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(icon, transitionName)
                .replace(R.id.frame_container, FleetSizeFragment.newInstance(transitionName, vehicleType), "frag_fleet_size")
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleTypeViewHolder =
        VehicleTypeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_type, parent, false))

    override fun onBindViewHolder(holder: VehicleTypeViewHolder, position: Int) = holder.bind(vehicleTypes[position])

    override fun getItemCount(): Int = vehicleTypes.size
}
