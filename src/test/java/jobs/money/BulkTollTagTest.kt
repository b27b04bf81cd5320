/*
 * Runs the bulk toll-tag request end to end under Robolectric. The Cards tab's menu item opens the
 * request screen. Two of the four vehicles it lists are clicked and submitted. The screen that
 * follows must list both numbers, the store's fastags records for those numbers must show "1", and
 * the request screen must be finishing.
 */
package jobs.money

import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import com.ixlevio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import start.UserJobs
import stubserver.s

/** Job 54: toll tags requested in bulk from the Cards tab's menu, listed on the Added-vehicles screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BulkTollTagTest : UserJobs() {
    /**
     * Built from the inherited server and run, so the screens it drives and the server.store read
     * in the assertions belong to the same server object.
     */
    private val money = MoneyRun(server, run)

    /**
     * JUnit runs this after each test, even one whose assertion failed, so money.close() is never
     * skipped.
     */
    @After
    fun closeScreens() = money.close()

    @Test
    fun tagsRequestedInBulkAreListed() {
        val landing = money.cardsTab()
        money.run.until { "Buy" in money.texts(landing) }
        // the Cards tab's menu offers the bulk request
        assertTrue(landing.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_add_vehicles_for_taltazo)!!.isVisible)
        shadowOf(landing).clickMenuItem(R.id.action_add_vehicles_for_taltazo)
        val request = money.follow(landing)
        // the vehicles without a tag
        val vehicles = request.findViewById<ListView>(R.id.vehicles_list)
        // Four rows are expected. The next line finds each row by its item value, so the adapter's
        // order does not matter.
        money.run.until { vehicles.adapter?.count == 4 }
        // The click goes with a null view and the row's position as its id. first throws
        // NoSuchElementException if either vehicle number is missing, which fails the test on this
        // line.
        for (n in listOf("KA10K4433", "KA12M4507")) (0 until vehicles.adapter.count).first { vehicles.adapter.getItem(it) == n }.let { vehicles.performItemClick(null, it, it.toLong()) }
        money.click(request, request.findViewById(R.id.submit_button))

        val added = money.follow(request)
        money.run.until { money.texts(added).containsAll(listOf("KA10K4433", "KA12M4507")) }
        // The texts are passed as the failure message, so a failing run shows what the screen
        // held.
        assertTrue(money.texts(added).toString(), money.texts(added).containsAll(listOf("Added vehicles", "KA10K4433", "KA12M4507")))
        // Only the records for the two clicked numbers are kept, so other fastags records do not
        // count. Comparing with a list also requires exactly two matches, both "1".
        assertEquals(listOf("1", "1"), server.store.all("fastags").filter { it.s("vehicle_number") in listOf("KA10K4433", "KA12M4507") }.map { it.s("status") })
        // The request screen must have closed itself after the submit.
        assertTrue(request.isFinishing)
    }
}
