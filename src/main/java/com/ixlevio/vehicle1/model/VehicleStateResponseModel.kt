package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/** The vehicle states of the account (GET v5/vehicles/states). */
data class VehicleStateResponseModel(
    @SerializedName("states")
    val states: List<VehicleState>? = null
)
