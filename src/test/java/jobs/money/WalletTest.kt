package jobs.money

import android.app.DownloadManager
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.dashboard.activity.DashboardActivity
import com.ixlevio.wallet.PassbookDownloadService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.UserJobs
import stubserver.s
import wallet.WalletPassbookFragment
import wallet.passbook.PassbookDownloadDialog
import wallet.passbook.PassbookFilterDialog

/**
 * Jobs 49 and 50: the wallet cards on the Cards tab (also on a phone, where the toll tags below them are scrolled to),
 * their passbooks and the bank wallet's statement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class WalletTest : UserJobs() {
    private val money = MoneyRun(server, run)

    @After
    fun closeScreens() = money.close()

    @Test
    fun bothWalletCardsShowTheirBalanceAndOpenTheirPassbooks() {
        val landing = money.cardsTab()
        val cards = landing.findViewById<ViewGroup>(R.id.balance_card)
        val texts = money.texts(landing)
        assertTrue(texts.toString(), texts.containsAll(listOf("Prepaid wallet", "₹ 25,000", "Account balance", "₹ 148,500", "Minimum mandatory balance", "₹ 20000")))
        // a card reads its balance first, then its minimum's value above the minimum's caption
        assertEquals(listOf("Prepaid wallet", "₹ 25,000", "₹ 5000", "Minimum mandatory balance"), run.texts(cards.findViewWithTag(1)).take(4))

        money.click(landing, cards.findViewWithTag<View>(1))
        val prepaid = money.follow(landing)
        assertEquals(DashboardActivity::class.java, prepaid.javaClass)
        // the prepaid wallet's passbook
        assertTrue(money.texts(prepaid).toString(), money.texts(prepaid).containsAll(listOf("Prepaid wallet balance", "₹ 25,000")))

        money.click(landing, cards.findViewWithTag<View>(2))
        val bank = money.follow(landing)
        assertTrue(money.texts(bank).toString(), money.texts(bank).contains("Yes wallet balance"))
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun onAPhoneBothWalletCardsShowAndTheTollTagsBelowAreReachedByScrolling() {
        val landing = money.cardsTab()
        val cards = landing.findViewById<ViewGroup>(R.id.balance_card)
        val prepaid = cards.findViewWithTag<View>(1)
        val bank = cards.findViewWithTag<View>(2)
        // one under the other, each as wide as the screen allows
        assertTrue(money.onScreen(prepaid) && prepaid.width > 0 && bank.width == prepaid.width && bank.top >= prepaid.bottom)
        // the last toll tag lies below the screen's edge until the user scrolls down to it, and opens
        money.run.until { "34161FA820300002907" in money.texts(landing) }
        val tag = money.rowWith(landing.findViewById<RecyclerView>(R.id.cards_recycler), "34161FA820300002907")
        assertFalse(money.onScreen(tag))
        repeat(12) { if (!money.onScreen(tag)) money.swipeUp(landing) }
        assertTrue(money.onScreen(tag))
        money.click(landing, tag)
        assertTrue(money.texts(money.follow(landing)).contains("KA08H4359"))
    }

    @Test
    fun theBankWalletsPassbookListsItsTransactionsAndItsStatementIsMailedAndDownloaded() {
        val landing = money.cardsTab()
        money.click(landing, landing.findViewById<ViewGroup>(R.id.balance_card).findViewWithTag<View>(2))
        val bank = money.follow(landing) as FragmentActivity
        // its totals (credits, debits) and its rows: description, vehicle, reference
        money.run.until { money.texts(bank).contains("TXN10002") }
        assertTrue(money.texts(bank).toString(), money.texts(bank).containsAll(listOf("₹ 3,500", "₹ 10,500", "Toll", "KA02B4137", "TXN10002")))

        val passbook = bank.supportFragmentManager.fragments.single { it is WalletPassbookFragment }
        // filtered by a vehicle picked on the screen that the filter's vehicle row opens
        money.click(bank, bank.findViewById(R.id.passbook_filter_iv))
        val filter = passbook.childFragmentManager.findFragmentByTag("PASSBOOK_FILTER_DIALOG") as PassbookFilterDialog
        money.click(bank, filter.dialogBinding.vehicleTitle)
        val picker = money.follow(bank)
        val vehicles = picker.findViewById<ListView>(R.id.vehicle_list)
        (0 until vehicles.adapter.count).first { vehicles.adapter.getItem(it) == "KA02B4137" }.let { vehicles.performItemClick(null, it, it.toLong()) }
        money.click(picker, picker.findViewById(R.id.apply_vehicle_selection))
        money.click(bank, filter.dialogBinding.footer.rightButton)
        money.run.until { "TXN10003" !in money.texts(bank) }
        assertTrue(money.texts(bank).toString(), "TXN10002" in money.texts(bank) && "TXN10005" !in money.texts(bank))

        fun statement(): PassbookDownloadDialog {
            money.click(bank, bank.findViewById(R.id.downloadButton))
            return passbook.childFragmentManager.findFragmentByTag("passbook_download_dialog_tag") as PassbookDownloadDialog
        }
        // by e-mail
        val mail = statement()
        money.click(bank, mail.dialogBinding.emailRadioButton)
        mail.editEmailBinding.emailInput.setText("accounts@demo-fleet.example")
        money.click(bank, mail.dialogBinding.submitButton)
        money.run.until { server.store.all("sent_mails").isNotEmpty() }
        assertEquals("accounts@demo-fleet.example", server.store.all("sent_mails").single().s("to"))

        // as a PDF: storage is asked for, and once the user allows it the download goes on (no second tap); the
        // download service the dialog starts asks for its link and hands it to the system
        val app = RuntimeEnvironment.getApplication()
        money.click(bank, statement().dialogBinding.submitButton)
        money.allow(bank)
        Robolectric.buildService(PassbookDownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        money.run.until { downloads.requestCount > 0 }
        assertTrue(shadowOf(downloads.getRequest(0)).uri.toString().endsWith(".pdf"))
    }
}
