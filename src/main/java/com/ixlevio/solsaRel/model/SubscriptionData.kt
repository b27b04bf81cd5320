/*
 * Gson payload pairing alert form fields with subscription notifications; both lists are var and
 * may be replaced after parsing.
 */
package com.ixlevio.solsaRel.model

import app.recipients.SubscriptionNotification

import com.google.gson.annotations.SerializedName

data class SubscriptionData(
    @SerializedName("form_fields")
    var alertConfig: List<SubscriptionFieldsModel>? = null,

    @SerializedName("subscription_notifications")
    var subscriptionNotification: ArrayList<SubscriptionNotification>? = null

)
