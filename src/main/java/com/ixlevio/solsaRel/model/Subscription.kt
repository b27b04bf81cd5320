/*
 * Gson-mapped subscription: id, alert kind, name, details and nested notification topics, each
 * nullable with a null default.
 */
package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("id")
    val subscriptionId: Long? = null,

    @SerializedName("kind")
    val alertKind: String? = null,

    @SerializedName("alert_name")
    val alertName: String? = null,

    @SerializedName("details")
    val alertDetails: String? = null,

    @SerializedName("notification_topics")
    val alertNotificationTopic: AlertNotificationTopic? = null
)
