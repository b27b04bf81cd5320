package jobs.documents

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import com.ixlevio.R
import com.ixlevio.landing.landingdashboard.LandingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import stubserver.s
import start.StartRun

/** Job 37: a vehicle added from the document search when the search finds none. */
@RunWith(RobolectricTestRunner::class)
class AddEntityJobTest {
    private val server = StubServer().apply { start() }
    private val steps = DocumentSteps(server, StartRun())

    @After
    fun stop() {
        steps.close(); steps.run.close()
        server.shutdown()
    }

    /** Searches [tile]'s entities for [name], finds none and taps the offer to add it; the form opens. */
    private fun addFrom(landing: LandingActivity, tile: String, name: String, offer: String): Activity {
        steps.tap(landing, tile)
        val docs = steps.follow(landing)
        steps.views(docs.window.decorView).filterIsInstance<SearchView>().first().setQuery(name, false)
        steps.untilShown(docs, offer)
        steps.tap(docs, offer)
        return docs
    }

    /** The last record of a stand-in collection (read while the stand-in is not writing). */
    private fun last(name: String) = synchronized(server.store) { server.store.all(name).last() }

    private fun field(screen: Activity, id: Int, parent: Int? = null): EditText =
        steps.views(parent?.let { screen.findViewById(it) } ?: screen.window.decorView).filterIsInstance<EditText>().first { it.id == id && it.isShown }

    @Test
    fun aVehicleIsAddedFromTheSearch() {
        val landing = steps.landing()
        steps.tab(landing, "Documents")

        val vehicle = addFrom(landing, "Vehicle document", "KA09Z9999", "Tap to add vehicle")
        assertEquals("KA09Z9999", field(vehicle, R.id.vehicle_number_edit).text.toString())
        field(vehicle, R.id.vehicle_name_edit).setText("New tipper")
        steps.tap(vehicle, R.id.add_vehicle_button)
        steps.until(vehicle) { last("vehicles").s("vehicle_number") == "KA09Z9999" }
        // with the icon the form offers first, one of the account's icons
        assertTrue(server.store.all("vehicle_icons").any { it.s("icon_kind") == last("vehicles").s("icon_kind") })
        assertEquals("KA09Z9999", last("vehicles").s("vehicle_number"))

    }
}
