/*
 * Checks a card's detail screen against the server store. openCard taps the "Card <id>" row on the
 * Cards tab and follows to the detail activity. settings() selects that activity's second tab and
 * returns the one CardSettingFragment found anywhere in its fragment tree. The tests act through
 * that fragment's views and the dialogs it holds under fragment tags in its child manager. They
 * then check the balances, status, notifying number and assigned vehicle in server.store. Each
 * test starts after destroyAllManagers and ends with money.close().
 */
package jobs.money

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.vehicle.dialog.AddMoneyDialog
import app.vehicle.dialog.ChangeMobileNumberDialog
import app.vehicle.dialog.ChangeVehicleDialog
import card.ui.CardSettingFragment
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.common.manager.AppInitialiser
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.UserJobs
import stubserver.d
import stubserver.l
import stubserver.s

/**
 * Job 52: a card's passbook and settings tabs, and money added to a prepaid card from its settings; a blocked card
 * unblocked; money withdrawn, the notifying number and the vehicle changed.
 */
@RunWith(RobolectricTestRunner::class)
class CardTest : UserJobs() {
    private val money = MoneyRun(server, run)

    @After
    fun closeScreens() = money.close()

    /** The app's data managers from an earlier test in this JVM go (their cards), as in a new process. */
    @Before
    fun freshManagers() = AppInitialiser.getInstance().destroyAllManagers()

    private fun openCard(landing: Activity, id: Int): FragmentActivity {
        // Only direct children that are TextViews whose text is exactly "Card <id>" can match, so
        // the row must already be laid out as a child. If it is not, first throws.
        val row = landing.findViewById<RecyclerView>(R.id.cards_recycler).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.first { (it as? TextView)?.text == "Card $id" }
        }
        money.click(landing, row)
        // The cast throws ClassCastException if the followed screen is not a FragmentActivity,
        // which settings() needs for its supportFragmentManager.
        return money.follow(landing) as FragmentActivity
    }

    private fun FragmentActivity.settings(): CardSettingFragment {
        // Tab index 1 is selected. The !! fails if the tab layout has fewer than two tabs.
        findViewById<TabLayout>(R.id.card_detail_tab_layout).getTabAt(1)!!.select()
        // The fragment search below runs only after settle, once the tab switch has been handled.
        money.settle(this)
        // Recursive walk that returns each list followed by all of its fragments' descendants. For
        // example, [A] whose child is B, whose child is C, gives [A] + [B] + [C].
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        // single throws if the tree holds no CardSettingFragment, or more than one.
        return all(supportFragmentManager.fragments).filterIsInstance<CardSettingFragment>().single()
    }

    @Test
    fun aCardShowsItsPassbookAndSettingsAndTakesMoneyFromTheWallet() {
        val landing = money.cardsTab()
        // Card 204 is opened first because the assertion below expects its block switch checked.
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
        // The cast fails if the fragment under the "add_money" tag is not an AddMoneyDialog.
        val dialog = settings.childFragmentManager.findFragmentByTag("add_money") as AddMoneyDialog
        // a lone decimal point is no amount: the dialog stays open and sends nothing
        dialog.binding.amountInput.setText(".")
        dialog.binding.remarksInput.setText("Diesel for Pune trip")
        money.click(card, dialog.binding.actionButtons.positiveButton)
        // Still added after the "." attempt, meaning the positive button did not dismiss it.
        assertTrue(dialog.isAdded)
        dialog.binding.amountInput.setText("500")
        money.click(card, dialog.binding.actionButtons.positiveButton)
        // Both checks use a delta of 0.0, so after the 500 the values must be exactly 2500.0 for
        // card 201 and 24500.0 for the wallet picked by type 1.0.
        assertEquals(2500.0, server.store.need("cards", 201).d("balance")!!, 0.0)
        assertEquals(24500.0, server.store.all("wallets").first { it.d("type") == 1.0 }.d("balance")!!, 0.0)
        // the header shows the card's new balance
        assertTrue(money.texts(card).toString(), money.texts(card).contains("₹ 2,500"))
    }

    @Test
    fun aBlockedCardIsUnblocked() {
        val landing = money.cardsTab()
        val blocked = openCard(landing, 204)
        val switch = blocked.settings().requireView().findViewById<SwitchCompat>(R.id.block_switch)
        money.click(blocked, switch)
        // Every read of the store in this test holds its monitor, both inside until and in the
        // assertion that repeats the condition.
        money.run.until { synchronized(server.store) { server.store.need("cards", 204).s("status") } == "active" }
        assertEquals("active", synchronized(server.store) { server.store.need("cards", 204).s("status") })
        // The switch on screen must also flip, not only the status in the store.
        assertFalse(switch.isChecked)
    }

    @Test
    fun aPrepaidCardsMoneyGoesBackToTheWalletAndItsNumberAndVehicleChange() {
        val card = openCard(money.cardsTab(), 202)
        val settings = card.settings()
        // Local helper that clicks a view, found by id in the settings fragment's root view,
        // through money.click on the card screen.
        fun tap(id: Int) = money.click(card, settings.requireView().findViewById(id))
        // money back to the prepaid wallet
        tap(R.id.withdraw_money_text)
        val withdraw = settings.childFragmentManager.findFragmentByTag("remove_money") as AddMoneyDialog
        withdraw.binding.amountInput.setText("750")
        withdraw.binding.remarksInput.setText("Trip cancelled")
        money.click(card, withdraw.binding.actionButtons.positiveButton)
        // After the 750 withdrawal, card 202 must read exactly 2000.0 and the type-1.0 wallet
        // 25750.0.
        assertEquals(2000.0, server.store.need("cards", 202).d("balance")!!, 0.0)
        assertEquals(25750.0, server.store.all("wallets").first { it.d("type") == 1.0 }.d("balance")!!, 0.0)

        // the number told of the card's use
        tap(R.id.notify_number_layout)
        val number = settings.childFragmentManager.findFragmentByTag("change_mobile_number") as ChangeMobileNumberDialog
        number.binding.editTextMobileNumber.setText("9123456780")
        money.click(card, number.binding.includedDialogLayout.btnPositive)
        money.run.until { "9123456780" in money.texts(card) }
        assertEquals("9123456780", synchronized(server.store) { server.store.need("cards", 202).s("notifying_msisdn") })
        assertTrue(money.texts(card).toString(), "9123456780" in money.texts(card))

        // the card's vehicle
        tap(R.id.change_vehicle_text)
        val change = settings.childFragmentManager.findFragmentByTag("change_vehicle") as ChangeVehicleDialog
        val vehicles = change.binding.spinnerVehicleSelection
        // The item is chosen by the Vehicle's vehicleNumber, so spinner order does not matter.
        // Each item is cast to Vehicle, and first throws if KA05E4248 is absent.
        vehicles.setSelection((0 until vehicles.adapter.count).first { (vehicles.adapter.getItem(it) as Vehicle).vehicleNumber == "KA05E4248" })
        money.click(card, change.binding.includedDialogLayout.btnPositive)
        // The store's assigned_to is compared with the Long 1005L, the same value the next
        // assertion repeats.
        money.run.until { synchronized(server.store) { server.store.need("cards", 202).l("assigned_to") } == 1005L }
        assertEquals(1005L, synchronized(server.store) { server.store.need("cards", 202).l("assigned_to") })
    }
}
