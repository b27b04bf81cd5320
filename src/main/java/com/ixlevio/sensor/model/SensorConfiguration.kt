package com.ixlevio.sensor.model

import com.google.gson.annotations.SerializedName

/** One setting a sensor still needs: its kind ("obd", "fuel_rod") and, for a fuel tank, the tank asked about. */
data class SensorConfiguration(
    @SerializedName("type") val type: String? = null,
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("fuel_tank_id") val fuelTankId: String? = null
)
