package customtab

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Patterns

/**
 * Opens a page in a browser's custom tab (the Custom Tabs intent protocol: a VIEW intent with the
 * session and toolbar extras, aimed at a browser that offers the custom tabs service).
 */
class CustomTabLauncher {
    companion object {
        private const val ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService"
        private const val EXTRA_SESSION = "android.support.customtabs.extra.SESSION"
        private const val EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR"
        private const val EXTRA_TITLE_VISIBILITY = "android.support.customtabs.extra.TITLE_VISIBILITY"
        private const val EXTRA_ENABLE_URLBAR_HIDING = "android.support.customtabs.extra.ENABLE_URLBAR_HIDING"

        /**
         * Opens [url]: a link to the app's own [deepLinkHost] goes to the app; any other valid web
         * address opens in a custom tab, chosen by the user when [useSmartPicker] and several
         * browsers offer one. Without such a browser, [callback] gets onFallback.
         */
        fun launch(
            context: Context,
            url: String?,
            callback: CustomTabCallback,
            deepLinkHost: String?,
            showTitle: Boolean,
            themeRes: Int,
            useSmartPicker: Boolean,
            hideUrlBarOnScroll: Boolean,
            toolbarColor: Int
        ) {
            if (url.isNullOrBlank()) {
                callback.onUrlNotFound()
                return
            }
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                callback.onInvalidUrl()
                return
            }
            val uri = Uri.parse(if (Uri.parse(url).scheme == null) "https://$url" else url)
            if (!deepLinkHost.isNullOrEmpty() && uri.host?.contains(deepLinkHost) == true) {
                val appIntent = Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
                if (context !is Activity) appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(appIntent)
                return
            }
            val browsers = context.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), PackageManager.MATCH_ALL
            ).map { it.activityInfo.packageName }.filter { pkg ->
                context.packageManager.resolveService(Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(pkg), 0) != null
            }
            if (browsers.isEmpty()) {
                callback.onFallback(context, url)
                return
            }
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.putExtras(Bundle().apply { putBinder(EXTRA_SESSION, null) })
            intent.putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor)
            intent.putExtra(EXTRA_TITLE_VISIBILITY, if (showTitle) 1 else 0)
            intent.putExtra(EXTRA_ENABLE_URLBAR_HIDING, hideUrlBarOnScroll)
            if (!useSmartPicker || browsers.size == 1) intent.setPackage(browsers.first())
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                callback.onFallback(context, url)
            }
        }
    }
}
