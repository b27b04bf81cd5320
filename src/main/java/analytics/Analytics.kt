/*
 * Every method forwards to AnalyticsLog.event, so each call becomes one debug log line under the
 * Analytics tag: the event name, then each non-null detail after " | ". The six methods that take
 * an event first differ only in name and pass their details through unchanged.
 */
package analytics

/** Event logging entry used by screens: an event, the screen it came from, and its parameters. */
object Analytics {
    @JvmStatic fun logEvent(event: String?, vararg details: Any?) = AnalyticsLog.event(event, *details)
    @JvmStatic fun trackEvent(event: String?, vararg details: Any?) = AnalyticsLog.event(event, *details)
    @JvmStatic fun sendEvent(event: String?, vararg details: Any?) = AnalyticsLog.event(event, *details)
    @JvmStatic fun track(event: String?, vararg details: Any?) = AnalyticsLog.event(event, *details)
    @JvmStatic fun trackScreen(event: String?, vararg details: Any?) = AnalyticsLog.event(event, *details)
    @JvmStatic fun logScreenEvent(event: String?, vararg details: Any?) = AnalyticsLog.event(event, *details)
    /**
     * These methods use a fixed event name and pass their arguments as details. For example,
     * trackFilterChange("alerts", null) logs "filter change | alerts" because null details are
     * skipped.
     */
    @JvmStatic fun trackSearch(screen: String?) = AnalyticsLog.event("search", screen)
    @JvmStatic fun trackFilterChange(screen: String?, filter: Any?) = AnalyticsLog.event("filter change", screen, filter)
    @JvmStatic fun logFilterApplied(filterType: Any?, query: String?) = AnalyticsLog.event("filter applied", filterType, query)
    @JvmStatic fun logReportSearchClicked(screen: String?) = AnalyticsLog.event("report search clicked", screen)
}
