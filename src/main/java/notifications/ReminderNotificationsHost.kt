package notifications

import app.recipients.SubscriptionNotification
import recipients.HostListener

/**
 * A document-reminder form's side of the recipients step, in the form's own names. The
 * recipients step's calls (HostListener) reach the form through them: it starts from the form's
 * notifications, offers web notifications (and their sound) only in advanced mode, shows the
 * form's subtitle as its note, and hands the chosen recipients back to the form.
 */
interface ReminderNotificationsHost : HostListener {
    fun isAdvancedMode(): Boolean?
    fun shouldShowSaveButton(): Boolean
    fun getSubtitle(): String?
    fun getAnalyticsScreenName(): String
    fun onFormCleared()
    fun setNotifications(notifications: ArrayList<SubscriptionNotification>)
    fun getNotifications(): ArrayList<SubscriptionNotification>?
    fun onSaveClick(notifications: ArrayList<SubscriptionNotification>)
    fun onNextClick()
    fun onVisibilityChanged(visible: Boolean)

    override fun getInitialRecipients(): ArrayList<SubscriptionNotification>? = getNotifications()
    override fun isWebNotificationAllowed(): Boolean? = isAdvancedMode()
    override fun isWebSoundEnabled(): Boolean? = isAdvancedMode()
    override fun openUserSelection() {
        // Reminders offer no web-notification users outside advanced mode, so there is no list to open.
    }
    override fun getNote(): String? = getSubtitle()
    override fun onSaveRecipients(recipients: ArrayList<SubscriptionNotification>?) =
        onSaveClick(recipients ?: ArrayList())
    override fun onRecipientsUpdated(recipients: ArrayList<SubscriptionNotification>?) {
        recipients?.let { setNotifications(it) }
    }
    override fun onSoundSettingChanged(enabled: Boolean) {
        // Reminders keep no sound setting for web notifications.
    }
}
