package jobs.money

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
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
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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
        StartRun.storeSession(server)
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

    /** [activity] turned with the phone: Android builds it again from its saved state, the fragments it showed too. */
    fun rotate(activity: Activity): Activity = opened.first { it.get() === activity }.recreate().get().also { settle(it) }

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

    /** True when all of [view] shows on the screen (not scrolled away, not below the screen's edge). */
    fun onScreen(view: View): Boolean = Rect().let { view.getGlobalVisibleRect(it) && it.height() == view.height }

    /** A finger drawn up the middle of the screen, as a user scrolls a page. */
    fun swipeUp(activity: Activity) {
        val screen = activity.window.decorView
        val x = screen.width / 2f; val from = screen.height * 0.75f; val to = screen.height * 0.3f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float, at: Long) = MotionEvent.obtain(start, start + at, action, x, y, 0).also { screen.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, from, 0)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, i * 30L)
        touch(MotionEvent.ACTION_UP, to, 330)
        settle(activity)
    }

    /**
     * The user allows what [activity] last asked for in the system's permission dialog: the permissions are granted and
     * the answer reaches the activity as Android hands it back (a result for the permission request).
     */
    fun allow(activity: Activity) {
        val asked = shadowOf(activity).lastRequestedPermission ?: error("${activity.javaClass.simpleName} asked for no permission")
        // the system's permission screen the request started is answered here
        if (shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action == "android.content.pm.action.REQUEST_PERMISSIONS") shadowOf(activity).nextStartedActivityForResult
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        Activity::class.java.getDeclaredMethod("dispatchActivityResult", String::class.java, Int::class.java, Int::class.java, Intent::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(activity, "@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer, "permission")
        settle(activity)
    }

    /**
     * The web view's part on the payment page [page] opened: it loads the gateway's page from the stand-in and follows
     * the page's link back to the app's return address, which the app's web view client takes. Answers the page.
     */
    fun payOnGateway(page: Activity, beforeReturning: () -> Unit = {}): String {
        val web = page.findViewById<WebView>(R.id.web_tnc)
        val html = OkHttpClient().newCall(Request.Builder().url(shadowOf(web).lastLoadedUrl).build()).execute().use { it.body!!.string() }
        beforeReturning()
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, Regex("href=\"([^\"]*)\"").find(html)!!.groupValues[1])
        settle(page)
        return html
    }

    fun close() {
        opened.filterNot { it.get().isDestroyed }.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    }
}
