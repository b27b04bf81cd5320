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

/** Jobs 58-59: the helpdesk's terms in the app's web view, which loads and closes. */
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
    fun theHelpdeskTermsOpenInTheWebViewAndClose() {
        val landing = steps.landing()
        steps.overflow(landing, "Helpdesk")
        val helpdesk = steps.follow(landing)
        steps.untilShown(helpdesk, "Terms of service")
        // its terms open in the app's web view, at the stand-in's page (the link passes the web-address check)
        shadowOf(helpdesk).clickMenuItem(R.id.action_info)
        steps.settle(helpdesk)
        assertEquals(null, steps.lastToast())
        val web = steps.follow(helpdesk)
        assertEquals(com.ixlevio.webview.generalWebView.GeneralWebViewActivity::class.java, web.javaClass)
        val page = steps.views(web.window.decorView).filterIsInstance<android.webkit.WebView>().first()
        assertEquals(server.baseUrl + "terms_of_service", shadowOf(page).lastLoadedUrl)
        // and it closes back to the helpdesk
        web.onBackPressed()
        steps.settle(web)
        assertTrue(web.isFinishing)
    }
}
