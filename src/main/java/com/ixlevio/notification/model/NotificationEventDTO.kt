package com.ixlevio.notification.model

import q7.c_2

/**
 * Pairs the device identifier with every stored event for one upload.
 */
data class NotificationEventDTO(
    @field:c_2("device_identifier") val deviceIdentifier: String,
    @field:c_2("notifications") val notificationEvents: List<NotificationEvent>
)
