package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/** Body of POST v5/vehicle_service/tasks: a new service task by its title. */
data class AddServiceTaskRequest(
    @SerializedName("title") val title: String
)
