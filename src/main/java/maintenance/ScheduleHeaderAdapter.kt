/*
 * Holds at most one schedule and draws it as a one-row header. updateSchedule only stores the
 * schedule and does not notify the adapter, so the caller must refresh the RecyclerView afterwards
 * for the row to appear or change. One ConditionsBinder is shared by every bind. The vehicle
 * number and the renew button's visibility are read from the shared VehicleFragmentDataManager
 * when the row is bound.
 */
package maintenance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemScheduleHeaderBinding
import app.reminder.ui.ConditionsBinder
import app.ui.colors.getStringResource
import app.ui.colors.setVisibleOrGone
import com.ixlevio.R
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import vehicle.manager.VehicleFragmentDataManager

/**
 * The single header row of a schedule's detail list: title, vehicle, recurring or one-time, and
 * its conditions. When the vehicle's subscription has lapsed a renew action shows
 * ([onRenewClick]); the edit action calls [onEditClick]. Shows nothing until [updateSchedule].
 */
class ScheduleHeaderAdapter(
    private val onRenewClick: () -> Unit,
    private val onEditClick: () -> Unit
) : RecyclerView.Adapter<ScheduleHeaderAdapter.HeaderViewHolder>() {

    private var schedule: ServiceSchedule? = null
    private val conditionsBinder = ConditionsBinder()

    fun updateSchedule(schedule: ServiceSchedule) {
        this.schedule = schedule
    }

    /**
     * The count is 0 before the first updateSchedule and 1 after it, so the list stays empty until
     * a schedule arrives.
     */
    override fun getItemCount(): Int = if (schedule == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
        HeaderViewHolder(ItemScheduleHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        // The position is ignored because the only possible row is the stored schedule.
        schedule?.let { holder.bind(it) }
    }

    inner class HeaderViewHolder(private val binding: ItemScheduleHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(schedule: ServiceSchedule) {
            binding.scheduleHeadingText.text = schedule.title
            val vehicles = VehicleFragmentDataManager.getInstance()
            binding.vehicleNumberText.text = vehicles.getVehicleById(schedule.truckId)?.vehicleNumber
            binding.scheduleTypeText.text = getStringResource(
                if (schedule.recurring == true) R.string.recurring else R.string.custom_time
            )
            conditionsBinder.render(binding.layoutConditions, schedule)
            // The renew button shows only while isVehicleUnavailable is true for this truck id;
            // otherwise it is gone and takes no space.
            binding.renewButton.setVisibleOrGone(vehicles.isVehicleUnavailable(schedule.truckId))
            // Each bind replaces the earlier listeners. The callbacks carry no schedule, so the
            // host must track which schedule is shown.
            binding.renewButton.setOnClickListener { onRenewClick() }
            binding.editButton.setOnClickListener { onEditClick() }
        }
    }
}
