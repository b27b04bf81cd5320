package jobs.account

import android.net.ConnectivityManager
import android.view.View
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

    // libphonenumber's metadata and the stand-in's ISO country codes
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
        run.until { ShadowToast.getTextOfLatestToast() == "No account with this number" }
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

    /** A network comes up: the callbacks the app registered hear of it. */
    private fun networkUp() {
        forgetStarts()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(connectivity.activeNetwork!!) }
        run.settle(run.steps.last().activity, 3_000)
    }

    // job 1: once a network is up the app asks for version info; a forced update ends in the update dialog
    @Test
    fun aForcedUpdateFromTheVersionCheckShowsTheUpdateDialog() {
        loginScreen()
        networkUp()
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
        // a forced answer offers no "later"
        assertEquals(View.GONE, dialog.dialog!!.findViewById<View>(R.id.later_button).visibility)
    }

    // job 1: a non-forced answer opens the update check from outside any activity; on a first launch it offers nothing
    @Test
    fun aNonForcedUpdateFromTheVersionCheckOpensTheUpdateCheck() {
        server.store.data.getAsJsonObject("version_info").addProperty("force_below", 0)
        val login = loginScreen()
        networkUp()
        assertEquals(276, PreferenceStore.getInstance().getInt("LATEST_VERSION", -1))
        assertFalse(PreferenceStore.getInstance().getBoolean("FORCE_UPDATE", true))
        val update = followApp()
        assertTrue(update is AppUpdateActivity)
        assertTrue(update.isFinishing)
        assertFalse(login.isFinishing)
        assertTrue((update as AppUpdateActivity).supportFragmentManager.fragments.none { it is AppUpdateDialogFragment })
    }

    // job 2: signing in with an empty password is refused on the screen, before anything is sent
    @Test
    fun anEmptyPasswordIsRefusedWithAMessage() {
        val login = loginScreen()
        login.type(R.id.username, "demo.fleet")
        login.click(R.id.login)
        assertEquals("Please fill the empty fields", ShadowToast.getTextOfLatestToast())
        assertFalse(UserSession.isLoggedIn())
        assertFalse(login.isFinishing)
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

    // job 5: forgot password by e-mail, for the second account: the stand-in texts an OTP to that account's number;
    // the OTP opens the new-password step, which sets that account's password
    @Test
    fun forgotPasswordByEmailResetsTheSecondAccountsPasswordByOtp() {
        val account = server.store.data.getAsJsonObject("signup_user")
        val number = account.getAsJsonObject("phone_number").get("number").asString
        val login = loginScreen()
        login.click(R.id.forgot_password)
        val forgot = follow(login)
        assertTrue(forgot is ResetPasswordActivity)
        forgot.click(R.id.toggle_mode_button)
        forgot.type(R.id.email_input, "owner@new-transporter.example")
        forgot.click(R.id.submit_button)
        run.until { server.lastOtpSentTo(number) != null }
        assertNotNull(server.lastOtpSentTo(number))
        val otp = follow(forgot)
        assertEquals("verify_phone", otp.intent.getStringExtra("reset_password_fragments"))
        assertEquals("502", otp.intent.getStringExtra("USER_ID"))
        otp.type(R.id.et_otp, server.lastOtpSentTo(number)!!)
        otp.click(R.id.verify_button)
        val reset = follow(otp)
        assertEquals("reset_password", reset.intent.getStringExtra("reset_password_fragments"))
        reset.type(R.id.password, "Fresh@2025")
        reset.type(R.id.confirm_password, "Fresh@2025")
        reset.click(R.id.button_save)
        run.until { account.get("password").asString == "Fresh@2025" }
        assertEquals("Fresh@2025", account.get("password").asString)
        assertEquals("Fleet@2024", server.store.data.getAsJsonObject("user").get("password").asString)
        dialog(reset, "success_change_password_dialog_tag")
    }
}
