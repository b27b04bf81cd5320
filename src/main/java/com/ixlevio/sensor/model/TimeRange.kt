package com.ixlevio.sensor.model

import com.google.gson.annotations.SerializedName

/** A time window in epoch seconds. */
data class TimeRange(
    @SerializedName("start_time") val startTime: Long,
    @SerializedName("end_time") val endTime: Long
)
