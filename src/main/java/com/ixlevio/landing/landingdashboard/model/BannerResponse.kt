/*
 * A Gson-mapped banner entry; every field is nullable and defaults to null when its JSON key is
 * absent.
 */
package com.ixlevio.landing.landingdashboard.model

import com.google.gson.annotations.SerializedName

data class BannerResponse(
    @SerializedName("image_path")
    val imagePath: String? = null,
    @SerializedName("deep_link")
    val deepLink: String? = null,
    @SerializedName("name")
    val bannerName: String? = null,
    @SerializedName("id")
    val id: Long? = null
)
