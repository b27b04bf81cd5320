package jobs.documents

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.landing.landingdashboard.LandingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.l
import stubserver.s
import start.UserJobs
import vehicle.manager.VehicleFragmentDataManager

/** Job 37: a vehicle, driver, consigner and user added from the document search when the search finds none. */
@RunWith(RobolectricTestRunner::class)
class AddEntityJobTest : UserJobs() {
    private val steps = DocumentSteps(run)

    /**
     * JUnit runs this after each test, whether it passed or failed, so the steps are closed every
     * time.
     */
    @After
    fun closeSteps() = steps.close()

    /** Searches [tile]'s entities for [name], finds none and taps the offer to add it; the form opens. */
    private fun addFrom(landing: LandingActivity, tile: String, name: String, offer: String): Activity {
        steps.tap(landing, tile)
        val docs = steps.follow(landing)
        // the search takes typing once the entities have loaded
        steps.until(docs) { docs.findViewById<RecyclerView>(R.id.recycler_view).childCount > 0 }
        // Only the screen's first SearchView gets the name; false sets the text without submitting
        // it.
        steps.views(docs.window.decorView).filterIsInstance<SearchView>().first().setQuery(name, false)
        steps.untilShown(docs, offer)
        steps.tap(docs, offer)
        return docs
    }

    /** The last record of a stand-in collection (read while the stand-in is not writing). */
    private fun last(name: String) = synchronized(server.store) { server.store.all(name).last() }

    /**
     * Looks under [parent] when given, else the whole window, and takes the first shown EditText
     * with [id]; first throws if none matches.
     */
    private fun field(screen: Activity, id: Int, parent: Int? = null): EditText =
        steps.views(parent?.let { screen.findViewById(it) } ?: screen.window.decorView).filterIsInstance<EditText>().first { it.id == id && it.isShown }

    @Test
    fun aVehicleIsAddedFromTheSearch() {
        val landing = landing()
        steps.tab(landing, "Documents")

        val vehicle = addFrom(landing, "Vehicle document", "KA09Z9999", "Tap to add vehicle")
        assertEquals("KA09Z9999", field(vehicle, R.id.vehicle_number_edit).text.toString())
        // a vehicle needs its number
        val before = server.store.all("vehicles").size
        // With the number cleared, the tap must bring the toast and leave the vehicles collection
        // at its earlier size.
        field(vehicle, R.id.vehicle_number_edit).setText("")
        steps.tap(vehicle, R.id.add_vehicle_button)
        assertEquals(vehicle.getString(R.string.vehicle_number_cannot_be_empty), steps.lastToast())
        assertEquals(before, server.store.all("vehicles").size)
        field(vehicle, R.id.vehicle_number_edit).setText("KA09Z9999")
        field(vehicle, R.id.vehicle_name_edit).setText("New tipper")
        // the trailer icon is picked from the form's icons
        val icons = vehicle.findViewById<RecyclerView>(R.id.icons_recycler_view)
        // The index in the manager's icon list is used as the adapter position below, so the
        // form's list is taken to follow that order.
        val trailer = app.vehicleicon.VehicleIconManager.get().getAllDataCopy().indexOfFirst { it.iconKind == "trailer" }
        // Scrolling and settling first lets the row be laid out, since
        // findViewHolderForAdapterPosition returns null for a position not yet bound.
        icons.scrollToPosition(trailer)
        steps.settle(vehicle)
        icons.findViewHolderForAdapterPosition(trailer)!!.itemView.performClick()
        steps.tap(vehicle, R.id.add_vehicle_button)
        steps.until(vehicle) { last("vehicles").s("vehicle_number") == "KA09Z9999" }
        // the app has the new vehicle with the trailer icon, as the stand-in serves it
        val id = last("vehicles").l("id")
        steps.until(vehicle) { VehicleFragmentDataManager.getInstance().getVehicleById(id)?.vehicleIcon != null }
        assertEquals("trailer", VehicleFragmentDataManager.getInstance().getVehicleById(id)!!.vehicleIcon.iconKind)
    }

    @Test
    fun aDriverAConsignerAndAUserAreAddedFromTheSearch() {
        val landing = landing()
        steps.tab(landing, "Documents")
        val driver = addFrom(landing, "Driver document", "Mohan Das", "Tap to add driver")
        steps.untilShown(driver, "Enter phone number")
        field(driver, R.id.et_number).setText("9876500011")
        steps.tap(driver, R.id.submit_btn)
        steps.until(driver) { last("drivers").s("name") == "Mohan Das" }

        val consigner = addFrom(landing, "Consigner document", "Sri Traders", "Tap to add consigner")
        steps.untilShown(consigner, "Enter phone number")
        field(consigner, R.id.et_number).setText("9876500012")
        // Both password boxes get the same value so they match.
        listOf(R.id.password_et, R.id.confirm_password_et).forEach { field(consigner, it).setText("secret12") }
        steps.tap(consigner, R.id.submit_btn)
        steps.until(consigner) { last("companies").s("first_name") == "Sri Traders" }

        val user = addFrom(landing, "User document", "Asha Rao", "Tap to add user")
        steps.untilShown(user, "Enter phone number")
        field(user, R.id.et_number).setText("9876500013")
        field(user, R.id.user_email_et).setText("asha@example.com")
        listOf(R.id.password_et, R.id.confirm_password_et).forEach { field(user, it).setText("secret12") }
        steps.tap(user, R.id.add_user_button)
        steps.until(user) { last("users").s("name") == "Asha Rao" }
    }
}
