package jobs.vehicles

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.common.widget.TouchSupportMapFragment
import mapsstandin.ShadowSupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.UserJobs

/**
 * The maps stand-in: a map screen opened from the Vehicles tab gets its map, and the app draws its vehicle there and
 * moves it as the live-track socket tells (a class of its own: after another start in the same JVM the live view got
 * no position).
 */
@RunWith(RobolectricTestRunner::class)
class VehicleMapTest : UserJobs() {
    @Test
    fun liveViewFromTheVehiclesTabMarksItsVehicle() {
        val landing = landing()
        landing.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        run.settle(landing, quiet = 3_000)
        val list = landing.findViewById<RecyclerView>(R.id.vehicle_recycler)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        run.settle(landing, quiet = 1_000)
        val detail = open(shadowOf(landing).nextStartedActivity) as FragmentActivity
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
        // a live-track socket message (job 16): the running vehicle moves north, its heading, and its data has just come
        fun moved() = vehicleMarker()!!.position!!.latitude > 13.0286
        while (!(moved() && run.textsOn(detail).contains("Data received 0 mins ago")) && System.currentTimeMillis() < end) run.settle(detail, quiet = 500)
        assertTrue("map: ${map.shapes}", moved())
        assertTrue(run.textsOn(detail).toString(), run.textsOn(detail).contains("Data received 0 mins ago"))
        detail.finish()
    }
}
