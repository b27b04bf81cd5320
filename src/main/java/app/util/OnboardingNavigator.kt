/*
 * Decides whether to send the user to one of three onboarding screens, checked in fixed order:
 * region selection, then fleet info, then general onboarding. The first case that applies opens
 * its screen, finishes the given activity and returns true. If none applies it returns false and
 * leaves the activity alone. Inputs come from the app-wide and per-user preference stores, feature
 * flags and UserSession.
 */
package app.util

import android.app.Activity
import app.navigation.IntentNavigator
import features.FeatureManager
import preferences.PreferenceStore

object OnboardingNavigator {
    
    fun handleOnboardingRedirect(activity: Activity): Boolean {
        val intentNavigator = IntentNavigator()
        val preferenceStore = PreferenceStore.getInstance()
        // May be null, as the safe call below shows. A null or empty value never matches
        // "transporter".
        val entityType = PreferenceStore.getUserInstance().getString("entity_type", "")
        
        // Read all values first
        val isFleetUploaded = preferenceStore.getBoolean("FLEET_INFO_UPLOADED", false)
        val isLanguageSelected = preferenceStore.getBoolean("language_selected", false)
        val isOnboardingShown = preferenceStore.getBoolean("is_on_boarding_show", false)
        val isRegionShown = PreferenceStore.getUserInstance().readBoolean("IS_REGION_SHOWN", false)
        val isSignUp = PreferenceStore.getUserInstance().readBoolean("IS_SIGN_UP", false)
        
        // Priority 1: Select Region (onboarding_select_region feature flag)
        if (FeatureManager.getInstance().isFeatureEnabled("onboarding_select_region") 
            && !isRegionShown && isSignUp) {
            // Needs more than one region, and a null region list counts as zero. If this inner
            // test fails, control falls through to the lower priorities instead of returning.
            if ((UserSession.getRegions()?.size ?: 0) > 1 
                && !UserSession.isOnboardingBlocked()) {
                intentNavigator.openSelectRegion(activity)
                activity.finish()
                return true
            }
        }
        
        // Priority 2: Fleet Info
        if (FeatureManager.getInstance().isFeatureEnabled("onboarding_fleet_info") 
            && entityType?.contains("transporter", true) == true
            && !isFleetUploaded 
            && !UserSession.isOnboardingBlocked()) {
            intentNavigator.openFleetInfoInput(
                activity,
                "frag_vehicle_type"
            )
            activity.finish()
            return true
        }
        
        // Priority 3: Onboarding
        if (FeatureManager.getInstance().isOnboardingEnabled 
            && !isOnboardingShown 
            && !UserSession.isOnboardingBlocked()) {
            intentNavigator.openOnBoarding(activity)
            activity.finish()
            return true
        }
        
        // Nothing was opened, so the caller keeps its activity and goes on normally.
        return false
    }
}

/** Driver accounts do not set up the fleet, so the onboarding screens are not theirs. */
private fun UserSession.isOnboardingBlocked(): Boolean = isDriverAccount()
