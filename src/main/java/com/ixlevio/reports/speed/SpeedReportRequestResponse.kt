package com.ixlevio.reports.speed

import com.google.gson.annotations.SerializedName

/** One hour of the speed and distance report (GET v2/vehicle/{id}/report/speed_distance_report); time in seconds. */
data class SpeedReportRequestResponse(
    @SerializedName("time") val time: Long? = null,
    @SerializedName("distance") val distance: Double? = null,
    @SerializedName("max_speed") val maxSpeed: Double? = null,
    @SerializedName("avg_speed") val avgSpeed: Double? = null
)
