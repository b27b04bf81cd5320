/*
 * Gson response wrapping a success flag and the entity rows from "results", both nullable.
 */
package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

data class SubscriptionEntityListResponse(

    @SerializedName("success")
    val isSuccess: Boolean? = null,

    @SerializedName("results")
    val entityResultList: List<EntityListDataModel>? = null

)
