/*
 * Lists nearby vehicles with their distance, number and time, and highlights one row at a time.
 * The highlighted index is kept in selectedPosition. It changes either when a row is tapped or
 * when setSelectedPosition is called. Both paths notify the old row and the new row, so
 * onBindViewHolder repaints their backgrounds. A tap also logs an analytics event and passes the
 * new index to vehicleSelectedCallback.
 */
package app.prisavel.nal

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import analytics.Analytics2
import app.binding.ItemVehicleLocationBinding
import app.util.DateTimeUtils
import app.util.ThemeColors
import com.ixlevio.R
import com.ixlevio.prisavel.model.VehicleLocation

class VehicleLocationAdapter(
    vehicleLocations: List<VehicleLocation>,
    val vehicleSelectedCallback: (position: Int) -> Unit
) : BaseRecyclerAdapter<VehicleLocationAdapter.VehicleViewHolder, VehicleLocation>() {

    /**
     * Defaults to 0, so the first row is highlighted before any selection is made.
     */
    private var selectedPosition: Int = 0

    init {
        items = vehicleLocations
    }

    inner class VehicleViewHolder(private val binding: ItemVehicleLocationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                onItemClick(this, this@VehicleLocationAdapter, it)
            }
        }

        private fun onItemClick(vh: VehicleViewHolder, vlAdapter: VehicleLocationAdapter, v: View) {
            // Ignores taps on a holder whose position is NO_POSITION.
            vh.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                // The old row is refreshed so its highlight clears. For example, moving from 2 to
                // 5 rebinds rows 2 and 5.
                vlAdapter.notifyItemChanged(selectedPosition)
                selectedPosition = vh.bindingAdapterPosition
                Analytics2.logEvent("Asset_Locator_Vehicle_Item", "Position", selectedPosition)
                vlAdapter.notifyItemChanged(selectedPosition)
                vlAdapter.vehicleSelectedCallback.invoke(selectedPosition)
            }
        }

        fun bind(vehicleLocation: VehicleLocation) {
            binding.tvDistance.text = vehicleLocation.distance?.getValueUptoOneDecimalWithUnit()
            binding.tvVehicleNumber.text = vehicleLocation.vehicleNumber
            // The time is multiplied by 1000 before formatting, and a null time passes null to
            // formatTime.
            binding.tvTime.text = DateTimeUtils.formatTime(vehicleLocation.time?.times(1000L), binding.root.context)
        }
    }

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        val vehicleLocation = items[position]
        holder.bind(vehicleLocation)
        holder.itemView.setBackgroundColor(
            if (selectedPosition == position)
                ThemeColors.getColor(R.color.light_purple)
            else Color.TRANSPARENT
        )
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val binding = ItemVehicleLocationBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VehicleViewHolder(binding)
    }

    /**
     * Changes only the highlight. Unlike a tap, it neither logs an event nor invokes
     * vehicleSelectedCallback.
     */
    fun setSelectedPosition(position: Int) {
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(selectedPosition)
    }
}
