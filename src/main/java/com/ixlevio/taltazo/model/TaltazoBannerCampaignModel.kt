/*
 * Gson model of the toll-tag dashboard: an optional promo banner and campaign, each null when the
 * JSON leaves it out.
 */
package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.common.model.Campaign

/** Promo banner and campaign of the toll-tag list (GET v5/expense_engine/fastags/dashboard). */
data class TaltazoBannerCampaignModel(
    @SerializedName("banner") val banner: Banner? = null,
    @SerializedName("campaign") val campaign: Campaign? = null,
) {
    /**
     * All three fields may be null, so callers must handle a banner with no image, link or flag.
     */
    data class Banner(
        @SerializedName("image_path") val image_path: String? = null,
        @SerializedName("deep_link") val deep_link: String? = null,
        @SerializedName("dismissable") val dismissable: Boolean? = null,
    )
}
