/*
 * Every call forwards to AnalyticsLog.event. Sources and states are turned into one text detail
 * before logging, while bundles and other values are logged through their own toString.
 */
package analytics

import android.os.Bundle

/** Named one-off events (button taps, tab changes), each with its optional detail. */
object Analytics2 {
    @JvmStatic fun logEvent(event: String?, vararg details: Any?) = AnalyticsLog.event(event, *details)
    @JvmStatic fun trackEvent(event: String?, vararg details: Any?) = AnalyticsLog.event(event, *details)
    @JvmStatic fun track(event: String?, vararg details: Any?) = AnalyticsLog.event(event, *details)
    @JvmStatic fun logAction(action: String?) = AnalyticsLog.event(action)
    /**
     * The source is formatted into the text, so it always appears. For example,
     * logEventWithSource("menu", "tap") logs "tap | source=menu", and a null source logs
     * "source=null".
     */
    @JvmStatic fun logEventWithSource(source: String?, event: String?) = AnalyticsLog.event(event, "source=$source")
    @JvmStatic fun logEventWithState(event: String?, state: Boolean) = AnalyticsLog.event(event, "state=$state")
    /**
     * A null bundle is skipped like any null detail, so only the event name is logged.
     */
    @JvmStatic fun logEventWithBundle(event: String?, bundle: Bundle?) = AnalyticsLog.event(event, bundle)
    @JvmStatic fun logWalletEvent(walletType: Any?) = AnalyticsLog.event("wallet", walletType)
    @JvmStatic fun logReportTabSelected(position: Int) = AnalyticsLog.event("report tab selected", position)
}
