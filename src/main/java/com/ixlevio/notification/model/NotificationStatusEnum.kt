package com.ixlevio.notification.model

/** The state stored with a notification event: status is the value kept in the state column. */
enum class NotificationStatusEnum(val status: Int) {
    RECIEVED(1),
    OPENED(2),
    FAILED(3)
}
