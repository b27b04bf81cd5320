/*
 * Sends two detail-screen analytics events through ScreenTracker, each with a fresh
 * AnalyticsParams carrying one caller-supplied value plus the screen-name key.
 */
package com.ixlevio.fuel

import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker

/**
 * Both events go to the FLURRY provider with the screen name fixed to "Taltazo Detail".
 */
object TaltazoDetailTracker {
    /**
     * The action string is passed through unchanged as the detail parameter, and nothing here
     * checks it for blank input.
     */
    fun logDetailAction(action: String) {
        ScreenTracker.trackEvent(
            AnalyticsKeys.detailActionEvent(),
            AnalyticsParams()
                .put(AnalyticsKeys.detailParamKey(), action)
                .put(AnalyticsKeys.screenNameKey(), "Taltazo Detail"),
            ScreenTracker.Platform.FLURRY
        )
    }

    fun logDetailItem(detailItem: String) {
        ScreenTracker.trackEvent(
            AnalyticsKeys.detailItemEvent(),
            AnalyticsParams()
                .put(AnalyticsKeys.detailItemParamKey(), detailItem)
                .put(AnalyticsKeys.screenNameKey(), "Taltazo Detail"),
            ScreenTracker.Platform.FLURRY
        )
    }
}
