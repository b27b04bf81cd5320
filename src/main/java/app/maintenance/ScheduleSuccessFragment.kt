/*
 * Success dialog shown after a service schedule is saved. newInstance stores the edit flag in the
 * arguments. loadContent picks the created or updated title from that flag, and the got it button
 * posts the matching ServiceScheduleEvent on the default EventBus, then dismisses the dialog.
 */
package app.maintenance

import android.os.Bundle
import com.ixlevio.R
import com.ixlevio.fuel.ServiceDashboardDialog
import com.ixlevio.maintenanceReminders.models.ServiceScheduleEvent
import org.greenrobot.eventbus.EventBus

class ScheduleSuccessFragment : ServiceDashboardDialog() {

    companion object {
        fun newInstance(isEdit:Boolean):ScheduleSuccessFragment{
            val dialog = ScheduleSuccessFragment()
            val bundle = Bundle()
            // Both loadContent and onActionClicked read this same key. A dialog built without
            // newInstance has no arguments and is treated as a create.
            bundle.putBoolean("key_edit_service_schedule", isEdit)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun loadContent() {
        val isEdit = arguments?.getBoolean("key_edit_service_schedule") ?: false
        val title = if (isEdit) getString(R.string.reminder_schedule_updated) else getString(R.string.reminder_schedule_created)
        setTitle(title)
        setMessage(getString(R.string.you_will_redirected_to_a_schedule_list))
        setIcon(R.drawable.ic_greenbg_tickmark)
        showButton(getString(R.string.got_it)){
            onActionClicked()
        }
    }

    override fun onActionClicked() {
        val isEdit = arguments?.getBoolean("key_edit_service_schedule") ?: false
        if (isEdit) {
            EventBus.getDefault().post(ServiceScheduleEvent("SCHEDULE_UPDATED_SUCCESS"))
        } else {
            EventBus.getDefault().post(ServiceScheduleEvent("SCHEDULE_CREATED_SUCCESS"))
        }
        // Dismissal comes after the post, so the event is sent before the dialog closes.
        this.dismissDialog()
    }
}
