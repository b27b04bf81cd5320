/*
 * Robolectric tests of the fuel tank capacity dialog and the movement report's trip times. The
 * first test types pairs of values into a two-tank dialog. It checks that save stays off unless
 * both values are numbers above zero, and that saving hands over one list of FuelCapacity. The
 * second test checks that the shown dialog survives an activity rebuild. The third seeds a session
 * against the stub server, asks the view model for a four-hour window, and polls the main looper
 * until trips arrive.
 */
package jobs.reports

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.fuel.alerts.FuelCapacityDialog
import app.movementreport.MovementReportViewModel
import com.ixlevio.R
import com.ixlevio.sensor.model.FuelCapacity
import com.ixlevio.sensor.model.SensorConfiguration
import com.ixlevio.sensor.model.SensorData
import network.Resource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.ixlevio.reports.movement.model.MovementRequestResponse
import start.StartRun
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** The rules the fuel and report jobs rest on: the tank capacity checks, and report times in ms and s. */
@RunWith(RobolectricTestRunner::class)
class FuelAndReportsRulesTest {
    /**
     * JUnit builds one instance per test, so each test gets its own started stub server.
     */
    private val server = StubServer().apply { start() }

    @After
    fun stop() = server.shutdown()

    @Test
    fun capacitiesMustAllBeNumbersAboveZeroBeforeSaving() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sensor = SensorData().apply {
            configurationRequired = listOf(SensorConfiguration("obd", "Tank 1", "1"), SensorConfiguration("obd", "Tank 2", "3"))
        }
        val saved = ArrayList<List<FuelCapacity>>()
        FuelCapacityDialog(1004, sensor) { _, capacities -> saved += capacities }.show(activity.supportFragmentManager, "capacity")
        // Idling runs the pending fragment transaction; before it, getLatestDialog would not yet
        // return this dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val view = ShadowDialog.getLatestDialog().window!!.decorView
        val rows = view.findViewById<android.view.ViewGroup>(R.id.add_capacity_ll)
        // The sensor has two configurations, so the dialog shows two rows, one capacity field per
        // tank.
        val (first, second) = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<EditText>(R.id.et_capacity) }
        val save = view.findViewById<android.view.View>(R.id.tv_save_changes)
        // Each pair holds an empty, zero or non-numeric value, so save must stay off; "0.0" checks
        // that a zero written with a decimal point still counts as zero.
        for ((a, b) in listOf("40" to "", "40" to "0", "." to "40", "0.0" to "12")) {
            first.setText(a); second.setText(b)
            assertFalse("$a / $b", save.isEnabled)
        }
        first.setText("40"); second.setText("12.5")
        assertTrue(save.isEnabled)
        save.performClick()
        // The ids are the third SensorConfiguration arguments ("1", "3"), and "12.5" becomes
        // 12.5f.
        assertEquals(listOf(FuelCapacity("1", 40f), FuelCapacity("3", 12.5f)), saved.single())
    }

    @Test
    fun theCapacityDialogShownOutlivesARotation() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        FuelCapacityDialog(1004, SensorData()) { _, _ -> }.show(screen.get().supportFragmentManager, "capacity")
        shadowOf(Looper.getMainLooper()).idle()
        // recreate destroys and rebuilds the activity; the dialog must come back under its tag.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("capacity") is FuelCapacityDialog)
    }

    @Test
    fun tripsAreAskedForInSecondsAndReadInMilliseconds() {
        // Install, device and stored session are set up first, so the view model's request carries
        // this server's session.
        StartRun.freshInstall()
        StartRun.device()
        StartRun.storeSession(server)
        val end = System.currentTimeMillis()
        val start = end - TimeUnit.HOURS.toMillis(4)
        val viewModel = MovementReportViewModel().apply { setVehicleId(1001) }
        val results = ArrayList<Resource<List<MovementRequestResponse>>>()
        // the same LiveData answers every range asked for
        val trips = viewModel.fetchMovements()
        trips.observeForever(Observer { results += it })
        viewModel.updateStartEndTime(start, end)
        val looper = shadowOf(Looper.getMainLooper())
        val until = System.currentTimeMillis() + 30_000
        // Polls for at most 30 seconds; each turn advances the looper by 100 ms and sleeps 50 ms,
        // so background calls can post their results. Emissions without data are skipped.
        while (results.none { it.data != null } && System.currentTimeMillis() < until) { looper.idleFor(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        val found = results.last { it.data != null }.data!!
        assertTrue(found.isNotEmpty())
        // The bounds are in milliseconds, so this only passes if trip times come back in
        // milliseconds, each trip ending after its start and by the window's end.
        assertTrue(found.all { it.tripStartTs in start..end && it.tripEndTs in it.tripStartTs..end })
        assertEquals("km", found.first().distanceWithUnit?.unit)
    }
}
