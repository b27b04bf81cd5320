package jobs.account

import android.net.ConnectivityManager
import app.appupdate.AppUpdateDialogFragment
import app.util.UserSession
import com.ixlevio.R
import com.ixlevio.common.activity.AppUpdateActivity
import com.ixlevio.splash.SplashActivity
import com.ixlevio.user.data.EnterOtpActivityLight
import com.ixlevio.user.login.SubLoginActivity
import com.ixlevio.user.resetPassword.ResetPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import preferences.PreferenceStore

/** Start and account jobs that begin logged out, from SplashActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoggedOutJobsTest : AccountJobs() {

    private val demoNumber get() = server.store.user.getAsJsonObject("phone_number").get("number").asString

    private fun requestOtp(number: String): android.app.Activity {
        val screen = numberLogin()
        screen.type(R.id.et_number, number)
        screen.click(R.id.send_otp)
        return screen
    }

    // issue 21, items 2 and 3: libphonenumber's metadata and the stand-in's ISO country codes
    @Test
    fun theNumberLoginAcceptsTheDemoNumberAndAsksForAnOtp() {
        val screen = requestOtp(demoNumber)
        run.until { shadowOf(screen).peekNextStartedActivity() != null }
        assertNotNull(server.lastOtpSentTo(demoNumber))
        assertEquals(EnterOtpActivityLight::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }

    // job 3: the OTP the stand-in sent signs the user in (4 digits submit by themselves)
    @Test
    fun theOtpSignsIn() {
        val otp = follow(requestOtp(demoNumber))
        otp.type(R.id.et_otp, server.lastOtpSentTo(demoNumber)!!)
        run.until { UserSession.isLoggedIn() }
        assertTrue(UserSession.isLoggedIn())
    }

    @Test
    fun anUnknownNumberOrAWrongOtpIsRefused() {
        // a valid number that no account holds gets no OTP
        val screen = requestOtp("9123456789")
        assertNull(server.lastOtpSentTo("9123456789"))
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("No account with this number", ShadowToast.getTextOfLatestToast())

        screen.type(R.id.et_number, demoNumber)
        screen.click(R.id.send_otp)
        val otp = follow(screen)
        val wrong = ((server.lastOtpSentTo(demoNumber)!!.toInt() - 1000 + 1) % 9000 + 1000).toString()
        otp.type(R.id.et_otp, wrong)
        run.until { ShadowToast.getTextOfLatestToast() == "Wrong or expired OTP" }
        assertEquals("Wrong or expired OTP", ShadowToast.getTextOfLatestToast())
        assertFalse(UserSession.isLoggedIn())
    }

    // job 1: once a network is up the app asks for version info; a forced update ends in the update dialog
    @Test
    fun aForcedUpdateFromTheVersionCheckShowsTheUpdateDialog() {
        loginScreen()
        forgetStarts()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(connectivity.activeNetwork!!) }
        run.settle(run.steps.last().activity, 3_000)
        // the stand-in's answer is stored: version 276, forced for this build
        assertEquals(276, PreferenceStore.getInstance().getInt("LATEST_VERSION", -1))
        assertTrue(PreferenceStore.getInstance().getBoolean("FORCE_UPDATE", false))

        // the app restarts at the splash, which opens the update check
        val splash = followApp()
        assertTrue(splash is SplashActivity)
        val update = follow(splash)
        assertTrue(update is AppUpdateActivity)
        assertFalse(update.isFinishing)
        val dialog = (update as AppUpdateActivity).supportFragmentManager.fragments.filterIsInstance<AppUpdateDialogFragment>().single()
        assertFalse(dialog.isCancelable)
    }

    // job 4: the login screen offers Truecaller once; the SDK's stand-in refuses, which ends in a message
    @Test
    fun theTruecallerRefusalEndsInAMessageOnTheLoginScreen() {
        val login = loginScreen()
        assertTrue(login is SubLoginActivity)
        assertTrue(ShadowToast.showedToast("Some error occurred"))
        assertFalse(UserSession.isLoggedIn())
        assertFalse(login.isFinishing)
    }

    // job 5: forgot password by e-mail: the stand-in texts an OTP to the account's number; the OTP opens the new-password step
    @Test
    fun forgotPasswordByEmailResetsThePasswordByOtp() {
        val login = loginScreen()
        login.click(R.id.forgot_password)
        val forgot = follow(login)
        assertTrue(forgot is ResetPasswordActivity)
        forgot.click(R.id.toggle_mode_button)
        forgot.type(R.id.email_input, "ops@demo-fleet.example")
        forgot.click(R.id.submit_button)
        run.until { server.lastOtpSentTo(demoNumber) != null }
        assertNotNull(server.lastOtpSentTo(demoNumber))
        val otp = follow(forgot)
        assertEquals("verify_phone", otp.intent.getStringExtra("reset_password_fragments"))
        assertEquals("501", otp.intent.getStringExtra("USER_ID"))
        otp.type(R.id.et_otp, server.lastOtpSentTo(demoNumber)!!)
        otp.click(R.id.verify_button)
        val reset = follow(otp)
        assertEquals("reset_password", reset.intent.getStringExtra("reset_password_fragments"))
        reset.type(R.id.password, "Fresh@2025")
        reset.type(R.id.confirm_password, "Fresh@2025")
        reset.click(R.id.button_save)
        run.until { server.store.user.get("password").asString == "Fresh@2025" }
        assertEquals("Fresh@2025", server.store.user.get("password").asString)
        dialog(reset, "success_change_password_dialog_tag")
    }
}
