package recipients

import androidx.lifecycle.ViewModel
import app.recipients.SubscriptionNotification
import com.ixlevio.common.selectRecipient.RecipientType

/**
 * State of the recipients step: the recipients chosen so far and whether stored recipients are
 * being edited (removed ones are then flagged rather than dropped).
 */
class RecipientViewModel : ViewModel() {
    var selectedSubscriptionNotifications: ArrayList<SubscriptionNotification>? = null
    var isEditable: Boolean = false

    /** The web-notification entry standing for all users, kept while no user is picked. */
    fun getDefaultRecipient(): SubscriptionNotification =
        SubscriptionNotification(type = RecipientType.WEB_NOTIFICATION_USER.enumValue, isAllUsers = true)
}
