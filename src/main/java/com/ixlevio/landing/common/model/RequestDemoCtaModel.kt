package com.ixlevio.landing.common.model

import com.google.gson.annotations.SerializedName

/** A call-to-action button of an empty state: its label, what it does (a RequestKind value) and its link. */
data class RequestDemoCtaModel(
    @SerializedName("cta_title")
    val ctaTitle: String? = null,
    @SerializedName("cta_kind")
    val ctaKind: Int? = null,
    @SerializedName("cta_action_link")
    val ctaActionLink: String? = null
)
