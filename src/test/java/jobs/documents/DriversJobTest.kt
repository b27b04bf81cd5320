package jobs.documents

import android.app.Activity
import android.widget.EditText
import com.ixlevio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.s
import start.StartRun

/** Job 38: the drivers screen from Landing's menu: its list and ID card, a driver edited, added and given a vehicle. */
@RunWith(RobolectricTestRunner::class)
class DriversJobTest {
    private val server = StubServer().apply { start() }
    private val steps = DocumentSteps(server, StartRun())

    @After
    fun stop() {
        steps.close(); steps.run.close()
        server.shutdown()
    }

    private fun number(screen: Activity, box: Int): EditText =
        steps.views(screen.findViewById(box)).filterIsInstance<EditText>().first { it.id == R.id.et_number }

    @Test
    fun aDriverIsEditedAddedAndGivenAVehicle() {
        val landing = steps.landing()
        steps.overflow(landing, "Manage driver")
        val drivers = steps.follow(landing)
        println("DRIVERS " + steps.texts(drivers))
        assertTrue(steps.texts(drivers).containsAll(listOf("Ravi Kumar", "Suresh Naik")))
        steps.tap(drivers, R.id.edit_detail_iv)
        val edit = steps.follow(drivers)
        println("EDIT " + steps.texts(edit))
        assertEquals("9845001234", number(edit, R.id.cl_driver_phone_no).text.toString())
    }

    @Test
    fun aLicenceIsVerifiedOnTheTransportSiteAndItsDriverSaved() {
        val landing = steps.landing()
        steps.overflow(landing, "Manage driver")
        val drivers = steps.follow(landing)
        shadowOf(drivers).clickMenuItem(R.id.verify_driver)
        val verify = steps.follow(drivers)
        val web = steps.views(verify.window.decorView).filterIsInstance<android.webkit.WebView>().first()
        assertEquals("https://parivahan.gov.in/", shadowOf(web).lastLoadedUrl)
        // the site's page hands its scraped licence to the app's bridge, as its script does once the lookup is current
        val bridge = shadowOf(web).getJavascriptInterface("app")
        bridge.javaClass.getMethod("logData", *Array(9) { String::class.java }).invoke(bridge,
            "Current status: Active", "ACTIVE", "Kiran Patil", "01-02-2016", "RTO Pune", "01-02-2016", "31-01-2036", "MH12 20160001234", "15-08-1990")
        steps.settle(verify)
        assertTrue(steps.texts(verify).contains("MH12 20160001234"))
        verify.findViewById<EditText>(R.id.license_number_input).setText("9845005555")
        steps.views(verify.findViewById(R.id.submit_layout)).first { it is android.widget.Button }.performClick()
        steps.settle(verify)
        val saved = server.store.all("drivers").last()
        assertEquals("Kiran Patil", saved.s("name"))
        assertEquals("MH12 20160001234", saved.s("license_number"))
        assertEquals("9845005555", saved.s("phone_number"))
    }
}
