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
        // the prepaid wallet's passbook
        assertTrue(money.texts(prepaid).toString(), money.texts(prepaid).containsAll(listOf("Prepaid wallet balance", "₹ 25,000")))

        money.click(landing, cards.findViewWithTag<View>(2))
        val bank = money.follow(landing)
        assertTrue(money.texts(bank).toString(), money.texts(bank).contains("Yes wallet balance"))
    }
}
