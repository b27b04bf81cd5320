package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

/** Body of the subscription list request: the page window and the alert kinds to keep. */
data class SubscriptionListDataRequestModel(
    @SerializedName("start_index")
    val startIndex: Int,

    @SerializedName("end_index")
    val endIndex: Int,

    @SerializedName("kinds")
    val kinds: List<String>
)
