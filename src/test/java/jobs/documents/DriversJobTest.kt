package jobs.documents

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.calvalix.CalvaLixController
import com.ixlevio.common.manager.AppInitialiser
import com.ixlevio.webview.drivinglicense.DrivingLicenseWebActivity
import stubserver.l
import stubserver.s
import start.UserJobs

/** Job 38: the drivers screen from Landing's menu: a driver's ID card, its call and its edit form, filled with the driver's details and saved, a driver added and found by search, and a vehicle assigned, changed and removed from the card, a fleet without drivers, and a driver without a name kept out of the others' name order; job 39: a licence checked from its menu. */
@RunWith(RobolectricTestRunner::class)
class DriversJobTest : UserJobs() {
    private val steps = DocumentSteps(run)

    /** The app's managers (the drivers' cache among them) outlive a test in this JVM: they go, as in a new process. */
    @Before
    fun freshManagers() = AppInitialiser.getInstance().destroyAllManagers()

    @After
    fun closeSteps() = steps.close()

    private fun number(screen: Activity, box: Int): EditText =
        steps.views(screen.findViewById(box)).filterIsInstance<EditText>().first { it.id == R.id.et_number }

    /** The names of the drivers the list's rows show. */
    private fun rows(drivers: Activity): List<String> {
        val shown = steps.views(drivers.findViewById(R.id.driver_recycler)).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        return synchronized(server.store) { server.store.all("drivers").mapNotNull { it.s("name") } }.filter { it in shown }
    }

    /** The drivers' screen, from Landing's overflow. */
    private fun drivers(): Activity {
        val landing = landing()
        steps.overflow(landing, "Manage driver")
        return steps.follow(landing)
    }

    @Test
    fun theDriversCardCallsTheDriverAndItsEditFormSavesAChange() {
        val drivers = drivers()
        // the ID card shows a driver of the fleet, with the phone and licence the stand-in holds
        steps.until(drivers) { server.store.all("drivers").any { steps.texts(drivers).contains(it.s("name")) } }
        val driver = server.store.all("drivers").first { steps.texts(drivers).contains(it.s("name")) }
        assertTrue(steps.texts(drivers).containsAll(listOf(driver.s("phone_number"), driver.s("license_number"))))
        // the card's call opens the dialer with the driver's phone
        steps.tap(drivers, R.id.call_driver_iv)
        val dial = shadowOf(drivers).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:" + driver.s("phone_number")), listOf(dial.action, dial.dataString))
        // its edit form opens with the driver's name and licence
        steps.tap(drivers, R.id.edit_detail_iv)
        val edit = steps.follow(drivers)
        steps.untilShown(edit, "Edit driver")
        assertTrue(steps.texts(edit).containsAll(listOf(driver.s("name"), driver.s("license_number"))))
        // and phone
        steps.until(edit) { number(edit, R.id.cl_driver_phone_no).text.toString() == driver.s("phone_number") }
        // a changed licence, saved: the stand-in holds it, the form closes and the card shows it
        edit.findViewById<EditText>(R.id.license_text).setText("KA09 20240000001")
        steps.tap(edit, "Submit")
        steps.until(edit) { synchronized(server.store) { server.store.find("drivers", driver.l("id")!!)!!.s("license_number") } == "KA09 20240000001" }
        steps.until(edit) { edit.isFinishing }
        steps.untilShown(drivers, "KA09 20240000001")
    }

