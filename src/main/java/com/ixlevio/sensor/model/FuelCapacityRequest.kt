package com.ixlevio.sensor.model

import com.google.gson.annotations.SerializedName

/** The body of POST v5/vehicles/fuel_tank_configurations/create: a device's tank capacities. */
data class FuelCapacityRequest(
    @SerializedName("device_id") val deviceId: Long,
    @SerializedName("capacities") val capacities: List<FuelCapacity>
)
