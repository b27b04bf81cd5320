package customtab

import android.content.Context

/** What CustomTabLauncher reports when it cannot open a page in a custom tab. */
interface CustomTabCallback {
    fun onUrlNotFound()

    /** No browser on the device offers custom tabs: the caller opens [pageUrl] some other way. */
    fun onFallback(context: Context, pageUrl: String)

    fun onInvalidUrl()
}
