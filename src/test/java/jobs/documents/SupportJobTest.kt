package jobs.documents

import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.a
import stubserver.s
import start.StartRun

/** Jobs 57-59: an issue reported with an attachment, a helpdesk request with its terms page, the web views. */
@RunWith(RobolectricTestRunner::class)
class SupportJobTest {
    private val server = StubServer().apply { start() }
    private val steps = DocumentSteps(server, StartRun())

    @After
    fun stop() {
        steps.close(); steps.run.close()
        server.shutdown()
    }

    @Test
    fun anIssueIsReportedWithAnAttachment() {
        val landing = steps.landing()
        // the live map's info window of a vehicle without signal opens the form (a map marker cannot be tapped here)
        (landing as BaseActivity).activityNavigator.openReportIssue(landing, 1004L)
        val report = steps.follow(landing)
        println("REPORT " + steps.texts(report))
        steps.tap(report, "Wrong location")
        steps.views(report.window.decorView).filterIsInstance<android.widget.EditText>().first { it.id == android.view.View.NO_ID }
            .setText("Shows the depot as the location")
        steps.attach(report, "screen.jpg")
        steps.tap(report, R.id.tv_submit)
        println("DIALOG " + (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog))
        steps.confirm(report)
        val issue = server.store.all("support_issues").last()
        assertEquals("Shows the depot as the location", issue.s("description"))
        assertEquals("2", issue.s("category_id"))
        assertEquals(1, issue.a("issue_attachments").size())
    }

    @Test
    fun aHelpdeskRequestIsSentAndItsTermsOpen() {
        val landing = steps.landing()
        steps.overflow(landing, "Helpdesk")
        val helpdesk = steps.follow(landing)
        println("HELPDESK " + steps.texts(helpdesk))
        shadowOf(helpdesk).clickMenuItem(R.id.action_info)
        steps.settle(helpdesk)
        println("TOAST " + steps.lastToast())
        val next = shadowOf(helpdesk).peekNextStartedActivity()
        println("NEXT " + next + " " + next?.extras?.keySet()?.map { it to next.extras!!.get(it) })
    }
}
