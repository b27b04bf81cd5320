/*
 * Gson model for an address lookup result. Only address is public; lat, long and coordinate are
 * private and are shown in toString, which labels longitude with its JSON key "long".
 */
package app.coordinate

import com.google.gson.annotations.SerializedName

data class CurrentAddressInfo(
    @SerializedName("address") val address: String? = null,
    @SerializedName("lat") private val lat: String? = null,
    @SerializedName("long") private val longitude: String? = null,
    @SerializedName("coordinate") private val coordinate: String? = null
) {
    override fun toString(): String =
        "CurrentAddressInfo(address=$address, lat=$lat, long=$longitude, coordinate=$coordinate)"
}
