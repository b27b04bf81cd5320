package com.ixlevio.solsaRel.model

import notifications.SubscriptionNotification

import q7.c_2

/**
 * Both fields are var, so either list can be replaced after construction.
 */
data class SubscriptionData(
    @c_2("form_fields")
    var alertConfig: List<SubscriptionFieldsModel>? = null,

    @c_2("subscription_notifications")
    var subscriptionNotification: ArrayList<SubscriptionNotification>? = null

)
