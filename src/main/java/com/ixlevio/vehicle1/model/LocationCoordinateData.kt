package com.ixlevio.vehicle1.model

import com.google.android.gms.maps.model.LatLng

/**
 * A live-track position and when it was received on this device (epoch milliseconds); the marker
 * animates from one to the next.
 */
class LocationCoordinateData(latitude: Double, longitude: Double, var ts: Long) {
    var lat: Double = latitude
    var lng: Double = longitude

    val latLng: LatLng get() = LatLng(lat, lng)
}
