package com.ixlevio.fuel

import com.google.gson.annotations.SerializedName

/** Body of PUT …/taltazo/{id}: the legacy toll-tag application form. */
data class SendTaltazoApplication(
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
)
