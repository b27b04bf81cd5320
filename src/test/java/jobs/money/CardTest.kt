package jobs.money

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.vehicle.dialog.AddMoneyDialog
import card.ui.CardSettingFragment
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.UserJobs
import stubserver.d

/** Job 52: a card's passbook and settings tabs, and money added to a prepaid card from its settings. */
@RunWith(RobolectricTestRunner::class)
class CardTest : UserJobs() {
    private val money = MoneyRun(server, run)

    @After
    fun closeScreens() = money.close()

    private fun openCard(landing: Activity, id: Int): FragmentActivity {
        val row = landing.findViewById<RecyclerView>(R.id.cards_recycler).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.first { (it as? TextView)?.text == "Card $id" }
        }
        money.click(landing, row)
        return money.follow(landing) as FragmentActivity
    }

    private fun FragmentActivity.settings(): CardSettingFragment {
        findViewById<TabLayout>(R.id.card_detail_tab_layout).getTabAt(1)!!.select()
        money.settle(this)
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        return all(supportFragmentManager.fragments).filterIsInstance<CardSettingFragment>().single()
    }

    @Test
    fun aCardShowsItsPassbookAndSettingsAndTakesMoneyFromTheWallet() {
        val landing = money.cardsTab()
        val blocked = openCard(landing, 204)
        // the blocked card's settings show it blocked
        assertTrue(blocked.settings().requireView().findViewById<SwitchCompat>(R.id.block_switch).isChecked)
        blocked.finish()

        val card = openCard(landing, 201)
        // its passbook lists its transactions
        assertTrue(money.texts(card).toString(), money.texts(card).containsAll(listOf("Load from wallet", "XXXX XXXX XXXX 4000")))
        val settings = card.settings()
        assertTrue(!settings.requireView().findViewById<SwitchCompat>(R.id.block_switch).isChecked)
        money.click(card, settings.requireView().findViewById(R.id.add_money_text))
        val dialog = settings.childFragmentManager.findFragmentByTag("add_money") as AddMoneyDialog
        dialog.binding.amountInput.setText("500")
        dialog.binding.remarksInput.setText("Diesel for Pune trip")
        money.click(card, dialog.binding.actionButtons.positiveButton)
        assertEquals(2500.0, server.store.need("cards", 201).d("balance")!!, 0.0)
        assertEquals(24500.0, server.store.all("wallets").first { it.d("type") == 1.0 }.d("balance")!!, 0.0)
        // the header shows the card's new balance
        assertTrue(money.texts(card).toString(), money.texts(card).contains("₹ 2,500"))
    }
}
