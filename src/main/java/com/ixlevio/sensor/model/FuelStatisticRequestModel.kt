package com.ixlevio.sensor.model

import com.google.gson.annotations.SerializedName

/** The body of POST v5/fuel_graph_data: window, vehicle, data interval (minutes) and the tanks asked for (none = all). */
data class FuelStatisticRequestModel(
    @SerializedName("time_range") val timeRange: TimeRange?,
    @SerializedName("vehicle_id") val vehicleId: Long?,
    @SerializedName("interval") val interval: Int,
    @SerializedName("sensor_ids") val sensorIds: List<Long>
)
