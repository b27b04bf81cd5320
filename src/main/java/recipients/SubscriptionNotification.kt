package recipients

import com.google.gson.annotations.SerializedName

/**
 * One recipient of alerts or reminders: its channel type (push, SMS, e-mail, web), a display name
 * and the address (phone number or e-mail) it goes to.
 */
data class SubscriptionNotification(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("value") var value: String? = null
) {
    @SerializedName("is_checked")
    var isChecked: Boolean = false

    @SerializedName("sound_enabled")
    var soundEnabled: Boolean? = null
}
