/*
 * The whole response, nested sections included, goes into a Parcel as one JSON string written by
 * Gson and is rebuilt from it on the other side. Every nested class must therefore stay something
 * Gson can write and read back. Each field of every class is nullable, so readers must allow for
 * any missing section. FuelFigure turns a summary figure into display text with either its short
 * unit or its unit in words.
 */
package com.ixlevio.sensor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The answer of POST v5/fuel_graph_data: fuel readings, refuel and theft events, the vehicle's tanks and
 * the period's summary figures. It travels between screens as a Parcelable holding its own JSON.
 */
data class FuelStatisticResponseData(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("data") val data: FuelStatisticData? = null
) : Parcelable {

    /**
     * Each list and figure is null when the server leaves its key out, so screens must check
     * before they draw a chart or a summary tile.
     */
    data class FuelStatisticData(
        @SerializedName("sensor_values") val sensors: List<SensorValue>? = null,
        @SerializedName("alerts") val alerts: FuelAlerts? = null,
        @SerializedName("fuel_sensors") val fuelSensors: List<FuelSensor>? = null,
        @SerializedName("total_refuel") val totalRefuel: FuelFigure? = null,
        @SerializedName("total_fuel_theft") val totalFuelTheft: FuelFigure? = null,
        @SerializedName("fuel_consumption") val fuelConsumption: FuelFigure? = null,
        @SerializedName("distance_travelled") val distanceTravelled: FuelFigure? = null,
        @SerializedName("fuel_efficiency") val fuelEfficiency: FuelFigure? = null,
        @SerializedName("fuel_capacity") val fuelCapacity: FuelFigure? = null,
        @SerializedName("average_speed") val averageSpeed: FuelFigure? = null,
        @SerializedName("installation_ts") val installationTs: Long? = null
    )

    /**
     * Refuels and possible thefts come as two separate lists, and either may be null on its own.
     */
    data class FuelAlerts(
        @SerializedName("refueling_alert") val refuelingAlert: List<AlertsDataModel>? = null,
        @SerializedName("possible_fuel_theft_alert") val possibleFuelTheftAlert: List<AlertsDataModel>? = null
    )

    /** A summary figure with its short unit ("L") and its unit in words ("litres"). */
    data class FuelFigure(
        @SerializedName("value") val value: Double? = null,
        @SerializedName("unit") val unit: String? = null,
        @SerializedName("full_unit") val fullUnit: String? = null
    ) {
        /**
         * Drops whichever part is null and joins the rest with one space: value 12.5 with unit "L"
         * gives "12.5 L", a null value gives "L", and both null give "". The value is printed with
         * Double.toString, so 40.0 shows as "40.0".
         */
        fun getValueWithUnit(): String = listOfNotNull(value?.toString(), unit).joinToString(" ")

        /**
         * Falls back to the short unit when fullUnit is null: value 40.0 with fullUnit "litres"
         * gives "40.0 litres", and with only unit "L" it gives "40.0 L".
         */
        fun getValueWithFullUnit(): String = listOfNotNull(value?.toString(), fullUnit ?: unit).joinToString(" ")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only this one string is written, so createFromParcel must read exactly one string to
        // stay in step with it.
        dest.writeString(Gson().toJson(this))
    }

    /**
     * Nothing in the parcel is a file descriptor, so no content flags are set.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR, so Android finds it as the static CREATOR field that every
     * Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<FuelStatisticResponseData> {
        /**
         * Parses the JSON back into a new instance, so the receiving screen gets an equal copy
         * rather than the same object.
         */
        override fun createFromParcel(source: Parcel): FuelStatisticResponseData =
            Gson().fromJson(source.readString(), FuelStatisticResponseData::class.java)

        /**
         * Array slots start as null, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<FuelStatisticResponseData?> = arrayOfNulls(size)
    }
}
