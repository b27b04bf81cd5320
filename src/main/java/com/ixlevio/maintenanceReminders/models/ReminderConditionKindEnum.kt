package com.ixlevio.maintenanceReminders.models

/** What a schedule condition measures: elapsed time, distance or engine running hours. */
enum class ReminderConditionKindEnum(val value: Int) {
    BY_TIME(1),
    BY_MILEAGE(2),
    BY_ENGINE_RUNNING(3);

    companion object {
        fun fromKind(kind: Int?): ReminderConditionKindEnum? = values().firstOrNull { it.value == kind }
    }
}
