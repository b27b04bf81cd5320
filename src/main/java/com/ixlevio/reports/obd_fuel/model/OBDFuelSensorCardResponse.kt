package com.ixlevio.reports.obd_fuel.model

import com.google.gson.annotations.SerializedName

/** The current reading of a vehicle's OBD fuel sensor (GET v5/trucks/{id}/fuel_sensor_value). */
data class OBDFuelSensorCardResponse(
    @SerializedName("value") val value: Double? = null,
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("capacity") val capacity: Double? = null
)
