package filter

import app.history.model.TimelineAlertItem

/** Every timeline entry, and the alerts whose type is one of [eventTypes]. */
class AllEventsFilter(private val eventTypes: List<String>) : PassbookFilter {
    override fun matches(item: TimelineAlertItem): Boolean =
        item.timeline != null || item.alert?.eventType in eventTypes
}
