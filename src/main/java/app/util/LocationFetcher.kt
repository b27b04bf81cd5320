/*
 * Each instance holds one fused location client and passes its results to the nested
 * LocationCallback, sending null wherever a request fails. The stream path keeps its Play services
 * callback in a field, so only one stream runs per instance and stopLocationUpdates can remove it.
 * Stream fixes arrive on the main thread.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationCallback as FusedLocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * The device's position from the fused location provider, for screens that already hold the
 * location permission: one fix ([fetchLocation]) or a stream of fixes until [stopLocationUpdates].
 */
class LocationFetcher(context: Context) {

    /**
     * Receives each fix; null means a request failed or no fix could be had.
     */
    interface LocationCallback {
        fun onLocationResult(location: Location?)
    }

    private val client = LocationServices.getFusedLocationProviderClient(context)
    private var updatesCallback: FusedLocationCallback? = null

    /** One current fix; null when none can be had. */
    @SuppressLint("MissingPermission")
    fun fetchLocation(callback: LocationCallback?) {
        // With no cancellation token, a pending single request cannot be cancelled from here.
        client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
            .addOnSuccessListener { location -> callback?.onLocationResult(location) }
            .addOnFailureListener { callback?.onLocationResult(null) }
    }

    /** Every new fix until [stopLocationUpdates]. */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates(callback: LocationCallback?) {
        // An earlier stream is removed first, so a second call replaces the old callback instead
        // of leaving it registered.
        stopLocationUpdates()
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL_MILLIS).build()
        val fusedCallback = object : FusedLocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                callback?.onLocationResult(result.lastLocation)
            }
        }
        updatesCallback = fusedCallback
        // The main looper delivers fixes on the UI thread, so callbacks may touch views.
        client.requestLocationUpdates(request, fusedCallback, Looper.getMainLooper())
            .addOnFailureListener { callback?.onLocationResult(null) }
    }

    fun stopLocationUpdates() {
        updatesCallback?.let { client.removeLocationUpdates(it) }
        // Cleared so that a repeated stop call does nothing.
        updatesCallback = null
    }

    companion object {
        /**
         * The requested interval between fixes: 5000 ms, i.e. five seconds.
         */
        private const val UPDATE_INTERVAL_MILLIS = 5000L
    }
}
