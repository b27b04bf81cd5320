package com.ixlevio.solsaRel.model

import q7.c_2

/**
 * Every field is nullable, so consumers must handle a missing kind, name, details or topic.
 */
data class Subscription(
    @c_2("id")
    val subscriptionId: Long? = null,

    @c_2("kind")
    val alertKind: String? = null,

    @c_2("alert_name")
    val alertName: String? = null,

    @c_2("details")
    val alertDetails: String? = null,

    @c_2("notification_topics")
    val alertNotificationTopic: AlertNotificationTopic? = null
)
