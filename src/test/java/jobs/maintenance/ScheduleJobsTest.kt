/*
 * Drives the service schedule screens as a user would, through Screens, and checks what the stub
 * server's store holds after each save. Each test opens the Maintenance tab, follows "View
 * records" to the schedule list, and then calls follow after every tap that starts a screen, so
 * each activity is reached from the one before it. One test walks the create flow in order:
 * details, condition, recipients, save. It then checks the stored schedule and the reminder made
 * for it. The other test edits the listed schedule and deletes it through the detail's popup menu,
 * which the menu helper opens and picks from by title.
 */
package jobs.maintenance

import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import com.ixlevio.R
import menuitems.PowerMenuItem
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.UserJobs
import stubserver.a
import stubserver.b
import stubserver.l
import stubserver.s

/** Job 42 (service schedules) from the start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class ScheduleJobsTest : UserJobs() {
    /**
     * Built again for each test; it shares the session runner and stub server that UserJobs
     * provides.
     */
    private val screens = Screens(run, server)

    /**
     * Destroys the screens followed during the test, so none of them is still registered on the
     * event bus when the next test starts.
     */
    @After
    fun closeScreens() = screens.close()

    /** Job 42: from the schedule list a recurring schedule is created (tasks, vehicle, every 45 days) and gets its reminder. */
    @Test
    fun aRecurringScheduleIsCreated() {
        val landing = screens.openTab("Maintenance")
        screens.tap(landing, "View records")
        val list = screens.follow(landing)
        // The seeded schedule is listed as recurring every 180 days; the second test opens it by
        // that text.
        screens.awaitTexts(list, "Oil change", "KA01A4100", "Recurring", "180 Days")
        screens.tap(list, "Create new schedule")
        val add = screens.follow(list)
        val title = add.findViewById<EditText>(R.id.et_service_title)
        // the user taps the title, types it and goes on to the tasks (the title leaves focus as the step closes)
        assertTrue(title.requestFocus())
        title.setText("Coolant flush")
        add.findViewById<View>(R.id.tasks_row).performClick()
        run.settle(add, quiet = 1_000)
        screens.tap(add, "Engine oil change")
        add.findViewById<View>(R.id.done_button).performClick()
        run.settle(add, quiet = 1_000)
        add.findViewById<View>(R.id.select_vehicle_layout).performClick()
        run.settle(add, quiet = 1_000)
        screens.search(add, "KA03")
        screens.tap(add, "KA03C4174")
        screens.awaitTexts(add, "Coolant flush", "Engine oil change", "KA03C4174")
        val next = add.findViewById<View>(R.id.continue_btn)
        // Continue is checked to be enabled once title, task and vehicle are all filled, before it
        // is pressed.
        assertTrue(next.isEnabled)
        next.performClick()
        run.settle(add, quiet = 1_000)
        screens.tap(add, "Recurring schedule")
        // findViewById returns null until the condition row is on screen, so the loop waits for
        // the field to exist before typing into it.
        screens.await(add, "condition row") { add.findViewById<EditText>(R.id.value_et) != null }
        add.findViewById<EditText>(R.id.value_et).setText("45")
        add.findViewById<View>(R.id.continue_btn).performClick()
        run.settle(add, quiet = 1_000)
        // The Save button exists only on the recipients step, so its presence shows the step has
        // opened.
        screens.await(add, "recipients step") { add.findViewById<View>(R.id.save_btn) != null }
        // the e-mail field shows once E-mail is ticked, its Add once the field has focus, and the address added there
        // is saved with the schedule
        val addEmail = add.findViewById<View>(R.id.email_add_layout).findViewById<View>(R.id.add_contact_btn)
        assertFalse(add.findViewById<View>(R.id.email_edit_text).isShown)
        assertFalse(addEmail.isShown)
        screens.tap(add, add.getString(R.string.email))
        val email = add.findViewById<EditText>(R.id.email_edit_text).apply { assertTrue(isShown) }
        assertFalse(addEmail.isShown)
        assertTrue(email.requestFocus())
        assertTrue(addEmail.isShown)
        email.setText("yard@demo-fleet.example")
        addEmail.performClick()
        add.findViewById<View>(R.id.save_btn).performClick()
        screens.awaitTexts(add, "Reminder schedule created")
        // single fails if no schedule, or more than one, carries the title typed above.
        val saved = server.store.all("service_schedules").single { it.s("title") == "Coolant flush" }
        assertTrue(saved.b("recurring"))
        assertEquals(1003L, saved.l("truck_id"))
        assertEquals(listOf(71L), saved.a("task_ids").map { it.asLong })
        val condition = saved.a("conditions")[0].asJsonObject.a("values")[0].asJsonObject
        // The value is the 45 typed above; kind and unit are compared against the codes exactly as
        // they are stored.
        assertEquals(listOf(1L, 3L, 45L), listOf(condition.l("kind"), condition.l("unit"), condition.l("value")))
        assertTrue(saved.a("notifications").any { it.asJsonObject.s("value") == "yard@demo-fleet.example" })
        screens.tap(add, "Got it")
        screens.await(add, "finish") { add.isFinishing }
        // The reminder is tied to the new schedule by its id, compared as strings.
        assertTrue(server.store.all("service_reminders").any { it.s("service_schedule_id") == saved.s("id") })
    }

    /**
     * Job 42: a schedule's detail menu edits it (its interval and an added e-mail recipient are saved, the stored one
     * kept) and deletes it.
     */
    @Test
    fun aScheduleIsEditedAndDeleted() {
        val landing = screens.openTab("Maintenance")
        screens.tap(landing, "View records")
        val list = screens.follow(landing)
        screens.tap(list, "180 Days")
        // The detail replaces the list in the same activity: it is showing when the interval is
        // still on screen and the create button is gone.
        screens.await(list, "the schedule's detail") { screens.texts(list).let { "180 Days" in it && "Create new schedule" !in it } }
        menu(list, "Edit")
        val edit = screens.follow(list)
        screens.awaitTexts(edit, "Oil change", "Engine oil change", "KA01A4100")
        edit.findViewById<View>(R.id.continue_btn).performClick()
        // Waits until the field is filled with the stored 180, which shows that the edit flow
        // loaded the existing condition before it is changed.
        screens.await(edit, "condition row") { edit.findViewById<EditText>(R.id.value_et)?.text.toString() == "180" }
        edit.findViewById<EditText>(R.id.value_et).apply { assertTrue(isEnabled) }.setText("90")
        edit.findViewById<View>(R.id.continue_btn).performClick()
        screens.awaitTexts(edit, "ops@demo-fleet.example")
        edit.findViewById<EditText>(R.id.email_edit_text).apply { assertTrue(requestFocus()) }.setText("fleet@demo-fleet.example")
        edit.findViewById<View>(R.id.email_add_layout).findViewById<View>(R.id.add_contact_btn).performClick()
        edit.findViewById<View>(R.id.save_btn).performClick()
        // Two notifications means the stored recipient was kept and the new one was added to it.
        screens.await(edit, "saved") { server.store.find("service_schedules", 91)!!.a("notifications").size() == 2 }
        val saved = server.store.find("service_schedules", 91)!!
        assertEquals(90L, saved.a("conditions")[0].asJsonObject.a("values")[0].asJsonObject.l("value"))
        assertEquals(setOf("ops@demo-fleet.example", "fleet@demo-fleet.example"), saved.a("notifications").map { it.asJsonObject.s("value") }.toSet())

        screens.tap(edit, "Got it")
        screens.await(edit, "finish") { edit.isFinishing }
        // After the edit screen finishes, the detail shows the new interval of 90 days.
        screens.awaitTexts(list, "90 Days")
        menu(list, "Delete")
        screens.confirm(list)
        screens.await(list, "deleted") { server.store.find("service_schedules", 91) == null }
        screens.await(list, "the list without it") { !screens.texts(list).contains("KA01A4100") }
    }

    /** Opens the detail's menu and picks [item]. */
    private fun menu(activity: FragmentActivity, item: String) {
        shadowOf(activity).clickMenuItem(R.id.action_three_dots)
        run.settle(activity, quiet = 500)
        // The menu opens in a popup window rather than the toolbar, so its rows are read from the
        // application's latest popup.
        val rows = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        // first throws if no row has the title, which fails the test with that item missing.
        val i = (0 until rows.adapter.count).first { (rows.adapter.getItem(it) as PowerMenuItem).title == item }
        rows.performItemClick(null, i, 0)
        run.settle(activity, quiet = 1_000)
    }
}
