package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/** The distance units the account may choose from. */
data class UnitsListModel(@SerializedName("units") val data: List<DistanceUnit> = emptyList()) {
    data class DistanceUnit(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("unit") val unit: String? = null,
        @SerializedName("name") val name: String? = null,
    )
}
