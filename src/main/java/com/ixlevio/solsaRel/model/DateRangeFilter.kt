package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName
import range.RangeValue

/**
 * The date-time range filter: its preset ranges (dataOptions) and the range picked, in epoch
 * seconds, with the title of the preset it came from.
 */
data class DateRangeFilter(
    @SerializedName("display_name")
    val displayName: String? = null,

    @SerializedName("placeholder_text")
    val placeholderText: String? = null,

    @SerializedName("max_interval")
    val maxInterval: Int? = null,

    @SerializedName("data_options")
    val dataOptions: List<FilterDataOption>? = null,

    var selectedItemTitle: String? = null,

    var selectedDateRange: RangeValue<Long, Long>? = null
)
