/*
 * Gson-mapped response with a success flag and a list of third-party link items; any of these may
 * be null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ThirdPartyLink(
    @SerializedName(value = "success")
    val success: Boolean? = null,
    @SerializedName(value = "data")
    val dataList: List<ThirdPartyLinkItem?>? = null,
)
