/*
 * Binds paged service reminders to rows and handles their two gestures. At most one action popup
 * is held in openMenu; reset closes it, and each new popup begins by calling reset, so an older
 * one never stays open beside it.
 */
package maintenance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import app.binding.ItemServiceReminderBinding
import app.reminder.ui.ReminderDisplay
import app.viewholder.BaseViewHolder
import com.ixlevio.R
import com.ixlevio.common.base.PaginatedAdapter
import com.ixlevio.maintenanceReminders.models.ReminderStatus
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import listener.OnIconMenuItemClickListener
import menu.IconMenuItem
import vehicle.manager.VehicleFragmentDataManager

/**
 * The service reminders of the Maintenance tab, one row each (title, vehicle number, status in its
 * colour). A tap hands the reminder to [onShowUpdateValue]; a long press opens the row's actions
 * (a completed reminder: view details, edit, delete, view schedule; any other: view details, mark
 * as complete, view schedule), and the chosen one goes to [onIconMenuItemClickListener] once the
 * reminder has gone to [onItemClick].
 */
class ReminderAdapter(
    private val onIconMenuItemClickListener: OnIconMenuItemClickListener<IconMenuItem>,
    private val onItemClick: (ServiceReminder) -> Unit,
    private val onShowUpdateValue: (ServiceReminder) -> Unit
) : PaginatedAdapter<ServiceReminder>() {

    /**
     * The popup currently open, or null; cleared when that same popup is dismissed.
     */
    private var openMenu: PopupMenu? = null

    /** Closes a row's action menu left open. */
    fun reset() {
        openMenu?.dismiss()
        openMenu = null
    }

    override fun createViewHolder(
        viewType: Int,
        view: View,
        parent: ViewGroup
    ): BaseViewHolder<ServiceReminder> {
        val binding = ItemServiceReminderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReminderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ServiceReminder>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_service_reminder

    private fun actionsFor(view: View, reminder: ServiceReminder): List<IconMenuItem> {
        val context = view.context
        val viewDetails = IconMenuItem("SERVICE_REMINDER_VIEW_DETAILS", context.getString(R.string.details))
        val viewSchedule = IconMenuItem("SERVICE_REMINDER_VIEW_SCHEDULE", context.getString(R.string.view_schedule))
        // Only a status equal to COMPLETED's value gets edit and delete; any other value,
        // including null, gets mark as complete.
        return if (reminder.status == ReminderStatus.COMPLETED.value) {
            listOf(
                viewDetails,
                IconMenuItem("SERVICE_REMINDER_EDIT", context.getString(R.string.edit_text)),
                IconMenuItem("SERVICE_REMINDER_DELETE", context.getString(R.string.delete)),
                viewSchedule
            )
        } else {
            listOf(
                viewDetails,
                IconMenuItem("SERVICE_REMINDER_MARK_AS_COMPLETE", context.getString(R.string.mark_as_complete)),
                viewSchedule
            )
        }
    }

    inner class ReminderViewHolder(private val binding: ItemServiceReminderBinding) :
        BaseViewHolder<ServiceReminder>(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The position is read at click time, not bind time, so a row moved since binding
                // reports its current item; NO_POSITION means the row is not placed and the tap is
                // ignored.
                val position = bindingAdapterPosition
                if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                    onShowUpdateValue(getItem(position))
                }
            }
            binding.root.setOnLongClickListener { anchor ->
                val position = bindingAdapterPosition
                // Returning false for an unplaced row leaves the long press unconsumed.
                if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return@setOnLongClickListener false
                showActions(anchor, position)
                true
            }
        }

        private fun showActions(anchor: View, position: Int) {
            reset()
            val reminder = getItem(position)
            val actions = actionsFor(anchor, reminder)
            openMenu = PopupMenu(anchor.context, anchor).apply {
                // Each item's id is its index in actions, e.g. mark as complete is id 1 for a
                // pending reminder, which is how the click listener finds the chosen action.
                actions.forEachIndexed { index, action -> menu.add(0, index, index, action.title) }
                setOnMenuItemClickListener { menuItem ->
                    onItemClick(reminder)
                    // The position is the one captured at the long press, not read again when the
                    // action is chosen.
                    onIconMenuItemClickListener.onItemClick(position, actions[menuItem.itemId])
                    true
                }
                // Compared by identity so a late dismissal of an older popup does not clear a
                // newer one already stored.
                setOnDismissListener { if (openMenu === it) openMenu = null }
                show()
            }
        }

        override fun bind(t: ServiceReminder) {
            binding.reminderTitleTv.text = t.title
            binding.vehicleNumberTv.text =
                VehicleFragmentDataManager.getInstance().getVehicleById(t.truckId)?.vehicleNumber
            // A missing status is treated as -1 for both the text and the colour.
            val status = t.status ?: -1
            binding.statusTv.text = ReminderDisplay.getStatusText(status)
            binding.statusTv.setTextColor(ReminderDisplay.getStatusColor(ReminderStatus.fromStatus(status)))
        }
    }
}
