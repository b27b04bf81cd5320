package com.ixlevio.googlePlaces.model

import com.google.android.gms.maps.model.LatLng

/**
 * One suggestion of the place search: the full address, its area (locality) shown with the searched
 * text highlighted, and where it is.
 */
data class PlaceAutocomplete(
    val address: String?,
    val area: CharSequence?,
    val searchedString: String?,
    val latLng: LatLng?
)
