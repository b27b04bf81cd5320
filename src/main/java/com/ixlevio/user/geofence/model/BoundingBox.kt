/*
 * Gson model for one bounding-box point, holding the "lat" and "long" values as strings.
 */
package com.ixlevio.user.geofence.model

import com.google.gson.annotations.SerializedName

class BoundingBox(){

    @SerializedName("lat")
    var lat: String? = null

    @SerializedName("long")
    var long: String? = null
}
