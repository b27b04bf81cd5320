/*
 * Forwards map-screen events to AnalyticsLog.event. logEventWithParam wraps its key and value in
 * new params, so a null key logs "{}".
 */
package analytics

/** Events of the map screens. */
object EventLogger {
    @JvmStatic fun logEvent(event: String?) = AnalyticsLog.event(event)
    @JvmStatic fun logWithAnalyticsParams(event: String?, params: AnalyticsParams?) = AnalyticsLog.event(event, params)
    @JvmStatic fun logEventWithParam(event: String?, key: String?, value: Any?) = AnalyticsLog.event(event, AnalyticsParams().put(key, value))
}
