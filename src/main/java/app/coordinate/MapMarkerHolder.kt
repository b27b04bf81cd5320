/*
 * Contract for an object holding an optional map marker and index.
 */
package app.coordinate

import com.google.android.gms.maps.model.Marker

interface MapMarkerHolder {
    val marker: Marker?
    var index: Int
    fun isVisible(): Boolean
    fun clear()
}
