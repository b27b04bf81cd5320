package jobs.documents

import android.app.Activity
import android.widget.EditText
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

/** Job 38: the drivers screen from Landing's menu: a driver's ID card and its edit form, filled with the driver's details, and a vehicle assigned, changed and removed from the card; job 39: a licence checked from its menu. */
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

    @Test
    fun theDriversScreenShowsADriversCardAndItsEditForm() {
        val landing = landing()
        steps.overflow(landing, "Manage driver")
        val drivers = steps.follow(landing)
        // the ID card shows a driver of the fleet, with the phone and licence the stand-in holds
        steps.until(drivers) { server.store.all("drivers").any { steps.texts(drivers).contains(it.s("name")) } }
        val driver = server.store.all("drivers").first { steps.texts(drivers).contains(it.s("name")) }
        assertTrue(steps.texts(drivers).containsAll(listOf(driver.s("phone_number"), driver.s("license_number"))))
        // its edit form opens with the driver's name and licence
        steps.tap(drivers, R.id.edit_detail_iv)
        val edit = steps.follow(drivers)
        steps.untilShown(edit, "Edit driver")
        assertTrue(steps.texts(edit).containsAll(listOf(driver.s("name"), driver.s("license_number"))))
        // and phone
        steps.until(edit) { number(edit, R.id.cl_driver_phone_no).text.toString() == driver.s("phone_number") }
    }

    @Test
    @Config(qualifiers = "h2000dp") // a tall screen: every driver's row shows under the card
    fun aVehicleIsAssignedToADriverFromItsCardThenChangedAndRemoved() {
        val landing = landing()
        steps.overflow(landing, "Manage driver")
        val drivers = steps.follow(landing)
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
    fun aLicenceCheckedFromTheDriversMenuIsSavedAsADriver() {
        val landing = landing()
        steps.overflow(landing, "Manage driver")
        val drivers = steps.follow(landing)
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
