package com.ixlevio.sensor.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One vehicle's current sensor values (GET v5/trucks/{id}/current_sensor_values, and each entry of
 * GET v5/vehicles/current_sensors_data): data holds one entry per sensor, keyed by the sensor's id.
 */
data class SensorsDataResponseModel(
    @SerializedName("truck_id")
    val truckID: Long? = null,
    @SerializedName("data")
    val data: JsonObject? = null
)
