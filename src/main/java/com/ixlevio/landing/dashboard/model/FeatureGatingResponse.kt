package com.ixlevio.landing.dashboard.model

import com.google.gson.annotations.SerializedName

/** The features enabled for the account (GET v5/users/feature_gates). */
data class FeatureGatingResponse(
    @SerializedName("features")
    val featuresList: List<String>? = null
)
