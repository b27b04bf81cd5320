package com.ixlevio.sensor.model

import com.google.gson.annotations.SerializedName

/**
 * One sensor reading of a vehicle (fuel, battery…): its key, display name and value with unit.
 */
class SensorData {
    @SerializedName("key")
    var sensorId: String? = null

    @SerializedName("name")
    var sensorName: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("value")
    var value: String? = null

    @SerializedName("unit")
    var unit: String? = null

    @SerializedName("value_percentage")
    var valuePercentage: String? = null

    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("is_summarized")
    var isSummarized: Boolean? = null

    /** What the sensor still needs set up (a fuel tank's capacity…); empty when nothing. */
    @SerializedName("configuration_required")
    var configurationRequired: List<SensorConfiguration> = emptyList()
}
