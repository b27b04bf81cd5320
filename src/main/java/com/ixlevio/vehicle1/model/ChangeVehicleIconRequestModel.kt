package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/** Asks to apply an icon; truckIds names the vehicles when the icon is set for several at once. */
data class ChangeVehicleIconRequestModel(
    @SerializedName("icon_id")
    val iconId: Long?,
    @SerializedName("truck_ids")
    val truckIds: List<Long>? = null
)
