package com.ixlevio.sensor.model

import com.google.gson.annotations.SerializedName

/** The current sensor values of several vehicles (GET v5/vehicles/current_sensors_data). */
data class SensorAllVehicleResponse(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("data")
    val data: List<SensorsDataResponseModel>? = null
)
