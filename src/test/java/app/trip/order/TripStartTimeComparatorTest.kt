/*
 * Sorts a mixed list of timeline entries and geofence alerts with TripStartTimeComparator, mixing
 * both kinds in one list.
 */
package app.trip.order

import app.history.model.TimelineAlertItem
import com.ixlevio.vehicle1.history.geofencehistorymodel.Alert
import com.ixlevio.vehicle1.history.timelineresponsemodel.Timeline
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The vehicle event list (timeline entries and geofence alerts) is ordered newest first. */
@RunWith(RobolectricTestRunner::class)
class TripStartTimeComparatorTest {

    @Test
    fun timelineEntriesAndAlertsAreOrderedByStartNewestFirst() {
        // Each item holds just one source: a Timeline compared by eventStartTime, or an Alert
        // compared by its time.
        val stop = TimelineAlertItem(Timeline(eventStartTime = 1_000), null)
        val entry = TimelineAlertItem(null, Alert(time = 3_000L))
        val run = TimelineAlertItem(Timeline(eventStartTime = 2_000), null)

        // Input starts 1000, 3000, 2000; newest first gives 3000 (the alert), 2000, 1000.
        val ordered = listOf(stop, entry, run).sortedWith(TripStartTimeComparator())

        assertEquals(listOf(entry, run, stop), ordered)
    }
}
