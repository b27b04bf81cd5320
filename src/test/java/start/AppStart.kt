package start

import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * The start command (README, "Start"): the app as its host starts it, against the stand-in server. Logged out
 * (a fresh install) by default; -Dstart.session=true stores a session first, as after a login. Prints each
 * activity, fragment and the texts on screen, and saves the screens to app/target/start; on Landing it selects each
 * tab in turn and prints its texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val server = StubServer()
        server.start()
        try {
            StartRun.freshInstall()
            if (System.getProperty("start.session") == "true") StartRun.storeSession(server)
            val run = StartRun(File("target/start"))
            // on Landing, each tab in turn, as a user selects it
            (run.run(SplashActivity::class.java).last().activity as? LandingActivity)?.let { landing ->
                val tabs = landing.findViewById<TabLayout>(R.id.tab_layout)
                for (i in 0 until tabs.tabCount) {
                    tabs.getTabAt(i)!!.select()
                    run.settle(landing, quiet = 3_000)
                    println("tab ${tabs.getTabAt(i)!!.text}: ${run.textsOn(landing)}")
                }
            }
        } finally {
            server.shutdown()
        }
    }
}
