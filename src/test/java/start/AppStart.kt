package start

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
 * activity, fragment and the texts on screen, and saves the screens to app/target/start.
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
            if (System.getProperty("start.session") == "true") StartRun.storeSession(server.tokenForDemoUser())
            StartRun(File("target/start")).run(SplashActivity::class.java)
        } finally {
            server.shutdown()
        }
    }
}
