package jobs.account

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.ixlevio.R
import com.ixlevio.splash.SplashActivity
import overflowmenu.OverflowMenuItem
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.UserJobs

/**
 * What the account job tests add to the shared start: the login screens, and the user's part afterwards (typing,
 * clicking, following the activities the app starts, as Android would).
 */
abstract class AccountJobs : UserJobs() {
    /** Logged out: the start ends on the login screen. */
    protected fun loginScreen(): Activity = run.run(SplashActivity::class.java).last().activity

    /** Login screen -> "Proceed with mobile number" -> the number login screen, with its country codes loaded. */
    protected fun numberLogin(): android.app.Activity {
        val login = loginScreen()
        login.click(R.id.open_mobile_number)
        // the number takes a country once the country codes have loaded
        return follow(login).also { screen -> run.until { screen.findViewById<android.widget.TextView>(R.id.country_code).text.isNotEmpty() } }
    }

    /** Landing's overflow menu, row "Profile". */
    protected fun profile(): Activity {
        val landing = landing()
        landing.findViewById<View>(R.id.action_three_dots).performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        val row = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as OverflowMenuItem).title == "Profile" }
        forgetStarts()
        menu.performItemClick(null, row, row.toLong())
        val profile = follow(landing)
        // the profile's rows take clicks once the account has loaded
        run.until { "demo.fleet" in profile.texts() }
        run.settle(profile, 3_000)
        return profile
    }

    /** The dialog a screen of [activity] shows under [tag] (in a fragment's own fragments too). */
    protected fun dialog(activity: Activity, tag: String): Dialog {
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
            fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        fun find() = (all((activity as androidx.fragment.app.FragmentActivity).supportFragmentManager)
            .firstOrNull { it.tag == tag } as? androidx.fragment.app.DialogFragment)?.dialog
        run.until { find() != null }
        return find() ?: throw AssertionError("no dialog $tag")
    }

    /**
     * The activity started since the user's last action (the host keeps one list of starts for the whole app),
     * once it has loaded.
     */
    protected fun follow(from: Activity, quiet: Long = 3_000): Activity {
        run.until { shadowOf(from).peekNextStartedActivity() != null }
        return open(shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing"), quiet)
    }

    /** An activity the app started from outside any activity (application context). */
    protected fun followApp(quiet: Long = 3_000): Activity =
        open(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: throw AssertionError("the app started nothing"), quiet)

    /** Forgets the starts made before the user's next action, so that [follow] takes the one it makes. */
    protected fun forgetStarts() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) Unit
    }

    /** Leaves [activity] (Back), as Android ends it. */
    protected fun close(activity: Activity) {
        activity.finish()
        opened.first { it.get() === activity }.pause().stop().destroy()
    }

    protected fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    protected fun Activity.click(id: Int, quiet: Long = 3_000) {
        forgetStarts()
        findViewById<View>(id).performClick()
        run.settle(this, quiet)
    }

    protected fun Activity.texts() = run.textsOn(this)

    /** The dialog on screen last, and a click on one of its views. */
    protected fun dialog(): Dialog = ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog shown")

    protected fun Dialog.click(id: Int, on: Activity) {
        forgetStarts()
        findViewById<View>(id).performClick()
        run.settle(on, 3_000)
    }
}
