package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/** A workshop or vendor a service record names. */
data class VendorModel(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("contact") var contact: String? = null
)
