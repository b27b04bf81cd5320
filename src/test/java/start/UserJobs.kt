package start

import android.app.Activity
import android.content.Intent
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.splash.SplashActivity
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

/**
 * What the job tests share: the stand-in server, a start from SplashActivity on a fresh install, and the screens a
 * test opened, destroyed after it as the start runner destroys its own.
 */
abstract class UserJobs {
    protected val server = StubServer().apply { start() }
    protected val run = StartRun()
    protected val opened = ArrayList<ActivityController<out Activity>>()

    @Before
    fun freshInstall() = StartRun.freshInstall()

    @After
    fun stop() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        run.close()
        server.shutdown()
    }

    /**
     * With the demo user's session (or [token]'s): the start ends on Landing (the splash may still be saving the
     * start-up data when the start runner's step ends; it opens Landing once done).
     */
    protected fun landing(token: String = server.tokenForDemoUser()): LandingActivity {
        StartRun.storeSession(server, token)
        val last = run.run(SplashActivity::class.java).last().activity
        if (last !is SplashActivity) return last as LandingActivity
        run.until { shadowOf(last).peekNextStartedActivity() != null }
        return open(shadowOf(last).nextStartedActivity ?: throw AssertionError("the splash started nothing")) as LandingActivity
    }

    /** Starts the activity of [intent] as Android would, and lets it load for [quiet] milliseconds. */
    protected fun open(intent: Intent, quiet: Long = 3_000): Activity {
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        opened += controller
        run.settle(controller.get(), quiet)
        return controller.get()
    }
}
