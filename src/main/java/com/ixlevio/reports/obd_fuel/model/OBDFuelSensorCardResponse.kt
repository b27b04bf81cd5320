package com.ixlevio.reports.obd_fuel.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.sensor.model.SensorData

/** The current reading of a vehicle's OBD fuel sensor (GET v5/trucks/{id}/fuel_sensor_value). */
data class OBDFuelSensorCardResponse(
    @SerializedName("value") val value: Double? = null,
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("capacity") val capacity: Double? = null,
    /** The reading as a sensor entry, when the server sends one (SensorDataManager swaps it in for the fuel sensor). */
    @SerializedName("data") val data: SensorData? = null
)
