package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/** data is the unit now stored for the account. */
data class UnitChangeResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("distance_unit") val data: String? = null,
)
