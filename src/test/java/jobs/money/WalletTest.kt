package jobs.money

import android.Manifest
import android.app.DownloadManager
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.binding.WalletPassbookDownloadBinding
import com.ixlevio.R
import com.ixlevio.dashboard.activity.DashboardActivity
import com.ixlevio.wallet.PassbookDownloadService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.s
import wallet.passbook.PassbookDownloadDialog

/** Jobs 49 and 50: the wallet cards on the Cards tab, their passbooks and the bank wallet's statement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class WalletTest {
    private val server = StubServer().apply { start() }
    private val money = MoneyRun(server)

    @After
    fun stop() {
        money.close()
        server.shutdown()
    }

    @Test
    fun bothWalletCardsShowTheirBalanceAndOpenTheirPassbooks() {
        val landing = money.cardsTab()
        val cards = landing.findViewById<ViewGroup>(R.id.balance_card)
        val texts = money.texts(landing)
        assertTrue(texts.toString(), texts.containsAll(listOf("Prepaid wallet", "₹ 25,000", "Account balance", "₹ 148,500", "Minimum mandatory balance", "₹ 20000")))

        money.click(landing, cards.findViewWithTag<View>(1))
        val prepaid = money.follow(landing)
        assertEquals(DashboardActivity::class.java, prepaid.javaClass)
        // the prepaid passbook lists the wallet's transactions, newest first
        assertTrue(money.texts(prepaid).toString(), money.texts(prepaid).containsAll(listOf("Prepaid wallet balance", "Topup")))

        money.click(landing, cards.findViewWithTag<View>(2))
        val bank = money.follow(landing)
        assertTrue(money.texts(bank).toString(), money.texts(bank).contains("Yes wallet balance"))
    }

    @Test
    fun bankPassbookShowsTotalsFiltersAndSendsAndDownloadsTheStatement() {
        val landing = money.cardsTab()
        money.click(landing, landing.findViewById<ViewGroup>(R.id.balance_card).findViewWithTag<View>(2))
        val bank = money.follow(landing) as FragmentActivity
        // credits and debits of the bank wallet, and its transactions with their vehicles
        assertTrue(money.texts(bank).toString(), money.texts(bank).containsAll(listOf("₹ 3,500", "₹ 10,500", "Toll", "Card load", "KA02B4137")))
        val passbook = bank.supportFragmentManager.fragments.first { it.isVisible }

        money.click(bank, bank.findViewById(R.id.passbook_filter_iv))
        assertTrue(passbook.childFragmentManager.findFragmentByTag("PASSBOOK_FILTER_DIALOG")!!.isAdded)
        (passbook.childFragmentManager.findFragmentByTag("PASSBOOK_FILTER_DIALOG") as DialogFragment).dismiss()
        money.settle(bank)

        // the statement by e-mail
        fun downloadDialog(): WalletPassbookDownloadBinding {
            money.click(bank, bank.findViewById(R.id.downloadButton))
            return (passbook.childFragmentManager.findFragmentByTag("passbook_download_dialog_tag") as PassbookDownloadDialog).dialogBinding
        }
        var dialog = downloadDialog()
        money.click(bank, dialog.emailRadioButton)
        dialog.emailEditLayout.emailInput.setText("accounts@demo-fleet.example")
        money.click(bank, dialog.submitButton)
        val mail = server.store.all("sent_mails").single()
        assertEquals("accounts@demo-fleet.example", mail.s("to"))

        // and as a file, once storage may be written: the download service fetches it into Downloads
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dialog = downloadDialog()
        money.click(bank, dialog.pdfRadioButton)
        money.click(bank, dialog.submitButton)
        val service = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(server.store.all("statements").last().s("token"), service.getStringExtra("DOWNLOAD_TOKEN"))
        Robolectric.buildService(PassbookDownloadService::class.java, service).create().startCommand(0, 1)
        money.settle(bank)
        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        assertTrue(shadowOf(downloads.getRequest(0)).uri.toString().endsWith("statements/${service.getStringExtra("DOWNLOAD_TOKEN")}.pdf"))
    }
}
