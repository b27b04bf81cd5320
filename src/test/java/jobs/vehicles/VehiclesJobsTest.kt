package jobs.vehicles

import android.app.Activity
import android.os.Looper
import java.time.Duration
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import zalraria.EtaFragment
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.landing.landingdashboard.LandingActivity
import mapsstandin.ShadowSupportMapFragment
import mapsstandin.StandInMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.UserJobs
import stubserver.a
import stubserver.b
import stubserver.l
import stubserver.obj

/** Jobs 13-21 (landing and vehicles), each from the start with the demo session. */
@RunWith(RobolectricTestRunner::class)
class VehiclesJobsTest : UserJobs() {
    private fun LandingActivity.vehiclesTab(): LandingActivity = apply {
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        run.settle(this, quiet = 3_000)
    }

    /** Follows the activity [from] started last, as Android would. */
    private fun follow(from: Activity): FragmentActivity = open(shadowOf(from).nextStartedActivity) as FragmentActivity

    private fun FragmentActivity.map(): StandInMap = ShadowSupportMapFragment.mapOf(
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<TouchSupportMapFragment>().first())

    /** Opens the live view of the vehicle in the list's first row (KA01A4100, running). */
    private fun liveView(): FragmentActivity {
        val landing = landing().vehiclesTab()
        landing.findViewById<RecyclerView>(R.id.vehicle_recycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        run.settle(landing, quiet = 1_000)
        return follow(landing)
    }

    /** Picks an item of the live view's menu, and follows the screen it opens (Landing opens the history). */
    private fun FragmentActivity.menu(itemId: Int, opener: Activity = this): FragmentActivity {
        getToolbar(this).menu.performIdentifierAction(itemId, 0)
        run.settle(this, quiet = 1_000)
        return follow(opener)
    }

    /** Lets the app run until [done] holds (a busy machine only makes it take longer), at most two minutes. */
    private fun until(activity: Activity, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 120_000
        while (!done() && System.currentTimeMillis() < end) run.settle(activity, quiet = 500)
        return done()
    }

    private fun getToolbar(activity: Activity) = (activity as com.ixlevio.common.base.BaseActivity).getToolbar()!!

    private fun clickDialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    }

