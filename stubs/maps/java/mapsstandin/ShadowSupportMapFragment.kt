/*
 * Stand-in for Google Maps' map loading in SupportMapFragment (and so the app's TouchSupportMapFragment), for the
 * tests and the start command: a Robolectric shadow, registered for every test in src/test/resources/
 * robolectric.properties (shadows=). Play services is a host that these machines lack, so the real fragment's map
 * never becomes ready; here getMapAsync hands each callback, on the main looper as the map would, a real GoogleMap
 * over this fragment's StandInMap (one per fragment), which keeps what the app draws. It also gives
 * CameraUpdateFactory and BitmapDescriptorFactory their delegates, as the map's SDK does once loaded.
 * Tests read what the app drew with `ShadowSupportMapFragment.mapOf(fragment)`.
 */
package mapsstandin

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow

@Implements(SupportMapFragment::class)
class ShadowSupportMapFragment {

    @RealObject
    private lateinit var fragment: SupportMapFragment

    val map: StandInMap by lazy {
        StandInMap({ fragment.view?.let { it.width to it.height } ?: (0 to 0) }, fragment.resources.displayMetrics.density)
    }

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        StandInMap.initFactories()
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map.googleMap) }
    }

    companion object {
        /** The stand-in map of a map fragment (a SupportMapFragment or the app's TouchSupportMapFragment). */
        fun mapOf(fragment: SupportMapFragment): StandInMap = Shadow.extract<ShadowSupportMapFragment>(fragment).map
    }
}
