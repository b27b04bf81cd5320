/*
 * Sends Flurry events through ScreenTracker for a ref string plus a numeric value, optionally with
 * a type or language, and also plain open, close and tap events. Each ref method builds a fresh
 * AnalyticsParams by chaining put calls, and every event name comes from AnalyticsKeys.
 */
package app.tracking

import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker

object RefEventLogger {

    fun logRef(ref: String, value: Long){
        val properties = AnalyticsParams()
            .put(AnalyticsKeys.refKey(), ref)
            .putLong(AnalyticsKeys.valueKey(), value)
        ScreenTracker.trackEvent(AnalyticsKeys.refEventName(), properties, ScreenTracker.Platform.FLURRY)
    }

    /**
     * The nullable value goes under the type key and amount goes under the value key, so the
     * parameter names do not match the keys.
     */
    fun logRefWithValue(ref: String, value: String?, amount: Long){
        val properties = AnalyticsParams()
            .put(AnalyticsKeys.refKey(), ref)
            .putLong(AnalyticsKeys.valueKey(), amount)
            .put(AnalyticsKeys.typeKey(), value)
        ScreenTracker.trackEvent(AnalyticsKeys.refWithValueEventName(), properties, ScreenTracker.Platform.FLURRY)
    }

    fun logRefWithType(ref: String, type: String, value: Long){
        val properties = AnalyticsParams()
            .put(AnalyticsKeys.refKey(), ref)
            .putLong(AnalyticsKeys.valueKey(), value)
            .put(AnalyticsKeys.typeKey(), type)
        ScreenTracker.trackEvent(AnalyticsKeys.refWithTypeEventName(), properties, ScreenTracker.Platform.FLURRY)
    }

    /**
     * Works like logRefWithType, but the extra string goes under the language key and the event
     * name differs.
     */
    fun logRefWithLanguage(ref: String, language: String, value: Long){
        val properties = AnalyticsParams()
            .put(AnalyticsKeys.refKey(), ref)
            .putLong(AnalyticsKeys.valueKey(), value)
            .put(AnalyticsKeys.languageKey(), language)
        ScreenTracker.trackEvent(AnalyticsKeys.refWithLanguageEventName(), properties, ScreenTracker.Platform.FLURRY)
    }

    fun logOpenEvent(){
        logEvent(AnalyticsKeys.openEventName())
    }

    fun logCloseEvent(){
        logEvent(AnalyticsKeys.closeEventName())
    }

    fun logTapEvent(){
        logEvent(AnalyticsKeys.tapEventName())
    }

    private fun logEvent(eventName: String){
        // Open, close and tap events are sent with no params.
        ScreenTracker.trackEvent(eventName, null, ScreenTracker.Platform.FLURRY)
    }
}
