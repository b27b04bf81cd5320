/*
 * Gson model of a geofence-creation reply, which fills the geofence field from the JSON key
 * "polygon".
 */
package com.ixlevio.user.geofence.model

import com.google.gson.annotations.SerializedName

class CreateGeofenceRes(){

    @SerializedName("polygon")
    var geofence: Geofence? = null

    @SerializedName("success")
    var success: Boolean? = false


}
