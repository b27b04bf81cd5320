package com.ixlevio.common.model

import android.graphics.Color
import com.google.gson.annotations.SerializedName

/** The brand (franchise partner) the app is styled for (GET v5/general/franchise_partner/brand_profile). */
data class BrandProfileModel(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("primary_color")
    val primaryColor: String? = null
) {
    /** The primary colour ("#RRGGBB") as a colour int; null when the brand sets none. */
    val brandColor: Int?
        get() = primaryColor?.let { Color.parseColor(it) }
}
