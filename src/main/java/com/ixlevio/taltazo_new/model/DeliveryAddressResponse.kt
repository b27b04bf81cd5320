package com.ixlevio.taltazo_new.model

import com.google.gson.annotations.SerializedName

/** Answer of creating / updating a delivery address: the stored address. */
data class DeliveryAddressResponse(
    @SerializedName("message") val message: String? = null,
    @SerializedName("address") val address: DeliveryAddressModel? = null,
)
