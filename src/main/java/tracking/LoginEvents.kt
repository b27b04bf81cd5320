/*
 * Sends login and sign-up events to Flurry with the login id and a source. Every event goes
 * through the one private track function.
 */
package tracking

import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker

/**
 * Sign-in and sign-up analytics, sent to Flurry like the other tracking events.
 */
object LoginEvents {

    /**
     * A password login is a login event whose source is "password".
     */
    fun trackPasswordLogin(loginId: String) = track(AnalyticsKeys.getLoginEvent(), loginId, "password")

    fun trackLogin(loginId: String, source: String) = track(AnalyticsKeys.getLoginEvent(), loginId, source)

    /**
     * Sign-ups use a literal event name, while logins take theirs from AnalyticsKeys.
     */
    fun trackSignUp(loginId: String, source: String) = track("sign_up_event", loginId, source)

    private fun track(event: String, loginId: String, source: String) {
        ScreenTracker.track(
            event,
            AnalyticsParams()
                .put(AnalyticsKeys.usernameKey(), loginId)
                .put("source", source),
            ScreenTracker.Platform.FLURRY
        )
    }
}
