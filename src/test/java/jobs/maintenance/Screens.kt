package jobs.maintenance

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.splash.SplashActivity
import maintenance.reminders.data.MaintenanceReminderDataManager
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.StartRun
import stubserver.StubServer

/** A phone's screen (Robolectric's default is a small one, where a list shows a row or two below a tab's header). */
const val PHONE = "w411dp-h891dp"

/** What a user does on the screens of these jobs: open a landing tab, tap what shows a text, follow a started screen. */
class Screens(private val run: StartRun, private val server: StubServer) {
    private val followed = ArrayList<ActivityController<out Activity>>()

    /**
     * Starts with the demo session and selects the landing tab titled [title]. The maintenance data manager is a
     * process-wide singleton that an earlier test in this JVM leaves initialised: it goes, as in a new process.
     */
    fun openTab(title: String): FragmentActivity {
        MaintenanceReminderDataManager.getInstance().destroyManager()
        StartRun.storeSession(server)
        var landing = run.run(SplashActivity::class.java).last().activity
        // on a busy machine the start can rest at Splash longer than the runner's quiet time: it goes on from there
        if (landing is SplashActivity) {
            val splash = landing
            await(splash, "landing screen") { shadowOf(splash).peekNextStartedActivity() != null }
            landing = follow(splash)
        }
        assertEquals(LandingActivity::class.java, landing.javaClass)
        val tabs = landing.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        run.settle(landing, quiet = 3_000)
        return landing as FragmentActivity
    }

    /** Taps the row or button that shows [text] on the activity's screen or its open dialog (the nearest clickable view). */
    fun tap(activity: Activity, text: String, quiet: Long = 1_000) {
        awaitTexts(activity, text)
        val roots = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, activity.window.decorView)
        var v: View? = roots.firstNotNullOfOrNull { find(it, text) } ?: throw AssertionError("no \"$text\" on screen: ${roots.flatMap(::texts)}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        run.settle(activity, quiet = quiet)
    }

    /** Lets the app run until [condition] holds (a busy machine slows the app's threads, not the outcome). */
    fun await(activity: Activity, what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 120_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("no $what: ${texts(activity)}")
            run.settle(activity, quiet = 300)
        }
    }

    /** Lets the app run until the screen shows all of [wanted]. */
    fun awaitTexts(activity: Activity, vararg wanted: String) = await(activity, wanted.joinToString()) { texts(activity).containsAll(wanted.toList()) }

    /** Types [query] into the screen's search field. */
    fun search(activity: Activity, query: String) {
        activity.findViewById<androidx.appcompat.widget.SearchView>(R.id.search_view).setQuery(query, false)
        run.settle(activity, quiet = 1_500)
    }

    /** Answers the open dialog with its positive button. */
    fun confirm(activity: Activity) {
        when (val d: Dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            else -> throw AssertionError("no question open: $d")
        }
        run.settle(activity, quiet = 2_000)
    }

    /** Follows the activity [from] started, as Android would. */
    fun follow(from: Activity): FragmentActivity {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started from ${from.javaClass.simpleName}")
        val next = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().also { followed += it }.get()
        run.settle(next, quiet = 3_000)
        return next as FragmentActivity
    }

    /** Destroys the screens [follow] started (they leave the event bus, as when the process ends). */
    fun close() = followed.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /** The texts on the activity's screen and its open dialog. */
    fun texts(activity: Activity): List<String> =
        run.textsOn(activity) + (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::texts) ?: emptyList())

    private fun find(v: View, text: String): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text?.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
