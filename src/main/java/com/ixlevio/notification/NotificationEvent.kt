/*
 * Wraps an EventBus message string, with optional data, through BaseEvent; LocoNotificationManager
 * posts NOTIFICATION_PG_RECEIVED with no data attached.
 */
package com.ixlevio.notification

import com.ixlevio.common.eventbus.BaseEvent

class NotificationEvent : BaseEvent {
    constructor(message: String) : super(message)
    constructor(message: String, data: Any?) : super(message, data)

    companion object {
        const val NOTIFICATION_DATA_RECEIVED_SUCCESS = "notification_data_received_success"
        const val NOTIFICATION_DATA_RECEIVED_FAILURE = "notification_data_received_failure"
        const val NOTIFICATION_PG_RECEIVED = "NOTIFICATION_PG_RECEIVED"
    }
}
