package start

import android.view.View
import android.widget.EditText
import app.util.UserSession
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.common.manager.AppInitialiser
import com.ixlevio.common.manager.ManagerEvent
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.onboarding.activities.OnBoardingActivityLight
import com.ixlevio.splash.SplashActivity
import com.ixlevio.user.login.SubLoginActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedLooper
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class StartTest : UserJobs() {
    @Test
    fun loggedOutStartReachesTheLoginScreen() {
        val steps = run.run(SplashActivity::class.java)
        assertEquals(SubLoginActivity::class.java, steps.last().activity.javaClass)
    }

    @Test
    fun storedSessionStartReachesLanding() {
        StartRun.storeSession(server)
        val steps = run.run(SplashActivity::class.java)
        assertEquals(LandingActivity::class.java, steps.last().activity.javaClass)
        // each start was followed once: none is left for a later look at the next start (the update check's was)
        assertNull(shadowOf(steps.last().activity).peekNextStartedActivity())
        // the dashboard counts the demo fleet's vehicles by state, from the stand-in's start-up data
        assertTrue(steps.last().texts.containsAll(listOf("12\nAll", "Running (5)", "Stopped (3)", "Expired (1)")))
        // and the Vehicles tab lists them
        val landing = steps.last().activity
        landing.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        run.settle(landing, quiet = 3_000)
        assertTrue(run.textsOn(landing).contains("KA01A4100"))
    }

    /**
     * After an earlier test in this JVM: its end emptied the main looper while the event bus waited for its message to
     * the main thread, and the app's managers are new (as DriversJobTest has them). The splash still hears that the
     * start-up data is ready.
     */
    @Test
    fun aStartAfterAnEarlierTestsEndReachesLanding() {
        val listener = object { @Subscribe(threadMode = ThreadMode.MAIN) fun on(event: ManagerEvent) = Unit }
        EventBus.getDefault().register(listener)
        thread { EventBus.getDefault().post(ManagerEvent("posted as the earlier test ends")) }.join()
        EventBus.getDefault().unregister(listener)
        ShadowPausedLooper.resetLoopers()
        AppInitialiser.getInstance().destroyAllManagers()
        StartRun.freshInstall()
        StartRun.storeSession(server)
        assertEquals(LandingActivity::class.java, run.run(SplashActivity::class.java).last().activity.javaClass)
    }

    /** Signs in on the login screen; the stand-in checks the password. */
    private fun signIn(password: String): SubLoginActivity {
        val login = run.run(SplashActivity::class.java).last().activity as SubLoginActivity
        login.findViewById<EditText>(R.id.username).setText("demo.fleet")
        login.findViewById<EditText>(R.id.password).setText(password)
        login.findViewById<View>(R.id.login).performClick()
        run.settle(login)
        return login
    }

    @Test
    fun signingInWithThePasswordStoresTheSessionAndOpensOnboarding() {
        val login = signIn("Fleet@2024")
        assertTrue(UserSession.isLoggedIn())
        // the first sign-in on this install shows the onboarding screens before the app restarts
        assertEquals(OnBoardingActivityLight::class.java.name, shadowOf(login).nextStartedActivityForResult?.intent?.component?.className)
    }

    @Test
    fun aWrongPasswordStaysOnTheLoginScreen() {
        val login = signIn("wrong")
        run.until { ShadowToast.getTextOfLatestToast() == "Invalid login id or password" }
        assertEquals("Invalid login id or password", ShadowToast.getTextOfLatestToast())
        assertFalse(UserSession.isLoggedIn())
        assertNull(shadowOf(login).nextStartedActivityForResult)
    }
}
