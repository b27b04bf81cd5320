package com.ixlevio.sensor.model

import com.google.gson.annotations.SerializedName

/** The answer to saving tank capacities: whether it worked, the server's message and the saved capacity. */
data class FuelCapacityResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("capacity") val capacity: Double? = null
)
