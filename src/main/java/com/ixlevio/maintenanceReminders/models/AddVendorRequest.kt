package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/** Body of POST v5/vendors: the vendor's name and contact number. */
data class AddVendorRequest(
    @SerializedName("name") val name: String,
    @SerializedName("contact") val contact: String?
)
