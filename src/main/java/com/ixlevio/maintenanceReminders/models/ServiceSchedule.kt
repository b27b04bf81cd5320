package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName
import app.recipients.SubscriptionNotification

/**
 * A service schedule of one vehicle: its tasks, when reminders fall due (one-time date or recurring
 * conditions from a start date) and who is notified.
 */
data class ServiceSchedule(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("recurring") var recurring: Boolean? = null,
    @SerializedName("task_ids") var taskIds: ArrayList<Int>? = null,
    @SerializedName("truck_id") var truckId: Long? = null,
    @SerializedName("start_date") var startDate: Long? = null,
    @SerializedName("notifications") var notifications: ArrayList<SubscriptionNotification>? = null,
    @SerializedName("conditions") var conditions: List<ScheduleConditionsGroup>? = null,
    @SerializedName("is_active") var isActive: Boolean? = null
)
