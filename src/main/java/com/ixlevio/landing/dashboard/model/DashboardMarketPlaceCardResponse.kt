package com.ixlevio.landing.dashboard.model

import com.google.gson.annotations.SerializedName

/** A product card of the dashboard's market place (GET v5/dashboard/product_cards). */
data class DashboardMarketPlaceCardResponse(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("deep_link")
    val deepLink: String? = null
)
