/*
 * The selected position is held by the adapter, not by the items; bind compares each row's
 * position with it, and selectPosition redraws only the old and the new row. Each holder wires its
 * click once, in init, and reads bindingAdapterPosition at tap time, so a recycled holder reports
 * the row it shows now. updateItems swaps the list but leaves selectedPosition as it was.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.ThemeColors
import app.vehicleicon.VehicleIconManager
import com.ixlevio.R
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import event.SelectIconEvent
import org.greenrobot.eventbus.EventBus

/**
 * The carousel of vehicle icons: each icon from the icon manager's cache (the truck placeholder
 * until it is downloaded), the selected one framed in the brand colour. A tap selects the icon and
 * posts SelectIconEvent("icon_selected_event", position).
 */
class VehicleIconAdapter(
    private var icons: List<VehicleIconDetail>,
    private var selectedPosition: Int,
    private val mode: VehicleIconDetailsActivityViewModel.Mode
) : RecyclerView.Adapter<VehicleIconAdapter.IconViewHolder>() {

    inner class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.iv_vehicle_icon)

        init {
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // NO_POSITION comes back while the row is being removed or the adapter is being
                // updated; a tap at that moment is dropped.
                if (position != RecyclerView.NO_POSITION) {
                    selectPosition(position)
                    EventBus.getDefault().post(SelectIconEvent("icon_selected_event", position))
                }
            }
        }

        fun bind(detail: VehicleIconDetail, selected: Boolean) {
            // A null bitmap shows the placeholder; the row shows the real icon only when it is
            // bound again after the icon is cached.
            val bitmap = VehicleIconManager.get().getIconBitmap(detail, null)
            if (bitmap != null) icon.setImageBitmap(bitmap) else icon.setImageResource(R.drawable.ic_truck_default)
            // Unselected rows get colour 0, fully transparent, which also clears the frame a
            // recycled, previously selected row still carries.
            itemView.setBackgroundColor(if (selected) ThemeColors.withAlpha(ThemeColors.getBrandColor(), 60) else 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder =
        IconViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_icon, parent, false))

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        holder.bind(icons[position], position == selectedPosition)
    }

    override fun getItemCount(): Int = icons.size

    fun selectPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // Both rows are redrawn; when the same position is tapped again, that one row is simply
        // notified twice.
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    fun updateItems(items: List<VehicleIconDetail>) {
        icons = items
        notifyDataSetChanged()
    }
}
