package analytics

/** Events of the settings and renewal screens, with the screen they came from. */
object AnalyticsTracker {
    @JvmStatic fun trackEvent(event: String?, vararg details: Any?) = AnalyticsLog.event(event, *details)
    @JvmStatic fun track(event: String?, vararg details: Any?) = AnalyticsLog.event(event, *details)
    @JvmStatic fun logEvent(event: String?, vararg details: Any?) = AnalyticsLog.event(event, *details)
    @JvmStatic fun trackClickEvent(event: String?, screen: String?) = AnalyticsLog.event(event, screen)
    @JvmStatic fun trackEventWithValue(event: String?, vararg details: Any?) = AnalyticsLog.event(event, *details)
}
