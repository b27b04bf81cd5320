package jobs.money

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.webview.WebViewActivity
import com.ixlevio.R
import com.ixlevio.common.manager.AppInitialiser
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import start.UserJobs
import stubserver.d
import stubserver.l
import stubserver.s

/**
 * Job 51: money loaded into the bank wallet through a UPI app or the gateway's page; the stand-in gateway never takes
 * it, and the outcome shows the status the payment ends in. The prepaid wallet's Add money opens its payment page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", shadows = [PostingWebView::class])
class LoadMoneyTest : UserJobs() {
    private val money = MoneyRun(server, run)

    @After
    fun closeScreens() = money.close()

    /** The app's data managers from an earlier test in this JVM go (their wallets), as in a new process. */
    @Before
    fun freshManagers() = AppInitialiser.getInstance().destroyAllManagers()

    /** The bank wallet's Add-money screen, reached from its passbook. */
    private fun addMoneyScreen(): Activity {
        val landing = money.cardsTab()
        money.click(landing, landing.findViewById<ViewGroup>(R.id.balance_card).findViewWithTag<View>(2))
        val passbook = money.follow(landing)
        money.click(passbook, passbook.findViewById(R.id.text_load_money))
        return money.follow(passbook)
    }

    private fun proceed(screen: Activity, amount: String) {
        screen.findViewById<EditText>(R.id.amount_et).setText(screen.getString(R.string.rupee) + amount)
        money.click(screen, screen.findViewById(R.id.proceed_money_button))
    }

    @Test
    fun moneyPaidFromAUpiAppThatTheBankNeverReceivesEndsInTheFailedOutcome() {
        val screen = addMoneyScreen()
        // the transfer details of the wallet
        assertTrue(money.texts(screen).toString(), money.texts(screen).containsAll(listOf("demofleet@bank", "00112233445566", "DEMO0001234")))
        proceed(screen, "500")
        val modes = money.follow(screen)
        assertTrue(money.texts(modes).toString(), money.texts(modes).containsAll(listOf("UPI app", "Net banking", "Debit or credit card")))

        // a UPI app is installed; the user picks it and it reports the payment made
        val upiApp = ComponentName("in.upi.demo", "in.upi.demo.Pay")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
            addActivityIfNotPresent(upiApp)
            addIntentFilterForActivity(upiApp, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("upi") })
        }
        val upiModes = modes.findViewById<RecyclerView>(R.id.enabled_recycler)
        money.click(modes, upiModes.getChildAt(0))
        money.click(modes, modes.findViewById(R.id.pay_button))
        // the user comes back from the UPI app without paying and pays again: each payment has its own reference
        val unpaid = shadowOf(modes).nextStartedActivityForResult
        shadowOf(modes).receiveResult(unpaid.intent, Activity.RESULT_CANCELED, null)
        money.click(modes, modes.findViewById(R.id.pay_button))
        val upi = shadowOf(modes).nextStartedActivityForResult
        assertEquals(67, upi.requestCode)
        fun reference(chooser: Intent) = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.data!!.getQueryParameter("tr")
        assertNotEquals(reference(unpaid.intent), reference(upi.intent))
        shadowOf(modes).receiveResult(upi.intent, Activity.RESULT_OK, Intent().putExtra("response", "txnId=UPI77&Status=SUCCESS&ApprovalRefNo=AR4455"))
        money.settle(modes)

        // the app asks the stand-in, which never got the money: the check ends failed and the outcome says so
        val checking = money.follow(modes)
        val outcome = money.follow(checking)
        // the outcome link the stand-in answered is opened as the payment's result
        assertTrue(outcome.intent.getBooleanExtra("afterPayment", false))
        val payment = server.store.all("payments").single()
        assertEquals(500L, payment.l("amount"))
        assertEquals(6L, payment.l("status"))
    }

    @Test
    fun aPaymentOnTheGatewaysPageEndsInTheOutcomeOfItsStatus() {
        val screen = addMoneyScreen()
        proceed(screen, "2500")
        val modes = money.follow(screen)
        money.click(modes, modes.findViewById<RecyclerView>(R.id.enabled_recycler).getChildAt(1))
        // the gateway leaves the payment failed; test code marks another paid, and a third delayed
        val outcomes = listOf(6 to listOf("Transaction failed", "Payment of ₹2500.0 failed", "The transaction failed. Any amount deducted from your account will be refunded."),
            3 to listOf("Transaction success", "Payment of ₹2500.0 successful"), 9 to listOf("Transaction processing", "Payment of ₹2500.0 is delayed"))
        for ((status, shown) in outcomes) {
            money.click(modes, modes.findViewById(R.id.pay_button))
            val page = money.follow(modes)
            assertTrue(shadowOf(page.findViewById<WebView>(R.id.web_tnc)).lastLoadedUrl.endsWith("/pg/pay?amount=2500.0"))
            // the gateway's page returns to the app's status address for its order
            money.payOnGateway(page) { if (status != 6) synchronized(server.store) { server.store.all("payments").last().apply { addProperty("status", status); addProperty("paid", status == 3) } } }
            val order = synchronized(server.store) { server.store.all("payments").last().deepCopy() }
            assertEquals(2500.0, order.d("amount")!!, 0.0)
            val checking = money.follow(page)
            val outcome = money.follow(checking) as FragmentActivity
            money.run.until { shown[0] in money.dialogTexts(outcome) }
            assertTrue(money.dialogTexts(outcome).toString(), money.dialogTexts(outcome).containsAll(shown + "Transaction ID: ${order.s("txn_id")}"))
            // the phone turned while the outcome shows: the screen and its sheet are built again
            if (status == 9) assertTrue(money.dialogTexts(money.rotate(outcome) as FragmentActivity).containsAll(shown))
            outcome.finish()
        }
    }

    @Test
    fun thePrepaidWalletsAddMoneyOpensItsPaymentPage() {
        val landing = money.cardsTab()
        money.click(landing, landing.findViewById<ViewGroup>(R.id.balance_card).findViewWithTag<View>(1).findViewById(R.id.add_money_button))
        val page = money.follow(landing)
        assertEquals(WebViewActivity::class.java, page.javaClass)
        // the web view posts the wallet's parameter to the wallet's page, which offers the amounts to add
        val (url, body) = Shadow.extract<PostingWebView>(page.findViewById<WebView>(R.id.web_tnc)).posted!!
        assertEquals(server.baseUrl + "pg/wallet" to "wallet_id=1", url to body)
        val html = OkHttpClient().newCall(Request.Builder().url(url).post(body.toRequestBody("application/x-www-form-urlencoded".toMediaType())).build())
            .execute().use { it.body!!.string() }
        assertTrue(html, listOf("Add money to the prepaid wallet", "Add ₹500", "Add ₹2500").all { it in html })
    }

    @Test
    fun anAmountOutsideOneRupeeToOneLakhIsRefused() {
        val screen = addMoneyScreen()
        // a lone decimal point counts as no amount of money, 0
        for (amount in listOf("0", "100000.5", ".")) {
            proceed(screen, amount)
            assertEquals(screen.getString(R.string.amount_not_between_1_and_lakh), screen.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.enter_amount_layout).error)
        }
        proceed(screen, "")
        assertEquals(screen.getString(R.string.amount_cannot_be_blank), screen.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.enter_amount_layout).error)
        // nothing went to the payment modes
        assertEquals(null, shadowOf(screen).peekNextStartedActivityForResult())
    }
}

/** Robolectric's web view, which also keeps the address and body of the page it was last asked to post (Robolectric's drops them). */
@Implements(WebView::class)
class PostingWebView : ShadowWebView() {
    var posted: Pair<String, String>? = null

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        posted = url to String(postData)
    }
}
