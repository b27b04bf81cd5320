/*
 * Maps reminder statuses and condition unit codes to display colors and localized labels. Colors
 * resolve through the application instance as context, so no Activity is needed. Raw integer codes
 * are first converted by the enums' own lookup functions and then matched. A value with no mapping
 * gets grey or an empty string rather than an error.
 */
package app.reminder.ui

import androidx.core.content.ContextCompat
import app.ui.colors.capitalize
import app.ui.colors.getStringResource
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.maintenanceReminders.models.ReminderConditionUnitEnum
import com.ixlevio.maintenanceReminders.models.ReminderStatus

/**
 * UI-only helpers for translating reminder models into display-ready values.
 */
object ReminderDisplay {
    /**
     * A null status, and any status other than the three listed, gets the light grey color.
     */
    fun getStatusColor(status: ReminderStatus?): Int {
        val context = LocoApplication.getInstance()
        return when (status) {
            ReminderStatus.UPCOMING -> ContextCompat.getColor(context, R.color.awaiting_data_color)
            ReminderStatus.OVERDUE -> ContextCompat.getColor(context, R.color.stopped_color)
            ReminderStatus.COMPLETED -> ContextCompat.getColor(context, R.color.running_color)
            else -> ContextCompat.getColor(context, R.color.smalltext_lightgrey)
        }
    }

    /**
     * INITIATED shares the upcoming label. A code that maps to no listed status yields an empty
     * string, so callers should not assume the text is non-empty.
     */
    fun getStatusText(statusCode: Int): String {
        return when (ReminderStatus.fromStatus(statusCode)) {
            ReminderStatus.UPCOMING, ReminderStatus.INITIATED -> getStringResource(R.string.upcoming)
            ReminderStatus.OVERDUE -> getStringResource(R.string.overdue)
            ReminderStatus.COMPLETED -> getStringResource(R.string.completed)
            else -> ""
        }
    }

    /**
     * Each matched label is trimmed and then passed through the imported capitalize helper. An
     * unmatched unit returns an empty string.
     */
    fun getUnitLabel(unitCode: Int): String {
        return when (ReminderConditionUnitEnum.fromUnitEnum(unitCode)) {
            ReminderConditionUnitEnum.DAYS -> getStringResource(R.string.days).trim().capitalize()
            ReminderConditionUnitEnum.KM -> getStringResource(R.string.km_string).trim().capitalize()
            ReminderConditionUnitEnum.MILES -> getStringResource(R.string.miles).trim().capitalize()
            ReminderConditionUnitEnum.WEEKS -> getStringResource(R.string.weeks).trim().capitalize()
            ReminderConditionUnitEnum.YEARS -> getStringResource(R.string.year).trim().capitalize()
            ReminderConditionUnitEnum.MONTHS -> getStringResource(R.string.months).trim().capitalize()
            ReminderConditionUnitEnum.HOURS -> getStringResource(R.string.hours_short).trim().capitalize()
            else -> ""
        }
    }
}
