package com.ixlevio.reports.obd_fuel.model

import com.google.gson.annotations.SerializedName

/** One row of the OBD fuel log (GET v2/vehicle/{id}/report/obd_fuel_log_report). */
data class OBDReportResponse(
    @SerializedName("location") val location: String? = null,
    @SerializedName("fuel_level") val fuel_level: FuelLevel? = null,
    @SerializedName("time") val time: String? = null
) {
    /** The fuel level as shown, with its unit. */
    data class FuelLevel(@SerializedName("value") val value: String? = null)
}
