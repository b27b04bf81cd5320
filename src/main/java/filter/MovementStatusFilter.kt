package filter

import app.history.model.TimelineAlertItem

/** The timeline entries of one movement status ("Moving", "Stopped"). */
class MovementStatusFilter(private val status: String) : PassbookFilter {
    override fun matches(item: TimelineAlertItem): Boolean = item.timeline?.movementStatus == status
}
