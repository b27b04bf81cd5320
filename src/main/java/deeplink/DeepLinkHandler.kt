/*
 * Routes an incoming link to a screen or an outside app, and on the receiving side turns a link
 * into an event for open screens. handleLink drops input that is not a well-formed web URL. Links
 * for other hosts go to any browsable app, and the web path is handled by query parameters. Any
 * other path opens an activity chosen by the first resource-string fragment found in it. Each
 * launched activity gets the link as intent data plus a DECODED_LINK extra. The companion's handle
 * reads that data and posts a DeepLinkEvent on the default EventBus, matching against the same
 * host and path strings.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import app.navigation.IntentNavigator
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.dashboard.activity.DashboardActivity
import com.ixlevio.detailpages.DetailPageActivity
import com.ixlevio.documents.DocumentNavigationActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.user.data.UserPropertyActivity
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import com.ixlevio.webview.WebViewActivity
import org.greenrobot.eventbus.EventBus

class DeepLinkHandler(val context: Context) {

  private val application: LocoApplication = LocoApplication.getInstance()
  /**
   * The new-task flag lets the start work when context is an application or service context rather
   * than an activity.
   */
  private fun launchActivity(uri: Uri, activity: Class<*>) {
    val intent = Intent(context, activity).apply {
      data = uri
      putExtra("DECODED_LINK", true)
      flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    context.startActivity(intent)
  }

  /**
   * Null, empty or malformed input returns quietly without launching anything.
   */
  fun handleLink(baseUrl: String?) {
    if (baseUrl.isNullOrEmpty()) {
      return
    }

    // WEB_URL must match the whole string, not just a part of it.
    if (!Patterns.WEB_URL.matcher(baseUrl).matches()) {
      return
    }

    val data = Uri.parse(baseUrl)

    if (data.host != application.getString(R.string.ixlevio_deeplink_host)) {
      // links for other hosts are handed to any browsable activity that can open them
      val intent = Intent().apply {
        action = Intent.ACTION_VIEW
        addCategory(Intent.CATEGORY_BROWSABLE)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
      }
      intent.data = Uri.parse(baseUrl)
      // resolveActivity returns null when no installed app accepts the intent, and startActivity
      // would then throw ActivityNotFoundException.
      if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
      }
      return
    } else if (data.path == application.getString(R.string.deeplink_web)) {
      val handler = data.getQueryParameter("handler")
      // A web link without a handler parameter opens nothing. Any handler other than webview or
      // chrome opens WebViewActivity with the whole link. The url and title may be null when
      // absent from the link.
      if (handler != null) {
        val url = data.getQueryParameter("url")
        val title = data.getQueryParameter("title")
        when {
          handler == "webview" -> IntentNavigator.openWebPage(context, url, title)

          handler == "chrome" -> IntentNavigator.openCustomTab(context, false, url, null)

          else -> launchActivity(data, WebViewActivity::class.java)
        }
      }
      return
    }
    // the first path fragment found in the link picks the screen to open
    data.path?.let {
      // Branches are tried top to bottom, so a path containing several fragments goes to the
      // earliest match. A path matching no fragment opens LandingActivity.
      when {
        it.contains(application.getString(R.string.deeplink_apply_taltazo)) -> launchActivity(
          data,
          LandingActivity::class.java
        )

        it.contains(application.getString(R.string.deeplink_hometab)) -> launchActivity(
          data,
          LandingActivity::class.java
        )

        it.contains(application.getString(R.string.deeplink_service_dialog)) -> launchActivity(
          data,
          LandingActivity::class.java
        )

        it.contains(application.getString(R.string.deeplink_taltazo)) -> launchActivity(
          data,
          DetailPageActivity::class.java
        )

        it.contains(application.getString(R.string.deeplink_vehicle_passbook)) -> launchActivity(
          data,
          VehicleDetailActivity::class.java
        )

        it.contains(application.getString(R.string.deeplink_vehicle)) -> launchActivity(
          data,
          VehicleDetailActivity::class.java
        )

        it.contains(application.getString(R.string.deeplink_history_passbook)) -> launchActivity(
          data,
          VehicleDetailActivity::class.java
        )

        it.contains(application.getString(R.string.deeplink_pg_status)) -> launchActivity(
          data,
          DashboardActivity::class.java
        )

        it.contains(application.getString(R.string.deeplink_yes_wallet)) -> launchActivity(
          data,
          DashboardActivity::class.java
        )

        it.contains(application.getString(R.string.deeplink_kyc)) -> launchActivity(
          data,
          UserPropertyActivity::class.java
        )

        it.contains(application.getString(R.string.deeplink_maintenance)) -> launchActivity(
          data,
          LandingActivity::class.java
        )

        it.contains(application.getString(R.string.deeplink_document_details)) -> launchActivity(
          data,
          DocumentNavigationActivity::class.java
        )

        else -> launchActivity(data, LandingActivity::class.java)
      }
    }
  }

  companion object {
    /**
     * The receiving side, for a screen opened by [handleLink] (or by a link from outside): reads
     * the link in the intent's data and posts a [DeepLinkEvent] naming what the open screens
     * should show, with the link's Uri as its object. An intent without data posts nothing.
     */
    @JvmStatic
    fun handle(intent: Intent?) {
      val uri = intent?.data ?: return
      val app = LocoApplication.getInstance()
      val path = uri.path ?: ""
      // The messages do not mirror handleLink's routing. Payment status and load-money request
      // have branches only here. The vehicle, history passbook, payment-gateway status and service
      // dialog fragments post nothing here, because the else branch returns.
      val message = when {
        uri.host != app.getString(R.string.ixlevio_deeplink_host) -> "other_deeplink"
        path == app.getString(R.string.deeplink_web) -> "web_view"
        // This is checked before the plain apply fragment, so a path containing both posts the
        // payment status message.
        path.contains(app.getString(R.string.deeplink_apply_taltazo_payment_status)) -> "apply_taltazo_payment_status"
        path.contains(app.getString(R.string.deeplink_apply_taltazo)) -> "deeplink_buy_taltazo"
        path.contains(app.getString(R.string.deeplink_hometab)) -> "home_tab"
        path.contains(app.getString(R.string.deeplink_taltazo)) -> "taltazo_list"
        path.contains(app.getString(R.string.deeplink_load_money_request)) -> "load_money_request"
        path.contains(app.getString(R.string.deeplink_yes_wallet)) -> "wallet_passbook"
        path.contains(app.getString(R.string.deeplink_kyc)) -> "kyc_form"
        path.contains(app.getString(R.string.deeplink_maintenance)) -> "deeplink_maintenance"
        path.contains(app.getString(R.string.deeplink_document_details)) -> "document_detail"
        else -> return
      }
      EventBus.getDefault().post(DeepLinkEvent(message, uri))
    }
  }
}
