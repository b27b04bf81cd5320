package web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.navigation.IntentNavigator
import com.ixlevio.R
import deeplink.DeepLinkHandler

/**
 * Keeps web pages inside the web view; links to the app's own host open the app screen they name,
 * and other schemes (tel:, mailto:, whatsapp:…) go to the app that handles them.
 */
class AppWebViewClient(activityNavigator: IntentNavigator) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        val url = uri.toString()
        val context = view.context
        if (url.startsWith(context.getString(R.string.ixlevio_deeplink_host))) {
            DeepLinkHandler(context).handleLink(url)
            return true
        }
        if (uri.scheme == "http" || uri.scheme == "https") return false
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: ActivityNotFoundException) {
            true
        }
    }
}
