package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/** A service done on a vehicle: what, when, where, for how long and at what cost. */
data class ServiceRecordModel(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("truck_id") var truckId: Long? = null,
    @SerializedName("reminder_id") var reminderId: Long? = null,
    @SerializedName("serviced_on") var servicedOn: Long? = null,
    @SerializedName("vendor_id") var vendorId: Long? = null,
    @SerializedName("original_service_date") var originalServiceDate: Long? = null,
    @SerializedName("task_ids") var taskIds: ArrayList<Int>? = null,
    @SerializedName("odometer_reading") var odometerReading: Int? = null,
    @SerializedName("time_taken") var daysTaken: Int? = null,
    @SerializedName("total_cost") var totalCost: Float? = null,
    @SerializedName("remarks") var remarks: String? = null,
    @SerializedName("attachments") var attachments: List<ServiceRecordAttachment>? = null
)