    @Test
    fun job13SearchFiltersTheVehicleListAsYouTypeAndClosingItShowsAll() {
        val landing = landing().vehiclesTab()
        val item = landing.getToolbar()!!.menu.findItem(R.id.action_search)
        item.expandActionView()
        val list = landing.findViewById<RecyclerView>(R.id.vehicle_recycler)
        val all = list.adapter!!.itemCount
        (item.actionView as SearchView).setQuery("4137", false)
        // the list follows the query half a second after the last keystroke
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(until(landing) { list.adapter!!.itemCount == 1 })
        assertTrue(run.textsOn(landing).contains("KA02B4137"))
        item.collapseActionView()
        assertTrue(all > 1)
        assertTrue(until(landing) { list.adapter!!.itemCount == all })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun job13EveryTabTitleReadsInFullOnAPhone() {
        val tabs = landing().findViewById<TabLayout>(R.id.tab_layout)
        assertTrue(tabs.tabCount > 5)
        for (i in 0 until tabs.tabCount) {
            val tab = tabs.getTabAt(i)!!
            val title = (0 until tab.view.childCount).map { tab.view.getChildAt(it) }.filterIsInstance<TextView>().first { it.text.isNotEmpty() }
            assertEquals(tab.text.toString(), title.text.toString())
            assertTrue("\"${tab.text}\" is cut", (0 until title.lineCount).all { title.layout.getEllipsisCount(it) == 0 })
        }
    }

    @Test
    fun job13OverflowKeepsItsRowsWhenTheLinksArriveAndFindsTheNearestVehicle() {
        val landing = landing()
        getToolbar(landing).menu.performIdentifierAction(R.id.action_three_dots, 0)
        val rows = shadowOf(landing.application).latestPopupWindow.contentView as ListView
        val titles = (0 until rows.adapter.count).map { (rows.adapter.getView(it, null, rows) as TextView).text.toString() }
        // the stand-in's third-party links (Vahan, Fuel prices) are added after the fixed rows, which stay
        assertTrue(titles.toString(), titles.containsAll(listOf("Profile", "Find nearest vehicle", "Vahan", "Fuel prices")))
        shadowOf(rows).performItemClick(titles.indexOf("Find nearest vehicle"))
        val locator = follow(landing)
        assertEquals("Find nearest vehicle", getToolbar(locator).title.toString())
        locator.finish()
    }

    @Test
    fun job16LiveViewShowsTheVehicleOnItsMap() {
        // the vehicle's device reports where it is now, so today's route holds positions at any hour (the user's day may
        // have just begun)
        val now = System.currentTimeMillis() / 1000
        synchronized(server.store) {
            server.store.find("vehicles", 1001)!!.a("history").apply {
                add(obj("lat" to 13.02915, "long" to 77.51895, "speed" to 12, "time" to now - 1))
                add(obj("lat" to 13.0285, "long" to 77.5197, "speed" to 12, "time" to now))
            }
        }
        val detail = liveView()
        val map = detail.map()
        // the vehicle's place and today's route on the map (VehicleMapTest checks the vehicle's own marker)
        assertTrue(until(detail) { run.textsOn(detail).contains("Peenya Industrial Area, Bengaluru") })
        assertTrue(until(detail) { map.markers.isNotEmpty() })
        // the full-screen map hides the action bar; collapsing the map shows it again
        val bar = (detail as androidx.appcompat.app.AppCompatActivity).supportActionBar!!
        detail.findViewById<View>(R.id.fullscreen_fab).performClick()
        assertFalse(bar.isShowing)
        detail.findViewById<View>(R.id.fullscreen_fab).performClick()
        assertTrue(bar.isShowing)
        detail.finish()
    }

    @Test
    fun job14DashboardShowsTheFleetCountedItsCardsAndAPerformanceList() {
        val landing = landing()
        assertEquals(View.GONE, landing.findViewById<View>(R.id.dashboard_loader).visibility)
        val texts = run.textsOn(landing)
        assertTrue(texts.contains("Running (5)"))
        // a banner and a product card of the stand-in's dashboard
        assertTrue(texts.contains("Fuel cards"))
        assertTrue(texts.contains("Prepaid fuel card\nControl fuel spend per vehicle"))
        // the Idling card lists the fleet's vehicles, most idling first
        clickText(landing, "Idling")
        val list = follow(landing)
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(until(list) { (rows.adapter?.itemCount ?: 0) > 1 })
        assertEquals("KA12M4507", run.textsOn(list).first { it.startsWith("KA") })
        // yesterday's figures: the stand-in holds only today's reports, so none
        pickRange(list, "Yesterday")
        assertTrue(until(list) { rows.adapter?.itemCount == 0 })
        assertFalse(run.textsOn(list).any { it.startsWith("KA") })
    }

    @Test
    fun job14DashboardStateInThePiesLegendListsTheVehiclesInThatState() {
        val landing = landing()
        // the fleet's states as a pie, and its legend's rows
        val pie = landing.findViewById<PieChart>(R.id.vehicle_pie_chart)
        assertTrue(until(landing) { (pie.data?.dataSets?.firstOrNull()?.entryCount ?: 0) > 1 })
        clickText(landing, run.textsOn(landing).first { it.startsWith("Stopped (") })
        run.settle(landing, quiet = 3_000)
        // the Vehicles tab shows its Stopped pill: the three stopped vehicles (KA04D4211 first), not KA01A4100 (running)
        assertEquals(2, landing.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
        val list = landing.findViewById<RecyclerView>(R.id.vehicle_recycler)
        assertTrue(until(landing) { list.adapter?.itemCount == 3 })
        // (the list's own texts: the Cards page beside it in the pager shows the fleet's toll tags)
        assertTrue(run.texts(list).contains("KA04D4211"))
        assertFalse(run.texts(list).contains("KA01A4100"))
    }

    @Test
    fun job15StatePillListsTheVehiclesInThatState() {
        val landing = landing().vehiclesTab()
        clickText(landing, "Unloading")
        // KA05E4248 is the demo fleet's one vehicle in state 3, "Unloading"
        val list = landing.findViewById<RecyclerView>(R.id.vehicle_recycler)
        assertTrue(until(landing) { !run.texts(list).contains("KA01A4100") })
        val texts = run.texts(list)
        assertTrue(texts.contains("KA05E4248"))
        assertFalse(texts.contains("KA01A4100"))
        // its row tells how long it has stood (since 50 minutes before the stand-in started)
        assertTrue(texts.toString(), texts.any { it.matches(Regex("Stopped since 5[0-9] mins")) })
    }

    @Test
    fun job17DutyEndedAndStartedAndDriverChangedFromTheLiveView() {
        val detail = liveView()
        // KA01A4100 (its driver Ravi Kumar) is on "Own duty" in the demo data: end it, then start one for City Logistics
        assertEquals("Ravi Kumar", detail.findViewById<TextView>(R.id.tv_driver_name).text.toString())
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.rl_assign_duty_active).visibility)
        detail.findViewById<View>(R.id.end_duty_tv).performClick()
        assertTrue(until(detail) { server.store.find("vehicles", 1001)!!.l("duty_company_id") == null })
        assertTrue(until(detail) { detail.findViewById<View>(R.id.tv_assign_duty_inactive).visibility == View.VISIBLE })
        detail.findViewById<View>(R.id.tv_assign_duty_inactive).performClick()
        assertTrue(until(detail) { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing })
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(1)
        assertTrue(until(detail) { server.store.find("vehicles", 1001)!!.l("duty_company_id") == 2L })
        assertTrue(until(detail) { detail.findViewById<View>(R.id.rl_assign_duty_active).visibility == View.VISIBLE })
        // change the driver: the picker lists the fleet's drivers
        detail.findViewById<View>(R.id.tv_change_driver).performClick()
        val picker = follow(detail)
        clickText(picker, "Suresh Naik")
        picker.findViewById<View>(R.id.continue_button).performClick()
        assertTrue(until(detail) { server.store.find("vehicles", 1001)!!.l("driver_id") == 3002L })
        assertTrue(until(detail) { detail.findViewById<TextView>(R.id.tv_driver_name).text.toString() == "Suresh Naik" })
        // the duty is the vehicle's (Vehicle.active_duty): City Logistics stays on the card, as the stand-in keeps it
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.rl_assign_duty_active).visibility)
        assertEquals("City Logistics", detail.findViewById<TextView>(R.id.tv_company_name).text.toString())
        assertEquals(2L, server.store.find("vehicles", 1001)!!.l("duty_company_id"))
        detail.finish()
    }

    @Test
    fun job18ImmobiliseAndMobiliseFromTheLockCard() {
        val detail = liveView()
        val lock = detail.findViewById<SwitchCompat>(R.id.switch_on_off)
        assertFalse(lock.isChecked)
        lock.performClick()
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(until(detail) { server.store.find("vehicles", 1001)!!.b("immobilized") })
        lock.performClick()
        assertTrue(until(detail) { !server.store.find("vehicles", 1001)!!.b("immobilized") })
        detail.finish()
    }

    @Test
    fun job19RouteHistoryDrawsTheDaysRoute() {
        val detail = liveView()
        // the menu's history item goes through the event Landing handles
        val landing = run.steps.last().activity
        val history = detail.menu(R.id.action_route_history, opener = landing)
        // the range picked in the screen's picker: the last seven days hold the demo vehicle's drive of two days ago
        pickRange(history, "Last 7 days")
        assertTrue(until(history) { history.map().polylines.any { it.points.contains(LatLng(12.95, 77.43)) } })
        assertTrue(history.map().polylines.first().points.size >= 2)
        history.finish(); detail.finish()
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [mapsstandin.ShadowGoogleApiAvailability::class])
    fun job20EtaToAPlace() {
        val detail = liveView()
        val eta = detail.menu(R.id.action_vehicle_eta)
        // once the ETA map is ready, "Change" opens the place search (for a phone with Play services)
        val change = eta.findViewById<View>(R.id.change_location)
        assertTrue(until(eta) { change.hasOnClickListeners() })
        change.performClick()
        val search = shadowOf(eta).nextStartedActivityForResult
        assertEquals("com.ixlevio.googlePlaces.activity.GooglePlacesAutocompleteActivity", search.intent.component!!.className)
        assertEquals(2779, search.requestCode)
        // the place search answers the picked place; Android hands it to the activity that asked
        val place = Place.builder().setAddress("Majestic, Bengaluru").setLatLng(LatLng(12.9767, 77.5713)).build()
        shadowOf(eta).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("selected_place_model", place))
        assertTrue(until(eta) { eta.findViewById<TextView>(R.id.time).text.isNotBlank() })
        assertTrue(run.textsOn(eta).contains("Majestic, Bengaluru"))
        // the place is marked on the ETA map; the stand-in's ETA and road distance from KA01A4100's place
        assertTrue(eta.map().markers.any { it.position == LatLng(12.9767, 77.5713) })
        assertTrue(eta.findViewById<TextView>(R.id.distance).text.endsWith(" km"))
        // and the route to it, from KA01A4100 (Peenya, driving north meanwhile)
        val route = eta.map().polylines.single().points
        assertEquals(12.9767, route.last().latitude, 1e-5); assertEquals(77.5713, route.last().longitude, 1e-5)
        assertEquals(13.0285, route.first().latitude, 0.01); assertEquals(77.5197, route.first().longitude, 0.01)
        eta.finish(); detail.finish()
    }

    @Test
    fun job21VehiclesNearAVehicle() {
        val detail = liveView()
        val nearby = detail.menu(R.id.action_vehicles_nearby)
        assertTrue(until(nearby) { run.textsOn(nearby).contains("KA05E4248") })
        val texts = run.textsOn(nearby)
        // KA05E4248 (Yeshwanthpur) is nearest to KA01A4100 (Peenya); the vehicle itself is the source, not a result
        assertTrue(texts.contains("KA05E4248"))
        assertFalse(texts.contains("No vehicles found"))
        // the radius in the user's distance unit, which the session holds
        assertTrue(texts.contains("5 km"))
        // the nearest one's route to KA01A4100 (Peenya, driving north meanwhile) is drawn
        val route = nearby.map().polylines.single().points
        assertEquals(13.0235, route.first().latitude, 1e-5); assertEquals(77.5501, route.first().longitude, 1e-5)
        assertEquals(13.0285, route.last().latitude, 0.01); assertEquals(77.5197, route.last().longitude, 0.01)
        nearby.finish(); detail.finish()
    }

    /** Chooses [title] in the screen's date-range picker, as a user does. */
    private fun pickRange(activity: Activity, title: String) {
        val spinner = activity.findViewById<Spinner>(R.id.date_spinner)
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it).toString() == title })
        run.settle(activity, quiet = 1_000)
    }

    /** Clicks the view showing [text] (or the nearest clickable parent). */
    private fun clickText(activity: Activity, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text?.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view: View? = find(activity.window.decorView) ?: error("no \"$text\" on screen")
        while (view != null && !view.hasOnClickListeners() && view !is TabLayout.TabView) view = view.parent as? View
        view!!.performClick()
    }
}