    @Test
    @Config(qualifiers = "h2000dp") // a tall screen: every driver's row shows under the card
    fun aDriverAddedFromTheListIsFoundBySearch() {
        val drivers = drivers()
        steps.until(drivers) { rows(drivers).isNotEmpty() }
        // the add button opens an empty form; the driver filled in there is saved by the stand-in and the form closes
        steps.tap(drivers, R.id.fab_button)
        val add = steps.follow(drivers)
        add.findViewById<EditText>(R.id.name_text).setText("Prakash Rao")
        number(add, R.id.cl_driver_phone_no).setText("9845009999")
        add.findViewById<EditText>(R.id.license_text).setText("KA10 20240000002")
        steps.tap(add, "Submit")
        steps.until(add) { synchronized(server.store) { server.store.all("drivers").any { it.s("name") == "Prakash Rao" } } }
        val saved = synchronized(server.store) { server.store.all("drivers").single { it.s("name") == "Prakash Rao" } }
        assertEquals(listOf("9845009999", "KA10 20240000002"), listOf(saved.s("phone_number"), saved.s("license_number")))
        steps.until(add) { add.isFinishing }
        // the list's search, typed in the action bar, shows only the drivers whose name holds the query: the new one
        steps.until(drivers) { "Prakash Rao" in rows(drivers) && rows(drivers).size > 1 }
        val search = (drivers as BaseActivity).getToolbar()!!.menu.findItem(R.id.action_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("Prak", false)
        steps.until(drivers) { rows(drivers) == listOf("Prakash Rao") }
    }

    @Test
    @Config(qualifiers = "h2000dp") // a tall screen: every driver's row shows under the card
    fun aVehicleIsAssignedToADriverFromItsCardThenChangedAndRemoved() {
        val drivers = drivers()
        val name = "Joseph D'Souza"
        fun vehicleOf() = synchronized(server.store) { server.store.all("drivers").first { it.s("name") == name }.l("vehicle_id") }
        // the driver's row, then its card's vehicle button, a vehicle picked from the list and Continue
        fun pick(button: String, vehicle: String, vehicleId: Long?) {
            steps.untilShown(drivers, name)
            steps.tap(drivers, name)
            steps.untilShown(drivers, button)
            steps.tap(drivers, button)
            val picker = steps.follow(drivers)
            steps.untilShown(picker, vehicle)
            steps.tap(picker, vehicle)
            steps.tap(picker, R.id.continue_button)
            steps.until(drivers) { vehicleOf() == vehicleId }
        }
        pick("Assign vehicle", "KA07G4322", 1007)
        // the driver's row shows the vehicle the stand-in holds
        steps.until(drivers) { steps.texts(drivers).containsAll(listOf(name, "KA07G4322")) }
        pick("Change vehicle", "KA08H4359", 1008)
        steps.until(drivers) { "KA08H4359" in steps.texts(drivers) && "KA07G4322" !in steps.texts(drivers) }
        pick("Change vehicle", "Remove vehicle", null)
        steps.until(drivers) { "KA08H4359" !in steps.texts(drivers) }
        assertEquals(null, synchronized(server.store) { server.store.vehicle(1008).l("driver_id") })
    }

    @Test
    fun aFleetWithoutDriversShowsItsEmptyStateAndItsReloadEnds() {
        synchronized(server.store) { server.store.list("drivers").let { while (it.size() > 0) it.remove(0) } }
        val drivers = drivers()
        steps.untilShown(drivers, drivers.getString(R.string.no_driver_added))
        // the empty state's text, tapped, loads again; once the stand-in's empty answer is in, the loader goes
        steps.tap(drivers, R.id.text_error_string)
        steps.until(drivers) { drivers.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
    }

    @Test
    @Config(qualifiers = "h2000dp") // a tall screen: every driver's row shows under the card
    fun aDriverWithoutANameLeavesTheOthersInNameOrder() {
        synchronized(server.store) { server.store.find("drivers", 3007)!!.remove("name") }
        val drivers = drivers()
        steps.until(drivers) { rows(drivers).size == 7 }
        // the rows as the list shows them, top to bottom
        val names = rows(drivers).toSet()
        val shown = steps.views(drivers.findViewById(R.id.driver_recycler)).filterIsInstance<TextView>().map { it.text.toString() }.filter { it in names }
        assertEquals(names.sorted(), shown)
    }

    @Test
    fun aLicenceCheckedFromTheDriversMenuIsSavedAsADriver() {
        val drivers = drivers()
        shadowOf(drivers).clickMenuItem(R.id.verify_driver)
        val check = steps.follow(drivers) as DrivingLicenseWebActivity
        // the licence site's page loads and, once its lookup is done, its script hands the result to the app's bridge
        val page = check.binding.webTnc
        shadowOf(page).webViewClient.onPageStarted(page, shadowOf(page).lastLoadedUrl, null)
        (shadowOf(page).getJavascriptInterface("app") as CalvaLixController.DriverWebJsBridge).logData(
            "Current Status: ACTIVE", "ACTIVE", "Ravi Shankar", "12-Mar-2015", "RTO Bengaluru", "12-Mar-2015", "11-Mar-2035", "KA0120150004321", "01-06-1988")
        steps.untilShown(check, "KA0120150004321")
        check.binding.calvaLixLayout.licenseNumberInput.setText("9876501234")
        check.binding.calvaLixLayout.submitLayout.button.performClick()
        // read as the stand-in writes: under its lock
        steps.until(check) { synchronized(server.store) { server.store.all("drivers").last().s("license_number") } == "KA0120150004321" }
        val saved = server.store.all("drivers").last()
        assertEquals(listOf("Ravi Shankar", "9876501234", "ACTIVE"), listOf(saved.s("name"), saved.s("phone_number"), saved.s("license_status")))
    }
}
