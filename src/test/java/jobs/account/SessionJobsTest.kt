package jobs.account

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.LocaleHelper
import app.vehicle.dialog.ConsentAgreementDialog
import app.util.UserSession
import com.ixlevio.R
import com.ixlevio.splash.SplashActivity
import com.ixlevio.user.resetPassword.ResetPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Account jobs of a signed-in user: the demo session, from SplashActivity to Landing, then the profile. */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest : AccountJobs() {

    private fun stored(key: String) = server.store.user.get(key)?.takeIf { !it.isJsonNull }?.asString

    /** Clicks the row of a list on [screen] that shows [text]. */
    private fun pick(screen: Activity, text: String) {
        fun lists(v: View): List<RecyclerView> = when (v) {
            is RecyclerView -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun row() = lists(screen.window.decorView).flatMap { list -> (0 until list.childCount).map(list::getChildAt) }
            .firstOrNull { row -> texts(row).any { it.contains(text) } }
        // the list may still be loading
        run.until { row() != null }
        val row = row() ?: throw AssertionError("no row \"$text\" on ${screen.javaClass.simpleName}")
        forgetStarts()
        row.performClick()
        run.settle(screen, 3_000)
    }

    private fun texts(v: View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun confirm(on: Activity) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        run.settle(on, 3_000)
    }

    // job 6: change password on the profile, then sign out the other sessions
    @Test
    fun changingThePasswordAndSigningOutOtherSessions() {
        val profile = profile()
        val oldToken = UserSession.getAuthToken()
        profile.click(R.id.change_password_layout)
        val change = follow(profile)
        assertTrue(change is ResetPasswordActivity)
        change.type(R.id.curr_password, "Fleet@2024")
        change.type(R.id.password, "Better@2025")
        change.type(R.id.confirm_password, "Better@2025")
        change.click(R.id.submit)
        run.until { stored("password") == "Better@2025" }
        assertEquals("Better@2025", stored("password"))

        dialog(change, "success_change_password_dialog_tag").click(R.id.btn_logout, profile)
        assertTrue(change.isFinishing)
        // the profile asks to sign out the other sessions; this device goes on with the stand-in's new token
        dialog(profile, "logout_change_password_dialog_tag").click(R.id.btn_reset, profile)
        run.until { UserSession.getAuthToken() != oldToken }
        val newToken = UserSession.getAuthToken()
        assertNotEquals(oldToken, newToken)
        assertEquals(setOf(newToken), server.store.tokens.keys)
    }

    @Test
    fun aWrongCurrentPasswordIsRefused() {
        val profile = profile()
        profile.click(R.id.change_password_layout)
        val change = follow(profile)
        change.type(R.id.curr_password, "Wrong@2024")
        change.type(R.id.password, "Better@2025")
        change.type(R.id.confirm_password, "Better@2025")
        change.click(R.id.submit)
        // the stand-in's refusal, as the screen shows it
        run.until { ShadowToast.getTextOfLatestToast() == "Current password is wrong" }
        assertEquals("Current password is wrong", ShadowToast.getTextOfLatestToast())
        assertEquals("Fleet@2024", stored("password"))
        assertFalse(change.isFinishing)
    }

    // job 7: a new phone number is verified by the OTP the stand-in sent to it
    @Test
    fun aNewPhoneNumberIsVerifiedByOtp() {
        val profile = profile()
        profile.click(R.id.phone_number_layout)
        val verify = follow(profile)
        verify.type(R.id.et_number, "9123456789")
        verify.click(R.id.send_otp)
        val otp = follow(verify)
        otp.type(R.id.et_otp, server.lastOtpSentTo("9123456789")!!)
        run.until { server.store.user.getAsJsonObject("phone_number").get("number").asString == "9123456789" }
        val phone = server.store.user.getAsJsonObject("phone_number")
        assertEquals("9123456789", phone.get("number").asString)
        assertTrue(phone.get("otp_verified").asBoolean)
    }

    // job 11: Landing asks once for the updated agreement; accepting it is recorded on the stand-in
    @Test
    fun acceptingTheLegalAgreement() {
        val landing = landing()
        assertFalse(server.store.user.get("consent_given").asBoolean)
        val consent = (landing as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ConsentAgreementDialog>().single()
        consent.dialog!!.click(R.id.accept_button, landing)
        assertTrue(server.store.user.get("consent_given").asBoolean)
    }

    // job 8: edit the profile, then log out
    @Test
    fun editingTheProfileAndLoggingOut() {
        val profile = profile()
        forgetStarts()
        shadowOf(profile).clickMenuItem(R.id.action_edit)
        // the edit screen shows the account once it has loaded
        run.until { profile.findViewById<EditText>(R.id.input_name)?.text?.toString() == "Demo Transport Co" }
        run.settle(profile, 3_000)
        profile.type(R.id.input_name, "Demo Logistics")
        profile.click(R.id.single_button)
        run.until { stored("name") == "Demo Logistics" }
        // back on the profile, which shows the new name once it has loaded again
        run.until { profile.findViewById<View>(R.id.logout_layout) != null && profile.texts().contains("Demo Logistics") }
        assertTrue(profile.texts().contains("Demo Logistics"))

        profile.click(R.id.logout_layout)
        assertFalse(UserSession.isLoggedIn())
        // the app restarts at its launcher (logged out, the splash opens the login screen)
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    // job 9: timezone, distance unit and language, each saved on the stand-in
    @Test
    fun timezoneUnitAndLanguageAreSaved() {
        val profile = profile()
        profile.click(R.id.timezone_layout)
        val timezone = follow(profile)
        assertFalse(timezone.findViewById<View>(R.id.confirm_button).isEnabled)
        pick(timezone, "Asia/Dubai")
        timezone.click(R.id.confirm_button)
        confirm(timezone)
        run.until { stored("timezone") == "Asia/Dubai" }
        assertEquals("Asia/Dubai", stored("timezone"))

        profile.click(R.id.language_layout)
        val language = follow(profile)
        pick(language, "Hindi")
        language.click(R.id.action_button)
        run.until { stored("locale") == "hi" }
        assertEquals("hi", stored("locale"))
        // the app keeps the chosen language in memory too: later tests in this JVM start in English again
        LocaleHelper.selectLanguage(RuntimeEnvironment.getApplication(), "en")

        profile.click(R.id.select_unit_layout)
        val unit = follow(profile)
        pick(unit, "Miles")
        unit.click(R.id.single_button)
        run.until { unit.isFinishing }
        assertEquals("mi", stored("distance_unit"))
    }
}
