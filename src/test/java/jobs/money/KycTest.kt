package jobs.money

import android.widget.EditText
import com.ixlevio.R
import com.ixlevio.taltazo.kycFlow.KYCActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.recyclerview.widget.RecyclerView
import stubserver.StubServer
import stubserver.l
import stubserver.o
import stubserver.obj
import stubserver.s

/** Job 55: a rejected KYC, resubmitted from the profile with the rejected field corrected. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class KycTest {
    private val server = StubServer().apply { start() }
    private val money = MoneyRun(server)

    @After
    fun stop() {
        money.close()
        server.shutdown()
    }

    @Test
    fun aRejectedKycIsShownFilledAndResubmittedWithTheCorrection() {
        // the reviewer rejected the PAN
        server.store.user.addProperty("kyc_status", 1)
        server.store.data.o("kyc")!!.add("meta", obj("status" to 1, "errors" to obj("pan_number" to "The PAN does not match the name")))
        val landing = money.landing()
        // the overflow menu's Profile
        landing.onOptionsItemSelected(RoboMenuItem(R.id.action_three_dots))
        money.settle(landing)
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        money.click(landing, money.rowWith(menu.findViewList(), landing.getString(R.string.title_profile)))
        val profile = money.follow(landing)
        money.click(profile, profile.findViewById(R.id.update_kyc_layout))
        val kyc = money.follow(profile)
        assertEquals(KYCActivity::class.java, kyc.javaClass)
        // the form holds what was sent, with the reason of the rejection
        assertTrue(money.texts(kyc).toString(), money.texts(kyc).containsAll(listOf("Demo", "Transport", "Bengaluru", "The PAN does not match the name")))
        kyc.findViewById<EditText>(R.id.kyc_pan_number_text).setText("ABCDE5678K")
        money.click(kyc, kyc.findViewById(R.id.kyc_checkbox))
        money.click(kyc, kyc.findViewById(R.id.kyc_submit))

        val sent = server.store.data.o("kyc")!!
        assertEquals("ABCDE5678K", sent.o("data")!!.s("pan_number"))
        assertEquals(2L, sent.o("meta")!!.l("status"))
        assertTrue(kyc.isFinishing)
    }
}

/** The list inside the popup's content. */
private fun ViewGroup.findViewList(): ViewGroup =
    if (this is AbsListView || this is RecyclerView) this
    else (0 until childCount).map { getChildAt(it) }.filterIsInstance<ViewGroup>().firstNotNullOf { runCatching { it.findViewList() }.getOrNull() }
