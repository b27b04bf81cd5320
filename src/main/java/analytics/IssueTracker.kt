/*
 * Logs Flurry events through ScreenTracker and adds a fixed screen name to each: "Report_An_Issue"
 * for issue reports under an event name the caller chooses, and "Live View" for the live view
 * event.
 */
package analytics

import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker

object IssueTracker {
    fun trackIssueReport(eventName: String, properties: AnalyticsParams = AnalyticsParams()) {
        ScreenTracker.logEvent(
            eventName,
            properties.put(AnalyticsKeys.screenNameKey(), "Report_An_Issue"),
            ScreenTracker.Platform.FLURRY,
        )
    }

    fun trackLiveView(properties: AnalyticsParams) {
        ScreenTracker.logEvent(
            AnalyticsKeys.liveViewEvent(),
            properties.put(AnalyticsKeys.screenNameKey(), "Live View"),
            ScreenTracker.Platform.FLURRY,
        )
    }
}
