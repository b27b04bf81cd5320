package com.ixlevio.vehicle1.history.geofencehistorymodel

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/** A vehicle's geofence alerts over a time range (GET v5/trucks/{id}/alerts). */
data class GeofenceHistory(
    @SerializedName("alerts")
    val alerts: List<Alert>? = null
)

/** One geofence alert: when, which event (entry/exit), where, and the geofence. */
data class Alert(
    @SerializedName("time")
    val time: Long? = null,
    @SerializedName("event_type")
    val eventType: String? = null,
    @SerializedName("location")
    val location: Location? = null,
    @SerializedName("polygon")
    val polygon: Polygon? = null,
    @SerializedName("ended_ts")
    val endedTS: Long? = null,
    @SerializedName("end_location")
    val endLocation: Location? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("value_with_unit")
    val valueWithUnit: UnitModel? = null,
    @SerializedName("refueled_in_liters")
    val refueledInLiters: Double? = null,
    @SerializedName("possible_fuel_theft_in_liters")
    val possibleFuelTheftInLiters: Double? = null
) {
    /** When the alert started (the passbook's name for [time]). */
    val startedTS: Long? get() = time

    /** Where the alert started (the passbook's name for [location]). */
    val startLocation: Location? get() = location
}

/** Where a geofence alert happened. */
data class Location(
    @SerializedName("lat")
    val geofenceHistorylat: String? = null,
    @SerializedName("long")
    val geofenceHistorylong: String? = null,
    @SerializedName("address")
    val geofenceHistoryaddress: String? = null
)

/** The geofence of an alert. */
data class Polygon(
    @SerializedName("name")
    val geofenceHistoryname: String? = null
)

/** A geofence entry drawn on the history map: where, the geofence's name, and when. */
data class GeofenceLocationDataClass(
    val latLng: LatLng?,
    val address: String?,
    val time: Long?
)
