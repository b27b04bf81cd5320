package com.ixlevio.maintenanceReminders.models

/** A reminder's status as the server codes it (the `status` query and field). */
enum class ReminderStatus(val value: Int) {
    INITIATED(0),
    UPCOMING(1),
    OVERDUE(2),
    COMPLETED(3);

    companion object {
        fun fromStatus(status: Int?): ReminderStatus? = values().firstOrNull { it.value == status }
    }
}
