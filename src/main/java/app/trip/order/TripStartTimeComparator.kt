/*
 * Orders TimelineAlertItem values by start time, newest first, and places items without a start
 * time last.
 */
package app.trip.order

import app.history.model.TimelineAlertItem
import java.util.Comparator

class TripStartTimeComparator : Comparator<TimelineAlertItem> {
    override fun compare(a: TimelineAlertItem?, b: TimelineAlertItem?): Int {
        // A timeline's start time takes precedence over the alert's, and the time is null when
        // neither is set.
        val aTs = when {
            a?.timeline != null -> {
                a.timeline.startedTs?.toInt()
            }
            a?.alert != null -> {
                a.alert.startedTS?.toInt()
            }
            else -> {
                null
            }
        }

        val bTs = when {
            b?.timeline != null -> {
                b.timeline.startedTs?.toInt()
            }
            b?.alert != null -> {
                b.alert.startedTS?.toInt()
            }
            else -> {
                null
            }
        }
        // Newest start time first
        if (aTs != null) {
            // Items without a start time sort after those that have one.
            return bTs?.compareTo(aTs)?.takeIf { it != 0 }
                ?: bTs?.minus(aTs) ?: -1
        }
        // For example, aTs 100 and bTs 200 give 1 above, so b comes first, and equal times give 0.
        // At this point a has no time, so b comes first if it has one; otherwise the two are
        // equal.
        return if (bTs != null) 1 else 0
    }
}
