/*
 * Lists service schedules in a paginated adapter and hands the tapped schedule to the
 * clickListener lambda. Each row shows the schedule title, its vehicle's number, a recurring or
 * custom-time label and a conditions section. One ConditionsBinder draws that section for all
 * holders.
 */
package maintenance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.common.base.PaginatedAdapter
import app.viewholder.BaseViewHolder
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import app.binding.ServiceScheduleItemBinding
import app.reminder.ui.ConditionsBinder
import vehicle.manager.VehicleFragmentDataManager
import app.ui.colors.getStringResource

class ScheduleAdapter(
    private var clickListener: (ServiceSchedule) -> Unit
) : PaginatedAdapter<ServiceSchedule>() {

    val conditionsRenderer = ConditionsBinder()

    /**
     * Ignores the passed view and inflates a new ServiceScheduleItemBinding into parent instead.
     */
    override fun createViewHolder(
        viewType: Int,
        view: View,
        parent: ViewGroup
    ): BaseViewHolder<ServiceSchedule> {
        val binding = ServiceScheduleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScheduleViewHolder(binding)
    }

    /**
     * The cast holds because createViewHolder only returns a ScheduleViewHolder.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<ServiceSchedule>, position: Int) {
        (holder as ScheduleViewHolder).bind(getItem(position))
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_service_schedule_list
    }


    inner class ScheduleViewHolder(private val binding: ServiceScheduleItemBinding) :
        BaseViewHolder<ServiceSchedule>(binding.root) {

        private fun onItemClicked(view: View) {
            // Reads the position at click time, so a row that moved since binding still reports
            // the right schedule.
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            clickListener.invoke(getItem(position))
        }

        override fun recycle() {

        }


        init {
            binding.root.setOnClickListener { onItemClicked(it) }
        }


        override fun bind(t: ServiceSchedule) {

            binding.scheduleHeadingText.text = t.title

            // When no vehicle matches truckId, the lookup yields null and the type text is left
            // empty.
            val vehicleNumber =  VehicleFragmentDataManager.getInstance().getVehicleById(t.truckId)?.vehicleNumber
            binding.scheduleTypeText.text = vehicleNumber
            // A null recurring counts as not recurring and gets the custom-time label.
            binding.scheduleTitleText.text = if (t.recurring == true) {
                getStringResource(R.string.recurring)
            } else {
                getStringResource(R.string.custom_time)
            }
            conditionsRenderer.render(binding.layoutConditions,t)


        }
    }

}
