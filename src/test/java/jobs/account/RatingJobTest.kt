package jobs.account

import android.view.View
import android.widget.RatingBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.common.activity.AppRatingActivity
import com.ixlevio.reports.activity.SubReportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 12: Landing arms the rating prompt; a report screen the user stayed on for more than its time-out asks for
 * it on return, and the rating reaches the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RatingJobTest : AccountJobs() {

    @Test
    fun aLongStayOnAReportAsksForARatingThatReachesTheStandIn() {
        val landing = landing()
        landing.findViewById<TabLayout>(R.id.tab_layout).getTabAt(3)!!.select()
        run.settle(landing, quiet = 3_000)
        (landing.findViewById<View>(R.id.report_card_title).parent as View).performClick()
        // a stay longer than the screen's time-out (30 s)
        val report = follow(landing, quiet = 31_000)
        assertTrue(report is SubReportActivity)
        close(report)
        run.settle(landing, quiet = 3_000)

        val rating = follow(landing) as FragmentActivity
        assertTrue(rating is AppRatingActivity)
        val sheet = rating.supportFragmentManager.findFragmentByTag("RATE_SHEET") as DialogFragment
        sheet.dialog!!.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        run.settle(rating, 1_000)
        rating.type(R.id.feedback_input, "Clear reports")
        rating.click(R.id.submit_button)
        val stored = server.store.list("ratings").single().asJsonObject
        assertEquals(4, stored.get("rating").asInt)
        assertEquals("Clear reports", stored.get("feedback")?.asString)
    }
}
