package com.ixlevio.sensor.model

import com.google.gson.annotations.SerializedName

/** A fuel tank sensor of the vehicle, offered in the tank spinner; a null id stands for all tanks. */
data class FuelSensor(
    @SerializedName("sensor_id") val sensorId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("capacity") val capacity: Double?,
    @SerializedName("unit") val unit: String?
)
