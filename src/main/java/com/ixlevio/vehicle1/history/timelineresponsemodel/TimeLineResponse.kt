package com.ixlevio.vehicle1.history.timelineresponsemodel

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/** A vehicle's timeline over a time range (GET v5/trucks/{id}/timeline) and its totals. */
data class TimeLineResponse(
    @SerializedName("timeline")
    val timeline: List<Timeline>? = null,
    @SerializedName("motion")
    val motion: Motion? = null
)

/** One timeline entry (a run or a stop); times are epoch seconds, position is "lat,long". */
data class Timeline(
    @SerializedName("end_time")
    val eventEndTime: Int? = null,
    @SerializedName("start_time")
    val eventStartTime: Int? = null,
    @SerializedName("position")
    val positionData: String? = null,
    @SerializedName("transition_type")
    val transitionType: Int? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("end_address")
    val endAddress: String? = null,
    @SerializedName("movement_status")
    val movementStatus: String? = null,
    @SerializedName("distance_with_unit")
    val distance: UnitModel? = null
) {
    /** The passbook's names for the entry's start and end times and its start address. */
    val startedTs: Int? get() = eventStartTime
    val endedTs: Int? get() = eventEndTime
    val startAddress: String? get() = address
}

/** Totals of the range: distance, running time and stopped time. */
data class Motion(
    @SerializedName("total_distance")
    val totalDistance: UnitModel? = null,
    @SerializedName("total_running_time")
    val totalRunningTime: UnitModel? = null,
    @SerializedName("total_stoppage_time")
    val totalStoppageTime: UnitModel? = null
)

/** A stop drawn on the history map: where, its address, when it began and how long it lasted. */
data class StoppageHistoryDataClass(
    val latLng: LatLng?,
    val locationAddress: String,
    val stoppageDate: String,
    val stoppageTimeDifference: String
)
