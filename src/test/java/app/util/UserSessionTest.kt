/*
 * Signs in through UserSession.saveUserSession, then reads the session back through UserSession's
 * getters and checks the raw values left in PreferenceStore.
 */
package app.util

import com.ixlevio.user.data.model.UserDataResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preferences.PreferenceStore

/** J04: what a sign-in stores, and how the session reads it back. */
@RunWith(RobolectricTestRunner::class)
class UserSessionTest {

    @Before
    fun clear() {
        // Clearing before each test makes the isLoggedIn check below start from false.
        UserSession.clearSession()
    }

    @Test
    fun signInStoresTheSessionAndItsDefaults() {
        assertFalse(UserSession.isLoggedIn())

        UserSession.saveUserSession(
            UserDataResponse(
                id = 501,
                loginId = "demo.fleet",
                authenticationToken = "token-1",
                phoneNumber = UserDataResponse.PhoneNumber(id = 9001, number = "9876543210", otpVerified = true),
                assetType = null,
                kycStatus = null,
            ),
            isSignUp = true,
        )

        assertTrue(UserSession.isLoggedIn())
        assertTrue(UserSession.isSessionActive())
        assertEquals("token-1", UserSession.getAuthToken())
        assertEquals("501", UserSession.getUserId())
        // The response's kycStatus is null and is read back as 0.
        assertEquals(0, UserSession.getKycStatus())
        // A null assetType does not make the user a non-vehicle asset.
        assertFalse(UserSession.isNotVehicleAsset())
        val store = PreferenceStore.getInstance()
        // isSignUp = true is stored under "IS_SIGN_UP"; the phone number's id 9001 is kept as a
        // long and the loginId under "username".
        assertTrue(store.getBoolean("IS_SIGN_UP", false))
        assertEquals(9001L, store.getLong("user_phone_id", 0))
        assertEquals("demo.fleet", store.getString("username", null))
    }
}
