package devices

import com.google.gson.annotations.SerializedName

/** A vehicle a portable device can be installed in; isSelected is the row's choice on screen. */
data class PortableInstallationVehicle(
    @SerializedName("vehicle_id") val vehicleId: Long? = null,
    @SerializedName("vehicle_number") val vehicleNumber: String? = null
) {
    @Transient
    var isSelected: Boolean = false
}
