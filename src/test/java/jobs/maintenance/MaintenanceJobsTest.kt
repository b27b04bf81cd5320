package jobs.maintenance

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.splash.SplashActivity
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
import stubserver.a
import stubserver.l

@RunWith(RobolectricTestRunner::class)
class MaintenanceJobsTest {
    private val server = StubServer().apply { start() }
    private val run = StartRun()

    @Before
    fun freshInstall() = StartRun.freshInstall()

    @After
    fun stop() {
        run.close()
        server.shutdown()
    }

    /** Starts with the demo session and selects the landing tab titled [title]. */
    private fun openTab(title: String): Activity {
        StartRun.storeSession(server.tokenForDemoUser())
        val landing = run.run(SplashActivity::class.java).last().activity
        assertEquals(LandingActivity::class.java, landing.javaClass)
        val tabs = landing.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        run.settle(landing, quiet = 3_000)
        return landing
    }

    /** Clicks the row or button that shows [text] under [root] (the nearest clickable view holding it). */
    private fun click(root: View, text: String) {
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text?.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View? = find(root) ?: throw AssertionError("no \"$text\" on screen")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /** Follows the activity [from] started, as Android would. */
    private fun follow(from: Activity): FragmentActivity {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started from ${from.javaClass.simpleName}")
        val next = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        run.settle(next, quiet = 3_000)
        return next as FragmentActivity
    }

    /** Issue 21 item 4: selecting the Maintenance tab lists the stand-in's reminders. */
    @Test
    fun maintenanceTabListsTheRemindersOnceSelected() {
        val landing = openTab("Maintenance")
        val texts = run.textsOn(landing)
        println("TEXTS $texts")
        val rv = landing.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.service_reminder_rv)
        println("RV ${rv?.adapter?.itemCount} ${rv?.childCount} ${rv?.width}x${rv?.height} vis=${rv?.visibility} shown=${rv?.isShown}")
        var p: View? = rv; while (p != null) { println("  ${p.javaClass.simpleName} ${p.id} ${p.visibility} ${p.width}x${p.height}"); p = p.parent as? View }
        assertTrue(texts.containsAll(listOf("Oil change", "Brake and tyre check", "Air filter")))
    }

    /** Job 40: a reminder's sheet shows its tasks; marking it complete records the service with date, vendor and tasks. */
    @Test
    fun markingAReminderCompleteRecordsTheService() {
        val landing = openTab("Maintenance")
        click(landing.window.decorView, "KA01A4100")
        run.settle(landing, quiet = 1_000)
        val sheet = (landing as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>().single()
        val sheetView = sheet.dialog!!.window!!.decorView
        assertTrue(run.textsOn(landing).toString(), texts(sheetView).contains("Engine oil change"))
        click(sheetView, "Mark as complete")
        val form = follow(landing)
        assertTrue(run.textsOn(form).containsAll(listOf("Oil change", "KA01A4100", "Engine oil change")))
        // the service date from the date picker, the vendor from the vendor picker
        form.findViewById<View>(R.id.et_serviced_on).performClick()
        run.settle(form, quiet = 500)
        val picker = form.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        picker.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        run.settle(form, quiet = 500)
        form.findViewById<View>(R.id.et_vendor).performClick()
        run.settle(form, quiet = 1_000)
        click(form.window.decorView, "Speedy Motors")
        run.settle(form, quiet = 1_000)
        assertTrue(run.textsOn(form).containsAll(listOf("Speedy Motors", "Engine oil change")))
        form.findViewById<View>(R.id.submit_button).performClick()
        run.settle(form, quiet = 2_000)
        assertTrue(form.isFinishing)
        val record = server.store.all("service_records").single { it.l("reminder_id") == 111L }
        assertEquals(81L, record.l("vendor_id"))
        assertEquals(listOf(71L), record.a("task_ids").map { it.asLong })
        assertTrue(record.l("serviced_on")!! > 0)
        // the list shows the reminder completed
        run.settle(landing, quiet = 2_000)
        assertTrue(run.textsOn(landing).contains("Completed"))
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
