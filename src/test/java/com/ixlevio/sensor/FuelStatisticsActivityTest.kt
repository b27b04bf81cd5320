package com.ixlevio.sensor

import android.content.Intent
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.sensor.activities.FuelStatisticsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartRun
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class FuelStatisticsActivityTest {
    private val server = StubServer().apply { start() }

    @After
    fun stop() = server.shutdown()

    @Test
    fun showsTheVehiclesFuelFiguresForTheRange() {
        // signed in, on an online device; the screen asks the stand-in for today's figures
        StartRun.freshInstall()
        StartRun.device()
        StartRun.storeSession(server)
        val intent = Intent(RuntimeEnvironment.getApplication(), FuelStatisticsActivity::class.java)
            .putExtra("vehicle_id", 1001L)
        val controller = Robolectric.buildActivity(FuelStatisticsActivity::class.java, intent).setup()
        val activity = controller.get()
        // the figures are worked out on the app's own threads, which a busy machine slows: wait for them, at most a minute
        val until = System.currentTimeMillis() + 60_000
        do StartRun().settle(activity, quiet = 500)
        while (activity.findViewById<TextView>(R.id.fuel_duration_text).text.isEmpty() && System.currentTimeMillis() < until)
        // the fuel efficiency the stand-in works out for the range: the demo vehicle's mileage
        assertEquals("4.5 km/L", activity.findViewById<TextView>(R.id.fuel_duration_text).text.toString())
        controller.pause().stop().destroy()
    }
}
