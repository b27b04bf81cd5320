package start

import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.splash.SplashActivity
import com.ixlevio.user.login.SubLoginActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = StubServer().apply { start() }

    @Before
    fun freshInstall() = StartRun.freshInstall()

    @After
    fun stop() = server.shutdown()

    @Test
    fun loggedOutStartReachesTheLoginScreen() {
        val steps = StartRun().run(SplashActivity::class.java)
        assertEquals(SubLoginActivity::class.java, steps.last().activity.javaClass)
    }

    @Test
    fun storedSessionStartReachesLanding() {
        StartRun.storeSession(server.tokenForDemoUser())
        val steps = StartRun().run(SplashActivity::class.java)
        assertEquals(LandingActivity::class.java, steps.last().activity.javaClass)
    }
}
