/*
 * Binds one inflated passbook row through the same holder twice, first with a movement timeline
 * and then with an alert, and checks the texts and visibility each binding leaves on the shared
 * views. The second bind reuses the views filled by the first, so the test shows that the alert
 * binding itself hides the time span the movement had shown.
 */
package passbook

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.ixlevio.R
import com.ixlevio.vehicle1.history.geofencehistorymodel.Alert
import com.ixlevio.vehicle1.history.timelineresponsemodel.Timeline
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A row of the vehicle passbook (J30): a movement shows its end above its start; a reused row drops the span. */
@RunWith(RobolectricTestRunner::class)
class PassbookEventViewHolderTest {

    @Test
    fun movementShowsEndAboveStartAndAReusedRowForAnAlertHidesTheSpan() {
        // Inflating through a ContextThemeWrapper on AppTheme gives the row the app's theme
        // instead of the bare application context.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // With attachToRoot false, the FrameLayout only supplies layout params, so the row stays
        // detached like a list item before it is added.
        val row = inflater.inflate(R.layout.item_passbook_event, FrameLayout(inflater.context), false)
        val holder = PassbookEventViewHolder(row)
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()

        holder.bind(
            PassbookModel(
                Timeline(eventStartTime = 1_700_000_000, eventEndTime = 1_700_003_600, address = "Peenya",
                    endAddress = "Hosur Road", movementStatus = "Moving"),
                null,
            ),
        )
        // The fields cross over: the start-details view shows the end address, Hosur Road, and the
        // end-detail view shows the start address, Peenya.
        assertEquals("Hosur Road", text(R.id.passbook_event_start_details_tv))
        assertEquals("Peenya", text(R.id.passbook_event_end_detail_tv))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.passbook_event_start_time_tv).visibility)

        // This binds the same holder and row again, now with an SOS alert and no timeline.
        holder.bind(PassbookModel(null, Alert(time = 1_700_000_000, eventType = "SosAlert")))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sos_alert), text(R.id.passbook_event_title_tv))
        assertEquals(View.GONE, row.findViewById<View>(R.id.passbook_event_start_time_tv).visibility)
    }
}
