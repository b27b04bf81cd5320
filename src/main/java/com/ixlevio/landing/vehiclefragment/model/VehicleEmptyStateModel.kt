package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.landing.common.model.RequestDemoCtaModel

/**
 * What the Vehicles tab shows to a fleet without a tracking device
 * (GET v5/vehicle/empty_state_component): benefit cards, a banner and a request button.
 */
data class VehicleEmptyStateModel(
    @SerializedName("components")
    val components: List<Components>? = null,
    @SerializedName("banner_url")
    val bannerUrl: String? = null,
    @SerializedName("request_cta")
    val requestCta: RequestDemoCtaModel? = null
)
