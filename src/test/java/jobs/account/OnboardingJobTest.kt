package jobs.account

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.onboarding.activities.FleetInfoInputActivity
import com.ixlevio.onboarding.activities.OnBoardingActivityLight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 10: a new transporter account's first sign-in runs the onboarding steps: fleet info, then the intro. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobTest : AccountJobs() {

    private fun rowShowing(list: RecyclerView, text: String): View =
        (0 until list.childCount).map(list::getChildAt).first { row -> texts(row).contains(text) }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aNewAccountGivesItsFleetThenSeesTheIntro() {
        val login = loginScreen()
        login.type(R.id.username, "new.transporter")
        login.type(R.id.password, "Start@2024")
        login.click(R.id.login, quiet = 8_000)

        // a user-name sign-in is no sign-up in the app's model, so the region step is not for it
        val fleet = follow(login)
        assertTrue(fleet is FleetInfoInputActivity)
        val types = fleet.findViewById<RecyclerView>(R.id.recycler_view)
        forgetStarts()
        types.getChildAt(0).performClick()
        run.settle(fleet, 3_000)
        fleet.click(R.id.size_option_1)
        val account = server.store.data.getAsJsonObject("signup_user")
        awaitUntil { !account.get("fleet_size").isJsonNull }
        assertEquals("1", account.get("fleet_size").asString)
        assertTrue(!account.get("fleet_type").isJsonNull)

        assertTrue(follow(fleet) is OnBoardingActivityLight)
    }
}
