/*
 * Room row in notification_events holding a notification id, state and failure reason. Room
 * assigns uniqueId, and ts records creation time.
 */
package com.ixlevio.notification.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notification_events")
data class NotificationEvent(
    var id: Int,
    var state: Int?,
    var failure_reason: String?,
) {
    @PrimaryKey(autoGenerate = true)
    var uniqueId:Int = 0
    var ts:Long = System.currentTimeMillis()
}
