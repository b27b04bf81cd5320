package com.ixlevio.reports.movement.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/**
 * One trip of the trip report (GET v2/vehicle/{id}/report/trip_report): its start and end (epoch millis),
 * addresses and distance. startTime, endTime and duration hold the texts the list shows, and position
 * and isSelected the row's place and highlight in the list.
 */
class MovementRequestResponse {
    @SerializedName("start_time")
    var tripStartTs: Long = 0L

    @SerializedName("end_time")
    var tripEndTs: Long = 0L

    @SerializedName("start_address")
    var startAddress: String? = null

    @SerializedName("end_address")
    var endAddress: String? = null

    @SerializedName("distance_with_unit")
    var distanceWithUnit: UnitModel? = null

    @Transient
    var startTime: String? = null

    @Transient
    var endTime: String? = null

    @Transient
    var duration: String? = null

    @Transient
    var position: Int = -1

    @Transient
    var isSelected: Boolean = false
}
