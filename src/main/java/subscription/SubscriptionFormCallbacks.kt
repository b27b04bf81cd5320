/*
 * Adapts HostListener to the names a subscription form uses. Every HostListener method here has a
 * default body that either forwards to one of the form's own methods or returns a fixed value. An
 * implementer therefore writes only the seven abstract methods.
 */
package subscription

import app.recipients.SubscriptionNotification
import recipients.HostListener

/**
 * The create/edit-subscription host's side of the recipients step, in the host's own names.
 * Subscriptions offer web notifications to picked users, with or without sound.
 */
interface SubscriptionFormCallbacks : HostListener {
    fun getSubscriptionItems(): ArrayList<SubscriptionNotification>?
    fun isFormValid(): Boolean
    fun openRecipientPicker()
    fun setSelectedRecipients(deviceUniqueIdentifiers: ArrayList<SubscriptionNotification>)
    fun getSubmitButtonText(): String
    fun onSaveClicked(deviceUniqueIdentifiers: ArrayList<SubscriptionNotification>)
    fun setNotifyEnabled(isNotifyEnabled: Boolean)

    override fun getInitialRecipients(): ArrayList<SubscriptionNotification>? = getSubscriptionItems()
    /**
     * Always true: web notifications are on for every subscription.
     */
    override fun isWebNotificationAllowed(): Boolean? = true
    /**
     * The sound setting reports the result of isFormValid, not a stored sound flag.
     */
    override fun isWebSoundEnabled(): Boolean? = isFormValid()
    override fun openUserSelection() = openRecipientPicker()
    /**
     * No note is shown on this step.
     */
    override fun getNote(): String? = null
    override fun getSaveButtonText(): String? = getSubmitButtonText()
    /**
     * A null list from the recipients step becomes an empty list, so onSaveClicked never receives
     * null.
     */
    override fun onSaveRecipients(recipients: ArrayList<SubscriptionNotification>?) =
        onSaveClicked(recipients ?: ArrayList())
    /**
     * Same null-to-empty rule as for saving.
     */
    override fun onRecipientsUpdated(recipients: ArrayList<SubscriptionNotification>?) =
        setSelectedRecipients(recipients ?: ArrayList())
    override fun onSoundSettingChanged(enabled: Boolean) = setNotifyEnabled(enabled)
}
