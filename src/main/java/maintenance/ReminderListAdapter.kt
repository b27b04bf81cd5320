/*
 * Supplies the rows of a paged reminder list. createViewHolder inflates a row binding and wraps it
 * in a ReminderViewHolder, and onBindViewHolder fills that holder from the item at the given
 * position. The holder's click handler looks the item up again by the row's current position
 * before passing it to the listener. The vehicle number is read from the shared
 * VehicleFragmentDataManager each time a row is bound.
 */
package maintenance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemServiceReminderBinding
import app.reminder.ui.ReminderDisplay
import app.viewholder.BaseViewHolder
import com.ixlevio.R
import com.ixlevio.common.base.PaginatedAdapter
import com.ixlevio.maintenanceReminders.models.ReminderStatus
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import vehicle.manager.VehicleFragmentDataManager

/**
 * The reminders of one schedule, one row each (title, vehicle number, status in its colour);
 * a tap hands the reminder to [clickListener].
 */
class ReminderListAdapter(
    private val clickListener: (ServiceReminder) -> Unit
) : PaginatedAdapter<ServiceReminder>() {

    override fun createViewHolder(
        viewType: Int,
        view: View,
        parent: ViewGroup
    ): BaseViewHolder<ServiceReminder> {
        // The row is inflated with attachToParent false, so RecyclerView adds it to the parent
        // itself.
        val binding = ItemServiceReminderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReminderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ServiceReminder>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_service_reminder

    inner class ReminderViewHolder(private val binding: ItemServiceReminderBinding) :
        BaseViewHolder<ServiceReminder>(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The position is read when the tap happens, not captured at bind time, so a row
                // that has moved since binding still reports its own item. NO_POSITION, for a row
                // being removed or not yet laid out, ignores the tap.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) clickListener(getItem(position))
            }
        }

        override fun bind(t: ServiceReminder) {
            binding.reminderTitleTv.text = t.title
            // When no vehicle matches truckId, the text is set to null and the view shows nothing.
            binding.vehicleNumberTv.text =
                VehicleFragmentDataManager.getInstance().getVehicleById(t.truckId)?.vehicleNumber
            // A null status becomes -1, and that one value drives both the text and the colour
            // lookup.
            val status = t.status ?: -1
            binding.statusTv.text = ReminderDisplay.getStatusText(status)
            binding.statusTv.setTextColor(ReminderDisplay.getStatusColor(ReminderStatus.fromStatus(status)))
        }

        override fun recycle() {}
    }
}
