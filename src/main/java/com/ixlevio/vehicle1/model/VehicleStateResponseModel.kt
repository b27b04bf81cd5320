package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/** The answer of GET v5/vehicles/states. */
data class VehicleStateResponseModel(
    @SerializedName("states")
    val states: ArrayList<VehicleState>? = null
)
