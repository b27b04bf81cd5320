package com.ixlevio.reports.input

import com.google.gson.annotations.SerializedName

/**
 * A digital-input report (ignition, AC, door, drum, compressor: GET v2/vehicle/{id}/report/input_report):
 * the readings in time order, each 1 (on) or 0 (off).
 */
data class InputRequestResponse(
    @SerializedName("input_type") val inputType: String? = null,
    @SerializedName("data") val data: List<InputReading>? = null
) {
    /** One reading; time in seconds. */
    data class InputReading(
        @SerializedName("time") val time: Long? = null,
        @SerializedName("value") val value: Double? = null
    )
}
