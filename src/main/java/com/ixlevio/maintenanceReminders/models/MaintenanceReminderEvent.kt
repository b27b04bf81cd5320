package com.ixlevio.maintenanceReminders.models

import com.ixlevio.common.eventbus.BaseEvent

/** A reminder or schedule list (or a request to refresh one), addressed to the screen it came from. */
class MaintenanceReminderEvent @JvmOverloads constructor(
    message: String,
    `object`: Any? = null,
    val reminderSource: ReminderSource? = null
) : BaseEvent(message, `object`) {

    val source: ReminderSource?
        get() = reminderSource

    enum class ReminderSource {
        MAINTENANCE_FRAGMENT,
        SCHEDULE_DETAILS
    }
}
