/*
 * Keeps the signed-in user's session in the PreferenceStore singleton and reads it back through
 * small getters. saveUserSession copies a server UserDataResponse into many preference keys, sets
 * the login flag and time, and then reports the login and user properties to IdentityTracker and
 * ScreenTracker. The getters read the same keys with their own defaults, so each getter and the
 * save path must agree on key name and type: user_id and kyc_status are Ints, and login is a
 * String. Nothing is cached here, because the store is looked up each time it is used.
 */
package app.util

import com.google.gson.Gson
import com.ixlevio.user.data.model.RegionsModel
import com.ixlevio.user.data.model.UserDataResponse
import identity.IdentityTracker
import preferences.PreferenceStore
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker

object UserSession {

    private const val KEY_AUTH_TOKEN = "auth_token"
    private const val KEY_LOGIN_ID = "login_id"
    private const val KEY_TRUECALLER_LOGIN_SHOWN = "truecaller_login_shown"
    private const val KEY_BANNER_DISMISSED = "banner_dismissed"

    /**
     * Looked up on every access instead of being held in a field, so reads follow whatever
     * instance PreferenceStore returns at that moment.
     */
    private val store: PreferenceStore
        get() = PreferenceStore.getInstance()

    /** saveUserSession writes the login flag as the string "true". */
    fun isLoggedIn(): Boolean = store.getString("login", null) == "true"

    /** Logged in with an auth token to send. */
    fun isSessionActive(): Boolean = isLoggedIn() && !getAuthToken().isNullOrEmpty()

    fun getAuthToken(): String? = store.getString(KEY_AUTH_TOKEN, null)

    fun setAuthenticationToken(token: String?) = store.putString(KEY_AUTH_TOKEN, token)

    fun saveLoginId(loginId: String?) = store.putString(KEY_LOGIN_ID, loginId)

    /** The franchise brand the account belongs to, stored under "brand_id"; null for none. */
    fun getBrandId(): String? = store.getString("brand_id", null)

    /** The regions cached at sign-up under "KEY_REGIONS"; empty when none are cached. */
    fun getRegions(): List<RegionsModel> =
        store.getString("KEY_REGIONS", null)
            ?.let { Gson().fromJson(it, Array<RegionsModel>::class.java)?.toList() }
            .orEmpty()

    /**
     * saveUserSession stores the id as an Int, and -1 marks it as absent: a stored 42 returns
     * "42", while a missing key or a stored -1 returns null.
     */
    fun getUserId(): String? = store.getInt("user_id", -1).takeIf { it != -1 }?.toString()

    fun getDistanceUnit(): String? = store.getString("distance_unit", null)

    /**
     * Defaults to 0, the same value saveUserSession writes when the response has no KYC status.
     */
    fun getKycStatus(): Int = store.getInt("kyc_status", 0)

    fun getCountry(): String? = store.getString("USER_REGION_NAME", null)

    /**
     * Case-insensitive, so "INDIA" matches. With no stored region, the nullable equals compares
     * null with "India" and returns false.
     */
    fun isIndianRegion(): Boolean = getCountry().equals("India", ignoreCase = true)

    fun isIndiaRegion(): Boolean = isIndianRegion()

    /** Any asset type other than "vehicle" (the default when the server sends none). */
    fun isNotVehicleAsset(): Boolean = store.getString("ASSET_TYPE", "vehicle") != "vehicle"

    fun isDriverAccount(): Boolean = store.getString("entity_type", "").equals("driver", ignoreCase = true)

    /** An account that is neither a transporter nor a driver. */
    fun isNonStandardEntity(): Boolean {
        // The elvis turns a null from the store into "", so an account with no stored entity type
        // counts as non-standard: "Transporter" gives false and "" gives true.
        val entity = store.getString("entity_type", "") ?: ""
        return !entity.equals("transporter", ignoreCase = true) && !entity.equals("driver", ignoreCase = true)
    }

    /** Speed is not shown to driver accounts. */
    fun shouldHideSpeedInfo(): Boolean = isDriverAccount()

    /**
     * Set by saveUserSession from the response's animateLiveTrack, and false when the response
     * omits it.
     */
    fun isLiveTrackAnimationEnabled(): Boolean = store.getBoolean("animate_live_track", false)

    fun isTruecallerLoginShown(): Boolean = store.getBoolean(KEY_TRUECALLER_LOGIN_SHOWN, false)

    fun setTruecallerLoginShown(shown: Boolean) = store.putBoolean(KEY_TRUECALLER_LOGIN_SHOWN, shown)

