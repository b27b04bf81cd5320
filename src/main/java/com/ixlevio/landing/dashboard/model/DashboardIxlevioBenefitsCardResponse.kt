package com.ixlevio.landing.dashboard.model

import com.google.gson.annotations.SerializedName

/** The dashboard's product video card (GET v5/dashboard/product_video). */
data class DashboardIxlevioBenefitsCardResponse(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("video_url")
    val videoUrl: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null
)
