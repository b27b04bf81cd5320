/*
 * Drives the KYC form and checks what reaches server.store. kycForm is the shared path: it opens
 * the landing screen's overflow popup and clicks its Profile row. It then follows to the profile,
 * optionally waits for a status text, taps the KYC row and follows to the form. Each test seeds
 * the user's kyc_status and the store's kyc meta before calling kycForm. After Submit, each test
 * asserts on the kyc object's data and on kyc_status.
 */
package jobs.money

import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.ixlevio.R
import com.google.gson.JsonObject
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
import org.robolectric.shadows.ShadowToast
import start.UserJobs
import stubserver.l
import stubserver.o
import stubserver.obj
import stubserver.s

/**
 * Job 55: a rejected KYC, opened from the profile, comes back filled; only the flagged field opens, and Submit resends
 * it. A new KYC is refused while a required field is empty, and sent once it is filled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class KycTest : UserJobs() {
    private val money = MoneyRun(server, run)

    @After
    fun closeScreens() = money.close()

    /** The KYC form, opened from the profile's KYC row once the profile shows [status] (or has loaded). */
    private fun kycForm(status: String?): android.app.Activity {
        val landing = money.landing()
        // The popup is read back as Robolectric's latest popup window, so this click must be what
        // opens it.
        landing.findViewById<View>(R.id.action_three_dots).performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        // The row is found by title through the adapter, with each item cast to OverflowMenuItem.
        // first throws if no Profile entry exists.
        val row = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as OverflowMenuItem).title == "Profile" }
        menu.performItemClick(null, row, row.toLong())
        money.settle(landing)
        val profile = money.follow(landing)
        // A null status skips the wait. The new-KYC test passes null.
        status?.let { money.run.until { it in money.texts(profile) } }
        money.click(profile, profile.findViewById(R.id.update_kyc_layout))
        return money.follow(profile)
    }

    @Test
    fun aRejectedKycComesBackFilledAndIsResubmitted() {
        // the bank rejected the PAN number
        server.store.user.addProperty("kyc_status", 1)
        val kyc = server.store.data.o("kyc")!!
        // Meta status 1 with an error only on pan_number. The assertions below expect this message
        // shown and only the PAN field editable.
        kyc.add("meta", obj("status" to 1, "errors" to obj("pan_number" to "PAN does not match the name")))
        val form = kycForm("Rejected")
        val pan = form.findViewById<EditText>(R.id.kyc_pan_number_text)
        // The PAN text turning non-empty is taken as the sign that the stored values have reached
        // the form.
        money.run.until { pan.text.isNotEmpty() }
        assertEquals("Demo", form.findViewById<EditText>(R.id.kyc_first_name_text).text.toString())
        assertTrue(money.texts(form).toString(), "PAN does not match the name" in money.texts(form))
        // PAN, the flagged field, is enabled, and city, which has no error, is not.
        assertTrue(pan.isEnabled && !form.findViewById<EditText>(R.id.kyc_city_text).isEnabled)
        pan.setText("ABCDE9876F")
        money.click(form, form.findViewById(R.id.kyc_checkbox))
        money.click(form, form.findViewById(R.id.kyc_submit))
        // kyc_status going to 2 marks the resubmission. The checks below show the edited PAN and
        // the city kept from the earlier data.
        money.run.until { server.store.user.l("kyc_status") == 2L }
        assertEquals("ABCDE9876F", kyc.o("data")!!.s("pan_number"))
        assertEquals("Bengaluru", kyc.o("data")!!.s("city"))
        assertTrue(form.isFinishing)
    }

    @Test
    fun aNewKycIsSentOnceNoRequiredFieldIsEmpty() {
        val kyc = server.store.data.o("kyc")!!
        // Both writes are made while holding the store's monitor, as the reads at the end of the
        // test are.
        synchronized(server.store) {
            server.store.user.addProperty("kyc_status", 0)
            // Empty data and meta with status 0 and no errors describe a KYC with nothing filled.
            kyc.add("data", JsonObject()); kyc.add("meta", obj("status" to 0, "errors" to obj()))
        }
        val form = kycForm(null)
        mapOf(R.id.kyc_last_name_text to "Kumar", R.id.kyc_pan_number_text to "FGHIJ5678K", R.id.kyc_email_id_text to "ravi@demo-fleet.example",
            R.id.kyc_adhaar_number_text to "567856785678", R.id.kyc_address_line1_text to "4, MG Road", R.id.kyc_pin_code_text to "560001",
            R.id.kyc_city_text to "Bengaluru").forEach { (id, value) -> form.findViewById<EditText>(id).setText(value) }
        // Every field set above is filled and the checkbox is ticked, so the first name is the one
        // required field left empty.
        money.click(form, form.findViewById(R.id.kyc_checkbox))
        // the first name left empty: the server refuses the form, which stays open
        money.click(form, form.findViewById(R.id.kyc_submit))
        money.run.until { ShadowToast.showedToast("Fill in first name") }
        assertTrue(ShadowToast.showedToast("Fill in first name"))
        // Three conditions at once: the form is still open, the stored data still has size 0, and
        // kyc_status is still 0.
        assertTrue(!form.isFinishing && synchronized(server.store) { kyc.o("data")!!.size() == 0 && server.store.user.l("kyc_status") == 0L })

        form.findViewById<EditText>(R.id.kyc_first_name_text).setText("Ravi")
        money.click(form, form.findViewById(R.id.kyc_submit))
        // The second submit, with the first name now filled, must move kyc_status to 2 and store
        // both the new first name and the earlier PAN.
        money.run.until { synchronized(server.store) { server.store.user.l("kyc_status") } == 2L }
        assertEquals("Ravi", kyc.o("data")!!.s("first_name"))
        assertEquals("FGHIJ5678K", kyc.o("data")!!.s("pan_number"))
        // The form closes itself after an accepted submit.
        assertTrue(form.isFinishing)
    }
}