    fun dismissBanner() = store.putBoolean(KEY_BANNER_DISMISSED, true)

    fun clearSession() {
        PreferenceStore.instance().clear()
    }
    /**
     * Writes the token first, then the profile fields, then the login flag and time, and calls the
     * trackers only after every preference write. If there is no store, it returns before writing
     * anything. A null response still marks the session logged in and stores nulls or defaults,
     * such as kyc_status 0, vehicles_count 0 and ASSET_TYPE "vehicle".
     */
    fun saveUserSession(response: UserDataResponse?, isSignUp: Boolean) {
        val storage = PreferenceStore.instance() ?: return
        setAuthenticationToken(response?.authenticationToken)
        storage.putBoolean("IS_SIGN_UP", isSignUp)
        storage.putString("USER_REGION_NAME", response?.regionName)

        // Phone fields are written only when the response has a phone number, so otherwise an
        // earlier number stays.
        response?.phoneNumber?.let { phoneNumber ->
            storage.putString("user_number", phoneNumber.number)
            storage.putBoolean("is_phone_no_verified", phoneNumber.otpVerified)
            storage.putLong("user_phone_id", phoneNumber.id)
        }

        val userId = response?.id
        val loginId = response?.loginId
        val entityType = response?.entity
        val vehicleCount = response?.vehiclesCount
        val name = response?.name
        val alertEmail = response?.alertEmail
        val contactNumber = response?.contactNumber
        val role = response?.transporterRole
        val transporterType = response?.transporterType
        // Falls back to 0, which the non-null assertion below relies on.
        val kycStatus = if (response?.kycStatus != null) response?.kycStatus else 0
        val clientId = response?.clientId
        val parentId = response?.parentId ?: AnalyticsKeys.defaultParentId()
        // user_id is written only when the response has an id; otherwise any earlier value is left
        // in place.
        userId?.let { storage.putInt("user_id", it.toInt()) }
        storage.putString("name", name)
        storage.putString("user_email", alertEmail)
        storage.putString("username", loginId)
        storage.putString("user_company_name", name)
        storage.putString("entity_type", entityType)
        storage.putInt("vehicles_count", vehicleCount ?: 0)
        storage.putString("login", "true")
        storage.putLong(
            "last_login_time",
            System.currentTimeMillis(),
        )
        storage.putString("USER_TIMEZONE", response?.timezone)
        storage.putString(
            "TRANSPORTER_TYPE",
            transporterType,
        )
        storage.putInt("kyc_status", kycStatus!!)
        storage.putString("distance_unit", response?.distanceUnit)
        storage.putString("user_currency", response?.userCurrency)
        // Defaults to "vehicle", the same default isNotVehicleAsset reads with, so a missing type
        // counts as a vehicle on both sides.
        storage.putString("ASSET_TYPE", response?.assetType ?: "vehicle")
        storage.putBoolean("animate_live_track", response?.animateLiveTrack ?: false)
        // The login id serves as both the identity user id and the analytics username.
        IdentityTracker.setUserId(loginId)
        ScreenTracker.trackUserLogin(
            loginId = loginId,
            loginUserRole = response?.slug,
            isSignUp = isSignUp,
            provider = ScreenTracker.Platform.FLURRY,
        )

        ScreenTracker.setUserProperties(
            properties = AnalyticsParams()
                .put(AnalyticsKeys.usernameKey(), loginId)
                .put(AnalyticsKeys.emailKey(), alertEmail)
                .put(AnalyticsKeys.nameKey(), name)
                .put(AnalyticsKeys.contactNumberKey(), contactNumber)
                .put(AnalyticsKeys.entityTypeKey(), entityType)
                .put(AnalyticsKeys.transporterRoleKey(), role)
                .put(AnalyticsKeys.transporterTypeKey(), transporterType)
                .put(AnalyticsKeys.clientIdKey(), clientId)
                .put(AnalyticsKeys.parentIdKey(), parentId)
                .put(AnalyticsKeys.deviceIdKey(), DeviceInfo.deviceId())
                .put(AnalyticsKeys.platformKey(), ScreenTracker.platformName(ScreenTracker.Platform.FLURRY)),
            provider = ScreenTracker.Platform.FLURRY,
        )

        // Client and parent ids were already sent as user properties above, and they are sent
        // again here as attributes.
        ScreenTracker.setUserAttributes(
            attributes = AnalyticsParams()
                .put(AnalyticsKeys.clientIdKey(), clientId)
                .put(AnalyticsKeys.parentIdKey(), parentId),
            provider = ScreenTracker.Platform.FLURRY,
        )
    }
}
