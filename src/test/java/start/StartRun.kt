package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.UserSession
import appupdate.AppUpdateHttpService
import config.RemoteConfig
import preferences.PreferenceStore
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import stubserver.l
import stubserver.s
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Does the host's part of a start: launches the launcher activity (SplashActivity) as Android would, lets the main
 * looper run (and the app's own threads, which talk to the stand-in server), and follows each activity the app
 * starts, handing results back to an activity that asked for one. A step ends when its activity starts another or
 * finishes, or once it has been quiet for eight seconds (the launcher's step only once it starts another or
 * finishes). Each step records the activity, its fragments, the texts on screen and, where a directory is given, a PNG
 * of the screen.
 */
class StartRun(private val shots: File? = null) {

    class Step(val activity: Activity, val fragments: List<String>, val texts: List<String>) {
        override fun toString() = "${activity.javaClass.name}\n  fragments: $fragments\n  texts: $texts"
    }

    val steps = ArrayList<Step>()
    private val started = ArrayList<ActivityController<out Activity>>()

    fun run(launcher: Class<out Activity>, maxSteps: Int = 8): List<Step> {
        device()
        var current: ActivityController<out Activity> = Robolectric.buildActivity(launcher).setup().also { started += it }
        val waiting = ArrayDeque<Pair<ActivityController<out Activity>, Intent>>()
        while (steps.size < maxSteps) {
            val activity = current.get()
            settle(activity)
            // the launcher always hands on (to the login screen, onboarding or Landing); on a busy machine it can still
            // be saving the start-up data once its step has been quiet for long, so the runner waits for it
            if (activity.javaClass == launcher) until { shadowOf(activity).peekNextStartedActivityForResult() != null || activity.isFinishing }
            record(activity)
            val next = shadowOf(activity).nextStartedActivityForResult
            // the host keeps each start in a second list too (nextStartedActivity): it is followed here, so it goes
            // from there as well, or a later look for the next start (the splash's Landing) would find this one
            if (next != null) shadowOf(activity).nextStartedActivity
            if (next == null) {
                // A finished activity that was asked for a result hands it back to the one that asked.
                if (!activity.isFinishing) break
                val (parent, request) = waiting.removeLastOrNull() ?: break
                shadowOf(parent.get()).receiveResult(request, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
                current = parent
                continue
            }
            if (next.requestCode >= 0) waiting.addLast(current to next.intent)
            else if (activity.isFinishing) current.pause().stop().destroy()
            current = Robolectric.buildActivity(Class.forName(next.intent.component!!.className).asSubclass(Activity::class.java), next.intent).setup()
            started += current
        }
        return steps
    }

    /**
     * Destroys the activities this run started that are still alive (their screens leave the event bus), and drops
     * the starts nobody followed, which would otherwise reach the next run in this JVM.
     */
    fun close() {
        started.lastOrNull()?.get()?.let { activity ->
            while (shadowOf(activity).nextStartedActivityForResult != null) Unit
            while (shadowOf(activity).nextStartedActivity != null) Unit
        }
        started.filterNot { it.get().isDestroyed }.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * Runs the main looper, with time for the app's own threads to answer, until the activity starts another or
     * finishes, or (for a screen that stays) until it has had [quiet] milliseconds to load since the stand-in server
     * last answered, and at most two minutes: a busy machine slows the app's threads, not the outcome.
     */
    fun settle(activity: Activity, quiet: Long = 8_000) {
        val looper = shadowOf(Looper.getMainLooper())
        val start = System.currentTimeMillis()
        fun loading(now: Long) = now - maxOf(start, StubServer.lastAnswer) < quiet || StubServer.busy.get() > 0
        while (loading(System.currentTimeMillis()) && System.currentTimeMillis() - start < 120_000) {
            // the app's clock moves on with the real one, so its delayed work runs too
            looper.idleFor(100, TimeUnit.MILLISECONDS)
            if (shadowOf(activity).peekNextStartedActivityForResult() != null || activity.isFinishing) break
            Thread.sleep(100)
        }
        looper.idle()
    }

    /** Lets the app run (its main looper and threads) until [done], for at most two minutes. */
    fun until(done: () -> Boolean) {
        val start = System.currentTimeMillis()
        while (!done() && System.currentTimeMillis() - start < 120_000) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
    }

    private fun record(activity: Activity) {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filter(Fragment::isVisible).map { it.javaClass.simpleName }
        val root = activity.window.decorView
        val step = Step(activity, fragments, texts(root))
        steps += step
        println("step ${steps.size}: $step")
        shots?.let { dir ->
            dir.mkdirs()
            val width = root.width.takeIf { it > 0 } ?: 480
            val height = root.height.takeIf { it > 0 } ?: 800
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            val file = File(dir, "step${steps.size}-${activity.javaClass.simpleName}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  screen: $file")
        }
    }

    /** The texts on the activity's screen now. */
    fun textsOn(activity: Activity) = texts(activity.window.decorView)

    /** The texts shown in [view] (a tab's page or list, where the window also holds the pager's other pages). */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        /** The device: online (its active network offers internet), with an Android id. */
        fun device() {
            val app = RuntimeEnvironment.getApplication()
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e0f2b9c3d4e6f")
            val manager = app.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        }

        /**
         * Empties the app's preference stores and the server address a login stored, as on a fresh install (earlier
         * tests in this JVM leave theirs in the app's singletons).
         */
        fun freshInstall() {
            listOf(PreferenceStore.getInstance(), PreferenceStore.getSecondaryStore(),
                PreferenceStore.getInstanceForNonDeletingPrefs()).forEach(PreferenceStore::clear)
            RemoteConfig.getInstance().apply { setClusterUrl(null); save() }
            // the version check's service, built on an earlier test's server, goes as in a new process
            AppUpdateHttpService.clearInstance()
            // The event bus hands the main thread what other threads post through one looper message, and waits for it
            // before it sends another. An earlier test's end empties the main looper: a message dropped there left the
            // bus waiting, and the splash never heard that the start-up data was ready. The bus gets its message again.
            (EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }
                .get(EventBus.getDefault()) as Handler).sendMessage(Message.obtain())
        }

        /** Stores a signed-in session, as a login leaves it once the first sign-in's onboarding screens are seen. */
        fun storeSession(server: StubServer, token: String = server.tokenForDemoUser()) {
            UserSession.setAuthenticationToken(token)
            // the account's time zone, which a login stores with the user (the app counts its days in it)
            val account = synchronized(server.store) { server.store.accounts().first { it.l("id") == server.store.tokens[token] } }
            PreferenceStore.getInstance().putString("USER_TIMEZONE", account.s("timezone"))
            // and the live-track web-socket address the stand-in's login answers ("anycable_url")
            System.getProperty(stubserver.BASE_URL_PROPERTY)?.let { url ->
                RemoteConfig.getInstance().apply { setWebSocketUrl(url.replaceFirst("http", "ws") + "cable"); save() }
            }
            PreferenceStore.getInstance().putString("login", "true")
            // the demo user's distance unit, which a login stores with the user (UserSession.saveUserSession)
            PreferenceStore.getInstance().putString("distance_unit", "km")
            PreferenceStore.getInstance().putBoolean("is_on_boarding_show", true)
        }
    }
}
