package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/** Answer of DELETE v5/vehicle_service/records/{id}. */
data class DeleteRecordResponse(
    @SerializedName("message") val message: String? = null
)
