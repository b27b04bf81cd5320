package jobs.account

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import java.util.concurrent.TimeUnit
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.ixlevio.R
import com.ixlevio.splash.SplashActivity
import overflowmenu.OverflowMenuItem
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.StartRun
import stubserver.StubServer

/**
 * What the account job tests share: the stand-in server, a start from SplashActivity, and the user's part
 * afterwards (typing, clicking, following the activities the app starts, as Android would).
 */
abstract class AccountJobs {
    protected val server = StubServer().apply { start() }
    protected val run = StartRun()
    private val opened = ArrayList<ActivityController<out Activity>>()

    @Before
    fun freshInstall() = StartRun.freshInstall()

    @After
    fun stop() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        run.close()
        server.shutdown()
    }

    /** Logged out: the start ends on the login screen. */
    protected fun loginScreen(): Activity = run.run(SplashActivity::class.java).last().activity

    /**
     * With the demo user's session: the start ends on Landing (the splash may still be saving the start-up data
     * when the start runner's step ends; it opens Landing once done).
     */
    protected fun landing(): Activity {
        StartRun.storeSession(server.tokenForDemoUser())
        val last = run.run(SplashActivity::class.java).last().activity
        if (last !is SplashActivity) return last
        run.settle(last, quiet = 60_000)
        return follow(last)
    }

    /** Lets the app run (its main looper and threads) until [done], for at most a minute. */
    protected fun awaitUntil(done: () -> Boolean) {
        val start = System.currentTimeMillis()
        while (!done() && System.currentTimeMillis() - start < 60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
    }

    /** Landing's overflow menu, row "Profile". */
    protected fun profile(): Activity {
        val landing = landing()
        landing.findViewById<View>(R.id.action_three_dots).performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        val row = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as OverflowMenuItem).title == "Profile" }
        menu.performItemClick(null, row, row.toLong())
        return follow(landing)
    }

    /** The activity [from] started last (the host's list of starts is one for the app), once it has loaded. */
    protected fun follow(from: Activity, quiet: Long = 3_000): Activity = start(lastStarted(shadowOf(from)::getNextStartedActivity), quiet)

    /** An activity the app started last from outside any activity (application context). */
    protected fun followApp(quiet: Long = 3_000): Activity =
        start(lastStarted(shadowOf(RuntimeEnvironment.getApplication())::getNextStartedActivity), quiet)

    private fun lastStarted(next: () -> Intent?): Intent =
        generateSequence(next).lastOrNull() ?: throw AssertionError("nothing was started")

    private fun start(intent: Intent, quiet: Long): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        opened += controller
        run.settle(controller.get(), quiet)
        return controller.get()
    }

    /** Leaves [activity] (Back), as Android ends it. */
    protected fun close(activity: Activity) {
        activity.finish()
        opened.first { it.get() === activity }.pause().stop().destroy()
    }

    protected fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    protected fun Activity.click(id: Int, quiet: Long = 3_000) {
        findViewById<View>(id).performClick()
        run.settle(this, quiet)
    }

    protected fun Activity.texts() = run.textsOn(this)

    /** The dialog on screen last, and a click on one of its views. */
    protected fun dialog(): Dialog = ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog shown")

    protected fun Dialog.click(id: Int, on: Activity) {
        findViewById<View>(id).performClick()
        run.settle(on, 3_000)
    }
}
