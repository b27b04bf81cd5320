/*
 * Sends analytics events to the Flurry platform through ScreenTracker and tags each one with a
 * screen name under the screen key. The first two methods always use the fixed sensors screen
 * name.
 */
package app.analytics

import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker

object SensorInfoLogger {
    private const val MORE_INFO_SENSORS_NAME = "More_Information_Sensors"

    fun logSensorInfoEvent(eventName: String) {
        ScreenTracker.trackEvent(
            eventName,
            AnalyticsParams().put(AnalyticsKeys.screenKey(), MORE_INFO_SENSORS_NAME),
            ScreenTracker.Platform.FLURRY
        )
    }

    fun logEventWithProperties(eventName: String, properties: AnalyticsParams) {
        ScreenTracker.trackEvent(
            eventName,
            properties.put(AnalyticsKeys.screenKey(), MORE_INFO_SENSORS_NAME),
            ScreenTracker.Platform.FLURRY
        )
    }

    /**
     * Works like logEventWithProperties, except that the caller chooses the screen name.
     */
    fun logScreenEvent(screenName: String, eventName: String, properties: AnalyticsParams) {
        ScreenTracker.trackEvent(
            eventName,
            properties.put(AnalyticsKeys.screenKey(), screenName),
            ScreenTracker.Platform.FLURRY
        )
    }
}
