package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName
import model.Alert2

/**
 * A state (region) a vehicle is registered in, from v5/vehicles/states; the vehicle list shows its
 * name. Kept by VehicleStateDataManager under its id.
 */
data class VehicleState(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null
) : Alert2 {
    override fun getUniqueId(): String = id.toString()
}
