package jobs.alerts

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.ixlevio.R
import com.ixlevio.common.db.AppDatabase
import com.ixlevio.common.manager.AppInitialiser
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.notification.fcm.LocoFcmListenerService
import com.ixlevio.notification.model.NotificationEvent
import com.ixlevio.solsaRel.activities.AlertAndSubscriptionActivity
import features.InAppNotifManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import preferences.PreferenceStore
import start.UserJobs
import kotlin.concurrent.thread
import stubserver.a
import stubserver.l
import stubserver.o
import stubserver.s

/** Jobs 29-34 (alerts, subscriptions, push, campaign, worker), from the start with the demo session. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp") // a tall screen: every row of the stand-in's short lists shows
class AlertsJobsTest : UserJobs() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun newProcess() {
        // a new process: its managers fetch again at the start (the campaign too), no events stored
        AppInitialiser.getInstance().destroyAllManagers()
        InAppNotifManager.reset()
        thread { AppDatabase.getInstance(app).notificationEventDao().deleteAll() }.join()
    }

    // ---- helpers: the start, tabs, clicks by text, following started activities ----

    private fun alertsTab(landing: LandingActivity, page: Int = 0): LandingActivity {
        landing.landingController!!.selectTabByName("alerts")
        run.settle(landing, quiet = 3_000)
        if (page > 0) {
            landing.findViewById<TabLayout>(R.id.alerts_subscription_tab).getTabAt(page)!!.select()
            run.settle(landing, quiet = 3_000)
        }
        return landing
    }

    /** Lets the app run until [what] holds (a busy machine is slower, the outcome the same), at most a minute. */
    private fun until(activity: Activity, what: () -> Boolean) {
        val start = System.currentTimeMillis()
        while (!runCatching(what).getOrDefault(false) && System.currentTimeMillis() - start < 60_000) run.settle(activity, quiet = 500)
    }

    private fun texts(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOfNotNull(root.text?.toString()?.takeIf { it.isNotBlank() } ?: root.hint?.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text?.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    private fun editTexts(root: View): List<EditText> = when (root) {
        is EditText -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { editTexts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the view showing [text], or the nearest parent that takes clicks (a list row). */
    private fun click(root: View, text: String) {
        var view: View = find(root, text) ?: error("No \"$text\" in ${texts(root)}")
        while (!view.hasOnClickListeners()) {
            val parent = view.parent as View
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(view)
                parent.performItemClick(view, position, parent.getItemIdAtPosition(position))
                return
            }
            view = parent
        }
        view.performClick()
    }

    private fun follow(from: Activity, started: Intent? = shadowOf(from).nextStartedActivity): Activity = open(started!!)

    private fun dialogs(activity: FragmentActivity): List<DialogFragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<DialogFragment>().filter { it.isAdded && it.dialog?.isShowing == true }
    }

    private fun dialogRoot(activity: FragmentActivity): View = dialogs(activity).last().requireDialog().window!!.decorView

    /** Firebase hands a message to the service on a thread of its own (Room refuses the main thread). */
    private fun push(vararg data: Pair<String, String>) {
        val service = Robolectric.setupService(LocoFcmListenerService::class.java)
        thread { service.onMessageReceived(RemoteMessage.Builder("demo@fcm.googleapis.com").setData(mapOf(*data)).build()) }.join()
    }

    private fun events(): List<NotificationEvent> {
        var list: List<NotificationEvent> = emptyList()
        thread { list = AppDatabase.getInstance(app).notificationEventDao().getAll() }.join()
        return list
    }

    // ---- job 29 ----

    @Test
    fun job29_alertTypesListEveryTypeAndOpenTheOneTapped() {
        val landing = alertsTab(landing())
        until(landing) { run.textsOn(landing).contains("Overspeed") }
        val shown = run.textsOn(landing)
        val types = listOf("Overspeed", "Geofence entry/exit", "Long halt", "Fuel drop", "Document expiry", "Ignition on")
        assertTrue(shown.toString(), shown.containsAll(types))

        // typing in the search box keeps the types whose name holds the text
        val alerts = landing.findViewById<View>(R.id.alert_list_rv).parent as View
        alerts.findViewById<View>(R.id.search_view).findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setText("halt")
        until(landing) { !run.textsOn(landing).contains("Overspeed") }
        assertEquals(listOf("Long halt"), run.textsOn(landing).filter { it in types })

        click(landing.window.decorView, "Long halt")
        val details = follow(landing)
        until(details) { run.textsOn(details).count { it.startsWith("Long halt - ") } == 2 }
        assertEquals(3L, details.intent.getLongExtra("key_alert_id", 0))
        // the stand-in's long halts: vehicles 1003 and 1009
        assertEquals(listOf("Long halt - KA03C4174", "Long halt - KA09J4396"), run.textsOn(details).filter { it.startsWith("Long halt - ") })
    }

    @Test
    fun job29_filterOccurrencesByVehicle() {
        val landing = alertsTab(landing())
        until(landing) { find(landing.window.decorView, "Geofence entry/exit") != null }
        click(landing.window.decorView, "Geofence entry/exit")
        val details = follow(landing) as AlertAndSubscriptionActivity
        until(details) { run.textsOn(details).count { it.startsWith("Geofence entry/exit - ") } == 2 }
        assertEquals(2, run.textsOn(details).count { it.startsWith("Geofence entry/exit - ") })

        // the filter item shows with rows present and opens the sheet with the stand-in's filters
        val filter = details.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_filter)
        assertTrue(filter.isVisible)
        filter.actionView!!.performClick()
        until(details) { texts(dialogRoot(details)).contains("Select Geofences") }
        val sheet = texts(dialogRoot(details))
        assertTrue(sheet.toString(), sheet.containsAll(listOf("Select Date range", "All time", "Select Vehicles", "All vehicles", "Select Geofences")))

        // Vehicles: the search list, one vehicle picked, back to the sheet, Apply
        click(dialogRoot(details), "Select Vehicles")
        // the search screen's list (the occurrence rows behind it name vehicles too)
        val search = { details.findViewById<View>(R.id.submit_button).parent as View }
        until(details) { find(search(), "KA02B4137") != null }
        // the list's first row stands for all of them, named as the filter
        val rows = search().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("All Vehicles"), texts(rows.getChildAt(0)))
        click(search(), "KA02B4137")
        details.findViewById<View>(R.id.submit_button).performClick()
        until(details) { texts(dialogRoot(details)).contains("1 selected") }
        assertTrue(texts(dialogRoot(details)).contains("1 selected"))
        click(dialogRoot(details), "Apply filters")
        until(details) { occurrences(details) == 1 }
        // the stand-in answers the vehicle's occurrence only
        assertEquals(1, occurrences(details))
        assertTrue(run.textsOn(details).contains("Geofence entry/exit - KA02B4137"))
    }

    /** An alert type's occurrences, and its filter sheet opened from the toolbar. */
    private fun filterSheet(type: String, rows: Int): AlertAndSubscriptionActivity {
        val landing = alertsTab(landing())
        until(landing) { find(landing.window.decorView, type) != null }
        click(landing.window.decorView, type)
        val details = follow(landing) as AlertAndSubscriptionActivity
        until(details) { run.textsOn(details).count { it.startsWith("$type - ") } == rows }
        details.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_filter).actionView!!.performClick()
        until(details) { texts(dialogRoot(details)).contains("Select Geofences") }
        return details
    }

    private fun occurrences(details: Activity) = details.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount

    @Test
    fun job29_customRangePickedOnTheCalendarKeepsItsNameAndNarrowsTheList() {
        val details = filterSheet("Geofence entry/exit", 2)
        click(dialogRoot(details), "Select Date range")
        until(details) { find(details.window.decorView, "Custom range") != null }
        click(details.window.decorView, "Custom range")
        val request = shadowOf(details).nextStartedActivityForResult
        val picker = open(request.intent, quiet = 1_000)
        // two days on the calendar: the day before yesterday to yesterday (the stand-in's alerts are of the last hours), in the user's zone
        val zone = server.store.zone
        fun tap(daysAgo: Int) {
            val day = java.util.Calendar.getInstance(zone).apply { add(java.util.Calendar.DAY_OF_MONTH, -daysAgo) }
            fun cells(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { cells(v.getChildAt(it)) } else emptyList()
            val cell = cells(picker.findViewById(R.id.calendar_picker_view)).first { c ->
                val tag = c.tag?.takeIf { it.javaClass.simpleName == "MonthCellDescriptor" } ?: return@first false
                fun get(name: String) = tag.javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(tag)
                // a cell's date is the device zone's midnight of its day, as the picker gives the calendar its days
                val date = java.util.Calendar.getInstance().apply { time = get("getDate") as java.util.Date }
                get("isCurrentMonth") == true && date.get(java.util.Calendar.YEAR) == day.get(java.util.Calendar.YEAR) &&
                    date.get(java.util.Calendar.DAY_OF_YEAR) == day.get(java.util.Calendar.DAY_OF_YEAR)
            }
            cell.performClick()
        }
        tap(2); tap(1)
        picker.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.dateTimeRangePickerDoneItem, 0)
        shadowOf(details).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        until(details) { texts(dialogRoot(details)).contains("Custom range") }
        // the sheet names the range picked, not the first preset
        val sheet = texts(dialogRoot(details))
        assertTrue(sheet.toString(), sheet.contains("Custom range") && !sheet.contains("Last 24 hours"))
        click(dialogRoot(details), "Apply filters")
        until(details) { run.textsOn(details).contains("No Geofence entry/exit alerts occurred") }
        assertTrue(run.textsOn(details).toString(), run.textsOn(details).contains("No Geofence entry/exit alerts occurred"))
        // the stand-in was asked for the days picked
        val range = server.store.alertFilters.last().o("time_range")!!
        fun daysAgo(seconds: Long) = java.time.LocalDate.now(zone.toZoneId()).toEpochDay() - java.time.Instant.ofEpochSecond(seconds).atZone(zone.toZoneId()).toLocalDate().toEpochDay()
        assertEquals(listOf(2L, 1L), listOf(daysAgo(range.l("start_time")!!), daysAgo(range.l("end_time")!!)))
    }

    @Test
    fun job29_geofenceFilterAsksTheStandInForThatGeofence() {
        val details = filterSheet("Geofence entry/exit", 2)
        click(dialogRoot(details), "Select Geofences")
        val search = { details.findViewById<View>(R.id.submit_button).parent as View }
        until(details) { find(search(), "Electronic City hub") != null }
        click(search(), "Electronic City hub")
        details.findViewById<View>(R.id.submit_button).performClick()
        until(details) { texts(dialogRoot(details)).contains("1 selected") }
        click(dialogRoot(details), "Apply filters")
        until(details) { occurrences(details) == 1 }
        // the stand-in answers the occurrence at the hub only (the other is at Peenya depot)
        assertEquals(1, occurrences(details))
        assertTrue(run.textsOn(details).contains("Geofence entry/exit - KA02B4137"))
    }

    // ---- job 30 ----

    /** The Edit button of the subscription's details sheet on [landing], once the sheet shows. */
    private fun editButton(landing: FragmentActivity): View? =
        dialogs(landing).firstNotNullOfOrNull { it.requireDialog().findViewById<View>(R.id.edit_button) }

    /** The subscription [name] tapped on the list, then its details' Edit: the form, loaded. */
    private fun editForm(landing: FragmentActivity, name: String): Activity {
        click(landing.window.decorView, name)
        until(landing) { editButton(landing) != null }
        editButton(landing)!!.performClick()
        val edit = follow(landing)
        until(edit) { editTexts(edit.findViewById(R.id.entity_container)).isNotEmpty() }
        return edit
    }

    /** The create form, from the subscriptions tab's add button, once its categories show. */
    private fun createForm(): Activity {
        val landing = alertsTab(landing(), page = 1)
        landing.findViewById<View>(R.id.subscription_fab).performClick()
        val create = follow(landing)
        until(create) { find(create.window.decorView, "Overspeed") != null }
        return create
    }

    @Test
    fun job30_subscriptionsListAndEditSendsAnUpdate() {
        val landing = alertsTab(landing(), page = 1)
        until(landing) { run.textsOn(landing).contains("Overspeed") }
        val shown = run.textsOn(landing)
        // the header with the count, and each card's entity type and count
        assertTrue(landing.findViewById<View>(R.id.header_layout).visibility == View.VISIBLE)
        assertTrue(shown.toString(), shown.containsAll(listOf("3", "Overspeed", "vehicles:", "Long halt")))

        val edit = editForm(landing, "Long halt")
        // the form holds the stored values: the subscription's vehicles and its halt minutes
        val minutes = editTexts(edit.findViewById(R.id.entity_container)).single()
        assertEquals("120", minutes.text.toString())
        minutes.setText("150")
        edit.findViewById<View>(R.id.continue_button).performClick()
        edit.findViewById<View>(R.id.continue_button).performClick() // a second tap before the step changes is ignored
        until(edit) { edit.findViewById<View>(R.id.save_btn) != null }
        edit.findViewById<View>(R.id.save_btn).performClick()
        until(edit) { edit.isFinishing }

        assertTrue(edit.isFinishing)
        // an update of subscription 42, no new one
        val groups = server.store.all("topic_groups")
        assertEquals(3, groups.size)
        val halt = groups.single { it.s("id") == "42" }
        assertEquals("150", halt.o("alert_config")!!.s("halt_minutes"))
        assertEquals(listOf(1004L, 1005L), halt.a("entity_ids").map { it.asLong })
    }

    @Test
    fun job30_createFormChecksItsFieldsBeforeContinuing() {
        val create = createForm()
        click(create.window.decorView, "Overspeed")
        until(create) { editTexts(create.findViewById(R.id.entity_container)).isNotEmpty() }
        val continueButton = create.findViewById<View>(R.id.continue_button)
        // mandatory number empty: Continue stays off
        assertFalse(continueButton.isEnabled)
        val speed = editTexts(create.findViewById(R.id.entity_container)).single()
        speed.setText("500")
        // out of the field's range: its error shows and Continue stays off
        assertFalse(continueButton.isEnabled)
        assertTrue(run.textsOn(create).contains("Enter a speed from 20 to 150 km/h"))
        speed.setText("100")
        assertTrue(continueButton.isEnabled)
        // the vehicles (a mandatory select) are still missing
        continueButton.performClick()
        run.settle(create, quiet = 2_000)
        assertEquals("Please enter Vehicles", ShadowToast.getTextOfLatestToast())
        assertEquals(3, server.store.all("topic_groups").size)
    }

    @Test
    fun job30_aCategoryPickedWhileTheStandInIsOutOfReachSaysSoAndStopsLoading() {
        val create = createForm()
        server.shutdown()
        click(create.window.decorView, "Overspeed")
        val offline = create.getString(R.string.error_no_internet_connection)
        val loader = create.findViewById<View>(R.id.content)
        until(create) { ShadowToast.getTextOfLatestToast() == offline && loader.visibility != View.VISIBLE }
        assertEquals(offline, ShadowToast.getTextOfLatestToast())
        assertFalse(loader.visibility == View.VISIBLE)
    }

    @Test
    fun job30_createWithPushAndOnePickedWebUser() {
        val create = createForm()
        click(create.window.decorView, "Overspeed")
        until(create) { editTexts(create.findViewById(R.id.entity_container)).isNotEmpty() }
        editTexts(create.findViewById(R.id.entity_container)).single().setText("100")
        // the vehicles: one picked on the search list
        click(create.findViewById(R.id.entity_container), "Select Vehicles")
        val search = { create.findViewById<View>(R.id.submit_button).parent as View }
        until(create) { find(search(), "KA02B4137") != null }
        click(search(), "KA02B4137")
        create.findViewById<View>(R.id.submit_button).performClick()
        until(create) { create.findViewById<View>(R.id.continue_button)?.isShown == true }
        create.findViewById<View>(R.id.continue_button).performClick()
        until(create) { create.findViewById<View>(R.id.save_btn)?.isShown == true }

        // recipients: push starts on; web notification to one picked user
        assertTrue(create.findViewById<View>(R.id.push_cb).isSelected)
        create.findViewById<View>(R.id.web_notification_cb).performClick()
        create.findViewById<View>(R.id.select_users_cv).performClick()
        until(create) { find(search(), "Priya (dispatcher)") != null }
        click(search(), "Priya (dispatcher)")
        create.findViewById<View>(R.id.submit_button).performClick()
        until(create) { create.findViewById<View>(R.id.save_btn)?.isShown == true }
        assertTrue(create.findViewById<View>(R.id.push_cb).isSelected)
        create.findViewById<View>(R.id.save_btn).performClick()
        until(create) { create.isFinishing }

        assertTrue(create.isFinishing)
        // the stand-in holds a fourth subscription: push and the picked user, no all-users entry
        val made = server.store.all("topic_groups").single { it.s("id") !in listOf("41", "42", "43") }
        assertEquals(listOf(1002L), made.a("entity_ids").map { it.asLong })
        assertEquals(setOf("push_notification" to null, "web_notification_user" to "502"),
            made.a("subscription_notifications").map { it.asJsonObject.s("notification_type") to it.asJsonObject.s("value") }.toSet())
    }

    @Test
    fun job30_smsTurnedOffForARefusedSaveThenOnAgainKeepsItsNumber() {
        val landing = alertsTab(landing(), page = 1)
        until(landing) { run.textsOn(landing).contains("Overspeed") }
        val edit = editForm(landing, "Overspeed")
        edit.findViewById<View>(R.id.continue_button).performClick()
        until(edit) { edit.findViewById<View>(R.id.save_btn) != null }
        // SMS off and email on with no address: the save is refused for the missing email
        edit.findViewById<View>(R.id.sms_notification_cb).performClick()
        edit.findViewById<View>(R.id.email_toggle).performClick()
        edit.findViewById<View>(R.id.save_btn).performClick()
        assertEquals("Add at least one email address", ShadowToast.getTextOfLatestToast())
        // email off and SMS on again: the save goes through and the subscription keeps its number
        edit.findViewById<View>(R.id.email_toggle).performClick()
        edit.findViewById<View>(R.id.sms_notification_cb).performClick()
        edit.findViewById<View>(R.id.save_btn).performClick()
        until(edit) { edit.isFinishing }
        assertTrue(edit.isFinishing)
        val recipients = server.store.all("topic_groups").single { it.s("id") == "41" }.a("subscription_notifications").map { it.asJsonObject }
        assertEquals(listOf("+919876543210"), recipients.filter { it.s("notification_type") == "sms" }.map { it.s("value") })
    }

    @Test
    fun job30_aSubscriptionTappedOnceTheScreenTurnedOpensItsDetails() {
        // the start's Landing belongs to the start runner: the screen turned is one the test opens from its intent
        val screen = Robolectric.buildActivity(LandingActivity::class.java, landing().intent).setup().also { opened += it }
        alertsTab(screen.get(), page = 1)
        screen.recreate()
        val landing = screen.get()
        until(landing) { run.textsOn(landing).contains("Long halt") }
        click(landing.window.decorView, "Long halt")
        until(landing) { editButton(landing) != null }
        assertTrue(editButton(landing) != null)
    }

    @Test
    fun job30_deleteOneAndFilterTheListByAlertType() {
        val landing = alertsTab(landing(), page = 1)
        until(landing) { run.textsOn(landing).contains("Long halt") }
        // Long halt's menu: Delete, confirmed
        val list = landing.findViewById<RecyclerView>(R.id.subscriptions_recycler_view)
        val card = (0 until list.childCount).map { list.getChildAt(it) }.single { find(it, "Long halt") != null }
        card.findViewById<View>(R.id.menu_button).performClick()
        run.settle(landing, quiet = 500)
        click(shadowOf(app).latestPopupWindow.contentView, "Delete")
        run.settle(landing, quiet = 500)
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "Yes, delete")
        until(landing) { !run.textsOn(landing).contains("Long halt") }
        assertEquals(listOf("41", "43"), server.store.all("topic_groups").map { it.s("id") })
        assertFalse(run.textsOn(landing).contains("Long halt"))

        // the filter: Overspeed only
        landing.findViewById<View>(R.id.filter_icon).performClick()
        until(landing) { find(dialogRoot(landing), "Overspeed") != null }
        click(dialogRoot(landing), "Overspeed")
        click(dialogRoot(landing), "Apply filters")
        until(landing) { !run.textsOn(landing).contains("Document expiry") }
        val shown = run.textsOn(landing)
        assertTrue(shown.toString(), shown.contains("Overspeed") && !shown.contains("Document expiry"))
    }

    // ---- job 31 ----

    /** The selected landing tab's title. */
    private fun selectedTab(landing: Activity) = landing.findViewById<TabLayout>(R.id.tab_layout).let { it.getTabAt(it.selectedTabPosition)!!.text.toString() }

    /** The user taps the shown notification: the system sends its content intent; what it starts is opened. */
    private fun tap(notification: android.app.Notification): Activity {
        while (shadowOf(app).nextStartedActivity != null) continue // what the start opened
        notification.contentIntent.send()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return open(shadowOf(app).nextStartedActivity!!)
    }

    @Test
    fun job31_pushShowsANotificationAndItsTapOpensTheAlertsTab() {
        val landing = landing()
        push("id" to "77", "title" to "Overspeed", "desc" to "KA01A4100 at 92 km/h", "ts" to "1700000000",
            "page" to "https://app.ixlevio.com/hometab?screen=alerts")
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = manager.allNotifications.single()
        assertEquals("Overspeed", shown.extras.getCharSequence("android.title")?.toString())
        assertEquals(listOf(77 to 1), events().map { it.id to it.state }) // RECEIVED

        // the tap reaches the app's receiver, which opens the link in the running app: Landing on its Alerts tab
        val opened = tap(shown)
        until(opened) { selectedTab(opened) == "Alerts" }
        assertEquals("Alerts", selectedTab(opened))
        run.settle(landing, quiet = 1_000)
        assertTrue(events().any { it.id == 77 && it.state == 2 }) // OPENED
    }

    @Test
    fun job31_walletLinkOpensThePassbookOnce() {
        landing()
        push("id" to "82", "title" to "Wallet loaded", "desc" to "Rs 5000 added", "ts" to "1",
            "page" to "https://app.ixlevio.com/yes_wallet?wallet_passbook=1")
        val dashboard = tap(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()) as FragmentActivity
        until(dashboard) { dashboard.supportFragmentManager.findFragmentByTag("wallet_passbook") != null }
        // the passbook of the wallet the link names shows, and nothing else is opened
        val passbook = dashboard.supportFragmentManager.findFragmentByTag("wallet_passbook")!!
        assertEquals(1, passbook.requireArguments().getInt("wallet_type"))
        assertTrue(passbook.isVisible)
        assertFalse(dashboard.isFinishing)
        assertEquals(null, shadowOf(app).nextStartedActivity?.let { it.toString() + it.extras?.keySet() })
    }

    @Test
    fun job31_pushWithoutTitleOrPageIsStoredAsFailedAndNotShown() {
        landing()
        push("id" to "78", "title" to " ", "desc" to "", "ts" to "1", "page" to "https://app.ixlevio.com/hometab")
        push("id" to "79", "title" to "Fuel drop", "desc" to "12 l", "ts" to "1", "page" to "")
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
        // both stored as FAILED, with the reason
        assertEquals(listOf(Triple(78, 3, "title_or_desc_is_null"), Triple(79, 3, "page_is_blank")), events().map { Triple(it.id, it.state, it.failure_reason) })
    }

    // ---- job 32 ----

    @Test
    fun job32_storedTokenRegistersAtStartAndANewTokenUploadsTheEvents() {
        PreferenceStore.getInstanceForNonDeletingPrefs().putString("fcm_token", "token-at-start")
        val landing = landing()
        assertEquals(listOf("token-at-start"), server.store.all("fcm_devices").map { it.s("token") })

        push("id" to "80", "title" to "Long halt", "desc" to "KA03C4174", "ts" to "1", "page" to "https://app.ixlevio.com/hometab")
        Robolectric.setupService(LocoFcmListenerService::class.java).onNewToken("token-new")
        run.settle(landing, quiet = 3_000)
        assertEquals(listOf("token-new"), server.store.all("fcm_devices").map { it.s("token") })
        assertEquals(listOf("80"), server.store.all("notification_events").map { it.asJsonObject.s("id") })
        until(landing) { events().isEmpty() }
        // a token that comes while the stand-in can't be reached keeps the events for a later upload
        push("id" to "82", "title" to "Long halt", "desc" to "KA03C4174", "ts" to "1", "page" to "https://app.ixlevio.com/hometab")
        server.shutdown()
        Robolectric.setupService(LocoFcmListenerService::class.java).onNewToken("token-offline")
        run.settle(landing, quiet = 3_000)
        assertEquals(listOf(82), events().map { it.id })
    }

    // ---- job 33 ----

    @Test
    fun job33_campaignShowsOnItsScreenAndRenewOpensTheAppLink() {
        val landing = landing()
        landing.landingController!!.selectTabByName("reports")
        until(landing) { run.textsOn(landing).contains("Renew your GPS plans") }
        assertTrue(run.textsOn(landing).toString(), run.textsOn(landing).containsAll(listOf("Renew your GPS plans", "Renew")))
        click(landing.window.decorView, "Renew")
        // the app link opens Landing on the Vehicles tab
        val opened = follow(landing, shadowOf(app).nextStartedActivity ?: shadowOf(landing).nextStartedActivity)
        until(opened) { selectedTab(opened) == "Vehicles" }
        assertEquals("Vehicles", selectedTab(opened))
    }

    // ---- job 34 ----

    @Test
    fun job34_connectivityBroadcastSchedulesTheWorkerWhichUploadsTheEvents() {
        val landing = landing()
        push("id" to "81", "title" to "Ignition on", "desc" to "KA06F4285", "ts" to "1", "page" to "")
        // the system's connectivity broadcast reaches the receiver the app registered at its start
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("NotificationWorker").get()
        assertEquals(1, work.size)
        // the worker runs at once (no constraints) and uploads the stored events
        val start = System.currentTimeMillis()
        while (server.store.all("notification_events").isEmpty() && System.currentTimeMillis() - start < 30_000) run.settle(landing, quiet = 1_000)
        assertEquals(listOf("81"), server.store.all("notification_events").map { it.asJsonObject.s("id") })
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("NotificationWorker").get().single().state != WorkInfo.State.CANCELLED)
    }
}
