package gartaza

import com.google.gson.annotations.SerializedName

/** Body of creating a toll-tag spending limit. */
data class GartaZaRequest(
    @SerializedName("limit_amount") val limitAmount: Long?,
    @SerializedName("name") val name: String?,
)
