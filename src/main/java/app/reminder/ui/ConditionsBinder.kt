package app.reminder.ui

import android.widget.TextView
import app.binding.ConditionsLayoutBinding
import com.ixlevio.maintenanceReminders.models.ScheduleConditionsGroup
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.ServiceSchedule

/**
 * Fills a conditions block with one row per condition that has a value, as "value unit"
 * (e.g. "5000 Km", "6 Months"). Rows of an earlier bind are removed first.
 */
class ConditionsBinder {

    fun bind(layout: ConditionsLayoutBinding, reminder: ServiceReminder) {
        render(layout, reminder.conditions)
    }

    fun render(layout: ConditionsLayoutBinding, schedule: ServiceSchedule) {
        render(layout, schedule.conditions)
    }

    private fun render(layout: ConditionsLayoutBinding, groups: List<ScheduleConditionsGroup>?) {
        val container = layout.root
        container.removeAllViews()
        groups?.forEach { group ->
            group.values?.forEach { condition ->
                val value = condition.value ?: return@forEach
                val unit = condition.unit?.let { ReminderDisplay.getUnitLabel(it) } ?: ""
                container.addView(TextView(container.context).apply {
                    text = if (unit.isEmpty()) value.toString() else "$value $unit"
                })
            }
        }
    }
}
