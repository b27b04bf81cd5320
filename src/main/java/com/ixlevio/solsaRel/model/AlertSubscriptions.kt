package com.ixlevio.solsaRel.model

import app.recipients.SubscriptionNotification
import com.google.gson.annotations.SerializedName

/** One subscription as sent to create or update it; a null id creates a new one. */
data class AlertSubscriptions(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("kind")
    val alertType: String? = null,

    @SerializedName("alert_type_id")
    val entityId: Int? = null,

    @SerializedName("entity_ids")
    val entities: List<Any>? = null,

    @SerializedName("alert_config")
    val alertConfig: Map<String, Any>? = null,

    @SerializedName("subscription_notifications")
    val subscriptionNotifications: List<SubscriptionNotification>? = null
)
