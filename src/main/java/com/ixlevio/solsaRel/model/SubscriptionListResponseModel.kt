/*
 * The subscription list answer: total_count is 0 when the key is missing, and the data list is
 * null when it is missing.
 */
package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

data class SubscriptionListResponseModel(
    @SerializedName("total_count")
    val totalSubscriptionCount: Int = 0,

    @SerializedName("data")
    val subscriptionList: List<Subscription>? = null
)
