/*
 * Signs in for the first time by the number of the account the server holds under signup_user,
 * then walks the region and fleet steps. Each choice must reach that server-side account before
 * the next screen is followed. follow only takes the activity started since the last user action,
 * so every raw click is preceded by forgetStarts. rowShowing and texts find a RecyclerView row by
 * any text inside it.
 */
package jobs.account

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.onboarding.activities.FleetInfoInputActivity
import com.ixlevio.onboarding.activities.OnBoardingActivityLight
import com.ixlevio.onboarding.activities.SelectRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 10: a new transporter account's first sign-in (by its number) runs the onboarding steps: region, fleet info, then the intro. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobTest : AccountJobs() {

    /**
     * Only rows currently laid out as children are searched, and first throws when none shows the
     * text.
     */
    private fun rowShowing(list: RecyclerView, text: String): View =
        (0 until list.childCount).map(list::getChildAt).first { row -> texts(row).contains(text) }

    /**
     * Walks the view tree depth first, collecting the text of every TextView and its subclasses
     * and skipping other leaf views.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aNewAccountGivesItsRegionAndFleetThenSeesTheIntro() {
        val number = numberLogin()
        number.type(R.id.et_number, "9988776655")
        number.click(R.id.send_otp)
        val otp = follow(number)
        otp.type(R.id.et_otp, server.lastOtpSentTo("9988776655")!!)

        // the new account's first sign-in is its sign-up: the region step comes first
        val region = follow(otp)
        assertTrue(region is SelectRegionActivity)
        val account = server.store.data.getAsJsonObject("signup_user")
        rowShowing(region.findViewById(R.id.recycler_view), "Kenya").performClick()
        // region_name may be missing or JSON null until the app sends the choice, hence the
        // null-safe read.
        run.until { account.get("region_name")?.takeIf { !it.isJsonNull }?.asString == "Kenya" }
        val fleet = follow(region)
        assertTrue(fleet is FleetInfoInputActivity)
        val types = fleet.findViewById<RecyclerView>(R.id.recycler_view)
        forgetStarts()
        // This click goes straight to the view rather than through click, so forgetting starts and
        // settling the screen are done by hand.
        types.getChildAt(0).performClick()
        run.settle(fleet, 3_000)
        fleet.click(R.id.size_option_1)
        run.until { !account.get("fleet_size").isJsonNull }
        assertEquals("1", account.get("fleet_size").asString)
        assertTrue(!account.get("fleet_type").isJsonNull)

        assertTrue(follow(fleet) is OnBoardingActivityLight)
    }
}
