package jobs.reports

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.common.activity.AppRatingActivity
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.datetimepicker.DateTimeRangePickerActivity
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.reports.activity.SubReportActivity
import com.ixlevio.sensor.activities.FuelStatisticsActivity
import com.ixlevio.sensor.activities.SensorInformationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowViewRootImpl
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import com.ixlevio.common.manager.AppInitialiser
import com.squareup.timessquare.CalendarCellView
import com.squareup.timessquare.MonthView
import mapsstandin.ShadowSupportMapFragment
import preferences.PreferenceStore
import start.UserJobs
import stubserver.a
import stubserver.d
import stubserver.l
import stubserver.s

/**
 * Jobs 44-48 (fuel, sensors, reports) from the start with the demo session, against the stand-in. The screen is tall
 * so that every vehicle row of the list is laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h6000dp")
class FuelAndReportsJobsTest : UserJobs() {
    /** The app's managers (the sensors' among them) outlive a test in this JVM, their calls going to its stand-in: they go, as in a new process. */
    @Before
    fun freshManagers() = AppInitialiser.getInstance().destroyAllManagers()

    private fun tab(landing: Activity, position: Int) {
        landing.findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!.select()
        run.settle(landing, quiet = 3_000)
    }

    /** Follows the activity [from] started last, as the system would. */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return cls.cast(open(intent))
    }

    /** Lets [activity] run until [done] holds (the app's threads may be slow on a busy machine), at most a minute. */
    private fun waitFor(activity: Activity, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < until) run.settle(activity, quiet = 500)
    }

    /** Chooses [title] in the screen's spinner that offers it (the date-range filter, the fuel tanks). */
    private fun pickRange(activity: Activity, title: String) {
        val spinner = activity.window.decorView.all().filterIsInstance<Spinner>().first { s -> (0 until s.count).any { s.getItemAtPosition(it).toString() == title } }
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it).toString() == title })
        ShadowLooper.idleMainLooper()
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
    private fun View.texts(): List<String> = all().filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }
    private fun View.withText(text: String): TextView = all().first { it.isShown && it is TextView && it.text.toString() == text } as TextView

    /** Clicks the nearest view around [view] that takes clicks. */
    private fun click(view: View) {
        var v: View? = view
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The list row of the vehicle numbered [number] on the Vehicles tab. */
    private fun vehicleRow(landing: Activity, number: String): View {
        var v: View = landing.findViewById<RecyclerView>(R.id.vehicle_recycler).withText(number)
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun dialogView(dialog: Dialog) = dialog.window!!.decorView

    /** The screen's toolbar shows [title] and a back arrow. */
    private fun assertTitleAndBack(title: String, activity: androidx.appcompat.app.AppCompatActivity) {
        assertEquals(title, activity.supportActionBar?.title)
        assertTrue(activity.supportActionBar!!.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertTrue(activity.findViewById<View>(R.id.toolbar).isShown)
    }

    /** The system's part for the screen in front: its window shown and focused (Robolectric leaves it neither), as a drop-down needs. */
    private fun inFront(activity: Activity) {
        val root = ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView, "getViewRootImpl")
        ReflectionHelpers.callInstanceMethod<Any>(root, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        Shadow.extract<ShadowViewRootImpl>(root).callWindowFocusChanged(true)
        run.settle(activity, quiet = 500)
    }

    /** The number of trips the trip report lists, once it has answered (0 when it found none). */
    private fun tripCount(trips: Activity): Int {
        waitFor(trips) { run.textsOn(trips).any { it.endsWith(" movements") } }
        return run.textsOn(trips).firstOrNull { it.endsWith(" movements") }?.substringBefore(' ')?.toInt() ?: 0
    }

    private fun tripRows(trips: Activity) = trips.findViewById<RecyclerView>(R.id.movement_list).texts()

    @Test
    fun job44SensorChipsShowTheReadingsAndMoreSensorsOpensThemAll() {
        val landing = landing()
        tab(landing, 2)
        val row = vehicleRow(landing, "KA03C4174")
        // five chips with name and value, then the tile for the rest
        assertTrue(row.texts().containsAll(listOf("Fuel", "138 L (46%)", "Battery", "12.3 V", "Temperature", "6 °C", "More sensors")))
        assertFalse(row.texts().contains("Engine RPM"))
        click(row.withText("More sensors"))
        val sensors = follow(landing, SensorInformationActivity::class.java)
        assertTitleAndBack("More information", sensors)
        waitFor(sensors) { "Engine RPM" in run.textsOn(sensors) }
        val texts = run.textsOn(sensors)
        assertTrue(texts.toString(), texts.containsAll(listOf("KA03C4174", "Engine RPM", "Reefer", "Humidity")))
    }

    @Test
    fun job45FuelTankCapacitiesAreSavedOnceForEachTank() {
        val landing = landing()
        tab(landing, 2)
        // the tanker's tanks have no capacity yet: its fuel chip asks for them
        click(vehicleRow(landing, "KA04D4211").withText("Tank 1"))
        val capacityDialog = ShadowDialog.getLatestDialog()
        assertTrue(dialogView(capacityDialog).texts().containsAll(listOf("Tank 1 Fuel tank capacity", "Tank 2 Fuel tank capacity")))
        val fields = dialogView(capacityDialog).all().filterIsInstance<EditText>()
        fields[0].setText("400")
        fields[1].setText("250.5")
        click(dialogView(capacityDialog).findViewById(R.id.tv_save_changes))
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        run.settle(landing, quiet = 3_000)
        assertEquals("Fuel tank capacity saved", ShadowToast.getTextOfLatestToast())
        // saved on each tank, and no capacity dialog comes back
        val tanks = server.store.find("vehicles", 1004)!!.a("sensors").map { it.asJsonObject }.filter { it.s("key")!!.startsWith("fuel") }
        assertEquals(listOf(400.0, 250.5), tanks.map { it.d("capacity") })
        assertSame(confirm, ShadowDialog.getLatestDialog())
        // the chip now reads the level in % of the tank, and opens the vehicle's statistics
        waitFor(landing) { "147 L (37%)" in vehicleRow(landing, "KA04D4211").texts() }
        assertTrue(vehicleRow(landing, "KA04D4211").texts().toString(), "147 L (37%)" in vehicleRow(landing, "KA04D4211").texts())
        click(vehicleRow(landing, "KA04D4211").withText("Tank 1"))
        assertSame(confirm, ShadowDialog.getLatestDialog())
        follow(landing, FuelStatisticsActivity::class.java)
    }

    /** From the start to a vehicle's fuel statistics, through its summarized fuel chip. */
    private fun fuelStatistics(): FuelStatisticsActivity {
        val landing = landing()
        tab(landing, 2)
        click(vehicleRow(landing, "KA02B4137").withText("Fuel"))
        return follow(landing, FuelStatisticsActivity::class.java)
    }

    @Test
    fun job46FuelStatisticsShowTheFiguresWithCaptionsAndTheirAlerts() {
        val statistics = fuelStatistics()
        assertTitleAndBack("Fuel statistics", statistics)
        waitFor(statistics) { "4.6 km/L" in run.textsOn(statistics) }
        val texts = run.textsOn(statistics)
        // each figure under its caption
        assertEquals("4.6 km/L", texts[texts.indexOf("Fuel efficiency") + 1])
        assertEquals("0.0 L", texts[texts.indexOf("Total refuel") + 1])
        // one tank: no tank drop-down
        assertFalse(statistics.findViewById<View>(R.id.layout_fuel_tank_spinner).isShown)
        click(statistics.findViewById(R.id.add_fuel_button))
        run.settle(statistics, quiet = 1_000)
        assertTrue(dialogView(ShadowDialog.getLatestDialog()).texts().contains("No refuel detected"))
    }

    @Test
    fun job46TheTankerShowsItsFuelDropAndEachTank() {
        // the tanker's two tanks have their capacities
        server.store.find("vehicles", 1004)!!.a("sensors").map { it.asJsonObject }.filter { it.s("key")!!.startsWith("fuel") }
            .zip(listOf(400, 250)).forEach { (tank, capacity) -> tank.addProperty("capacity", capacity) }
        val landing = landing()
        tab(landing, 2)
        click(vehicleRow(landing, "KA04D4211").withText("Tank 1"))
        val statistics = follow(landing, FuelStatisticsActivity::class.java)
        // the last 7 days hold the fuel drop of an hour ago (today may have begun since)
        pickRange(statistics, "Last 7 days")
        fun theft(): String? = run.textsOn(statistics).let { t -> t.getOrNull(t.indexOf("Total fuel theft") + 1) }
        waitFor(statistics) { theft() == "24.0 L" }
        assertEquals("24.0 L", theft())
        // the fuel drop of an hour ago is listed with its quantity
        click(statistics.findViewById(R.id.remove_fuel_button))
        run.settle(statistics, quiet = 1_000)
        // the tabs read the totals
        val alertTabs = dialogView(ShadowDialog.getLatestDialog()).findViewById<TabLayout>(R.id.refuel_tab_layout)
        assertEquals(listOf("Refuel (0.0 L)", "Fuel theft (24.0 L)"), (0 until alertTabs.tabCount).map { alertTabs.getTabAt(it)!!.text.toString() })
        val drops = dialogView(ShadowDialog.getLatestDialog()).findViewById<RecyclerView>(R.id.fuel_event_recycler)
        assertTrue(drops.isShown)
        assertEquals("24.0", drops.texts()[1])
        ShadowDialog.getLatestDialog().dismiss()
        // each tank can be chosen: the second lost nothing
        val tanks = statistics.findViewById<View>(R.id.layout_fuel_tank_spinner)
        assertTrue(tanks.isShown)
        pickRange(statistics, "Tank 2")
        waitFor(statistics) { theft() == "0.0 L" }
        assertEquals("0.0 L", theft())
    }

    @Test
    fun job48FuelPricesAreListedDayByDay() {
        val statistics = fuelStatistics()
        val rows = statistics.findViewById<RecyclerView>(R.id.fuel_price_history_recycler)
        waitFor(statistics) { rows.adapter != null }
        assertEquals(7, rows.adapter!!.itemCount)
        // diesel, newest first: change from the day before (its arrow gives the sign), day, price
        assertEquals(listOf("0.25", "Today", "₹ 88.9", "0.00", "1 days ago", "₹ 89.15"), rows.texts().take(6))
    }

    /** From the start to the Reports tab showing [vehicleId], the vehicle the tab last showed. */
    private fun reportsTab(vehicleId: Long): Activity {
        PreferenceStore.getInstance().putLong("selected_veh_on_dashb_report", vehicleId)
        val landing = landing()
        tab(landing, 3)
        return landing
    }

    @Test
    fun job47AVehiclePickedInTheSearchBoxOpensItsReportsWithRowsForTheRange() {
        val landing = reportsTab(1002)
        // the search box: cleared, typed into, and the vehicle tapped among its suggestions
        click(landing.findViewById(R.id.cancel_button))
        val search = landing.findViewById<AutoCompleteTextView>(R.id.input_txt)
        inFront(landing)
        click(search)
        search.requestFocus()
        search.setText("KA01")
        waitFor(landing) { search.isPopupShowing }
        val suggestions = (AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(search) as ListPopupWindow).listView!!
        val position = (0 until suggestions.adapter.count).single { (suggestions.adapter.getItem(it) as Vehicle).vehicleNumber == "KA01A4100" }
        suggestions.performItemClick(suggestions.getChildAt(position), position, suggestions.adapter.getItemId(position))
        assertEquals("KA01A4100", search.text.toString())
        // the Movement tab keeps the movement cards (0-3), the Input tab the input cards (4-11), of the vehicle picked
        fun tabs() = landing.window.decorView.all().filter { it.id == R.id.movement_report_recycler }.map { it.texts() }
        waitFor(landing) { tabs().any { "Trips" in it && it.getOrNull(1)?.startsWith("70") == true } }
        val movement = tabs().single { "Trips" in it }
        val input = tabs().single { "Fuel level" in it }
        assertEquals(listOf("Top speed", "Hourly distance", "Halt time", "Trips"), movement.filterIndexed { i, _ -> i % 2 == 0 })
        assertTrue(movement.toString(), movement[1].startsWith("70") && movement[3].startsWith("60"))
        assertEquals(listOf("Fuel level", "Ignition on", "OBD fuel log"), input.filterIndexed { i, _ -> i % 2 == 0 })
        click(landing.window.decorView.withText("Trips"))
        val trips = follow(landing, SubReportActivity::class.java)
        assertEquals("Movement report", trips.supportActionBar?.title)
        val today = tripCount(trips)
        // the last 7 days hold more trips: the one of two days ago too
        pickRange(trips, "Last 7 days")
        waitFor(trips) { tripCount(trips) > today }
        assertTrue(run.textsOn(trips).toString(), tripCount(trips) > today)
        // the first trip's route is drawn through the positions the stand-in keeps
        val map = ShadowSupportMapFragment.mapOf(trips.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<TouchSupportMapFragment>().single())
        waitFor(trips) { map.polylines.any { !it.removed } }
        val stored = server.store.find("vehicles", 1001)!!.a("history").map { it.asJsonObject }.map { LatLng(it.d("lat")!!, it.d("long")!!) }
        val route = map.polylines.last { !it.removed }.points
        assertTrue(route.toString(), route.size >= 2 && stored.containsAll(route))
    }

    // job 12: after more than 30 s in a report, back on Landing the rating prompt opens; the rating goes to the stand-in
    @Test
    fun job12ALongStayInAReportLeadsToTheRatingPrompt() {
        val landing = reportsTab(1001)
        click(landing.window.decorView.withText("Trips"))
        val trips = follow(landing, SubReportActivity::class.java)
        // the app reads the real clock
        val opening = System.currentTimeMillis()
        run.until { System.currentTimeMillis() - opening > 31_000 }
        while (shadowOf(landing).nextStartedActivity != null) Unit
        opened.removeAt(opened.size - 1).pause().stop().destroy()
        run.settle(landing, quiet = 500)
        val rating = follow(landing, AppRatingActivity::class.java)
        val sheet = (rating.supportFragmentManager.fragments.single() as androidx.fragment.app.DialogFragment).dialog!!
        sheet.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        run.settle(rating, quiet = 500)
        rating.findViewById<EditText>(R.id.feedback_input).setText("Clear reports")
        rating.findViewById<View>(R.id.submit_button).performClick()
        run.until { server.store.all("ratings").isNotEmpty() }
        assertEquals(4, server.store.all("ratings").single().get("rating").asInt)
    }

    @Test
    fun job47InputCardsOpenTheFuelAndObdReports() {
        val landing = reportsTab(1002)
        landing.findViewById<TabLayout>(R.id.report_tab).getTabAt(1)!!.select()
        run.settle(landing, quiet = 3_000)
        click(landing.window.decorView.withText("Fuel level"))
        val fuel = follow(landing, SubReportActivity::class.java)
        assertEquals("Fuel report", fuel.supportActionBar?.title)
        // the fuel level in % of the tank, read in the last 7 days (times in milliseconds): the list shows the row of the
        // vehicle's oldest position, which today's lacks just after the user's midnight
        pickRange(fuel, "Last 7 days")
        val oldest = java.util.Date(server.store.find("vehicles", 1002)!!.a("history").minOf { it.asJsonObject.l("time")!! } * 1000)
        fun shown(pattern: String) = java.text.SimpleDateFormat(pattern, java.util.Locale.ENGLISH).apply { timeZone = server.store.zone }.format(oldest)
        waitFor(fuel) { run.textsOn(fuel).windowed(2).contains(listOf(shown("dd/MM/yyyy"), shown("hh:mm a"))) }
        val rows = run.textsOn(fuel)
        assertTrue(rows.toString(), rows.windowed(2).contains(listOf(shown("dd/MM/yyyy"), shown("hh:mm a"))))
        assertTrue(rows.toString(), rows.contains("43%") && rows.none { it.contains("1970") })
        // each row the level of its time
        assertTrue(rows.toString(), rows.filter { it.endsWith("%") }.toSet().size > 1)
        fuel.finish()
        landing.window.decorView.withText("OBD fuel log").let(::click)
        val obd = follow(landing, SubReportActivity::class.java)
        // as a user does, the range is picked once the screen shows its first answer (today's), which a busy machine may keep
        waitFor(obd) { obd.findViewById<RecyclerView>(R.id.obd_report_reyclerview).adapter != null }
        pickRange(obd, "Last 7 days")
        // each row: where, the level then (the 129 L of now and the fuel driven since), and when (date and time in the user's
        // zone, by the half hour): the last 7 days' rows hold the oldest position's
        val whenOldest = java.text.SimpleDateFormat("dd/MM/yyyy HH:mm").apply { timeZone = server.store.zone }.format(java.util.Date(oldest.time / 1_800_000 * 1_800_000))
        waitFor(obd) { run.textsOn(obd).any { it.replace('\n', ' ') == whenOldest } }
        assertTrue(run.textsOn(obd).toString(), run.textsOn(obd).any { it.replace('\n', ' ') == whenOldest })
        val levels = run.textsOn(obd).filter { it.endsWith(" L") }.map { it.removeSuffix(" L").toDouble() }
        assertTrue(levels.toString(), levels.isNotEmpty() && levels.all { it >= 129 } && levels.any { it > 129 })
        // clearing the vehicle search leaves the tab asking for a vehicle
        landing.findViewById<EditText>(R.id.input_txt).setText("KA")
        click(landing.findViewById(R.id.cancel_button))
        run.settle(landing, quiet = 1_000)
        assertEquals("", landing.findViewById<EditText>(R.id.input_txt).text.toString())
    }

    @Test
    fun job47CustomRangeIsPickedOnTheCalendar() {
        val landing = reportsTab(1001)
        click(landing.window.decorView.withText("Trips"))
        val trips = follow(landing, SubReportActivity::class.java)
        tripCount(trips)
        val todayRows = tripRows(trips)
        pickRange(trips, "Custom")
        val request = shadowOf(trips).nextStartedActivityForResult
        assertEquals(DateTimeRangePickerActivity::class.java.name, request.intent.component!!.className)
        val picker = Robolectric.buildActivity(DateTimeRangePickerActivity::class.java, request.intent).setup().also { opened += it }.get()
        run.settle(picker, quiet = 500)
        // the days around the trip of two days ago (in the user's zone), tapped on the calendar: from the day before to the day after
        val zone = server.store.zone
        val tripDay = java.util.Calendar.getInstance(zone).apply { timeInMillis = server.store.find("vehicles", 1001)!!.a("history")[0].asJsonObject.l("time")!! * 1000 }
        tapDay(picker, (tripDay.clone() as java.util.Calendar).apply { add(java.util.Calendar.DATE, -1) })
        tapDay(picker, (tripDay.clone() as java.util.Calendar).apply { add(java.util.Calendar.DATE, 1) })
        picker.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.dateTimeRangePickerDoneItem, 0)
        assertTrue(picker.isFinishing)
        shadowOf(trips).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // that range holds only the trip of two days ago
        waitFor(trips) { tripRows(trips) != todayRows && tripCount(trips) == 1 }
        assertEquals(1, tripCount(trips))
        assertNotEquals(todayRows, tripRows(trips))
    }

    /** Taps [day] on the range calendar: the cell of that day in its month. */
    private fun tapDay(picker: Activity, day: java.util.Calendar) {
        val month = java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.ENGLISH).apply { timeZone = day.timeZone }.format(day.time)
        val view = picker.window.decorView.all().filterIsInstance<MonthView>().single { it.texts().firstOrNull() == month }
        click(view.all().filterIsInstance<CalendarCellView>().single { it.isCurrentMonth && it.dayOfMonthTextView.text.toString() == day.get(java.util.Calendar.DATE).toString() })
    }
}
