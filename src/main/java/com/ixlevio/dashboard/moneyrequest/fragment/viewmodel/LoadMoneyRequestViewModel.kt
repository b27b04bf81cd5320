/*
 * The init block injects the HTTP service, so it is ready before any call. getPgPreferences
 * returns nothing, and the answer arrives only on the event bus, so the screen must be subscribed
 * to receive it. Copy events and screen views are sent to the screen tracker for the Flurry
 * platform.
 */
package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModel
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import app.dashboard.service.DashboardHttpService
import app.di.component.AppComponent
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import javax.inject.Inject

/**
 * Load-money screen: fetches the bank wallet's payment preferences (the answer is posted on the
 * bus as YES_WALLET_PG_PREF_SUCCESS / YES_WALLET_PG_PREF_FAILED), copies account details and logs
 * the screen view.
 */
class LoadMoneyRequestViewModel : ViewModel() {

    @Inject
    lateinit var dashboardHttpService: DashboardHttpService

    init {
        // This runs before any method, so the lateinit service is set when getPgPreferences reads
        // it; without it, that call would throw UninitializedPropertyAccessException.
        AppComponent.getInstance().getComponent().injectLoadMoneyRequestViewModel(this)
    }

    fun getPgPreferences() {
        dashboardHttpService.getYesWalletPgPref()
    }

    /** Puts text on the clipboard; viewId names the detail that was copied, for the log. */
    fun copyText(text: String?, viewId: Int) {
        val context = LocoApplication.getContext()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null text puts an empty clip on the clipboard instead of failing; the app's name is
        // used as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text ?: ""))
        ToastUtils.showToast(R.string.copied_to_clipboard)
        // The copied detail is logged as the resource entry name of viewId, so viewId must be a
        // resource id, or getResourceEntryName throws.
        ScreenTracker.track(
            AnalyticsKeys.eventName(),
            AnalyticsParams()
                .add(AnalyticsKeys.titleKey(), "Add Money copy")
                .add(AnalyticsKeys.detailKey(), context.resources.getResourceEntryName(viewId)),
            ScreenTracker.Platform.FLURRY
        )
    }

    fun sendScreenViewEvent(pgStatus: Int, hasPopUp: Boolean, canPerformTxn: Boolean, timeToScreen: Long) {
        ScreenTracker.trackScreen(
            "Add Money",
            AnalyticsParams()
                .add("pg_status", pgStatus)
                .add("has_pop_up", hasPopUp)
                .add("can_perform_txn", canPerformTxn)
                .add(AnalyticsKeys.screenTimeKey(), timeToScreen),
            ScreenTracker.Platform.FLURRY
        )
    }
}
