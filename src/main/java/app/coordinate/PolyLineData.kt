/*
 * Gson-mapped track point for a vehicle: string latitude and longitude, orientation, speed with
 * unit and time, all nullable.
 */
package app.coordinate

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

data class PolyLineData(

    @SerializedName("latitude")
    var latitude: String? = null,

    @SerializedName("longitude")
    var longitude: String? = null,

    @SerializedName("orientation")
    var orientation: Float? = null,

    @SerializedName("speed_with_unit")
    var speed: UnitModel? = null,

    @SerializedName("time")
    var time: Long? = null

)
