package com.ixlevio.vehicle1.icon.model

import com.google.gson.annotations.SerializedName

/** The vehicle icons the account may choose from (GET v5/users/trucks/icons). */
data class VehicleIconResponse(
    @SerializedName("icons")
    val icons: List<VehicleIconDetail>? = null
)
