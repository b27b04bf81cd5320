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
        landing.findViewById<View>(R.id.scan_button).performClick()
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
}
