package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/** One condition of a schedule: a value in a unit (e.g. every 5000 km, or 6 months). */
data class ScheduleCondition(
    @SerializedName("kind") var kind: Int? = null,
    @SerializedName("unit") var unit: Int? = null,
    @SerializedName("value") var value: Long? = null
)
