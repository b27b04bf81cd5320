package filter

import app.history.model.TimelineAlertItem

/** The alerts whose type is one of [eventTypes]. */
class AlertsEventFilter(private val eventTypes: List<String>) : PassbookFilter {
    override fun matches(item: TimelineAlertItem): Boolean = item.alert?.eventType in eventTypes
}
