package com.ixlevio.landing.dashboard.model

import com.google.gson.annotations.SerializedName

/** The active in-app campaign (GET v5/campaigns/active_campaign) and its buttons. */
data class InAppNotifResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("campaign_name")
    val campaignName: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("image_path")
    val imagePath: String? = null,
    @SerializedName("max_times_screen_visiblity")
    val maxTimesScreenVisiblity: Long? = null,
    @SerializedName("number_of_sessions")
    val numberOfSessions: Int? = null,
    @SerializedName("trigger_screens")
    val triggerScreens: List<Int>? = null,
    @SerializedName("cta")
    val cta: List<Cta?>? = null
) {
    /** A button of the campaign: its label, what it does (a RequestKind value) and its target. */
    data class Cta(
        @SerializedName("kind")
        val kind: String? = null,
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("landing")
        val landing: String? = null
    )
}
