/*
 * Stand-in for Google Play services' availability check (GoogleApiAvailability), for the tests that open a screen the
 * app starts only on a phone with Play services (the place search, `IntentNavigator.openPlacesAutocomplete`): a
 * Robolectric shadow that answers SUCCESS, as such a phone does. Play services is a host these machines lack (the real
 * check finds no signed Play services package and answers SERVICE_MISSING). A test names it in its
 * `@Config(shadows = [...])`.
 */
package mapsstandin

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
}
