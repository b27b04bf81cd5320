package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail

/** The answer to changing the icon of one vehicle or of all: the icon now applied. */
data class VehicleIconResponseModel(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("icon")
    val icon: VehicleIconDetail? = null
)
