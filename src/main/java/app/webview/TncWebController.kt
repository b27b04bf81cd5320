/*
 * Drives the WebView in rootView for terms or payment pages and turns payment-completion URLs into
 * native status screens. The first load is a GET with an auth header when an amount is given;
 * otherwise it is a plain GET, or a POST of pgReturnPrefix. The client checks navigations, and on
 * API 21 also raw requests, for the two status URL prefixes. callbackDone is shared by those
 * paths, so only the first match opens a screen and posts CloseWebViewEvent. On newer APIs,
 * matching payment requests are sent again through OkHttp with the auth token.
 */
package app.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.navigation.IntentNavigator
import app.ui.colors.getStringResource
import app.ui.colors.setVisible
import app.util.UserSession
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ixlevio.R
import com.ixlevio.common.animation.indicators.LoadingIndicatorView
import config.RemoteConfig
import java.net.URLEncoder
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus

/**
 * Construction configures settings, installs the client, then loads the first URL. Payment and
 * taltazo status URLs are caught and handed to native status screens.
 */
class TncWebController(
    private val rootView: View,
    private val contentUrl: String?,
    val pgReturnPrefix: String?,
    val amount: Double?
) {

    /**
     * Set by the first status URL seen on any path and never reset. In shouldOverrideUrlLoading,
     * later status URLs are still consumed without loading.
     */
    private var callbackDone: Boolean = false
    /**
     * Both prefixes are built once from string resources filled with the remote-config cluster
     * host. The navigation path matches them with startsWith and the API 21 request path with
     * contains.
     */
    private val pgStatusUrl = rootView.context.getString(
        R.string.pg_check_status, RemoteConfig.getInstance().clusterServerHost()
    )
    private val taltazoStatusUrl = rootView.context.getString(
        R.string.taltazo_check_status, RemoteConfig.getInstance().clusterServerHost()
    )

    /**
     * This one header name is used for the initial load headers, the OkHttp calls and the
     * intercepted request's header map.
     */
    private val authHeaderName = "Authorization"


    /**
     * Query keys read from status URLs in shouldOverrideUrlLoading, one for each status prefix.
     */
    private val orderIdParam = "order_id"
    private val invoiceIdParam = "invoice_id"
    /**
     * Formats the pg_url_string resource with the base URL and the amount's toString, so 250.0
     * goes in as the text "250.0".
     */
    private fun buildUrl(
        url: String,
        amount: Double
    ) = String.format(getStringResource(R.string.pg_url_string), url, amount.toString())

    /**
     * Gives an empty map when no token is stored, so the initial load then goes out without an
     * Authorization header.
     */
    private fun buildAuthHeaders(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            UserSession.getAuthToken()?.let { authToken -> put(authHeaderName, authToken) }
        }
    }

    /**
     * Runs before any page loads, so the first load already uses these settings and this client.
     */
    init {
        configureSettings()
        setupWebViewClient()
        loadInitialUrl()
    }

    private fun configureSettings() {
        with(getWebView().settings) {
            useWideViewPort = true
            javaScriptEnabled = true
            userAgentString = ""
        }
    }

    /**
     * Repeats a same-origin request whose URL contains both "amount" and "showMobile" over OkHttp
     * with the auth token, and closes the response unread. Exceptions are swallowed and null is
     * always returned, so the web view still makes its own request.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    private fun sendPaymentRequest(url: String?):WebResourceResponse? {
        try {
            val client = OkHttpClient()

            if (url != null && url.contains("amount") && url.contains("showMobile") && isContentOrigin(url)) {
                UserSession.getAuthToken()?.also { authToken ->
                    FirebasePerfOkHttpClient.execute(
                        client.newCall(
                            Request.Builder()
                                .url(url)
                                .addHeader(authHeaderName, authToken)
                                .build()
                        )
                    ).close()
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * True only when the hosts match ignoring case and the schemes match; a null contentUrl or a
     * URL without a host gives false.
     */
    private fun isContentOrigin(url: String): Boolean {
        val base = Uri.parse(contentUrl ?: return false)
        val target = Uri.parse(url)
        val host = target.host ?: return false
        return host.equals(base.host, ignoreCase = true) &&
                target.scheme.equals(base.scheme, ignoreCase = true)
    }

    private fun loadUrl(content: String) {
        getWebView().loadUrl(content)
    }

    /**
     * A null amount or -1.0 means no payment, so the URL is loaded or posted as it is. Any other
     * amount, e.g. 99.5, loads the formatted payment URL with auth headers. A null contentUrl
     * loads nothing.
     */
    private fun loadInitialUrl() {
        contentUrl?.let { url ->
            if (amount != null && amount != -1.0) {
                loadUrlWithHeaders(buildUrl(url, amount), buildAuthHeaders())
            } else {
                loadContent(url, pgReturnPrefix)
            }
        }
    }

    private fun loadUrlWithHeaders(url: String, headers: HashMap<String, String>) {
        getWebView().loadUrl(url, headers)
    }

    private fun postUrl(url: String, data: String) {
        getWebView().postUrl(url, data.toByteArray())
    }

    /**
     * A non-null pgReturnPrefix switches to a POST whose body is that string's UTF-8 bytes.
     */
    private fun loadContent(content: String, pgReturnPrefix: String?) {
        if (pgReturnPrefix == null) loadUrl(content) else postUrl(content, pgReturnPrefix)
    }

    /**
     * Looked up by id on each call instead of being cached.
     */
    fun getWebView(): WebView {
        return rootView.findViewById(R.id.web_tnc)
    }

    private fun setupWebViewClient() {
        getWebView().webViewClient = object : WebViewClient() {

            // Both helpers open a native status screen for the extracted id and then post
            // CloseWebViewEvent; they differ only in which IntentNavigator screen they start.
            private fun openInWebApp(view: WebView?, data: String?) {
                IntentNavigator().openTaltazoPaymentStatus(view?.context, data)
                EventBus.getDefault().post(CloseWebViewEvent("CLOSE_WEB_VIEW"))

            }
            private fun openInBrowser(view: WebView?, data: String?) {
                IntentNavigator().openPaymentStatus(view?.context, data)
                EventBus.getDefault().post(CloseWebViewEvent("CLOSE_WEB_VIEW"))
            }

            // Hides the loader when a page finishes; onPageStarted below shows it again for the
            // next page.
            override fun onPageFinished(view: WebView, url: String) {
                showProgress(false)
                super.onPageFinished(view, url)

            }

            override fun onPageStarted(
                view: WebView,
                url: String,
                favicon: Bitmap?
            ) {
                showProgress(true)
                super.onPageStarted(view, url, favicon)
            }

            // On API 21 the request overload below skips its own branch and calls super, and the
            // platform default sends the call on to this overload. The id is the text between the
            // first and second "=", e.g. "s?order_id=42" gives "42" and "s?a=1&b=2" gives "1&b".
            override fun shouldInterceptRequest(
                view: WebView?,
                url: String?
            ): WebResourceResponse? {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    if (url != null && url.contains(pgStatusUrl) && !callbackDone) {
                        callbackDone = true
                        openInBrowser(view, url.split("=")[1])
                    } else if (url != null && url.contains(taltazoStatusUrl) && !callbackDone) {
                        callbackDone = true
                        openInWebApp(view, url.split("=")[1])

                    }
                    // Reached for every URL on API 21, including status URLs just handled; it
                    // always gives null, so the web view loads the request itself.
                    return sendPaymentRequest(url)
                }
                return null
            }

            // Returns true in every branch, so the web view never navigates on its own; ordinary
            // URLs are reloaded by the else branch.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                when {
                    url.startsWith("whatsapp://") -> {
                        // Stops the current load, then rebuilds the link as a share URL from its
                        // phone and text query values, aimed at the com.whatsapp package.
                        view.findViewById<WebView>(R.id.web_tnc).stopLoading()

                        try {
                            // Parse the `Uri` and get only the text that should be sent.
                            val waUri = Uri.parse(url)
                            val waMessage = waUri.getQueryParameter("text")
                            val waPhone = waUri.getQueryParameter("phone")

                            // open whatsapp and send
                            val activity =
                                view.context
                            val pm = activity.packageManager
                            val waIntent = Intent(Intent.ACTION_VIEW)
                            try {
                                // A missing phone value is joined in as the text "null". A missing
                                // text value makes encode throw, which the catch below logs, so no
                                // app opens.
                                val uri = ("https://api.whatsapp.com/send" +
                                        "?phone=" + waPhone +
                                        "&text=" + URLEncoder.encode(waMessage, "UTF-8"))
                                waIntent.setPackage("com.whatsapp")

                                // does intent resolve? (if no WhatsApp exists, intent doesn't resolve)
                                waIntent.data = Uri.parse(uri)

                                // If no activity resolves the intent, nothing opens and the link
                                // is still consumed.
                                if (waIntent.resolveActivity(pm) != null) {
                                    view.getContext().startActivity(waIntent)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return true
                        } catch (e: ActivityNotFoundException) {
                            // open in app store
                            try {
                                // Store fallback: the market scheme is tried first, then the web
                                // store page if that launch throws.
                                view.getContext().startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.whatsapp")
                                    )
                                )
                            } catch (e: Exception) {
                                view.getContext().startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")
                                    )
                                )
                            }
                        }
                        return true
                    }

                    // Only the first status URL opens a screen, and only when order_id is present;
                    // the URL is consumed either way.
                    url.startsWith(pgStatusUrl) -> {
                        val uri = Uri.parse(url)
                        if (!callbackDone) {
                            callbackDone = true
                            val data = uri?.getQueryParameter(orderIdParam)
                            if (data != null) {
                                openInBrowser(view, data)
                            }
                        }
                        return true
                    }
                    // Same handling as the payment prefix, but reads invoice_id and opens the
                    // taltazo status screen.
                    url.startsWith(taltazoStatusUrl) -> {
                        val uri = Uri.parse(url)
                        if (!callbackDone) {
                            callbackDone = true
                            val data = uri?.getQueryParameter(invoiceIdParam)
                            if (data != null) {
                                openInWebApp(view, data)
                            }
                        }
                        return true
                    }

                    else -> {
                        view.loadUrl(url)
                        return true
                    }
                }
            }
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest
            ): WebResourceResponse? {
                // On newer APIs, the token is put into the header map of requests containing the
                // mobikwik URL built from the server host. That map is a copy, so a GET with a
                // token is made here with its headers and the token, and the web view shows the
                // answer; otherwise, or when that request fails, the web view loads it itself.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    // The match text is the pg_mobikwik_url resource filled with the server URL's
                    // host; a null view leaves it null and skips the branch.
                    val serverUri = Uri.parse(RemoteConfig.getInstance().getServerUrl())
                    val correctUrl =
                        view?.context?.getString(R.string.pg_mobikwik_url, serverUri.host.toString())

                    if (correctUrl?.let { request.url.toString().contains(it) } == true) {
                        request.requestHeaders?.put(authHeaderName, UserSession.getAuthToken())
                        val authToken = UserSession.getAuthToken()
                        // Only GET requests are sent again, and only when a token is stored. Any
                        // exception inside runCatching gives null, so the request falls through to
                        // super.
                        if (request.method == "GET" && authToken != null) runCatching {
                            val response = FirebasePerfOkHttpClient.execute(
                                OkHttpClient().newCall(
                                    Request.Builder()
                                        .url(request.url.toString())
                                        .headers(request.requestHeaders.toHeaders())
                                        .header(authHeaderName, authToken)
                                        .build()
                                )
                            )
                            // MIME type and charset come from the response's Content-Type, e.g.
                            // "text/html; charset=utf-8" becomes "text/html" and "UTF-8". A
                            // missing body gives a null type, charset and stream.
                            val type = response.body?.contentType()
                            WebResourceResponse(type?.let { "${it.type}/${it.subtype}" }, type?.charset()?.name(), response.body?.byteStream())
                        }.getOrNull()?.let { return it }
                    }
                }
                return super.shouldInterceptRequest(view, request)
            }
        }
    }


    /**
     * true shows the loader and hides the web view, and false does the reverse; both views are
     * found by id on each call.
     */
    fun showProgress(show: Boolean) {
        rootView.findViewById<LoadingIndicatorView>(R.id.progress_bar).setVisible(show)
        rootView.findViewById<WebView>(R.id.web_tnc).setVisible(!show)
    }

}
