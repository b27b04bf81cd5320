/*
 * Answers whether a named feature is enabled by looking it up in a cached FeatureGatingResponse
 * list. The cache is filled on first query from JSON stored under KEY_FEATURE_LIST, falling back
 * to a built-in default list when nothing parses, and saveFeatures replaces both the stored and
 * the cached copy. One shared instance comes from getInstance, and its preferences store is
 * injected on construction but only obtained on first use through Lazy.
 */
package features

import app.di.component.AppComponent
import com.ixlevio.landing.dashboard.model.FeatureGatingResponse
import javax.inject.Inject
import prefs.PrefsStore
import dagger.Lazy

class FeatureManager {
    @Inject
    lateinit var sharedPref: Lazy<PrefsStore>
    /**
     * Never cleared once set, so stored JSON is read at most once per instance; later changes
     * arrive only through saveFeatures.
     */
    private var featureGatingResponse: FeatureGatingResponse? = null

    private var defaultFeatureList: List<String>? = null
    private val notificationFeatures = listOf("In_App_Notification", "APP_RATING", "Card_card_item_Prepaid", "Card_card_item_Fuel", "TAB_EXPENSE_CARD", "MARKET_PLACE_GRID", "MARKET_PLACE_BANNER", "BANNER", "Top Stories")

    init {
        AppComponent.getInstance().getComponent().inject13(this)
    }

    /**
     * The default list is created once and reused by every later call.
     */
    private fun buildDefaultFeatures(): FeatureGatingResponse {
        if (defaultFeatureList == null) {
            defaultFeatureList = listOf(
                "onboarding_fleet_info",
                "dashboard_motion_status_chart",
                "general_nearest_asset_locator",
                "settings_support_tickets",
                "manage_reminders",
                "manage_documents_v2",
                "vehicle_eta",
                "vehicle_report_an_issue"
            )
        }

        return FeatureGatingResponse(defaultFeatureList!!)
    }

    fun isFeatureEnabled(featureName: String): Boolean {
        if (featureGatingResponse == null) {
            val prefsStore = sharedPref.get()
            val json = prefsStore.getString("KEY_FEATURE_LIST", "")
            // A stored list that cannot be parsed is treated as missing
            featureGatingResponse = try {
                prefsStore.getGson().fromJson(json, FeatureGatingResponse::class.java)
            } catch (e: Exception) {
                null
            }
        }
        // Also covers parsing that returns null without throwing; from here the cache is never
        // null, so defaults stay until saveFeatures.
        if (featureGatingResponse == null) {
            featureGatingResponse = buildDefaultFeatures()
        }

        val filterList = featureGatingResponse?.featuresList
        // A null featuresList reports every feature as off. With the defaults, "vehicle_eta" gives
        // true and "general_verify_driver" gives false.
        return featureGatingResponse != null && filterList != null && filterList.contains(featureName)
    }

    val isOnboardingEnabled: Boolean
        get() = isFeatureEnabled("onboarding_gps") || isFeatureEnabled("onboarding_fastags") || isFeatureEnabled("onboarding_savings") || isFeatureEnabled("onboarding_insurance")

    fun saveFeatures(enabledFeatures: FeatureGatingResponse) {
        // Persisted first, then cached, so the next query uses the new list without rereading
        // storage.
        sharedPref.get().putObject(enabledFeatures, "KEY_FEATURE_LIST")
        featureGatingResponse = enabledFeatures
    }

    companion object {
        @Volatile
        private var instance: FeatureManager? = null

        /**
         * Double-checked locking: the volatile field plus the second check inside the lock yield
         * one instance when threads race.
         */
        fun getInstance(): FeatureManager {
            if (instance == null) {
                synchronized(FeatureManager::class.java) {
                    if (instance == null) {
                        instance = FeatureManager()
                    }
                }
            }
            return instance!!
        }
    }
}
