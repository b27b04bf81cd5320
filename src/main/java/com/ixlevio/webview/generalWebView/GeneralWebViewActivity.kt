/*
 * Shows a web page in a WebView with JavaScript on and a progress bar, and uses the back key to
 * walk the page history. The URL and title come either from a deeplink to the app's host that
 * carries a "url" query parameter or from the intent extras. The URL is passed to
 * GeneralWebViewModel.loadPage, and the pageUrl observer either loads it or shows a toast and
 * finishes when it is blank. A deeplink with handler=chrome opens a custom tab instead and closes
 * this activity.
 */
package com.ixlevio.webview.generalWebView

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.viewModels
import android.widget.ProgressBar
import app.navigation.IntentNavigator
import app.ui.colors.ColorStyler
import app.ui.colors.hide
import app.ui.colors.show
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import webview.GeneralWebViewModel
import webview.LocoWebViewClient

class GeneralWebViewActivity : BaseActivity() {

    /**
     * Each access calls findViewById again, so these getters work only after setContentView.
     */
    private val general_web_view: WebView get() = findViewById(R.id.general_web_view)
    private val general_web_progress_bar: ProgressBar get() = findViewById(R.id.general_web_progress_bar)
    private val viewModel: GeneralWebViewModel by viewModels()
    private var title: String? = ""
    private var url: String? = null
    fun getUrl() = url
    fun setPageTitle(title: String?) {
        this.title = title
    }

    fun setUrl(url: String?) {
        this.url = url
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips all layout, WebView and intent handling.
        if (!isAppInitialised()) return
        setContentView(R.layout.activity_web_general)
        ColorStyler.applyStatusBarColor(this)
        // Registered before handleIntent calls loadPage, so the URL the view model publishes
        // reaches this observer.
        viewModel.pageUrl.observe(this) { url ->
            if (url.isNullOrBlank()) {
                ToastUtils.showToast(getString(R.string.invalid_url))
                finish()
                return@observe
            }
            // Loads only on first creation, so a recreated activity does not reload the page from
            // here.
            if (savedInstanceState == null) {
                general_web_view.loadUrl(url)
            }
        }
        // The WebView is set up in onCreate, before any page the observer loads.
        general_web_view.settings.javaScriptEnabled = true
        general_web_view.webChromeClient = GeneralWebChromeClient()
        general_web_view.webViewClient = LocoWebViewClient(activityNavigator = activityNavigator)
        handleIntent()
        applyTitle()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is handled on ACTION_DOWN and consumed, so super never sees it.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    goBack()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun goBack() {
        // Moves back through the WebView history and closes the activity only when there is none
        // left.
        if (general_web_view.canGoBack()) {
            general_web_view.goBack()
        } else finish()
    }


    private fun handleIntent() {
        val data = intent.data
        val host = data?.host
        // A deeplink to our host carrying a "url" parameter; otherwise the intent extras are used
        if (data != null && host != null && host.contains(getString(R.string.ixlevio_deeplink_host)) &&
            !data.getQueryParameter("url").isNullOrBlank()
        ) {
            setUrl(data.getQueryParameter("url"))
            // Only the exact value "chrome" sends the URL to a custom tab.
            val isExternalBrowser = data.getQueryParameter("handler") == "chrome"
            if (isExternalBrowser) {
                IntentNavigator.openCustomTab(this, false, getUrl(), null)
                finish()
                return
            }
            val urlTitle = data.getQueryParameter("title")
            // A deeplink without a title falls back to the app name.
            setPageTitle(urlTitle ?: getString(R.string.app_name))
        } else {
            // Extras may be missing, leaving both title and URL null; a null URL then goes to the
            // view model, and a null or blank page URL makes the observer finish.
            val pageTitle = intent?.getStringExtra("title")
            setPageTitle(pageTitle)
            setUrl(intent?.getStringExtra("url"))
        }
        viewModel.loadPage(url = getUrl())
    }

    private fun applyTitle() {
        // Only a null title falls back to the app name.
        val toolbarTitle = title ?: getString(R.string.app_name)
        setupToolbar(toolbarTitle, isChild = true)
    }

    inner class GeneralWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(
            view: WebView?,
            newProgress: Int
        ) {
            super.onProgressChanged(view, newProgress)
            val progressBar = general_web_progress_bar
            // Progress 100 hides the bar; any lower value, such as 40, shows it.
            if (newProgress == 100) progressBar.hide()
            else progressBar.show()
        }
    }

}
