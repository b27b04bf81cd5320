package webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.navigation.IntentNavigator

/**
 * Keeps web links inside the page; a "tel:" link goes to the dialer through [activityNavigator],
 * and any other non-web link (mail, WhatsApp, app links) to the app that handles it.
 */
class LocoWebViewClient(private val activityNavigator: IntentNavigator) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        return when (uri.scheme) {
            "http", "https" -> false
            "tel" -> {
                activityNavigator.dialPhone(view.context, uri.schemeSpecificPart)
                true
            }
            else -> {
                try {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    // Nothing on the device opens this link; the page stays as it is.
                }
                true
            }
        }
    }
}
