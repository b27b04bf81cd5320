package com.ixlevio.common.selectRecipient

/** How a subscription's notification reaches its recipient; enumValue is the value sent. */
enum class RecipientType(val enumValue: String) {
    PUSH_NOTIFICATION("push_notification"),
    EMAIL("email"),
    SMS("sms"),
    WEB_NOTIFICATION_USER("web_notification_user")
}
