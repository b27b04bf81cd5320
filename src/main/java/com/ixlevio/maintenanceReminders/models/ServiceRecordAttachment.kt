package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/** A file stored with a service record, as the server lists it. */
data class ServiceRecordAttachment(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("url") var url: String? = null
)
