package app.recipients

import recipients.SubscriptionNotification

/**
 * What a host of the recipients step offers it: whether it edits an existing schedule, the save button's label, the note shown on the step, the recipients chosen
 * so far, the loading state, and where the chosen recipients go when the user saves.
 */
interface ScheduleNavigationCallbacks {
    fun isEditMode(): Boolean?
    fun getSaveLabel(): String
    val screenNote: String
    var notifications: ArrayList<SubscriptionNotification>?
    var isLoading: Boolean
    fun hideProgress()
    fun onRecipientsSelected(selectedRecipients: ArrayList<SubscriptionNotification>?)
}
