/*
 * Gson shape of a filter list answer: a success flag and the results of the filter list.
 */
package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

data class AlertFilterListResponse(
    @SerializedName("success")
    val isSuccess: Boolean? = null,

    @SerializedName("results")
    val filterDataList: List<FilterListDataModel>? = null
)
