package com.ixlevio.landing.dashboard.model.performance

import com.ixlevio.landing.landingdashboard.model.BannerResponse
import q7.c_2
import cardmodels.PerformanceData

/**
 * Property names differ from the payload keys in the annotations; for example, "cards" fills
 * assetModelList.
 */
data class DashboardDynamicCardsModel(
    @c_2("cards")
    val assetModelList: List<PerformanceData>,
    @c_2("banners")
    val bannersList: List<BannerResponse>,
    @c_2("show_static_banners")
    val showStaticBanners: Boolean
)
