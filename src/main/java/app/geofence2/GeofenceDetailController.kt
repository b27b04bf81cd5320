/*
 * Shows one geofence read-only on a map. A marker and radius circle are first created hidden at
 * (0, 0) with radius 0. showGeofence then moves them, fits the camera to the circle and opens an
 * info window filled from the geofence. set_data_on_map events carry the geofence to show, and
 * no_search_result_found hides the overlay again. Construction sets the padding, injects mapUtils,
 * disables the my-location button, registers and builds the overlay, in that order; release
 * unregisters.
 */
package app.geofence2

import android.content.Context
import androidx.core.content.ContextCompat
import app.di.component.AppComponent
import app.map.infowindow.MarkerInfoWindowController
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import app.util.DimenUtils
import app.util.MapUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.ixlevio.R
import com.ixlevio.user.geofence.model.Geofence
import geofencing.GeofenceEvent
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import infopanel.InfoPanelData

class GeofenceDetailController(private val context: Context, private val googleMap: GoogleMap) {

    private var geofenceMarker: Marker? = null
    private var radiusCircle: Circle? = null
    private val defaultLatLng: LatLng = LatLng(0.0, 0.0)
    private val markerInfoWindowController: MarkerInfoWindowController = MarkerInfoWindowController()
    private val infoPanelData: InfoPanelData = InfoPanelData()

    init {
        setMapPadding()
        // This must run before any mapUtils call, because mapUtils is a lateinit injected field.
        AppComponent.getInstance().getComponent().inject(this)
        mapUtils.setMyLocationButtonEnabled(googleMap, false)
        registerEventBus(this)
        setupMap()
    }

    @Inject
    lateinit var mapUtils: MapUtils

    private fun addCircle() {
        radiusCircle = mapUtils.addCircle(0, defaultLatLng, ContextCompat.getColor(context, R
                .color.trans_blue), ContextCompat.getColor(context, R.color
                .trans_dark_blue), googleMap)
    }

    private fun addMarker() {
        geofenceMarker = mapUtils.createMarker(defaultLatLng, R.drawable.ic_geofence_pointer, googleMap)
    }

    private fun setupMap() {
        addMarker()
        addCircle()
        hideOverlay()
        markerInfoWindowController.attachTo(googleMap)
    }

    private fun hideOverlay() {
        geofenceMarker?.isVisible = false
        radiusCircle?.isVisible = false
    }

    private fun showOverlay() {
        geofenceMarker?.isVisible = true
        radiusCircle?.isVisible = true
    }

    private fun fillInfoPanel(geofence: Geofence) {
        infoPanelData.setLatLng(geofence.latLng)
        infoPanelData.setName(geofence.name)
        // The radius is formatted into the R.string.radius pattern together with the metres unit
        // string.
        infoPanelData.setRadius(String.format(context.getString(R.string.radius), geofence.radius, context.getString(R.string.metres)))
        infoPanelData.setAddress(mapUtils.getAddress(geofence.latLng, true))
    }

    private fun setMapPadding() {
        // Bottom padding of 200 dp, converted to pixels; the other three sides stay 0.
        googleMap.setPadding(0, 0, 0, DimenUtils.dpToPx(200.0f))
    }

    fun release() {
        unregisterEventBus(this)
    }

    fun showGeofence(geofence: Geofence) {
        showOverlay()
        geofenceMarker?.position = geofence.latLng
        radiusCircle?.let {
            it.center = geofence.latLng
            // Requires a non-null radius. The camera then animates to the circle's bounds so the
            // whole radius is in view.
            it.radius = geofence.radius!!.toDouble()
            mapUtils.animateToBounds(googleMap, mapUtils.getCircleBounds(it))
        }
        fillInfoPanel(geofence)
        // The panel is filled first, so the data bound to the marker describes this geofence
        // before its info window opens.
        markerInfoWindowController.bindMarkerTag(infoPanelData)
        geofenceMarker?.showInfoWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGeofenceEvents(geofenceEvent: GeofenceEvent) {
        when (geofenceEvent.message) {
            "set_data_on_map" -> {
                // The event's object must be a Geofence, or the cast throws.
                val geofence = geofenceEvent.`object` as Geofence
                showGeofence(geofence)
            }

            "no_search_result_found" -> hideOverlay()
        }
    }

}
