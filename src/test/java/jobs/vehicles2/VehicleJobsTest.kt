package jobs.vehicles2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.common.manager.AppInitialiser
import com.ixlevio.fuel.NoGpsFragment
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import com.ixlevio.vehicle1.activity.VehicleIconDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.UserJobs

/** Landing and vehicles jobs 22-24 and 56, run from the start with the demo session against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class VehicleJobsTest : UserJobs() {
    /** Landing with the demo session, its Vehicles tab shown. */
    private fun vehiclesTab(token: String = server.tokenForDemoUser()): LandingActivity {
        val landing = landing(token)
        landing.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        run.settle(landing, quiet = 3_000)
        return landing
    }

    /** Taps the vehicle list's row of [number]; the activity it opens. */
    private fun openVehicle(landing: LandingActivity, number: String): VehicleDetailActivity {
        rowOf(landing, number).performClick()
        run.settle(landing, quiet = 1_000)
        return follow(landing)
    }

    /** The vehicle list's row (a RecyclerView child) of [number], scrolled to. */
    private fun rowOf(landing: LandingActivity, number: String): View {
        val list = landing.findViewById<RecyclerView>(R.id.vehicle_recycler)
        fun find() = views(list).filterIsInstance<TextView>().firstOrNull { it.text.toString() == number && it.isShown }
        var text = find()
        var position = 0
        while (text == null && position < list.adapter!!.itemCount) {
            // the list scrolls down to the row
            list.scrollToPosition(position++)
            run.settle(landing, quiet = 100)
            text = find()
        }
        var row: View = text!!
        while ((row.parent as? View) !is RecyclerView) row = row.parent as View
        return row
    }

    private fun shownTexts(view: View) = views(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private var lastStarted: Intent? = null

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> follow(from: Activity): T {
        val started = shadowOf(from).nextStartedActivityForResult
        assertNotNull("an activity was started", started)
        lastStarted = started.intent
        return open(started.intent) as T
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun shown(activity: FragmentActivity): Fragment = activity.supportFragmentManager.findFragmentById(R.id.vehicle_detail_container)!!

    @Test
    fun job22_anExpiredVehicleShowsItsDistanceSinceExpiryAndItsRenewalIsRequested() {
        val landing = vehiclesTab()
        // the expired vehicle's row offers the renewal
        assertTrue(shownTexts(rowOf(landing, "KA11L4470")).contains("Renew now"))
        val detail = openVehicle(landing, "KA11L4470")
        val texts = run.textsOn(detail)
        // expired 20 days ago (not in 1970), and travelled 20 days x 230 km since
        assertTrue(texts.toString(), texts.any { it.startsWith("Expired 480 hrs") })
        assertTrue(texts.toString(), texts.any { it.contains("4600 km") && it.contains("Since expiration date") })

        val expired = shown(detail)
        expired.requireView().findViewById<View>(R.id.tv_renewal).performClick()
        run.settle(detail, quiet = 2_000)
        val sheet = expired.childFragmentManager.findFragmentByTag("RENEWAL_DIALOG") as DialogFragment
        val sheetView = sheet.requireView()
        // the sheet names the vehicle, its distance since expiry and the contact fields
        val sheetTexts = run.textsOn(detail) + views(sheetView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(sheetTexts.toString(), sheetTexts.containsAll(listOf("KA11L4470", "4600 km")))
        assertEquals("Phone number", views(sheetView).filterIsInstance<com.google.android.material.textfield.TextInputLayout>()
            .first { it.id == R.id.number_input_textfield }.hint.toString())

        // a valid contact, and the sheet's request: the stand-in takes it
        run.until { sheetView.findViewById<TextView>(R.id.country_code).text.isNotEmpty() }
        sheetView.findViewById<TextView>(R.id.et_name).text = "Ravi Kumar"
        // the number is checked as the user types it in its field: a short one is refused, then a valid one
        val invalid = sheetView.findViewById<TextView>(R.id.tv_invalid_phone)
        assertFalse(invalid.isShown)
        sheetView.findViewById<TextView>(R.id.et_number).apply { requestFocus(); text = "98765" }
        run.until { invalid.isShown }
        assertEquals("Enter a valid number", invalid.text.toString())
        sheetView.findViewById<TextView>(R.id.et_number).text = "9876543210"
        val confirm = sheetView.findViewById<View>(R.id.tv_confirm)
        run.until { confirm.alpha == 1f }
        assertFalse(invalid.isShown)
        confirm.performClick()
        run.until { synchronized(server.store) { server.store.all("renewal_requests").isNotEmpty() } }
        run.settle(detail, quiet = 2_000)
        synchronized(server.store) {
            assertEquals("Ravi Kumar", server.store.all("renewal_requests").single().get("user_name").asString)
            assertEquals(0, server.store.vehicle(1011).get("renewal_status").asInt)
        }
        assertTrue(views(sheet.requireView()).filterIsInstance<TextView>().any { it.isShown && it.text.toString() == "Renewal request sent" })
        // what is left to renew: the fleet's expiring vehicle (KA10K4433); the expired one has its request
        assertTrue(shownTexts(sheet.requireView()).toString(), shownTexts(sheet.requireView()).contains("Raise a request: 1 expiring vehicles"))
        // the expired screen shows the request made
        assertTrue(expired.requireView().findViewById<View>(R.id.tv_renewal_requested).isShown)
        assertFalse(expired.requireView().findViewById<View>(R.id.tv_renewal).isShown)

        // back on the list: its banner counts what is left, the vehicle's row shows its request
        detail.finish()
        run.settle(landing, quiet = 1_000)
        assertEquals("You have 1 expiring vehicles. Renew to keep tracking.", landing.findViewById<TextView>(R.id.notifying_text).text.toString())
        run.until { shownTexts(rowOf(landing, "KA11L4470")).contains("Renewal requested") }
        assertEquals(listOf("Renewal requested"), shownTexts(rowOf(landing, "KA11L4470")).filter { it.startsWith("Renew") })
        assertTrue(shownTexts(rowOf(landing, "KA10K4433")).contains("Renew now"))
    }

    @Test
    fun job23_aVehicleWithoutGpsOpensTheNoGpsPage() {
        val detail = openVehicle(vehiclesTab(), "KA12M4507")
        assertTrue(shown(detail) is NoGpsFragment)
        assertTrue(run.textsOn(detail).contains("No GPS device is installed in this vehicle"))
    }

    @Test
    fun job24_theDetailScreensTitleOpensTheVehiclesDetailsWhereItIsRenamedAndItsIconChanged() {
        val detail = openVehicle(vehiclesTab(), "KA01A4100")
        detail.findViewById<View>(R.id.toolbar).performClick()
        val details = follow<VehicleIconDetailActivity>(detail)
        val texts = run.textsOn(details)
        assertTrue(texts.toString(), texts.containsAll(listOf("KA01A4100", "SN00024001", "FMB920")))

        // rename
        details.vehicleDetailsBinding.iconImage.performClick()
        details.vehicleDetailsBinding.inputField.setText("Peenya truck")
        details.vehicleDetailsBinding.saveButton.performClick()
        run.settle(details, quiet = 2_000)
        assertEquals("Peenya truck", server.store.vehicle(1001).get("display_number").asString)
        assertTrue(run.textsOn(details).toString(), run.textsOn(details).contains("Details of Peenya truck"))

        // the carousel holds every icon; the second one (a trailer) is applied to this vehicle
        val carousel = details.vehicleIconsBinding.carouselRecyclerView
        assertEquals(6, carousel.adapter!!.itemCount)
        carousel.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        run.settle(details, quiet = 500)
        val confirm = details.supportFragmentManager.findFragmentByTag("vehicle_icon_change_dialog") as DialogFragment
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        run.settle(details, quiet = 2_000)
        assertEquals(2, server.store.vehicle(1001).get("icon_id").asInt)
        assertEquals(1, server.store.vehicle(1002).get("icon_id").asInt)

        // renamed again and left with back: asked to discard, No keeps the edit open, Yes leaves without saving
        details.vehicleDetailsBinding.iconImage.performClick()
        details.vehicleDetailsBinding.inputField.setText("Scrapped")
        fun answer(button: Int) {
            details.onBackPressed()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            run.settle(details, quiet = 300)
        }
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(details.isFinishing)
        assertTrue(details.vehicleDetailsBinding.inputField.isEnabled)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(details.isFinishing)
        assertEquals("Peenya truck", server.store.vehicle(1001).get("display_number").asString)

        // back on the vehicle's screen, its title is the saved name
        shadowOf(detail).receiveResult(lastStarted, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        assertEquals("Peenya truck", detail.getToolbar()!!.title.toString())
    }

    /** The live passbook of [number]'s live view, pulled up (it loads the last day), and its tabs. */
    private fun passbookOf(landing: LandingActivity, number: String): Pair<VehicleDetailActivity, TabLayout> {
        val detail = openVehicle(landing, number)
        val passbook = detail.findViewById<View>(R.id.layout_item_vehicle_passbook)
        assertTrue(passbook.isShown)
        BottomSheetBehavior.from(detail.findViewById<View>(R.id.bottom_sheet_ll)).state = BottomSheetBehavior.STATE_EXPANDED
        run.settle(detail, quiet = 1_000)
        return detail to views(passbook).filterIsInstance<TabLayout>().first()
    }

    @Test
    fun job56_theVehiclesPassbookListsItsStoppagesAndAlerts() {
        // the app's managers (the start-up data and its feature gates among them) from an earlier test in this JVM
        // go, as in a new process
        AppInitialiser.getInstance().destroyAllManagers()
        // the passbook is the live view's for accounts without the V3 live view (which has no bottom sheet): the
        // stand-in's classic.fleet account turns that feature off
        val landing = vehiclesTab(server.tokenFor("classic.fleet"))
        val (detail, tabs) = passbookOf(landing, "KA01A4100")
        // signed in, the passbook has Stopped and Alerts tabs: the last day's one stoppage and the overspeed alert
        val labels = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf("Stopped (1)", "Alerts (1)"), labels)
        // the hour's stop of the stand-in's readings (the readings of two and one hours ago at speed 0)
        assertTrue(run.textsOn(detail).toString(), run.textsOn(detail).contains("Stopped for 1 hrs"))
        tabs.getTabAt(1)!!.select()
        run.settle(detail, quiet = 500)
        assertTrue(run.textsOn(detail).toString(), run.textsOn(detail).contains("Overspeed alert: 22 km/h"))

        // KA02B4137's geofence alert names its geofence
        detail.finish()
        run.settle(landing, quiet = 500)
        val (other, otherTabs) = passbookOf(landing, "KA02B4137")
        otherTabs.getTabAt(otherTabs.tabCount - 1)!!.select()
        run.settle(other, quiet = 500)
        assertTrue(run.textsOn(other).toString(), run.textsOn(other).contains("Geofence: Electronic City hub"))
    }
}
