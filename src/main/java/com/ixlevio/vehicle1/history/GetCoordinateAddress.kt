package com.ixlevio.vehicle1.history

import com.google.gson.annotations.SerializedName

/** Addresses of a point (GET v5/reverse_geocode); the first one is shown. */
data class GetCoordinateAddress(
    @SerializedName("addresses")
    val addresses: List<CoordinateAddress>? = null
) {
    data class CoordinateAddress(
        @SerializedName("address")
        val address: String? = null
    )
}
