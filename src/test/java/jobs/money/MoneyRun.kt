package jobs.money

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.ixlevio.user.data.model.UserDataResponse
import app.util.UserSession
import com.ixlevio.R
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.StartRun
import stubserver.StubServer

/** The start with the demo session up to Landing, then the screens the clicks open, followed as the host would. */
class MoneyRun(private val server: StubServer, val run: StartRun) {
    private val opened = ArrayList<ActivityController<out Activity>>()

    fun landing(): Activity {
        // the user's profile (region, KYC status ...) as the sign-in stores it, and the session
        UserSession.saveUserSession(Gson().fromJson(server.store.user, UserDataResponse::class.java), false)
        StartRun.storeSession(server.tokenForDemoUser())
        val landing = run.run(SplashActivity::class.java).last().activity
        assertEquals(LandingActivity::class.java, landing.javaClass)
        return landing
    }

    /** Landing with its Cards tab shown. */
    fun cardsTab(): Activity = landing().also { selectTab(it, "Cards") }

    fun selectTab(landing: Activity, title: String) {
        val tabs = landing.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        run.settle(landing, quiet = 3_000)
    }

    /** Opens the screen [from] started last, as Android would, and lets it load. */
    fun follow(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivityForResult?.intent ?: error("${from.javaClass.simpleName} started nothing")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        opened += controller
        settle(controller.get())
        return controller.get()
    }

    fun settle(activity: Activity) = run.settle(activity, quiet = 3_000)

    fun click(activity: Activity, view: View) {
        view.performClick()
        settle(activity)
    }

    fun texts(activity: Activity) = run.textsOn(activity)

    /** The texts of the dialogs shown over [activity] (bottom sheets, trays), which have windows of their own. */
    fun dialogTexts(activity: FragmentActivity): List<String> {
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        fun texts(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return all(activity.supportFragmentManager.fragments).filterIsInstance<DialogFragment>()
            .mapNotNull { it.dialog?.window?.decorView }.flatMap { texts(it) }
    }

    /** The dialog shown under [tag] by [activity] or any of its screens' fragments. */
    fun dialog(activity: FragmentActivity, tag: String): DialogFragment {
        fun find(fm: FragmentManager): Fragment? = fm.findFragmentByTag(tag) ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
        return find(activity.supportFragmentManager) as DialogFragment
    }

    /** The row of [list] that shows [text]. */
    fun rowWith(list: ViewGroup, text: String): View {
        fun shows(v: View): Boolean = (v as? TextView)?.text?.toString() == text || (v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it)) })
        return (0 until list.childCount).map { list.getChildAt(it) }.first { shows(it) }
    }

    fun close() {
        opened.filterNot { it.get().isDestroyed }.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    }
}
