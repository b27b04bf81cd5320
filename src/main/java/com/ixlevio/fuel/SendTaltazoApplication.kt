package com.ixlevio.fuel

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT …/taltazo/{id}: the legacy toll-tag application form, with up to three RC images as
 * base64 JPEG.
 */
data class SendTaltazoApplication(
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    @SerializedName("rc_images") val rcImages: List<String>? = null,
)
