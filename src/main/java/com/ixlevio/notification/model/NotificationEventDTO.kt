/*
 * Upload body pairing the device id with the stored events, serialized by Gson as
 * device_identifier and notifications.
 */
package com.ixlevio.notification.model

import com.google.gson.annotations.SerializedName

data class NotificationEventDTO(
    @field:SerializedName("device_identifier") val deviceIdentifier: String?,
    @field:SerializedName("notifications") val notificationEvents: List<NotificationEvent>
)
