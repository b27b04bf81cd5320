package com.ixlevio.reports.hourly

import com.google.gson.annotations.SerializedName

/** One hour of a vehicle's hourly report (GET v2/vehicle/{id}/report/hourly_report); time in seconds. */
data class HourlyReportRequestResponse(
    @SerializedName("time") val time: Long? = null,
    @SerializedName("distance") val distance: Double? = null,
    @SerializedName("max_speed") val maxSpeed: Double? = null,
    @SerializedName("avg_speed") val avgSpeed: Double? = null,
    @SerializedName("running_time") val runningTime: Long? = null
)
