/*
 * Runs the add/edit geofence map screen. A draggable marker and a radius circle follow the camera,
 * the address field shows the address under the marker, and on_circle_radius_change events resize
 * the circle. In edit mode the form is filled from the passed geofence; in add mode the controller
 * posts check_loc_per and waits for on_loc_fetch_success to place the marker. saveGeofence sends a
 * create or update through GeofenceHttpApiService. onGeofenceEvents handles the resulting success
 * and failure messages by showing a toast and hiding the spinner, and on success it also posts
 * open_view_geofence. release frees the seek-bar controller and unregisters from the bus.
 */
package app.geofence2

import analytics.Analytics2
import android.location.Location
import androidx.core.content.ContextCompat
import app.binding.GeofenceAddBinding
import app.di.component.AppComponent
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import app.util.MapUtils
import app.util.ToastUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.libraries.places.api.model.Place
import com.ixlevio.R
import com.ixlevio.user.geofence.model.Geofence
import com.ixlevio.user.geofence.model.GeofenceBuilder
import org.greenrobot.eventbus.EventBus
import geofencing.GeofenceEvent
import geofencing.GeofenceHttpApiService
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.UserUpdateEvent

class GeofenceMapController(
        val binding: GeofenceAddBinding,
        private val geofence: Geofence?,
        private val googleMap: GoogleMap
) {

    private var geofenceMarker: Marker? = null
    private var radiusCircle: Circle? = null
    private val radiusSeekBarController: RadiusSeekBarController

    init {
        // Injection comes first because mapUtils and geofenceHttpApiService are lateinit fields
        // used by the calls below. The seek-bar controller is built after the circle exists and
        // before initState, which reads and sets its radius.
        AppComponent.getInstance().getComponent().inject3(this)
        mapUtils.setMyLocationButtonEnabled(googleMap, false)
        registerEventBus(this)
        addMarker()
        addRadiusCircle()
        radiusSeekBarController = RadiusSeekBarController(binding)
        setupCameraListeners()
        setupLocationButton()
        setupPlaceSearch()
        initState()
    }

    @Inject
    lateinit var geofenceHttpApiService: GeofenceHttpApiService

    @Inject
    lateinit var mapUtils: MapUtils

    private fun setupCameraListeners() {
        // The marker follows the camera target while the circle is hidden
        googleMap.setOnCameraMoveListener {
            val target = googleMap.cameraPosition.target
            geofenceMarker?.position = target
            // Setting the radius to 0 is what hides the circle during the move. Its center is kept
            // on the marker so that it reappears in place.
            radiusCircle?.radius = 0.0
            geofenceMarker?.position?.let {
                radiusCircle?.center = it
            }
        }
        // The address and circle are refreshed for the marker's final position
        googleMap.setOnCameraIdleListener {
            binding.address.setText(geofenceMarker?.position?.let {
                mapUtils.getAddress(it, true)
            })
            radiusCircle?.radius = radiusSeekBarController.getRadius().toDouble()
        }
        googleMap.setOnInfoWindowClickListener {
            Analytics2.logEvent("Geofence_Marker_Click")
        }
    }

    private fun setupPlaceSearch() {
        // The field is not focusable, so a tap opens the place picker through
        // open_place_picker_activity instead of editing the text.
        binding.address.isFocusable = false
        binding.address.setOnClickListener {
            EventBus.getDefault().post(GeofenceEvent("open_place_picker_activity"))
        }
    }

    private fun setupLocationButton() {
        binding.locationButton.setOnClickListener {
            EventBus.getDefault().post(GeofenceEvent("check_loc_per"))
        }
    }

    private fun requestLocationPermission() {
        EventBus.getDefault().post(GeofenceEvent("check_loc_per"))
        binding.locationButton.show()
        // New geofences start with a seek-bar radius of 50.
        radiusSeekBarController.setRadius(50)
    }

    private fun addMarker() {
        // Created at MapUtils.origin and kept hidden until moveMarkerTo first places it.
        geofenceMarker = mapUtils.createMarker(MapUtils.origin, R.drawable.ic_geofence_pointer, googleMap)

        geofenceMarker?.apply {
            isDraggable = true
            isVisible = false
        }
    }

    private fun addRadiusCircle() {
        radiusCircle =
                mapUtils.addCircle(0, MapUtils.origin, ContextCompat.getColor(binding.root.context, R
                        .color.trans_blue), ContextCompat.getColor(binding.root.context, R.color
                        .trans_dark_blue), googleMap)
        radiusCircle?.isVisible = false
    }

    private fun fillFromGeofence() {
        // Only called when geofence is non-null; its name and radius must also be non-null or the
        // !! throws. The cursor is placed at the end of the name.
        val geofenceName = geofence?.name
        binding.geofenceName.apply {
            setText(geofenceName)
            setSelection(geofenceName!!.length)
        }
        moveMarkerTo(geofence!!.latLng)
        radiusSeekBarController.setRadius(geofence.radius!!)
        binding.locationButton.hide()
    }

    private fun moveMarkerTo(latLng: LatLng) {
        geofenceMarker?.position = latLng
        // The marker and circle are shown on their first placement; later calls only move them.
        if (geofenceMarker?.isVisible == false) geofenceMarker?.isVisible = true
        mapUtils.animateToLatLngZoom(latLng, googleMap, MapUtils.defaultZoom.toFloat())
        radiusCircle?.let {
            it.center = latLng
            if (!it.isVisible) it.isVisible = true
        }
        // Reapplies the current seek-bar radius, so the camera is also fitted to the circle's
        // bounds after the zoom animation starts.
        applyRadius(radiusSeekBarController.getRadius())
    }

    private fun applyRadius(radius: Int) {
        binding.geofenceName.clearFocus()
        radiusCircle?.let {
            it.radius = radius.toDouble()
            mapUtils.animateToBounds(googleMap, mapUtils.getCircleBounds(it))
        }
    }

    private fun initState() {
        // also returns the geofence, so the elvis branch runs only when no geofence was passed.
        // Edit mode fills the form; add mode asks for the location.
        geofence?.also { fillFromGeofence() } ?: requestLocationPermission()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGeofenceEvents(geofenceEvent: GeofenceEvent) {
        // Each object cast assumes the matching type: String for the failure messages, Location
        // for on_loc_fetch_success and Int for on_circle_radius_change.
        when (geofenceEvent.message) {
            "on_create_geofence_success" -> {
                ToastUtils.showMessage(binding.root.context.getString(R.string.geo_saved_success))
                EventBus.getDefault().post(UserUpdateEvent("open_view_geofence"))
                binding.centerProgress.hide()
            }
            "on_geofence_update_success" -> {
                ToastUtils.showMessage(binding.root.context.getString(R.string.geo_updated_success))
                EventBus.getDefault().post(UserUpdateEvent("open_view_geofence"))
                binding.centerProgress.hide()
            }
            "on_create_geofence_failure" -> {
                ToastUtils.showError(geofenceEvent.`object` as String)
                binding.centerProgress.hide()
            }
            "on_geofence_update_failure" -> {
                ToastUtils.showError(geofenceEvent.`object` as String)
                binding.centerProgress.hide()
            }
            "on_loc_fetch_success" -> {
                val location = geofenceEvent.`object` as Location
                moveMarkerTo(LatLng(location.latitude, location.longitude))
            }
            "on_loc_fetch_failure" -> {
                ToastUtils.showMessage(binding.root.context.getString(R.string.loc_not_found_search_above))
            }
            "on_circle_radius_change" -> {
                applyRadius(geofenceEvent.`object` as Int)
            }
        }
    }

    fun release() {
        radiusSeekBarController.release()
        unregisterEventBus(this)
    }

    fun saveGeofence() {
        // Geofences need a radius of at least 10 metres
        val circle = radiusCircle
        // The circle's own radius is tested, not the seek bar's. Camera moves set it to 0 until
        // the camera goes idle, so saving during a move shows the range error.
        if (circle != null && circle.radius >= RadiusSeekBarController.MIN_RADIUS) {
            // With no marker, nothing is saved and no message is shown.
            val marker = geofenceMarker ?: return
            val geofenceBuilder = GeofenceBuilder(
                    name = binding.geofenceName.text.toString(),
                    radius = radiusSeekBarController.getRadius(),
                    latLng = marker.position
            )
            // The spinner shown here is hidden by the success and failure branches of
            // onGeofenceEvents.
            binding.centerProgress.show()
            // A null geofence means add mode, so a new geofence is created; otherwise the existing
            // geofence is updated by its id.
            if (geofence == null) {
                geofenceHttpApiService.createGeofence(geofenceBuilder)
                return
            }
            val id = geofence.id ?: return
            geofenceHttpApiService.updateGeofence(id, geofenceBuilder)
            return
        } else {
            ToastUtils.showError(binding.root.context.getString(R.string.enter_value_between_10_50))
            return
        }
    }

    fun onPlaceSelected(place: Place) {
        // The address text is set even when the place has no coordinates; in that case the marker
        // stays where it is.
        binding.address.setText(place.address)
        place.latLng?.let {
            moveMarkerTo(it)
        }
    }

}
