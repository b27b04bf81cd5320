/*
 * Draws a route on the fragment's map from a movement list, returning early when the movements or
 * their coordinates are null or empty. On success it stores the added polyline on the fragment,
 * copies the view model's current position to it, and places a marker at the first point.
 */
package com.ixlevio.vehicle1.location.fragment

import app.vehicle.ui.getPolylineCoordinates
import com.ixlevio.R
import com.ixlevio.vehicle1.history.PolylineList

suspend fun drawPolyline(fragment: LocationFragment, polylineList: PolylineList?) {
    val movements = polylineList?.movements ?: return
    if (movements.isNullOrEmpty()) return
    val points = movements.getPolylineCoordinates()
    if (points.isNullOrEmpty()) return
    val mapUtils = fragment.mapUtils
    fragment.polyline = mapUtils.addPolyline(
        points, fragment.googleMap
    )
    val viewModel = fragment.viewModel
    fragment.currentLatLng = viewModel.currentLatLng.value
    // The start of the route gets the trip end marker
    fragment.marker = mapUtils.createMarker(
        points.first(), R.drawable.ic_trip_end_red, fragment.googleMap
    )
}
