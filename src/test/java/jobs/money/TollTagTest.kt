package jobs.money

import android.app.DownloadManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.detailpages.DetailPageActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.taltazo_new.activities.BuyTaltazoNewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import stubserver.b
import stubserver.s

/**
 * Job 53: a toll tag from the Cards tab: its row's last toll, its transactions, a spending limit, its installation
 * certificate, and blocking and unblocking it.
 * Job 28: the toll tags' campaign on the Cards tab and its button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class TollTagTest : UserJobs() {
    private val money = MoneyRun(server, run)

    @After
    fun closeScreens() = money.close()

    @Test
    fun aTollTagShowsItsTollsTakesALimitAndGetsItsCertificate() {
        val landing = money.cardsTab()
        val list = landing.findViewById<RecyclerView>(R.id.cards_recycler)
        money.click(landing, money.rowWith(list, "34161FA820300002900"))
        val detail = money.follow(landing)
        assertEquals(DetailPageActivity::class.java, detail.javaClass)
        assertTrue(money.texts(detail).toString(), money.texts(detail).contains("KA01A4100"))

        // a spending limit
        money.click(detail, detail.findViewById(R.id.create_new_limit_rl))
        val limit = money.follow(detail)
        limit.findViewById<EditText>(R.id.limitAmountTv).setText("3000")
        limit.findViewById<EditText>(R.id.limitNameTv).setText("Monthly tolls")
        money.click(limit, limit.findViewById(R.id.applyLimitButton))
        val set = server.store.need("fastags", "5001").o("limiting_req_attributes")!!
        assertEquals(3000L, set.l("limit_amount"))
        assertEquals("Monthly tolls", set.s("name"))

        // the certificate: storage is asked for, and once allowed (no second tap) the app finds none yet, says so, and
        // its form opens filled from the account; once generated it downloads
        money.click(detail, detail.findViewById(R.id.certificate_button))
        money.allow(detail)
        money.run.until { ShadowToast.showedToast("No certificate yet: add the vehicle's details to get one") }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("No certificate yet: add the vehicle's details to get one"))
        val form = money.follow(detail)
        assertEquals("Demo Transport Co", form.findViewById<EditText>(R.id.name_input).text.toString())
        form.findViewById<EditText>(R.id.chassis_input).setText("MA1TA2CF5K6A12345")
        money.click(form, form.findViewById(R.id.submit_button))
        assertEquals("MA1TA2CF5K6A12345", server.store.all("fastag_certificates").single().s("chassis_number"))
        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
        assertTrue(shadowOf(downloads.getRequest((downloads.requestCount - 1).toLong())).uri.toString().endsWith(".txt"))
    }

    @Test
    fun aTollTagsRowShowsItsLastTollItsTollsTheirAmountsAndItIsBlockedAndUnblocked() {
        val landing = money.cardsTab()
        money.run.until { "34161FA820300002900" in money.texts(landing) }
        val row = money.rowWith(landing.findViewById(R.id.cards_recycler), "34161FA820300002900")
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
        // the active tag's last toll: its amount, time and plaza
        assertTrue(texts(row).toString(), "₹ 85" in texts(row) && texts(row).any { it.endsWith("\nToll plaza Attibele") } && "No transactions" !in texts(row).joinToString())
        // its time drawn below its amount, not over it
        assertTrue(row.findViewById<View>(R.id.last_txn_time).top >= row.findViewById<View>(R.id.card_balance).bottom)

        money.click(landing, row)
        val detail = money.follow(landing) as FragmentActivity
        money.run.until { "Toll plaza Attibele" in money.texts(detail) }
        // its tolls, each with the amount taken
        assertTrue(money.texts(detail).toString(), money.texts(detail).containsAll(listOf("Toll plaza Attibele", "- ₹85")))

        // blocked once the user confirms, then unblocked
        val block = detail.findViewById<SwitchCompat>(R.id.block_switch)
        fun tag() = synchronized(server.store) { server.store.need("fastags", "5001").b("is_user_blocked") }
        money.click(detail, block)
        money.click(detail, money.dialog(detail, "block_taltazo_dialog").dialog!!.findViewById(R.id.tv_confirm))
        money.run.until { tag() }
        assertTrue(tag() && block.isChecked)
        money.click(detail, block)
        money.click(detail, money.dialog(detail, "unblock_taltazo_dialog").dialog!!.findViewById(R.id.tv_confirm))
        money.run.until { !tag() }
        assertFalse(tag() || block.isChecked)
    }

    @Test
    fun theTollTagCampaignsButtonOpensItsLinkToBuyingATag() {
        val landing = money.cardsTab()
        money.run.until { "FASTags for every vehicle" in money.texts(landing) }
        val button = landing.findViewById<Button>(R.id.ctaButton)
        assertEquals("Apply now", button.text.toString())
        money.click(landing, button)
        // the app's link opens Landing, which opens the buy screen it names
        val linked = money.follow(landing)
        assertEquals(LandingActivity::class.java, linked.javaClass)
        assertEquals("https://app.ixlevio.com/apply_taltazo", linked.intent.dataString)
        assertEquals(BuyTaltazoNewActivity::class.java, money.follow(linked).javaClass)
    }
}
