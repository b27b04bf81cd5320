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

/** Job 37: a vehicle, driver, consigner and user added from the document search when the search finds none. */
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
        steps.settle(docs)
        steps.tap(docs, offer)
        return docs
    }

    private fun field(screen: Activity, id: Int, parent: Int? = null): EditText =
        steps.views(parent?.let { screen.findViewById(it) } ?: screen.window.decorView).filterIsInstance<EditText>().first { it.id == id && it.isShown }

    @Test
    fun eachKindOfEntityIsAdded() {
        val landing = steps.landing()
        steps.tab(landing, "Documents")

        val vehicle = addFrom(landing, "Vehicle document", "KA09Z9999", "Tap to add vehicle")
        assertEquals("KA09Z9999", field(vehicle, R.id.vehicle_number_edit).text.toString())
        field(vehicle, R.id.vehicle_name_edit).setText("New tipper")
        steps.tap(vehicle, R.id.add_vehicle_button)
        assertEquals("truck", server.store.all("vehicles").last().s("icon_kind"))
        assertEquals("KA09Z9999", server.store.all("vehicles").last().s("vehicle_number"))

        val driver = addFrom(landing, "Driver document", "Sunil Das", "Tap to add driver")
        field(driver, R.id.et_number).setText("9845009876")
        steps.tap(driver, R.id.submit_btn)
        assertEquals("Sunil Das", server.store.all("drivers").last().s("name"))
        assertEquals("9845009876", server.store.all("drivers").last().s("phone_number"))

        val consigner = addFrom(landing, "Consigner document", "Meena", "Tap to add consigner")
        field(consigner, R.id.last_name_et).setText("Traders")
        field(consigner, R.id.et_number).setText("9845007777")
        field(consigner, R.id.password_et).setText("Meena@2024")
        field(consigner, R.id.confirm_password_et).setText("Meena@2024")
        steps.tap(consigner, R.id.submit_btn)
        assertEquals("Meena Traders", server.store.all("companies").last().s("name"))

        val user = addFrom(landing, "User document", "Kavya", "Tap to add user")
        field(user, R.id.user_email_et).setText("kavya@demo-fleet.example")
        field(user, R.id.et_number).setText("9845006666")
        field(user, R.id.password_et).setText("Kavya@2024")
        field(user, R.id.confirm_password_et).setText("Kavya@2024")
        steps.tap(user, R.id.add_user_button)
        assertEquals("kavya@demo-fleet.example", server.store.all("users").last().s("email"))
        // each new entity opens its document types, under its name
        assertTrue(steps.texts(user).contains("Kavya"))
    }
}
