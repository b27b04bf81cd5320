package listeners

/** What the document form's fields report to the form: the reminder field was tapped, or a field changed state. */
interface DocumentNavigationListener {
    fun onReminderClicked(action: String?, vin: String?, endTime: Long?, interval: Long?, isHeartBeat: Boolean?)

    fun onFieldStateChanged(position: Int?, isExpanded: Boolean?, isEditMode: Boolean?)
}
