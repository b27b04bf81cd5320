package devices

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.base.SearchableItem
import model.Alert2

/** A vehicle a portable device can be installed in; isSelected is the row's choice on screen. */
data class PortableInstallationVehicle(
    @SerializedName("vehicle_id") val vehicleId: Long? = null,
    @SerializedName("vehicle_number") val vehicleNumber: String? = null
) : Alert2, SearchableItem {
    @Transient
    var isSelected: Boolean = false

    override fun getUniqueId(): String = vehicleId?.toString() ?: ""

    /** The vehicle search: the vehicle number containing the query, ignoring case. */
    override fun doesSearchPresent(query: String?): Boolean =
        query.isNullOrEmpty() || vehicleNumber?.contains(query, ignoreCase = true) == true
}
