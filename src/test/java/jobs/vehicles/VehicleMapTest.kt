package jobs.vehicles

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.splash.SplashActivity
import mapsstandin.ShadowSupportMapFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartRun
import stubserver.StubServer

/** The maps stand-in: a map screen opened from the Vehicles tab gets its map, and the app draws its vehicle there. */
@RunWith(RobolectricTestRunner::class)
class VehicleMapTest {
    private val server = StubServer().apply { start() }
    private val run = StartRun()

    @Before
    fun freshInstall() = StartRun.freshInstall()

    @After
    fun stop() {
        run.close()
        server.shutdown()
    }

    @Test
    fun liveViewFromTheVehiclesTabMarksItsVehicle() {
        StartRun.storeSession(server.tokenForDemoUser())
        val landing = run.run(SplashActivity::class.java).last().activity as LandingActivity
        landing.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        run.settle(landing, quiet = 3_000)
        val list = landing.findViewById<RecyclerView>(R.id.vehicle_recycler)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        run.settle(landing, quiet = 1_000)
        val intent = shadowOf(landing).nextStartedActivity
        val detail = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java), intent).setup().get()
        run.settle(detail, quiet = 3_000)
        val mapFragment = detail.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<TouchSupportMapFragment>().single()
        val map = ShadowSupportMapFragment.mapOf(mapFragment)
        assertEquals(false, map.uiSettings["ZoomControlsEnabled"])
        // the vehicle's marker, at its place (today's route, once drawn, has its own marker at its start)
        fun vehicleMarker() = map.markers.firstOrNull { m ->
            m.position?.let { Math.abs(it.latitude - 13.0285) < 0.01 && Math.abs(it.longitude - 77.5197) < 0.01 } == true }
        val end = System.currentTimeMillis() + 120_000
        while (vehicleMarker() == null && System.currentTimeMillis() < end) run.settle(detail, quiet = 500)
        assertTrue("map: ${map.shapes}", vehicleMarker() != null)
        detail.finish()
    }
}
