/*
 * Logs an event to the Flurry platform through ScreenTracker, first adding the screen name
 * "Existing_Issues" to the given parameters or to a new empty set.
 */
package analytics

import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker

object ExistingIssueTracker {
    fun track(eventName: String, properties: AnalyticsParams = AnalyticsParams()) {
        ScreenTracker.logEvent(
            eventName,
            properties.put(AnalyticsKeys.screenNameKey(), "Existing_Issues"),
            ScreenTracker.Platform.FLURRY,
        )
    }
}
