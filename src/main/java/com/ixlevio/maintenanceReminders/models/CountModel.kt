package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/** Answer of GET v5/vehicle_service/expired_vehicles_count. */
data class CountModel(
    @SerializedName("count") val count: Int? = null
)
