/*
 * Request body that carries a list of subscriptions to create or update in one call.
 */
package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

data class CreateOrUpdateAlertSubscriptionsModel(
    @SerializedName("subscriptions")
    val subscriptions: List<AlertSubscriptions>
)
