/*
 * Holds alert filter options and a filter box message read by Gson; both fields may be null.
 */
package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

data class VehicleFilters(
    @SerializedName("data_options")
    val dataOptions: List<AlertFilter>? = null,
    @SerializedName("vehicle_filter_box_message")
    val vehicleFilterBoxMessage: String? = null
)
