/*
 * Keeps map type and traffic settings in companion variables shared by all instances and applies
 * them to a GoogleMap. It mirrors them into live data for the UI. Each live data field is lazy,
 * and its first read also pushes the stored setting onto the current map. Changes go through
 * funChangeMapView and toggleTraffic, which update the map, the live data and the shared flags
 * together.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.GoogleMap

class MapConfigViewModel(map: GoogleMap) : ViewModel() {
    /**
     * Set again with the new map when the screen is recreated; that map gets the saved type and
     * traffic flag, as the first map does through the initializers below.
     */
    var googleMap: GoogleMap = map
        set(value) {
            field = value
            if (isTerrainEnabled()) value.mapType = GoogleMap.MAP_TYPE_NORMAL
            if (isSatelliteEnabled()) value.mapType = GoogleMap.MAP_TYPE_HYBRID
            value.isTrafficEnabled = isTrafficEnabled()
        }

    /**
     * Reading this first applies the stored type, so the field must be read while googleMap refers
     * to the map that should receive it.
     */
    val terrainEnabled: MutableLiveData<Boolean> by lazy {
        if (isTerrainEnabled()) googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        MutableLiveData(isTerrainEnabled())
    }
    val satelliteEnabled: MutableLiveData<Boolean> by lazy {
        if (isSatelliteEnabled()) googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        MutableLiveData(isSatelliteEnabled())
    }
    val trafficEnabled: MutableLiveData<Boolean> by lazy {
        googleMap.isTrafficEnabled = isTrafficEnabled()
        MutableLiveData(isTrafficEnabled())
    }

    // Map settings are shared by all instances so they survive the screen being recreated
    companion object {
        /**
         * Terrain and satellite are kept exclusive by funChangeMapView, which clears both before
         * setting one.
         */
        private var SATELLITE_ENABLED = false
        private var TRAFFIC_ENABLED = false
        private var TERRAIN_ENABLED = true
        private var SHOW_VEHICLE_NUMBER = true
        fun isSatelliteEnabled() = SATELLITE_ENABLED
        fun isTrafficEnabled() = TRAFFIC_ENABLED
        fun isTerrainEnabled() = TERRAIN_ENABLED
        fun isShowVehicleNumber() = SHOW_VEHICLE_NUMBER
        fun setShowVehicleNumber(value: Boolean) {
            SHOW_VEHICLE_NUMBER = value
        }
    }

    private fun toggleFeature(liveData: MutableLiveData<Boolean>) {
        // Flips true to false and false to true. A null value compares unequal to false and
        // becomes false.
        liveData.value = liveData.value == false
    }

    /**
     * For example, HYBRID posts satellite true and terrain false and sets SATELLITE_ENABLED. Any
     * other type clears both flags without posting. Posted values reach observers later, not
     * within this call.
     */
    fun funChangeMapView(type: Int, ) {
        googleMap.mapType = type
        TERRAIN_ENABLED = false
        SATELLITE_ENABLED = false
        when (type) {
            GoogleMap.MAP_TYPE_NORMAL -> {
                terrainEnabled.postValue(true)
                satelliteEnabled.postValue(false)
                TERRAIN_ENABLED = true
            }
            GoogleMap.MAP_TYPE_HYBRID -> {
                satelliteEnabled.postValue(true)
                terrainEnabled.postValue(false)
                SATELLITE_ENABLED = true
            }
        }
    }

    fun toggleTraffic() {
        toggleFeature(trafficEnabled)
        // setValue in toggleFeature is synchronous, so this reads the already toggled value.
        googleMap.isTrafficEnabled = trafficEnabled.value == true
        TRAFFIC_ENABLED = trafficEnabled.value == true
    }
}
