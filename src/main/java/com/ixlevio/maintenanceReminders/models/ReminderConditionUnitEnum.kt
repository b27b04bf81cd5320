package com.ixlevio.maintenanceReminders.models

/** Unit of a schedule condition's value, as the server codes it. */
enum class ReminderConditionUnitEnum(val value: Int) {
    KM(1),
    MILES(2),
    DAYS(3),
    WEEKS(4),
    MONTHS(5),
    YEARS(6),
    HOURS(7);

    companion object {
        fun fromUnitEnum(unit: Int?): ReminderConditionUnitEnum? = values().firstOrNull { it.value == unit }
    }
}
