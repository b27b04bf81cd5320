/*
 * Lists geofences in a RecyclerView, showing each row's name and its updatedAt time as a dashed
 * date-time, and tints one selected row with a brand-coloured light purple. A click on a row
 * stores that row as selected, hands its geofence and position to the listener, and then redraws
 * every row. The redraw clears the old highlight and paints the new one, because onBindViewHolder
 * picks each row's background only by comparing its position with selectedPosition.
 */
package app.geofence

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.binding.ItemGeofenceBinding
import app.date.DateFormats
import app.listener.OnItemClickListener
import app.util.ThemeColors
import com.ixlevio.R
import com.ixlevio.user.geofence.model.Geofence
import java.util.Date

class GeofenceAdapter(private val vehicleLocations: List<Geofence>, private val onItemSelected: OnItemClickListener<Geofence>) :
    BaseRecyclerAdapter<GeofenceAdapter.GeofenceViewHolder, Geofence>() {
    /**
     * -1 matches no position, so every row starts transparent until a row is clicked or
     * setSelectedPosition is called.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
        GeofenceViewHolder {
        val binding = ItemGeofenceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GeofenceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GeofenceViewHolder, position: Int) {
        holder.bind(vehicleLocations[position])
        holder.itemView.setBackgroundColor(
            if (selectedPosition == position) ThemeColors.brandColorWithAlpha(
                R.color.light_purple
            ) else Color.TRANSPARENT
        )
    }

    override fun getItemCount() = vehicleLocations.size

    inner class GeofenceViewHolder(private val itemBinding: ItemGeofenceBinding) : RecyclerView.ViewHolder(itemBinding.root),
        View.OnClickListener {

        init {
            itemBinding.root.setOnClickListener(this)
        }

        fun bind(geofence: Geofence) {
            with(geofence) {
                itemBinding.nameText.text = name
                itemBinding.dateText.text = DateFormats.dashedDateTime().format(Date(updatedAt!!))
            }
        }

        override fun onClick(view: View) {
            // bindingAdapterPosition is -1 while the holder has no adapter position, for example
            // during a removal, and such clicks are ignored so the list is never read at -1.
            if (bindingAdapterPosition > -1) {
                setSelectedPosition(bindingAdapterPosition)
                onItemSelected.onItemClick(getGeofences()[bindingAdapterPosition], bindingAdapterPosition)
                // A full redraw is needed because both the previously selected row and the new one
                // must be rebound to change their background.
                notifyDataSetChanged()
            }
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getGeofences() = vehicleLocations
}
