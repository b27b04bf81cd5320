package jobs.money

import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.ixlevio.R
import overflowmenu.OverflowMenuItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.UserJobs
import stubserver.l
import stubserver.o
import stubserver.obj
import stubserver.s

/** Job 55: a rejected KYC, opened from the profile, comes back filled; only the flagged field opens, and Submit resends it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class KycTest : UserJobs() {
    private val money = MoneyRun(server, run)

    @After
    fun closeScreens() = money.close()

    @Test
    fun aRejectedKycComesBackFilledAndIsResubmitted() {
        // the bank rejected the PAN number
        server.store.user.addProperty("kyc_status", 1)
        val kyc = server.store.data.o("kyc")!!
        kyc.add("meta", obj("status" to 1, "errors" to obj("pan_number" to "PAN does not match the name")))
        val landing = money.landing()
        landing.findViewById<View>(R.id.action_three_dots).performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        val row = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as OverflowMenuItem).title == "Profile" }
        menu.performItemClick(null, row, row.toLong())
        money.settle(landing)
        val profile = money.follow(landing)
        money.run.until { "Rejected" in money.texts(profile) }
        money.click(profile, profile.findViewById(R.id.update_kyc_layout))

        val form = money.follow(profile)
        val pan = form.findViewById<EditText>(R.id.kyc_pan_number_text)
        money.run.until { pan.text.isNotEmpty() }
        assertEquals("Demo", form.findViewById<EditText>(R.id.kyc_first_name_text).text.toString())
        assertTrue(money.texts(form).toString(), "PAN does not match the name" in money.texts(form))
        assertTrue(pan.isEnabled && !form.findViewById<EditText>(R.id.kyc_city_text).isEnabled)
        pan.setText("ABCDE9876F")
        money.click(form, form.findViewById(R.id.kyc_checkbox))
        money.click(form, form.findViewById(R.id.kyc_submit))
        money.run.until { server.store.user.l("kyc_status") == 2L }
        assertEquals("ABCDE9876F", kyc.o("data")!!.s("pan_number"))
        assertEquals("Bengaluru", kyc.o("data")!!.s("city"))
        assertTrue(form.isFinishing)
    }
}
