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

/** Job 38: the drivers screen from Landing's menu: a driver's ID card and its edit form. */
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
    fun theDriversScreenShowsADriversCardAndItsEditForm() {
        val landing = steps.landing()
        steps.overflow(landing, "Manage driver")
        val drivers = steps.follow(landing)
        // the ID card shows a driver of the fleet, with the phone and licence the stand-in holds
        val driver = server.store.all("drivers").first { steps.texts(drivers).contains(it.s("name")) }
        assertTrue(steps.texts(drivers).containsAll(listOf(driver.s("phone_number"), driver.s("license_number"))))
        // its edit form opens with the driver's name and licence
        steps.tap(drivers, R.id.edit_detail_iv)
        val edit = steps.follow(drivers)
        steps.untilShown(edit, "Edit driver")
        assertTrue(steps.texts(edit).containsAll(listOf(driver.s("name"), driver.s("license_number"))))
    }
}
