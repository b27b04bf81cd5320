/*
 * Gson model of an earlier toll-tag application for a vehicle: its status as text, the chosen NPCI
 * class, the delivery address and the uploaded RC images. Every field may be null.
 */
package com.ixlevio.taltazo_new.model

import com.google.gson.annotations.SerializedName

/** The toll-tag application already made for a vehicle number (GET v5/expense_engine/taltazo_payment/{vehicle_number}). */
data class TaltazoVehicleApplicationStatusModel(
    @SerializedName("taltazo_status") val taltazoStatus: String? = null,
    @SerializedName("npci_class") val npciClassModel: NPCIClassModel? = null,
    @SerializedName("delivery_address") val deliveryAddress: DeliveryAddressModel? = null,
    @SerializedName("rc_images") val rcImageList: List<RcImageModel>? = null,
) {
    /**
     * One uploaded RC image, with its id and URL.
     */
    data class RcImageModel(
        @SerializedName("id") val imageId: String? = null,
        @SerializedName("url") val imageUrl: String? = null,
    )
}
