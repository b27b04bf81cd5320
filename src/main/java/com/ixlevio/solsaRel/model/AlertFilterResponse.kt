/*
 * Gson shape of an alert type's filter answer: a success flag and the filters offered.
 */
package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

data class AlertFilterResponse(
    @SerializedName("success")
    val isSuccess: Boolean? = null,

    @SerializedName("data")
    val filterData: AlertFilters? = null
)
