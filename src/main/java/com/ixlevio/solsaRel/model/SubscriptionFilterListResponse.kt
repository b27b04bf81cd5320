package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

/** The alert types a subscription list can be filtered by. */
data class SubscriptionFilterListResponse(
    @SerializedName("success")
    val isSuccess: Boolean? = null,

    @SerializedName("data")
    val alertFilterDataList: List<SubscriptionAlertFilter>? = null
)
