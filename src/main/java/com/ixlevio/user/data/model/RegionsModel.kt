/*
 * A region from the server: its id, name and flag image address, each optional.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

data class RegionsModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("flag_url") val flagUrl: String? = null,
)
