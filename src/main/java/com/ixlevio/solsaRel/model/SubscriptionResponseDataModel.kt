package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

/** The form of a new subscription, or of the one being edited. */
data class SubscriptionResponseDataModel(
    @SerializedName("success")
    val isSuccess: Boolean? = null,

    @SerializedName("data")
    val subscriptionData: SubscriptionData? = null
)
