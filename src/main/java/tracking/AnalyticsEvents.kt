/*
 * Wraps ScreenTracker so that each call sends one named event to the Flurry platform, with a
 * parameter bag that always includes the screen parameter key. Helpers are grouped by area in
 * nested objects. Some build their AnalyticsParams inline, while others go through logEvent, which
 * adds the screen parameter to whatever params the caller passed. Event and parameter names all
 * come from AnalyticsKeys, so renaming one happens there.
 */
package tracking

import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker

/**
 * Logs analytics events to Flurry.
 */
object AnalyticsEvents {
    
    /**
     * Null params start a fresh bag, and given params have the screen key added; the value handed
     * to track is whatever putString returns.
     */
    fun logEvent(
        eventName: String,
        screenName: String?,
        params: AnalyticsParams? = null
    ) {
        ScreenTracker.track(
            eventName,
            (params ?: AnalyticsParams()).putString(AnalyticsKeys.screenParam(), screenName),
            ScreenTracker.Platform.FLURRY
        )
    }
    
    // ==================== DRIVER EVENTS ====================
    
    object DriverEvents {
        fun logDriversViewed(screenName: String?) {
            ScreenTracker.track(
                AnalyticsKeys.driversViewedEvent(),
                AnalyticsParams().putString(AnalyticsKeys.screenParam(), screenName),
                ScreenTracker.Platform.FLURRY
            )
        }
        
        /**
         * The count goes in as an int under driverCountParam, next to the screen name.
         */
        fun logDriverCount(screenName: String?, driverCount: Int) {
            ScreenTracker.track(
                AnalyticsKeys.driverCountEvent(),
                AnalyticsParams()
                    .putInt(AnalyticsKeys.driverCountParam(), driverCount)
                    .putString(AnalyticsKeys.screenParam(), screenName),
                ScreenTracker.Platform.FLURRY
            )
        }
    }
    
    // ==================== TRIP EVENTS ====================
    
    object TripEvents {
        /**
         * The filter name and the screen name go into one event, so filters can be grouped by
         * screen.
         */
        fun logTripFilterApplied(screenName: String?, filterName: String?) {
            ScreenTracker.track(
                AnalyticsKeys.tripFilterAppliedEvent(),
                AnalyticsParams()
                    .putString(AnalyticsKeys.filterNameParam(), filterName)
                    .putString(AnalyticsKeys.screenParam(), screenName),
                ScreenTracker.Platform.FLURRY
            )
        }
        
        /**
         * The trip id is sent as a string parameter beside the screen name.
         */
        fun logTripOpened(screenName: String?, tripId: String?) {
            ScreenTracker.track(
                AnalyticsKeys.tripOpenedEvent(),
                AnalyticsParams()
                    .putString(AnalyticsKeys.tripIdParam(), tripId)
                    .putString(AnalyticsKeys.screenParam(), screenName),
                ScreenTracker.Platform.FLURRY
            )
        }

        /** A tap on the reports' vehicle search box, with the report tab open then. */
        fun logVehicleSearchClicked(screenName: String?, reportName: String?) {
            // This shares screenSearchedEvent with ScreenEvents.logScreenSearched; only the added
            // tab name parameter tells the two apart.
            logEvent(AnalyticsKeys.screenSearchedEvent(), screenName, AnalyticsParams().putString(AnalyticsKeys.tabNameParam(), reportName))
        }
    }
    
    // ==================== VEHICLE EVENTS ====================
    
    object VehicleEvents {
        fun logVehicleViewed(screenName: String?) {
            ScreenTracker.track(
                AnalyticsKeys.vehicleViewedEvent(),
                AnalyticsParams().putString(AnalyticsKeys.screenParam(), screenName),
                ScreenTracker.Platform.FLURRY
            )
        }
    }
    
    // ==================== GENERIC EVENTS ====================
    
    object ScreenEvents {
        /**
         * Unlike the other helpers, this one requires a non-null screen name.
         */
        fun logButtonClicked(screenName: String, buttonName: String?) {
            ScreenTracker.track(
                AnalyticsKeys.buttonClickedEvent(),
                AnalyticsParams()
                    .putString(AnalyticsKeys.screenParam(), screenName)
                    .putString(AnalyticsKeys.buttonNameParam(), buttonName),
                ScreenTracker.Platform.FLURRY
            )
        }
        
        /**
         * The item name is passed as the screenName argument of logEvent, so it lands under the
         * screen parameter key.
         */
        fun logItemClicked(itemName: String?) {
            logEvent(AnalyticsKeys.itemClickedEvent(), itemName)
        }
        
        fun logTabSelected(screenName: String?, tabName: String?) {
            ScreenTracker.track(
                AnalyticsKeys.tabSelectedEvent(),
                AnalyticsParams()
                    .putString(AnalyticsKeys.tabNameParam(), tabName)
                    .putString(AnalyticsKeys.screenParam(), screenName),
                ScreenTracker.Platform.FLURRY
            )
        }
        
        /**
         * The free-text description is sent under descriptionParam together with the screen name.
         */
        fun logScreenAction(screenName: String?, eventDescription: String?) {
            ScreenTracker.track(
                AnalyticsKeys.screenActionEvent(),
                AnalyticsParams()
                    .putString(AnalyticsKeys.descriptionParam(), eventDescription)
                    .putString(AnalyticsKeys.screenParam(), screenName),
                ScreenTracker.Platform.FLURRY
            )
        }
        
        /**
         * Each of these one-line helpers goes through logEvent with no extra params, so they
         * differ only in the event key sent.
         */
        fun logScreenViewed(screenName: String?) {
            logEvent(AnalyticsKeys.screenViewedEvent(), screenName)
        }
        
        fun logScreenRefreshed(screenName: String?) {
            logEvent(AnalyticsKeys.screenRefreshedEvent(), screenName)
        }
        
        fun logScreenShared(screenName: String?) {
            logEvent(AnalyticsKeys.screenSharedEvent(), screenName)
        }
        
        fun logScreenSearched(screenName: String?) {
            logEvent(AnalyticsKeys.screenSearchedEvent(), screenName)
        }
        
        fun logScreenExited(screenName: String?) {
            logEvent(AnalyticsKeys.screenExitedEvent(), screenName)
        }
    }
}
