/*
 * Gson-mapped banner payload: an optional banner list plus a flag for static banners.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.landing.landingdashboard.model.BannerResponse

data class BannerListResponse(
    @SerializedName("banners")
    val bannerList: List<BannerResponse>? = null,
    @SerializedName("show_static_banners")
    val showStaticBanners: Boolean? = null
)
