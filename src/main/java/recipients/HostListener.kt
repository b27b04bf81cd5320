package recipients

import app.recipients.SubscriptionNotification

/**
 * What the recipients step (SelectRecipientsFragment) asks of the screen hosting it: the
 * recipients to start from, whether web notifications (and their sound) are offered, the note and
 * save-button text to show, and where the chosen recipients go.
 */
interface HostListener {
    fun getInitialRecipients(): ArrayList<SubscriptionNotification>?
    fun isWebNotificationAllowed(): Boolean?
    fun isWebSoundEnabled(): Boolean?
    fun openUserSelection()
    fun getNote(): String?
    fun getSaveButtonText(): String?
    fun onSaveRecipients(recipients: ArrayList<SubscriptionNotification>?)
    fun onRecipientsUpdated(recipients: ArrayList<SubscriptionNotification>?)
    fun onSoundSettingChanged(enabled: Boolean)
}
