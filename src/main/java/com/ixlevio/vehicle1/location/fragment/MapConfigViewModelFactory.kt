/*
 * Builds view models by reflection through the requested class's constructor taking one GoogleMap.
 * A class without such a constructor makes getConstructor throw NoSuchMethodException.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap

class MapConfigViewModelFactory(private val googleMap: GoogleMap) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return (modelClass.getConstructor(
            GoogleMap::class.java
        ).newInstance(googleMap) as T)
    }
}
