package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/** The payload of a live-track socket message with action "current_coordinate". */
data class LiveTrackSocketModel(
    @SerializedName("lat")
    val latitude: String? = null,
    @SerializedName("long")
    val longitude: String? = null,
    @SerializedName("orientation")
    val orientation: String? = null,
    @SerializedName("speed")
    val speed: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null,
    @SerializedName("motion_status")
    val motionStatusEnum: String? = null
)
