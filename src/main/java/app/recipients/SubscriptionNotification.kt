package app.recipients

import com.google.gson.annotations.SerializedName

/**
 * One recipient of a subscription's notifications: its type (a RecipientType enumValue), a
 * display name, and the value the notification goes to (an email, a phone number or a user id).
 * isChecked marks a stored recipient the user removed, so the server drops it. isAllUsers marks the
 * web-notification entry that stands for all users rather than one picked user.
 */
data class SubscriptionNotification(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("notification_type")
    val type: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("value")
    val value: String? = null,

    @SerializedName("_destroy")
    var isChecked: Boolean? = false,

    @SerializedName("sound_enabled")
    var soundEnabled: Boolean? = null,

    @SerializedName("all_users")
    var isAllUsers: Boolean = false
)
