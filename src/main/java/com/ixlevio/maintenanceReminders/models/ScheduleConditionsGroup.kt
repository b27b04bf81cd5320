package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/** The conditions of one group of a schedule; a reminder falls due when a group's conditions are met. */
data class ScheduleConditionsGroup(
    @SerializedName("status") var status: Int? = null,
    @SerializedName("group") var group: Int? = null,
    @SerializedName("values") var values: ArrayList<ScheduleCondition>? = null
)
