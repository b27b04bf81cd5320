package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName

/** Body of POST …/taltazo/{id}/certificate/generate. */
data class TaltazoGenerateCerti(
    @SerializedName("name") val name: String,
    @SerializedName("address") val address: String,
    @SerializedName("vehicle_make") val vehicleMake: String,
    @SerializedName("chassis_number") val chassisNumber: String,
)
