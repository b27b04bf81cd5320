package app.recipients

import recipients.HostListener

/**
 * A reminder-schedule host's side of the recipients step, in the host's own names. Schedules
 * notify by push, email and SMS only: no web-notification users to pick, no sound setting.
 */
interface ScheduleNavigationCallbacks : HostListener {
    fun isEditMode(): Boolean?
    fun getSaveLabel(): String
    val screenNote: String
    var notifications: ArrayList<SubscriptionNotification>?
    var isLoading: Boolean
    fun hideProgress()
    fun onRecipientsSelected(selectedRecipients: ArrayList<SubscriptionNotification>?)

    override fun getInitialRecipients(): ArrayList<SubscriptionNotification>? = notifications
    override fun isWebNotificationAllowed(): Boolean? = false
    override fun isWebSoundEnabled(): Boolean? = false
    override fun openUserSelection() {
        // Schedules have no web-notification users, so there is no user list to open.
    }
    override fun getNote(): String? = screenNote
    override fun getSaveButtonText(): String? = getSaveLabel()
    override fun onSaveRecipients(recipients: ArrayList<SubscriptionNotification>?) =
        onRecipientsSelected(recipients)
    override fun onRecipientsUpdated(recipients: ArrayList<SubscriptionNotification>?) {
        notifications = recipients
    }
    override fun onSoundSettingChanged(enabled: Boolean) {
        // Schedules keep no sound setting for web notifications.
    }
}
