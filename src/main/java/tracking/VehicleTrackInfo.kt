package tracking

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.google.maps.android.clustering.ClusterItem
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail

/**
 * One vehicle on the fleet map (GET v2/vehicles/track): where it is, which way it heads, its
 * movement status and icon. A cluster item of the map's cluster manager.
 */
class VehicleTrackInfo : ClusterItem {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("vehicle_number")
    var vehicleNumber: String? = null

    @SerializedName("lat")
    var latitude: String? = null

    @SerializedName("long")
    var longitude: String? = null

    @SerializedName("orientation")
    var orientation: Float = 0f

    @SerializedName("received_at")
    var receivedTs: Long = 0

    @SerializedName("movement_status")
    var movementStatus: Int? = null

    @SerializedName("icon_details")
    var iconDetail: VehicleIconDetail? = null

    /** The time of the last position, formatted for the info panel. */
    @Transient
    var formattedTime: String? = null

    val vehicleId: Long
        get() = id

    val latLng: LatLng?
        get() {
            val lat = latitude?.toDoubleOrNull() ?: return null
            val lng = longitude?.toDoubleOrNull() ?: return null
            return LatLng(lat, lng)
        }

    /** Where the marker goes; (0, 0) for a vehicle without a position. */
    val markerPosition: LatLng
        get() = latLng ?: LatLng(0.0, 0.0)

    /** The info panel's detail line: when the position was received. */
    val detail: String?
        get() = formattedTime

    override fun getPosition(): LatLng = markerPosition

    override fun getTitle(): String? = vehicleNumber

    override fun getSnippet(): String? = formattedTime
}
