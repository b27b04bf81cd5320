package jobs.maintenance

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.ixlevio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.UserJobs
import stubserver.a
import stubserver.l
import stubserver.s

/** Jobs 40 and 41 (service reminders and records) from the start, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class MaintenanceJobsTest : UserJobs() {
    private val screens = Screens(run, server)

    @After
    fun closeScreens() = screens.close()

    /** Selecting the Maintenance tab lists the stand-in's reminders. */
    @Test
    fun maintenanceTabListsTheRemindersOnceSelected() {
        val landing = screens.openTab("Maintenance")
        // the tabs count the five, and the list starts with the most overdue
        screens.awaitTexts(landing, "All", "5", "Brake and tyre check", "KA04D4211", "Overdue")
    }

    /** The status tabs count and filter by the app's codes: 1 upcoming, 2 overdue, 3 completed. */
    @Test
    fun statusTabsCountAndFilterTheReminders() {
        val landing = screens.openTab("Maintenance")
        screens.awaitTexts(landing, "Brake and tyre check")
        val texts = run.textsOn(landing)
        assertEquals(listOf("All", "5", "Complete", "1", "Upcoming", "2", "Overdue", "2"), texts.subList(texts.indexOf("All"), texts.indexOf("All") + 8))
        screens.tap(landing, "Complete", quiet = 2_000)
        screens.awaitTexts(landing, "Brake and tyre check", "Completed")
        screens.tap(landing, "Upcoming", quiet = 2_000)
        screens.await(landing, "the upcoming list") { run.textsOn(landing).containsAll(listOf("Oil change", "KA01A4100")) }
        assertEquals(3, run.textsOn(landing).count { it == "Upcoming" }) // the tab's title and the two rows' status
        assertFalse(run.textsOn(landing).contains("Completed"))
    }

    /** Job 40: a reminder's sheet shows its tasks; marking it complete records the service with date, vendor and tasks. */
    @Test
    fun markingAReminderCompleteRecordsTheService() {
        val landing = screens.openTab("Maintenance")
        screens.tap(landing, "Upcoming", quiet = 2_000)
        screens.tap(landing, "KA01A4100")
        assertTrue(screens.texts(landing).contains("Engine oil change"))
        screens.tap(landing, "Mark as complete")
        val form = screens.follow(landing)
        screens.awaitTexts(form, "Oil change", "KA01A4100", "Engine oil change")
        pickToday(form)
        form.findViewById<View>(R.id.et_vendor).performClick()
        run.settle(form, quiet = 1_000)
        screens.tap(form, "Speedy Motors")
        screens.awaitTexts(form, "Speedy Motors", "Engine oil change")
        form.findViewById<View>(R.id.submit_button).performClick()
        screens.await(form, "finish") { form.isFinishing }
        val record = server.store.all("service_records").single { it.l("reminder_id") == 111L }
        assertEquals(81L, record.l("vendor_id"))
        assertEquals(listOf(71L), record.a("task_ids").map { it.asLong })
        assertTrue(record.l("serviced_on")!! > 0)
        // the list shows the reminder completed
        screens.await(landing, "two completed") { run.textsOn(landing).let { it[it.indexOf("Complete") + 1] == "2" } }
    }

    /** The service date from the form's date picker: today, as the picker opens. */
    private fun pickToday(form: androidx.fragment.app.FragmentActivity) {
        form.findViewById<View>(R.id.et_serviced_on).performClick()
        run.settle(form, quiet = 500)
        val picker = form.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        picker.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        run.settle(form, quiet = 500)
    }

    /** Job 41: a completed reminder's record opens read-only; Edit saves a change and keeps the rest; Delete reopens the reminder. */
    @Test
    fun aServiceRecordIsViewedEditedAndDeleted() {
        val landing = screens.openTab("Maintenance")
        screens.tap(landing, "Complete", quiet = 2_000)
        screens.await(landing, "the completed list") { !run.textsOn(landing).contains("Air filter") }
        screens.tap(landing, "Brake and tyre check")
        val record = screens.follow(landing)
        screens.awaitTexts(record, "Brake and tyre check", "Highway Tyres", "Brake inspection", "Tyre rotation", "Brake pads replaced")
        assertFalse(record.findViewById<View>(R.id.et_remarks).isEnabled)
        shadowOf(record).clickMenuItem(R.id.edit)
        record.findViewById<EditText>(R.id.et_remarks).setText("Brake pads and discs replaced")
        record.findViewById<View>(R.id.submit_button).performClick()
        screens.await(record, "finish") { record.isFinishing }
        val stored = server.store.find("service_records", 131)!!
        assertEquals("Brake pads and discs replaced", stored.s("remarks"))
        assertEquals(82L, stored.l("vendor_id"))
        assertEquals(listOf(73L, 72L), stored.a("task_ids").map { it.asLong })

        run.settle(landing, quiet = 2_000)
        screens.tap(landing, "Brake and tyre check")
        val again = screens.follow(landing)
        screens.awaitTexts(again, "Brake and tyre check", "Highway Tyres")
        shadowOf(again).clickMenuItem(R.id.delete)
        screens.confirm(again)
        screens.await(again, "finish") { again.isFinishing }
        assertNull(server.store.find("service_records", 131))
        // its reminder is open again: the Complete tab is empty
        screens.await(landing, "an empty completed list") { !run.textsOn(landing).contains("Brake and tyre check") }
    }

    /**
     * Job 41: with reminders listed, the tab's menu opens a new record; vehicle, tasks and date are picked, and it is
     * saved; the record, which completed no reminder, is listed with the completed ones.
     */
    @Test
    fun aServiceRecordIsAdded() {
        val landing = screens.openTab("Maintenance")
        screens.awaitTexts(landing, "Brake and tyre check")
        val toolbar = landing.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        assertEquals("New service record", toolbar.menu.findItem(R.id.action_new_service_record)?.title?.toString())
        shadowOf(landing).clickMenuItem(R.id.action_new_service_record)
        val form = screens.follow(landing)
        form.findViewById<View>(R.id.select_vehicle_layout).performClick()
        run.settle(form, quiet = 1_000)
        screens.search(form, "KA01")
        screens.tap(form, "KA01A4100")
        form.findViewById<View>(R.id.add_service_task_tv).performClick()
        run.settle(form, quiet = 1_000)
        screens.tap(form, "Tyre rotation")
        form.findViewById<View>(R.id.done_button).performClick()
        run.settle(form, quiet = 1_000)
        form.findViewById<EditText>(R.id.et_title).setText("Clutch plate")
        // a record needs its date
        form.findViewById<View>(R.id.submit_button).performClick()
        run.settle(form, quiet = 500)
        assertEquals("Please select service date", ShadowToast.getTextOfLatestToast())
        pickToday(form)
        screens.awaitTexts(form, "Clutch plate", "KA01A4100", "Tyre rotation")
        form.findViewById<View>(R.id.submit_button).performClick()
        screens.await(form, "finish") { form.isFinishing }
        val stored = server.store.all("service_records").single { it.s("title") == "Clutch plate" }
        assertEquals(1001L, stored.l("truck_id"))
        assertEquals(listOf(72L), stored.a("task_ids").map { it.asLong })
        // the list reloads on the save: its loader goes once the list is answered, and the tabs count the record
        val loader = (landing.findViewById<View>(R.id.service_reminder_rv).parent.parent as View).findViewById<View>(R.id.ll_loader)
        screens.await(landing, "the reloaded list") { loader.visibility != View.VISIBLE && run.textsOn(landing).let { it[it.indexOf("Complete") + 1] == "2" } }
        screens.tap(landing, "Complete", quiet = 2_000)
        screens.awaitTexts(landing, "Clutch plate", "Brake and tyre check")
        screens.tap(landing, "Clutch plate")
        val record = screens.follow(landing)
        screens.awaitTexts(record, "Clutch plate", "KA01A4100", "Tyre rotation")
    }
}
