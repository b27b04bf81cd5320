package com.ixlevio.sensor.model

import com.google.gson.annotations.SerializedName

/** A refuelling or possible-theft event: when (epoch seconds), the fuel quantity and where. */
data class AlertsDataModel(
    @SerializedName("time") val timeStamp: Long? = null,
    @SerializedName("value") val value: Double? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("lat") val latitude: Double? = null,
    @SerializedName("long") val longitude: Double? = null
)
