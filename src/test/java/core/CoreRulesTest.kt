/*
 * Checks rules of the shared core under Robolectric. Dates follow the zone saved under
 * USER_TIMEZONE, and logout clears only the main preference store. Choosing a language records a
 * flag and two spellings of its code. RemoteConfig's base URL comes from a system property until a
 * saved cluster URL replaces it. These are process-wide singletons, so tearDown drops the property
 * and clears the main store after each test, which keeps the test order from mattering.
 */
package core

import app.date.DateFormats
import app.util.LocaleHelper
import config.RemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.PreferenceStore
import java.util.Date

/** Rules of the shared core that the app's jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    @After
    fun tearDown() {
        System.clearProperty(RemoteConfig.SERVER_URL_PROPERTY)
        PreferenceStore.getInstance().clear()
    }

    @Test
    fun datesAreShownInTheUsersSavedTimeZoneWithDayMonthYear() {
        PreferenceStore.getInstance().putString("USER_TIMEZONE", "Asia/Kolkata")
        // 2025-12-25 20:00 UTC is 26 Dec, 01:30 in India.
        val instant = Date(1766692800000L)

        // dashedDate gives day-month-year joined by dashes, and timeOnly12h gives a zero-padded
        // 12-hour time with AM/PM, both in the saved zone rather than the JVM's.
        assertEquals("26-12-2025", DateFormats.dashedDate().format(instant))
        assertEquals("01:30 AM", DateFormats.timeOnly12h().format(instant))
    }

    @Test
    fun logoutWipesTheUserStoreButKeepsTheNonDeletingOne() {
        PreferenceStore.getInstance().putString("login", "true")
        PreferenceStore.getSecondaryStore().putString("RATING_SCREEN", "LANDING")
        PreferenceStore.getInstanceForNonDeletingPrefs().putString("fcm_token", "token-1")

        // What UserSession.clearSession does on logout.
        PreferenceStore.instance().clear()

        // The login flag is gone, while the secondary and non-deleting stores keep their values
        // through the clear.
        assertEquals(null, PreferenceStore.getUserInstance().getString("login", null))
        assertEquals("LANDING", PreferenceStore.getSecondaryStore().getString("RATING_SCREEN", null))
        assertEquals("token-1", PreferenceStore.getInstanceForNonDeletingPrefs().getString("fcm_token", null))
    }

    @Test
    fun choosingALanguageMarksItChosenAndKeepsItForTheNextLaunch() {
        val context = RuntimeEnvironment.getApplication()

        LocaleHelper.selectLanguage(context, "hi_IN")

        assertTrue(PreferenceStore.getInstance().getBoolean("language_selected", false))
        assertEquals("hi_IN", LocaleHelper.readSavedLanguage(context))
        // The saved code keeps the underscore form given to selectLanguage, but
        // getSelectedLanguage reports it with a hyphen: hi_IN becomes hi-IN.
        assertEquals("hi-IN", LocaleHelper.getSelectedLanguage(context))
    }

    @Test
    fun theServerComesFromTheSettingUntilLoginNamesTheAccountsCluster() {
        System.setProperty(RemoteConfig.SERVER_URL_PROPERTY, "http://localhost:18080")
        val config = RemoteConfig.getInstance()
        // With no cluster URL, getBaseUrl falls back to the property and adds a trailing slash.
        config.setClusterUrl(null)
        assertEquals("http://localhost:18080/", config.getBaseUrl())

        config.setClusterUrl("http://localhost:18081/")
        config.save()
        // Clearing the URL in memory after save shows that fetch restores it from storage;
        // clusterServerHost then gives only that URL's host.
        config.setClusterUrl(null)
        config.fetch()

        assertEquals("http://localhost:18081/", config.getBaseUrl())
        assertEquals("localhost", config.clusterServerHost())
    }
}
