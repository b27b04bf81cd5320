/*
 * Gson-mapped vehicle position record that holds coordinates as strings, icon details, a polyline,
 * a distance and a time. getLatLng parses the string coordinates into a maps LatLng, and
 * getMotionStatus derives a motion status from the vehicle id through BannerTextFormatter.
 */
package com.ixlevio.prisavel.model

import com.google.android.gms.maps.model.LatLng
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import banner.BannerTextFormatter
import com.google.gson.annotations.SerializedName

class VehicleLocation {
    @SerializedName("long")
    var long: String? = null

    @SerializedName("lat")
    var lat: String? = null

    /**
     * Defaults to 0, so an instance whose id is never assigned still goes through toMotionStatus.
     * Only an explicit null takes the fallback.
     */
    @SerializedName("id")
    var vehicleId: Long? = 0

    @SerializedName("icon_kind")
    var icon_kind: String? = null
        /**
         * Only Gson's reflective mapping or this class can assign it.
         */
        private set

    @SerializedName("orientation")
    var orientation: String? = null

    @SerializedName("time")
    var time: Int? = null

    @SerializedName("vehicle_number")
    var vehicleNumber: String? = null

    @SerializedName("icon_details")
    var iconDetails: VehicleIconDetail? = null

    @SerializedName("polyline_points")
    var polylinePoints: String? = null

    @SerializedName("distance_with_unit")
    var distance: UnitModel? = null


    /**
     * Throws if either field is null or not numeric. For example, lat "12.5" becomes 12.5.
     */
    fun getLatLng() = LatLng(
            lat!!.toDouble(),
            long!!.toDouble()
    )

    // Falls back to status 6 when the vehicle id is unknown.
    fun getMotionStatus(): Int {
        vehicleId?. let {
           return BannerTextFormatter.toMotionStatus(it)
        }
        return 6
    }
}
