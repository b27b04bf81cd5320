/*
 * Gson shape of the alerts report answer: a success flag and Alert rows that fit the alerts_report
 * table.
 */
package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

data class AlertsResponseModel(
    @SerializedName("success")
    val isSuccess: Boolean? = null,

    @SerializedName("data")
    val alertList: List<Alert>? = null
)
