/*
 * Builds vehicles from server-style JSON with Gson and checks three filter-pill rules and the
 * today-report view against them.
 */
package app.vehicle

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.vehicle.filter.DefaultListEvent
import app.vehicle.filter.EmptyStateEvent
import app.vehicle.filter.HaltVehiclesEvent
import app.vehicle.ui.TodayReportView
import com.google.gson.Gson
import com.ixlevio.R
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The vehicles tab: its filter pills and a vehicle's today report, from the server's JSON. */
@RunWith(RobolectricTestRunner::class)
class VehicleListFiltersTest {

    /**
     * Parses with a plain Gson, so each JSON key must be the model's serialized name, such as
     * "unique_id".
     */
    private fun vehicle(json: String) = Gson().fromJson(json, Vehicle::class.java)

    /**
     * GPS installed, not expired, movement_status 6: only the halt pill should keep it.
     */
    private val offline = vehicle(
        """{"unique_id":"1","is_gps_installed":true,"is_expired":false,
           "location":{"movement_status":6,"address":"Peenya"}}"""
    )
    private val expired = vehicle("""{"unique_id":"2","is_gps_installed":true,"is_expired":true}""")
    private val noGps = vehicle("""{"unique_id":"3","is_gps_installed":false,"is_expired":false}""")

    @Test
    fun eachPillKeepsOnlyItsVehicles() {
        val fleet = listOf(offline, expired, noGps)

        // Each pill keeps exactly one of the three: HaltVehiclesEvent keeps "1", DefaultListEvent
        // keeps the expired "2", EmptyStateEvent keeps "3", which has no GPS.
        assertEquals(listOf("1"), fleet.filter { HaltVehiclesEvent().matches(it) }.map { it.uniqueId })
        assertEquals(listOf("2"), fleet.filter { DefaultListEvent().matches(it) }.map { it.uniqueId })
        assertEquals(listOf("3"), fleet.filter { EmptyStateEvent().matches(it) }.map { it.uniqueId })
    }

    @Test
    fun todayReportShowsDistanceAndNoDataWithout() {
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        )
        val withDistance = vehicle(
            """{"unique_id":"4","today_report":{"distance":{"value":29.44,"unit":"km"}}}"""
        )
        // A today_report with no distance, used to check the placeholder text.
        val without = vehicle("""{"unique_id":"5","today_report":{}}""")

        val shown = TodayReportView(withDistance.todayReport).createView(inflater, inflater.context.resources)
        val empty = TodayReportView(without.todayReport).createView(inflater, inflater.context.resources)

        // 29.44 km is shown with one decimal as "29.4 km"; the report without a distance shows
        // "-".
        assertEquals("29.4 km", shown.findViewById<TextView>(R.id.distance).text.toString())
        assertEquals("-", empty.findViewById<TextView>(R.id.distance).text.toString())
    }
}
