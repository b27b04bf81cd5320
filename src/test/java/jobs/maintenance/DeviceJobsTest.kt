package jobs.maintenance

import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.ixlevio.R
import com.journeyapps.barcodescanner.BarcodeResult
import device.data.DeviceMessageEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.UserJobs
import stubserver.l
import stubserver.s

/** Job 43 (portable devices) from the start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class DeviceJobsTest : UserJobs() {
    private val screens = Screens(run, server)

    @After
    fun closeScreens() = screens.close()

    /**
     * Job 43: the Devices tab lists the portable devices; a scanned code finds its device, which is assigned to a
     * vehicle and unassigned again.
     */
    @Test
    fun aScannedDeviceIsAssignedAndUnassigned() {
        val landing = screens.openTab("Devices")
        screens.awaitTexts(landing, "SN00024001", "KA01A4100")
        // the scanner's button shows, with a size a finger can tap, and says what it does
        val scan = landing.findViewById<View>(R.id.scan_button)
        assertTrue(scan.isShown && scan.width > 0 && scan.height > 0)
        assertEquals(landing.getString(R.string.scan_device_title), scan.contentDescription)
        scan.performClick()
        val scanner = screens.follow(landing)
        assertFalse(run.textsOn(scanner).contains("No device found for this code. Try again."))
        // what the camera's decoder hands the screen for the device's label
        EventBus.getDefault().post(DeviceMessageEvent("notify_barcode_capture_success",
            BarcodeResult(Result("SN00025068", null, null, BarcodeFormat.QR_CODE), null)))
        screens.awaitTexts(scanner, "SN00025068", "Unassigned", "Assign")

        screens.tap(scanner, "Assign", quiet = 2_000)
        val free = server.store.all("vehicles").first { it.l("device_id") == null }
        screens.search(scanner, free.s("vehicle_number")!!)
        screens.tap(scanner, free.s("vehicle_number")!!)
        screens.tap(scanner, "Assign")
        screens.confirm(scanner)
        screens.awaitTexts(scanner, "Assigned")
        assertEquals(free.l("id"), server.store.find("devices", 7012)!!.l("vehicle_id"))
        screens.awaitTexts(scanner, "SN00025068", "Assigned", "Unassign", free.s("vehicle_number")!!)

        screens.tap(scanner, "Unassign")
        screens.confirm(scanner)
        screens.awaitTexts(scanner, "Unassigned")
        assertNull(server.store.find("devices", 7012)!!.l("vehicle_id"))
    }

    /** The row of the device list that shows [serial]. */
    private fun row(landing: android.app.Activity, serial: String): View {
        val list = landing.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        screens.await(landing, "the row of $serial") { (0 until list.childCount).any { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.device_number_tv).text.toString() == serial } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<android.widget.TextView>(R.id.device_number_tv).text.toString() == serial }
    }

    /**
     * Job 43 from the list's rows: Unassign a row's device, Assign an unassigned one to a vehicle of the fleet and
     * another to a vehicle added on the way, and a card opens its device, which is unassigned there.
     */
    @Test
    fun rowsAssignAndUnassignAndACardOpensItsDevice() {
        val landing = screens.openTab("Devices")
        row(landing, "SN00024292").findViewById<View>(R.id.assign_unassign_cta_tv).performClick()
        screens.confirm(landing)
        screens.await(landing, "unassigned") { server.store.find("devices", 7004)!!.l("vehicle_id") == null }
        // the toast follows the stand-in's answer
        screens.await(landing, "the toast") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Device SN00024292 unassigned from GT06" }

        row(landing, "SN00024583").performClick()
        run.settle(landing, quiet = 1_000)
        val details = screens.follow(landing)
        screens.awaitTexts(details, "SN00024583", "KA07G4322", "Unassign")
        screens.tap(details, "Unassign")
        screens.confirm(details)
        screens.await(details, "unassigned") { server.store.find("devices", 7007)!!.l("vehicle_id") == null }
        // the list behind reloads its assigned devices (a user sees it before tapping the next tab)
        screens.await(landing, "the assigned list without SN00024583") { "SN00024583" !in screens.texts(landing) }

        screens.tap(landing, "Unassigned", quiet = 2_000)
        row(landing, "SN00025068").findViewById<View>(R.id.assign_unassign_cta_tv).performClick()
        run.settle(landing, quiet = 1_000)
        val search = screens.follow(landing)
        val free = server.store.all("vehicles").first { it.l("device_id") == null }
        screens.search(search, free.s("vehicle_number")!!)
        screens.tap(search, free.s("vehicle_number")!!)
        screens.tap(search, "Assign")
        screens.confirm(search)
        screens.await(search, "assigned") { server.store.find("devices", 7012)!!.l("vehicle_id") == free.l("id") }
        screens.await(search, "the toast") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Device SN00025068 assigned to ${free.s("vehicle_number")}" }

        run.settle(landing, quiet = 2_000)
        row(landing, "SN00025165").findViewById<View>(R.id.assign_unassign_cta_tv).performClick()
        run.settle(landing, quiet = 1_000)
        val another = screens.follow(landing)
        screens.search(another, "KA98Y0002")
        screens.tap(another, "Tap to add vehicle")
        screens.tap(another, "Add & assign vehicle", quiet = 2_000)
        screens.await(another, "the assignment told") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Device SN00025165 assigned to KA98Y0002" }
        assertEquals(7013L, server.store.all("vehicles").single { it.s("vehicle_number") == "KA98Y0002" }.l("device_id"))
    }
}
