package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/** A kind of service work (oil change, tyre rotation…) that records and schedules refer to by id. */
data class ServiceTask(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("title") var title: String? = null
)
