package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

/**
 * The filters offered for one alert type.
 */
data class AlertFilters(
    @SerializedName("date_time_range")
    val dateTimeRange: DateRangeFilter? = null,

    @SerializedName("vehicle_filters")
    val vehicleFilters: VehicleFilters? = null,

    @SerializedName("other_filters")
    val otherFilters: List<AlertFilter>? = null
)
