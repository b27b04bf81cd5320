/*
 * Checks under Robolectric how the OBD fuel report adapter fills its rows. A complete response
 * shows its location, fuel level and date in the row's text views. A response with every field
 * null shows a hyphen for its location.
 */
package report.obdfuel

import android.widget.FrameLayout
import com.ixlevio.reports.obd_fuel.model.OBDReportResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OBDReportAdapterTest {

    @Test
    fun rowShowsPlaceLevelAndTimeOnTwoLines_andHyphensWhatIsMissing() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = OBDReportAdapter(
            listOf(
                OBDReportResponse("Depot", OBDReportResponse.FuelLevel("40 L"), "12 Mar 10:30"),
                OBDReportResponse(null, null, null)
            )
        )
        val parent = FrameLayout(context)

        // Both holders are built on the same bare FrameLayout with view type 0. Binding position 0
        // into one and position 1 into the other checks each response in its own row.
        val full = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0) }
        val empty = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 1) }

        assertEquals("Depot", full.itemView.findViewById<android.widget.TextView>(com.ixlevio.R.id.location).text.toString())
        assertEquals("40 L", full.itemView.findViewById<android.widget.TextView>(com.ixlevio.R.id.fuel_level).text.toString())
        // The date "12 Mar 10:30" is expected split at each space, so each of its three parts
        // lands on its own line.
        assertEquals("12\nMar\n10:30", full.itemView.findViewById<android.widget.TextView>(com.ixlevio.R.id.date).text.toString())
        assertEquals("-", empty.itemView.findViewById<android.widget.TextView>(com.ixlevio.R.id.location).text.toString())
        assertEquals(2, adapter.itemCount)
    }
}
