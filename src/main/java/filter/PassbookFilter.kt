package filter

import app.history.model.TimelineAlertItem

/** Which rows of the vehicle passbook a tab shows. */
interface PassbookFilter {
    fun matches(item: TimelineAlertItem): Boolean
}
