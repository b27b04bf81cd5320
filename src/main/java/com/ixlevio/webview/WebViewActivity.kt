/*
 * Shows a web page inside the activity through TncWebController, with the URL, title, post data
 * and amount coming either from intent extras or from a deep link. A plain launch (intent with no
 * data host) reads the extras in onCreate and builds the layout at once. A deep-link launch waits
 * for onStart, which handles the link only once. That either opens a custom tab and finishes, or
 * hands the intent to DeepLinkHandler; a later "web_view" DeepLinkEvent then supplies url and
 * title and builds the layout. The back key walks the web history before it closes the screen.
 */
package com.ixlevio.webview

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.webview.CloseWebViewEvent
import app.webview.TncWebController
import app.navigation.IntentNavigator
import app.ui.colors.ColorStyler
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import deeplink.DeepLinkEvent
import deeplink.DeepLinkHandler
import analytics.Analytics
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebViewActivity : BaseActivity() {

    private var url: String? = null
    /**
     * Set by loadIntentExtras or openPage before the layout is built; onViewReady reads it, so
     * reaching that point without either would throw.
     */
    private lateinit var title: String
    private var postData: String? = null
    /**
     * After loadIntentExtras this is never null, because the extra defaults to -1.0; on the
     * deep-link path it stays null.
     */
    private var amount: Double? = null

    private var webViewHolder: TncWebController? = null
    override fun redirectIfNotInitialised() {
    }

    private var startTime = 0L
    /**
     * onStart runs every time the activity becomes visible, so this flag keeps the deep link from
     * being handled twice by the same instance.
     */
    private var deepLinkHandled = false

    /**
     * Sends the time since the last onStart, e.g. onStart at 10000 ms and onStop at 25000 ms
     * reports 15000, then sets the tracked screen back to "Top Stories".
     */
    private fun reportTimeSpent() {
        Analytics.sendEvent(
            AnalyticsKeys.webViewTimeSpentEvent(),
            ScreenTracker.currentScreen(),
            AnalyticsParams().put(
                AnalyticsKeys.timeSpentKey(),
                System.currentTimeMillis() - startTime
            )
        )
        ScreenTracker.trackScreen("Top Stories")
    }

    private fun loadIntentExtras() {
        val i = intent
        url = i.getStringExtra("url")
        title = i.getStringExtra("title") ?: getString(R.string.app_name)
        postData = i.getStringExtra("post_data")
        // -1.0 is the fallback when no amount was passed; the back-key check below treats it as no
        // payment.
        amount = i.getDoubleExtra("amount", -1.0)
    }

    override fun onContentViewSet() {
    }

    private fun handleDeepLink() {
        val uri: Uri? = intent.data
        // Substring match, so any host containing the configured deep-link host is accepted.
        if (uri != null && uri.host != null && uri.host!!.contains(getString(R.string.ixlevio_deeplink_host))) {

            val handler = uri.getQueryParameter("handler")
            if (handler != null && handler.contains("chrome")) {
                val url = uri.getQueryParameter("url")
                IntentNavigator.openCustomTab(this, false, url, null)
                // finish() does not end this method, so the intent still reaches DeepLinkHandler
                // below.
                finish() // close the webview activity
            }

            DeepLinkHandler.handle(intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeepLinkReceived(eventMessage: DeepLinkEvent) {
        if (eventMessage.message == "web_view") {
            val uri = eventMessage.`object` as? Uri
            val url = uri?.getQueryParameter("url")
            val title = uri?.getQueryParameter("title")
            // Both parameters must be non-empty, otherwise the event is ignored and no page is
            // built.
            if (url.isNullOrEmpty() || title.isNullOrEmpty()) return

            openPage(url, title)
        }
    }

    private fun openPage(
        url: String,
        title: String
    ) {
        this.url = url
        this.title = title
        initLayout(R.layout.web_view_layout, R.id.parent_coordinator_layout)
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
        // Registered here and unregistered in onStop, so bus events only arrive while the activity
        // is visible; registering before handleDeepLink lets events posted during handling reach
        // this activity.
        registerEventBus()
        if (!deepLinkHandled) {
            deepLinkHandled = true
            handleDeepLink()
        }
    }

    override fun onStop() {
        super.onStop()
        reportTimeSpent()
        unregisterEventBus()
    }

    private fun configureToolbar() {
        getToolbar()?.let {
            setSupportActionBar(it)
            it.title = title
            it.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
            it.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
            it.setNavigationOnClickListener {
                onBackPressed()
            }
            ColorStyler.setToolbarColor(it)
        }
    }

    override fun onViewReady(view: View) {
        setupToolbar(title, true)
        webViewHolder = TncWebController(view, url, postData, amount)
        configureToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or blank host means a launch with extras; deep-link launches skip layout here
        // and wait for openPage.
        val isEventBusRequest = intent?.data?.host.isNullOrBlank()
        if (isEventBusRequest) {
            loadIntentExtras()
            initLayout(R.layout.web_view_layout, R.id.parent_coordinator_layout)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Web history is consumed first; only when the page cannot go back does the
                    // activity close.
                    webViewHolder?.getWebView()?.takeIf { it.canGoBack() }?.let {
                        it.goBack()
                    } ?: run {
                        amount?.let {
                            // Only a positive amount shows the failure toast, so the -1.0 default
                            // and 0 close silently.
                            if (it > 0) {
                                ToastUtils.showToast(getString(R.string.payment_failed))
                            }
                        }
                        finish()
                    }
                    // The back key is consumed in both branches, so the base handling never runs
                    // for it.
                    true
                }
                else -> super.onKeyDown(keyCode, event)
            }
        } else super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeepLinkReceived(eventMessage: CloseWebViewEvent) {
        if (eventMessage.message == "CLOSE_WEB_VIEW") this.finish()
    }
}
