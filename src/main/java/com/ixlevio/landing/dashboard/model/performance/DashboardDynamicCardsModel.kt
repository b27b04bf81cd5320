/*
 * Maps the dashboard JSON keys cards, banners and show_static_banners, through Gson's
 * SerializedName, onto performance cards, banner responses and a static-banner flag.
 */
package com.ixlevio.landing.dashboard.model.performance

import com.ixlevio.landing.landingdashboard.model.BannerResponse
import com.google.gson.annotations.SerializedName
import performance.PerformanceData

data class DashboardDynamicCardsModel(
    @SerializedName("cards")
    val assetModelList: List<PerformanceData>,
    @SerializedName("banners")
    val bannersList: List<BannerResponse>,
    @SerializedName("show_static_banners")
    val showStaticBanners: Boolean
)
