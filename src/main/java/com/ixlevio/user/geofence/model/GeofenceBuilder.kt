/*
 * Gson request body for creating a geofence. The constructor copies the name and radius and splits
 * the LatLng into numeric "lat" and "long" values, whereas Geofence keeps its coordinates as
 * strings.
 */
package com.ixlevio.user.geofence.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class GeofenceBuilder(name: String? , radius: Int, latLng : LatLng) {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("radius")
    var radius: Int = 0

    @SerializedName("long")
    var lng: Double? = null

    @SerializedName("lat")
    var lat: Double? = null

    init {
        this.name = name
        this.radius = radius
        this.lat = latLng.latitude
        this.lng = latLng.longitude
    }

}
