package com.ixlevio.sensor.model

import com.google.gson.annotations.SerializedName

/** One fuel reading: when (epoch seconds) and how much. */
data class SensorValue(
    @SerializedName("time") val timeStamp: Long? = null,
    @SerializedName("value") val value: Double? = null
)
