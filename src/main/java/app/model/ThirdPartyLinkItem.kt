/*
 * Gson-mapped name and URL pair, where either may be null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ThirdPartyLinkItem(
    @SerializedName(value = "name")
    val name: String? = null,
    @SerializedName(value = "url")
    val url: String? = null
)
