package jobs.maintenance

import android.view.View
import android.widget.EditText
import com.ixlevio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StartRun
import stubserver.StubServer
import stubserver.a
import stubserver.b
import stubserver.l
import stubserver.s

/** Job 42 (service schedules) from the start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class ScheduleJobsTest {
    private val server = StubServer().apply { start() }
    private val run = StartRun()
    private val screens = Screens(run, server)

    @Before
    fun freshInstall() = StartRun.freshInstall()

    @After
    fun stop() {
        run.close()
        server.shutdown()
    }

    /** Job 42: from the schedule list a recurring schedule is created (tasks, vehicle, every 45 days) and gets its reminder. */
    @Test
    fun aRecurringScheduleIsCreated() {
        val landing = screens.openTab("Maintenance")
        screens.tap(landing, "View records")
        val list = screens.follow(landing)
        screens.awaitTexts(list, "Oil change", "KA01A4100", "Recurring", "180 Days")
        screens.tap(list, "Create new schedule")
        val add = screens.follow(list)
        val title = add.findViewById<EditText>(R.id.et_service_title)
        title.setText("Coolant flush")
        title.onFocusChangeListener.onFocusChange(title, false)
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
        assertTrue(next.isEnabled)
        next.performClick()
        run.settle(add, quiet = 1_000)
        screens.tap(add, "Recurring schedule")
        screens.await(add, "condition row") { add.findViewById<EditText>(R.id.value_et) != null }
        add.findViewById<EditText>(R.id.value_et).setText("45")
        add.findViewById<View>(R.id.continue_btn).performClick()
        run.settle(add, quiet = 1_000)
        screens.await(add, "recipients step") { add.findViewById<View>(R.id.save_btn) != null }
        add.findViewById<View>(R.id.save_btn).performClick()
        screens.awaitTexts(add, "Reminder schedule created")
        val saved = server.store.all("service_schedules").single { it.s("title") == "Coolant flush" }
        assertTrue(saved.b("recurring"))
        assertEquals(1003L, saved.l("truck_id"))
        assertEquals(listOf(71L), saved.a("task_ids").map { it.asLong })
        val condition = saved.a("conditions")[0].asJsonObject.a("values")[0].asJsonObject
        assertEquals(listOf(1L, 3L, 45L), listOf(condition.l("kind"), condition.l("unit"), condition.l("value")))
        screens.tap(add, "Got it")
        screens.await(add, "finish") { add.isFinishing }
        assertTrue(server.store.all("service_reminders").any { it.s("service_schedule_id") == saved.s("id") })
    }
}
