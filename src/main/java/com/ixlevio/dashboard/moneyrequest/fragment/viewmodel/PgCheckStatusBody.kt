package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/** Body of the UPI progress check: the amount paid and the UPI app's raw response. */
data class PgCheckStatusBody(
    @SerializedName("amount") val amount: Int,
    @SerializedName("intent_response") val intentResponse: String,
)
