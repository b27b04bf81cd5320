/*
 * Lists drivers with their name and phone, plus either the assigned vehicle's number or an
 * unassigned label, and keeps one row highlighted. selectedPosition and selectedLayout track the
 * highlighted row across binding and clicks. Binding the selected position and clicking a row both
 * post a "driver_layout_selected" MessageEvent carrying that driver from the display list. A new
 * search query resets the selection to the first row.
 */
package app.drivers

import android.content.Context
import android.util.Pair
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.binding.DriverListItemBinding
import app.util.ThemeColors
import com.ixlevio.R
import com.ixlevio.common.base.BaseRecyclerListAdapter
import com.ixlevio.common.base.BaseSorter
import app.viewholder.BaseViewHolder
import com.ixlevio.drivers.model.base.DriverModel
import event.MessageEvent
import org.greenrobot.eventbus.EventBus
import vehicle.manager.VehicleFragmentDataManager

class DriverListAdapter(
    itemList: List<DriverModel>
) : BaseRecyclerListAdapter<DriverModel>(itemList) {
    private var selectedPosition = 0
    /**
     * Layout of the currently highlighted row, reset to white when another row is clicked.
     */
    private var selectedLayout: LinearLayout? = null

    override fun getItemLayout(position: Int) = R.layout.item_driver_list

    override fun createSorter(): Pair<BaseSorter<DriverModel>, Boolean>? = null

    override fun setSearchQueryAndApply(searchQuery: String) {
        super.setSearchQueryAndApply(searchQuery)
        // Display positions change with the filter, so the highlight returns to index 0 instead of
        // landing on a different driver.
        selectedPosition = 0
    }

    inner class DriverViewHolder(private val binding: DriverListItemBinding)
        : BaseViewHolder<DriverModel>(binding.root) {
        private val context: Context = itemView.context
        val driverLayout: LinearLayout = binding.driverLayout
        val statusView: TextView = binding.status
        fun highlight() {
            driverLayout.setBackgroundColor(ThemeColors.brandColorWithAlpha(R.color.ice_blue))
        }

        fun resetBackground() {
            driverLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }

        override fun bind(driver: DriverModel) {
            binding.driverName.text = driver.name
            binding.driverNumber.text = driver.phoneNumber
            val vehicleId = driver.vehicleId
            // There are three outcomes: a known vehicle shows its number, an id not found in the
            // manager shows the no-vehicle text, and no id shows unassigned in the error style.
            if (vehicleId != null) {
                val vehicle =
                    VehicleFragmentDataManager.getInstance()?.getVehicleById(vehicleId.toLong())
                if (vehicle != null) {
                    statusView.text = vehicle.vehicleNumber
                    TextViewCompat.setTextAppearance(statusView, R.style.ListMediumInfoDark)
                } else {
                    statusView.text = context.getString(R.string.no_vehicle)
                    TextViewCompat.setTextAppearance(statusView, R.style.ListMediumInfoDark)
                }
            } else {
                TextViewCompat.setTextAppearance(statusView, R.style.ListErrorMediumInfo)
                statusView.text = context.getString(R.string.unassigned)
            }
        }

        override fun recycle() { }
    }

    private fun onItemClick(position: Int, holder: BaseViewHolder<DriverModel>, view: View) {
        EventBus.getDefault()
            .post(MessageEvent("driver_layout_selected", getDisplayList()[position]))
        // The previously highlighted layout is reset to white before the clicked row takes the
        // highlight colour.
        selectedLayout?.setBackgroundColor(
            ContextCompat.getColor(holder.itemView.context,
                R.color.white
            )
        )
        val driverLayout = (holder as DriverViewHolder).driverLayout
        selectedLayout = driverLayout
        driverLayout.setBackgroundColor(ThemeColors.brandColorWithAlpha(R.color.ice_blue))
        selectedPosition = position
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<DriverModel> {
        val binding = DriverListItemBinding.bind(view)
        return DriverViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<DriverModel>, position: Int) {
        // Every bind of the selected position re-highlights it and posts the selection again, so
        // bringing it back into view repeats the event. Other rows are reset because holders are
        // reused.
        if (selectedPosition == position) {
            selectedLayout = (holder as DriverViewHolder).driverLayout
            holder.highlight()
            EventBus.getDefault()
                .post(MessageEvent("driver_layout_selected", getDisplayList()[position]))
        } else {
            (holder as DriverViewHolder).resetBackground()
        }
        // The listener captures the position from this bind, and onItemClick uses it to index
        // getDisplayList.
        holder.driverLayout.setOnClickListener {
            onItemClick(
                position,
                holder,
                it
            )
        }
        super.onBindViewHolder(holder, position)
    }
}
