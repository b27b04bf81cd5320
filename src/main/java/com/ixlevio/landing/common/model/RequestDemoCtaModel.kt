package com.ixlevio.landing.common.model

import com.google.gson.annotations.SerializedName

/** A request button: its title, its kind (a RequestKind value) and the link or number it opens. */
data class RequestDemoCtaModel(
    @SerializedName("cta_title")
    val ctaTitle: String? = null,
    @SerializedName("cta_kind")
    val ctaKind: Int? = null,
    @SerializedName("cta_action_link")
    val ctaActionLink: String? = null
)
