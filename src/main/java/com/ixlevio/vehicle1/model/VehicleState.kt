package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName
import model.Alert2

/** A state a vehicle can be put in (loading, in transit…), as GET v5/vehicles/states lists it. */
data class VehicleState(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("unique_id")
    private val uniqueIdValue: String? = null
) : Alert2 {
    override fun getUniqueId(): String = uniqueIdValue ?: ""
}
