/*
 * Sends in-app notification analytics to Flurry through ScreenTracker: one event when the
 * notification is viewed and one when a button is clicked. Both attach the screen and campaign
 * names and a type derived from maxTimesScreenVisible. Callers compute the elapsed times
 * themselves.
 */
package com.ixlevio.notification

import android.util.Log
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker

object InAppNotifEvents {

    /**
     * The view event sends time under the view elapsed-time key and, unlike the click event, sends
     * the raw maxTimesScreenVisible along with its type.
     */
    fun logInAppNotifViewEvent(time: Long, maxTimesScreenVisible: Long, campaignName: String?, screenName: String) {
        Log.d("InAppNotif", "inside logInAppNotifViewEvent sending time : $time , screenName : $screenName")
        val type = getType(maxTimesScreenVisible)
        ScreenTracker.track(AnalyticsKeys.viewEventName(),
                AnalyticsParams()
                        .put(AnalyticsKeys.screenNameKey(), screenName)
                        .put(AnalyticsKeys.campaignNameKey(), campaignName)
                        .put(AnalyticsKeys.maxTimesKey(), maxTimesScreenVisible)
                        .put(AnalyticsKeys.typeKey(), type)
                        .put(AnalyticsKeys.viewElapsedTimeKey(), time),
                ScreenTracker.Platform.FLURRY)

    }

    /**
     * Zero gives "optional" and any other count, such as 3, gives "forced".
     */
    private fun getType(maxTimesScreenVisible: Long): String {
        return if (maxTimesScreenVisible == 0L) "optional" else "forced"
    }

    /**
     * Sends the button name with the click; maxTimesScreenVisible only sets the type and is not
     * sent itself.
     */
    fun buttonClickEvent(buttonName: String?, campaignName: String?, timeElapsed: Long, maxTimesScreenVisible: Long, screenName: String) {
        Log.d("InAppNotif", "inside buttonClickEvent sending timeElapsed : $timeElapsed , screenName : $screenName")
        var type = getType(maxTimesScreenVisible)
        ScreenTracker.track(AnalyticsKeys.buttonClickEventName(),
                AnalyticsParams()
                        .put(AnalyticsKeys.buttonNameKey(), buttonName)
                        .put(AnalyticsKeys.screenNameKey(), screenName)
                        .put(AnalyticsKeys.campaignNameKey(), campaignName)
                        .put(AnalyticsKeys.clickElapsedTimeKey(), timeElapsed)
                        .put(AnalyticsKeys.typeKey(), type),
                ScreenTracker.Platform.FLURRY)
    }
}
