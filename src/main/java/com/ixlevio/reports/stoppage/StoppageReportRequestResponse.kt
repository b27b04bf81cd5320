package com.ixlevio.reports.stoppage

import com.google.gson.annotations.SerializedName

/** One stop of the stoppage report (GET v2/vehicle/{id}/report/stoppage_report); times and duration in seconds. */
data class StoppageReportRequestResponse(
    @SerializedName("start_time") val startTime: Long? = null,
    @SerializedName("end_time") val endTime: Long? = null,
    @SerializedName("duration") val duration: Long? = null,
    @SerializedName("address") val address: String? = null
)
