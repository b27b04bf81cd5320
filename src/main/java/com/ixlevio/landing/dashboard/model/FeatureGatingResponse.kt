package com.ixlevio.landing.dashboard.model

import com.google.gson.annotations.SerializedName

/** The features switched on for the user (GET v5/users/feature_gates). */
data class FeatureGatingResponse(
    @SerializedName("features")
    val featuresList: List<String>?
)
