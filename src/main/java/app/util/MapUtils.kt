/*
 * Wraps common Google Maps operations for vehicle tracking screens: moving and animating the
 * camera, fitting it to bounds, drawing polylines and circles, adding markers, and turning vehicle
 * icons into marker bitmaps. Camera and drawing methods take a nullable GoogleMap and do nothing,
 * or return null, when it is absent. Vehicle icons come from VehicleIconManager and then either
 * get a plain resize or go through one of two layout renderers, which draw an inflated view into a
 * bitmap that becomes a BitmapDescriptor. context and geocoder must be assigned before calling any
 * method that inflates layouts, reads resources or geocodes. addIconToMarker remembers the last
 * detail, delta and rotation it applied, so it skips repeated identical calls.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.binding.CustomMarkerBinding
import app.binding.DefaultMarkerBinding
import callbacks.Callback
import app.ui.colors.statusColor
import app.ui.colors.tintWithPrimary
import app.ui.colors.getStringResource
import app.ui.colors.resizeToDp
import app.ui.colors.setVisibilityTriState
import app.ui.colors.toLowerCaseLocale
import app.vehicleicon.VehicleIconManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.maps.android.SphericalUtil
import com.ixlevio.R
import com.ixlevio.common.widget.LocoBrandColorTextView
import com.ixlevio.landing.vehiclefragment.model.Location
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.location.fragment.MapConfigViewModel
import java.io.IOException
import java.util.ArrayList
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapUtils {

    /**
     * Must be set before use: animateToBounds, the zoomToPolyline fallback, addPolyline, the info
     * windows, both bitmap renderers and the address methods all read it, and reading a lateinit
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Used only by geocodeLatLng, so it must be assigned before getAddress or getLocationText can
     * reach it.
     */
    lateinit var geocoder: Geocoder
    lateinit var handler: Handler

    private var infoWindowAdapter: GoogleMap.InfoWindowAdapter? = null
    /**
     * These three fields hold what addIconToMarker last drew successfully. They are written only
     * after setIcon succeeds, and setLastIconId and setLastRotation let callers preset or reset
     * them so that the next call is not skipped.
     */
    private var vehicleDetail: VehicleIconDetail? = null
    private var lastIconId: Int? = null
    private var lastRotation: Float? = null
    val zoom = 16f

    companion object {
        val origin = LatLng(0.0, 0.0)
        val defaultZoom = 15
    }

    /**
     * Returns false for a null map, and also when reading the projection throws
     * RuntimeRemoteException, so callers get a plain answer instead of an exception from the map
     * service.
     */
    fun containsLatLng(latLng: LatLng, map: GoogleMap?) =
        if (map == null) false else try {
            map.projection.visibleRegion.latLngBounds.contains(latLng)
        } catch (e: RuntimeRemoteException) {
            false
        }

    /**
     * Does nothing when latLng is null. Otherwise it always zooms to level 20, whatever the
     * current zoom is, and the map reports completion or cancellation through cancelableCallback.
     */
    fun animateToLatLngWithCallback(
        map: GoogleMap?,
        latLng: LatLng?,
        cancelableCallback: GoogleMap.CancelableCallback
    ) {
        latLng?.let {
            val latLngCameraUpdate = CameraUpdateFactory.newLatLngZoom(
                it, 20f
            )
            map?.animateCamera(latLngCameraUpdate, cancelableCallback)
        }
    }


    /**
     * Keeps whatever zoom the camera already has and only re-centres; animateToLatLngZoom below
     * sets an explicit zoom instead.
     */
    fun animateToLatLngAtCurrentZoom(latLng: LatLng, map: GoogleMap?) {
        map?.let {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                latLng,
                map.cameraPosition.zoom
            )
            map.animateCamera(cameraUpdate)
        }
    }

    fun animateToLatLngZoom(latLng: LatLng, map: GoogleMap?, zoom: Float) {
        map?.let {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                latLng,
                zoom
            )
            map.animateCamera(cameraUpdate)
        }
    }

    /**
     * Re-centres at the current zoom over the given duration. The empty callback means nothing is
     * notified when the animation finishes or is cancelled.
     */
    fun animateToLatLngWithDuration(latLng: LatLng, map: GoogleMap?, duration: Int) {
        map?.let {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                latLng,
                it.cameraPosition.zoom
            )
            it.animateCamera(cameraUpdate, duration, object : GoogleMap.CancelableCallback {
                override fun onFinish() {}

                override fun onCancel() {}
            })
        }
    }

    /**
     * Unlike the animate variants, moveCamera jumps to the target without animating.
     */
    fun moveToLatLngZoom(latLng: LatLng, map: GoogleMap?, zoom: Float) {
        map?.let {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                latLng,
                zoom
            )
            map.moveCamera(cameraUpdate)
        }
    }

    /**
     * An iconId of 0 falls back to the default truck drawable. The centre anchor keeps the icon
     * centred on source, which matters when the marker is rotated.
     */
    fun createMarker(
        source: LatLng, iconId: Int, map: GoogleMap?, useAlternateIcon: Boolean = false
    ): Marker? {
        var finalIconId = iconId
        if (finalIconId == 0) {
            finalIconId = R.drawable.ic_truck_default
        }
        return if (map == null) {
            null
        } else {
            map.addMarker(
                MarkerOptions()
                    .icon(if (useAlternateIcon) MarkerIcons.getAlternateIcon(finalIconId) else MarkerIcons.getIcon(finalIconId))
                    .position(source)
                    .anchor(0.5f, 0.5f)
            )
        }
    }

    fun animateToLatLngZoomWithCallback(
        coordinate: LatLng,
        zoom: Float,
        map: GoogleMap?,
        callback: Callback?
    ) {
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
            coordinate,
            zoom
        )
        map?.let {
            it.animateCamera(cameraUpdate)
        }
        // The idle listener replaces any idle listener already on the map and clears itself on the
        // first idle event. So the callback fires once and the map is left with no idle listener.
        // A null map means the callback is never called.
        callback?.let {
            map?.setOnCameraIdleListener {
                map.setOnCameraIdleListener(null)
                it.onFinish()
            }
        }
    }

    fun animateToBounds(
        map: GoogleMap?,
        bounds: LatLngBounds
    ) {
        // Fits the bounds into the full display size, not the map view's size, with padding of 1%
        // of the height. For example, a 2400 px tall screen gives 24 px of padding.
        val metrics = context.resources.displayMetrics
        val windowHeight = metrics.heightPixels
        val windowWidth = metrics.widthPixels
        val verticalPadding = (windowHeight * 0.01).toInt()
        val updatedCameraUpdate = CameraUpdateFactory.newLatLngBounds(
            bounds,
            windowWidth,
            windowHeight,
            verticalPadding
        )
        map?.animateCamera(updatedCameraUpdate)
    }

    fun zoomToPolyline(polyline: Polyline, map: GoogleMap?) {

        // A null builder means the polyline has no points, and then the camera does not move.
        val builder = buildPolylineBounds(polyline)
        if (builder != null && map != null) {
            // This overload uses the map view's own size with 300 px padding. If animating with it
            // throws, for instance before the map has been laid out, the catch repeats the fit
            // with explicit screen dimensions and no padding, using an instant move.
            val cameraUpdate = CameraUpdateFactory
                .newLatLngBounds(
                    builder.build(),
                    300
                )
            try {
                map.animateCamera(cameraUpdate)
            } catch (ex: Exception) {
                val metrics = context.resources.displayMetrics
                val windowHeight = metrics.heightPixels
                val windowWidth = metrics.widthPixels
                val verticalPadding = 0
                val updatedCameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    builder.build(),
                    windowWidth,
                    windowHeight,
                    verticalPadding
                )
                map.moveCamera(updatedCameraUpdate)
            }
        }
    }

    /**
     * Scans all points for the extreme latitudes and longitudes and returns a builder holding the
     * two opposite corners, or null for an empty polyline. For points (1, 5) and (3, 2) it
     * includes (3, 5) and (1, 2). shouldZoom becomes true on the first point, so all four extremes
     * are set whenever it is true.
     */
    private fun buildPolylineBounds(polyline: Polyline): LatLngBounds.Builder? {
        var shouldZoom = false
        var maxLatitude: Double? = null
        var maxLongitude: Double? = null
        var minLatitude: Double? = null
        var minLongitude: Double? = null
        for (point in polyline.points) {
            shouldZoom = true
            maxLatitude = if (null == maxLatitude) point.latitude else Math.max(point.latitude, maxLatitude)
            minLatitude = if (null == minLatitude) point.latitude else Math.min(point.latitude, minLatitude)
            maxLongitude = if (null == maxLongitude) point.longitude else Math.max(point.longitude, maxLongitude)
            minLongitude = if (null == minLongitude) point.longitude else Math.min(point.longitude, minLongitude)
        }
        if (shouldZoom) {
            val latLngBoundsBuilder = LatLngBounds.Builder()
            maxLatitude?.let {
                maxLongitude?.let {
                    latLngBoundsBuilder.include(
                        LatLng(
                            maxLatitude, maxLongitude
                        )
                    )
                }
            }
            minLatitude?.let {
                minLongitude?.let {
                    latLngBoundsBuilder.include(
                        LatLng(
                            minLatitude, minLongitude
                        )
                    )
                }
            }
            return latLngBoundsBuilder
        }
        return null
    }

    fun setMapPadding(
        googleMap: GoogleMap,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        googleMap.setPadding(
            left, top, right, bottom
        )
    }

    fun setMyLocationButtonEnabled(
        googleMap: GoogleMap, enableButton: Boolean
    ) {
        googleMap.uiSettings.isMyLocationButtonEnabled = enableButton
    }

    /**
     * Presets the value that addIconToMarker compares maxAngleDelta against. Passing null makes
     * the next call redraw unless that call also passes a null delta.
     */
    fun setLastIconId(iconId: Int?) {
        lastIconId = iconId
    }

    fun setLastRotation(rotation: Float?) {
        lastRotation = rotation
    }

    /**
     * Colours come from ThemeColors: the brand colour at alpha 51 of 255 (about 20% opacity) fills
     * the circle, and the brand colour itself draws a 2 dp outline. A null map returns null.
     */
    fun addCircle(
        radiusInMeters: Int,
        latLng: LatLng,
        fillColor: Int,
        @ColorInt strokeColor: Int,
        map: GoogleMap?
    ): Circle? {

        var brandColor = ThemeColors.getBrandColor()
        var brandWithAlpha = ThemeColors.withAlpha(brandColor, 51)

        return map?.let {
            val circleOptions = CircleOptions()
                .radius(radiusInMeters.toDouble())
                .center(latLng)
                .fillColor(brandWithAlpha)
                .strokeColor(brandColor)
                .strokeWidth(DimenUtils.dpToPx(2f).toFloat())
            map.addCircle(circleOptions)
        }
    }

    /**
     * Uses MarkerIcons directly, so unlike createMarker there is no fallback when iconId is 0.
     */
    fun setMarkerIconResource(marker: Marker, iconId: Int) {
        marker.setIcon(MarkerIcons.getIcon(iconId))
    }

    /**
     * Skips all work when the detail, delta and rotation equal the last set that was applied
     * successfully. Otherwise it fetches the icon bitmap on the main dispatcher and picks a path
     * by isCustom. Custom icons draw the rotation into the bitmap and keep the marker at 0°, while
     * plain icons are resized to 50 dp and the marker itself is rotated. maxAngleDelta is passed
     * both to VehicleIconManager and to the status colouring.
     */
    fun addIconToMarker(
        marker: Marker,
        vehicleIconDetail: VehicleIconDetail,
        rotation: Float? = 0f,
        maxAngleDelta: Int? = 8
    ) {
        if (this.vehicleDetail == vehicleIconDetail &&
            lastIconId == maxAngleDelta &&
            lastRotation == rotation
        ) {
            return
        }
        // The cache fields are updated only inside this coroutine after setIcon, so the
        // early-return check treats a call as done only once its icon is on the marker.
        CoroutineScope(Dispatchers.Main).launch {
            var iconBitmap =
                if (vehicleIconDetail != null && maxAngleDelta != null) VehicleIconManager.get()
                    .getIconBitmap(vehicleIconDetail, maxAngleDelta) else null
            val markerBitmap = when (vehicleIconDetail?.isCustom ?: false) {
                true -> {
                    marker.rotation = 0f
                    iconBitmap?.let {
                        renderCustomMarkerBitmap(
                            rotation, iconBitmap, maxAngleDelta, null
                        )
                    }
                }
                else -> {
                    // A null rotation is treated as 0.
                    marker.rotation = rotation ?: 0f
                    iconBitmap?.let {
                        iconBitmap.resizeToDp(50)
                    }
                }
            }
            markerBitmap?.let {
                // If setIcon throws IllegalArgumentException, the trace is printed and the cache
                // is left unchanged, so an identical later call tries again.
                try {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(it))
                    this@MapUtils.vehicleDetail = vehicleIconDetail
                    lastIconId = maxAngleDelta
                    lastRotation = rotation
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    @Synchronized
    private fun renderCustomMarkerBitmap(
        rotation: Float?, markerBitmap: Bitmap, maxAngleDelta: Int?, vehicleRegNo: String?
    ): Bitmap {
        val layoutBinding = CustomMarkerBinding.inflate(LayoutInflater.from(context))
        layoutBinding.apply {
            // A delta of null or -1 leaves the arrow and outline in the layout's own colours. Any
            // other value colours both paths through statusColor, and a path missing from the
            // drawing is simply skipped.
            if (maxAngleDelta != null && maxAngleDelta != -1) {
                val path = markerBackground.findRichPathByName("circle_arrow")
                val pathOuter = markerBackground.findRichPathByName("circle_outline")
                val color = statusColor(
                    maxAngleDelta
                )
                if (path != null) {
                    path.setFillColor(color)
                }
                if (pathOuter != null) {
                    pathOuter.setFillColor(color)
                }
            }
            // Update vehicle details
            markerBackground.setRotation(rotation ?: 0f)
            // Only the background is rotated, so the vehicle image stays upright inside it.
            markerImage.setImageBitmap(markerBitmap)
            layoutVehicleNumberChip.vehicleNumberTv.text = vehicleRegNo
            // Toggle visibility reg no.
            layoutVehicleNumberChip.vehicleNumberTv.setVisibilityTriState(
                MapConfigViewModel.isShowVehicleNumber() && !vehicleRegNo.isNullOrEmpty()
            )
            // Render views into bitmap
            layoutBinding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // Measuring with UNSPECIFIED lets the layout take its natural size, and laying out at
            // the origin gives the views positions before they are drawn off-screen.
            layoutBinding.root.layout(
                0, 0, layoutBinding.root.measuredWidth, layoutBinding.root.measuredHeight
            )
        }
        val bitmap = Bitmap.createBitmap(
            layoutBinding.root.measuredWidth,
            layoutBinding.root.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The root's background is drawn first, then the root with its children on top of it.
        layoutBinding.root.background.draw(canvas)
        layoutBinding.root.draw(canvas)
        return bitmap
    }

    /**
     * Returns null without touching the map for an empty list or a null map. Otherwise it draws
     * the coordinates in order in polyline_blue with the shared style.
     */
    fun addPolyline(
        cordinateList: List<LatLng>,
        map: GoogleMap?
    ): Polyline? {
        if (cordinateList.isNotEmpty()) {
            val polylineColor = ContextCompat.getColor(context, R.color.polyline_blue)
            val polylineOptions = PolylineOptions()
            applyPolylineStyle(polylineOptions, polylineColor)
            polylineOptions.addAll(cordinateList)
            return map?.addPolyline(polylineOptions)
        }
        return null
    }

    // Decodes an encoded polyline string with five decimal digits of precision
    fun decodePolyline(encoded: String?): List<LatLng> {
        // Each point is stored as a difference from the previous one, so lat and lng are running
        // sums in units of 1e-5 degrees. For example, a sum of 3850000 becomes 38.5.
        val path: MutableList<LatLng> = ArrayList()
        if (encoded != null && encoded.length > 0) {
            val len = encoded.length
            var index = 0
            var lat = 0
            var lng = 0
            while (index < len) {
                var result = 0
                var shift = 0
                var b: Int
                // Reads one value in 5-bit chunks, lowest chunk first. A chunk whose value after
                // subtracting 63 is 0x20 or more has the continuation bit set, so another chunk
                // follows. An input that ends inside a value makes encoded[index++] run past the
                // end and throw.
                do {
                    b = encoded[index++].code - 63
                    result = result or ((b and 0x1f) shl shift)
                    shift += 5
                } while (b >= 0x20)
                // The lowest bit carries the sign. A result of 4 gives +2, while a result of 3
                // gives (3 shr 1).inv(), which is -2.
                lat += if (result and 1 != 0) (result shr 1).inv() else (result shr 1)
                result = 0
                shift = 0
                do {
                    b = encoded[index++].code - 63
                    result = result or ((b and 0x1f) shl shift)
                    shift += 5
                } while (b >= 0x20)
                lng += if (result and 1 != 0) (result shr 1).inv() else (result shr 1)
                val p = LatLng(
                    lat.toDouble() / 1E5,
                    lng.toDouble() / 1E5
                )
                path.add(p)
            }
        }
        return path
    }

    /**
     * Uses the same default truck icon and centred anchor as createMarker with iconId 0, but sets
     * the anchor on the added marker instead of in the options. A null map returns null.
     */
    fun addDefaultMarker(latLng: LatLng, map: GoogleMap?): Marker? {
        return map?.let {
            val icon = MarkerIcons.getIcon(R.drawable.ic_truck_default)

            val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(icon)

            val addedMarker = map.addMarker(markerOptions)
            addedMarker?.setAnchor(0.5f, 0.5f)
            addedMarker
        }
    }

    /**
     * Inflates the view once and returns that same view as the contents for every marker.
     * Returning null from getInfoWindow makes the map draw its default window frame around what
     * getInfoContents returns.
     */
    fun getReportIssueInfoWindow(activity: Activity): GoogleMap.InfoWindowAdapter? {
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.layout_report_issue_window, null)
        // The remarks icon is tinted with the primary colour before it is placed to the left of
        // the text.
        val remarksDrawable = ContextCompat.getDrawable(context, R.drawable.ic_remarks_blue)
        if (remarksDrawable != null) {
            remarksDrawable.tintWithPrimary()
        }
        val locoRemarksTextView = view.findViewById<LocoBrandColorTextView>(R.id.tv_report_issue)
        locoRemarksTextView.setCompoundDrawablesWithIntrinsicBounds(
            remarksDrawable, null, null, null
        )
        return object : GoogleMap.InfoWindowAdapter {
            override fun getInfoWindow(p0: Marker): View? {
                return null
            }

            override fun getInfoContents(p0: Marker): View? {
                return view
            }
        }
    }

    /**
     * The view is inflated once and reused. Each getInfoContents call first copies the marker's
     * title into speed_tv, so the window shows the title of whichever marker is opened.
     */
    fun getSpeedInfoWindow(activity: Activity): GoogleMap.InfoWindowAdapter {
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.speed_marker_info_window, null)
        return object : GoogleMap.InfoWindowAdapter {
            override fun getInfoContents(marker: Marker): View? {
                val descriptorTextView = view.findViewById<TextView>(R.id.speed_tv)
                descriptorTextView.text = marker.title
                return view
            }

            override fun getInfoWindow(marker: Marker): View? {
                return null
            }
        }
    }

    /**
     * Builds the icon in one of four ways. Custom details go through the custom renderer, with
     * highlightId as the status value. Plain details with showCircle go through the default
     * renderer. Plain details without it are resized to 50 dp, and rotation is not used. If detail
     * or highlightId is null, or the manager returns no bitmap, the default truck icon is used.
     */
    private fun getMarkerIcon(
        detail: VehicleIconDetail?,
        rotation: Float?,
        highlightId: Int?,
        vehicleRegNo: String?,
        showCircle: Boolean
    ): BitmapDescriptor {
        val iconBitmap =
            if (detail != null && highlightId != null) VehicleIconManager.get().getIconBitmap(detail, highlightId) else null
        val markerBitmap = iconBitmap?.let {
            when (detail?.isCustom ?: false) {
                true -> renderCustomMarkerBitmap(rotation, iconBitmap, highlightId, vehicleRegNo)
                else -> when (showCircle) {
                    true -> renderDefaultMarkerBitmap(
                        rotation, iconBitmap, vehicleRegNo
                    )
                    else -> iconBitmap.resizeToDp(50)
                }
            }
        }
        return markerBitmap?.let {
            BitmapDescriptorFactory.fromBitmap(it)
        } ?: MarkerIcons.getIcon(R.drawable.ic_truck_default)
    }

    /**
     * Applies getMarkerIcon to a marker already on the map; setMarkerOptionsIcon below does the
     * same for options before the marker is added.
     */
    fun setMarkerVehicleIcon(
        marker: Marker,
        detail: VehicleIconDetail?,
        rotation: Float?,
        highlightId: Int?,
        vehicleRegNo: String?,
        showCircle: Boolean
    ) {
        marker.setIcon(
            getMarkerIcon(
                detail, rotation, highlightId, vehicleRegNo, showCircle
            )
        )
    }

    fun setMarkerOptionsIcon(
        markerOptions: MarkerOptions,
        detail: VehicleIconDetail?,
        rotation: Float?,
        highlightId: Int?,
        vehicleRegNo: String?,
        showCircle: Boolean
    ) {
        markerOptions.icon(
            getMarkerIcon(
                detail, rotation, highlightId, vehicleRegNo, showCircle
            )
        )
    }

    fun setMarkerRotation(rotation: Float, marker: Marker) {
        marker.rotation = rotation
    }

    /**
     * Each read inflates a new item_history_player_marker view. Unless infoWindowAdapter is
     * non-null, it wraps that view in a new adapter that shows it as the contents of the default
     * frame.
     */
    val historyInfoWindow: GoogleMap.InfoWindowAdapter
        get() {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.item_history_player_marker, null)
            return infoWindowAdapter ?: object : GoogleMap.InfoWindowAdapter {
                override fun getInfoContents(marker: Marker): View? {
                    return view
                }

                override fun getInfoWindow(marker: Marker): View? {
                    return null
                }
            }
        }

    /**
     * Offsets the centre by radius × √2 towards 225° and 45°, which reaches the south-west and
     * north-east corners of the square around the circle. For a 100 m radius each offset is about
     * 141.4 m, which puts the first corner 100 m south and 100 m west of the centre.
     */
    fun getCircleBounds(circle: Circle) = LatLngBounds(
        SphericalUtil.computeOffset(
            circle.center, circle.radius * sqrt(2.0), 225.0
        ), SphericalUtil.computeOffset(
            circle.center, circle.radius * sqrt(2.0), 45.0
        )
    )

    /**
     * Uses only the first geocoding result. With forTraccar false it returns the first address
     * line, or the fetching_loc text if that line is null. With forTraccar true it fills
     * address_format_string with the feature name, sub-locality, locality and admin area,
     * replacing each null part with an empty string. No result at all also gives fetching_loc.
     */
    fun getAddress(latLng: LatLng, forTraccar: Boolean): String {
        val addresses = geocodeLatLng(latLng)
        return if (addresses.isNotEmpty()) {
            val address = addresses[0].getAddressLine(0)
            val featureName = if (addresses[0].featureName == null) "" else addresses[0].featureName
            val subLocality =
                if (addresses[0].subLocality == null) "" else addresses[0].subLocality
            val locality = if (addresses[0].locality == null) "" else addresses[0].locality
            val adminArea = if (addresses[0].adminArea == null) "" else addresses[0].adminArea
            if (!forTraccar) {
                address ?: context.getString(R.string.fetching_loc)
            } else String.format(
                getStringResource(R.string.address_format_string),
                featureName,
                subLocality,
                locality,
                adminArea
            )
        } else context.getString(R.string.fetching_loc)
    }

    /**
     * The width of 13 is in pixels, and the round cap applies only to the end of the line.
     */
    private fun applyPolylineStyle(polylineOptions: PolylineOptions, polylineColor: Int) {
        polylineOptions.color(polylineColor)
        polylineOptions.width(13F)
        polylineOptions.endCap(RoundCap())
    }

    /**
     * Asks for at most one result. A null result and an IOException, such as when the service is
     * unreachable, both become an empty list, so callers only need to check for emptiness.
     */
    fun geocodeLatLng(latLng: LatLng): List<Address> {
        var addresses: List<Address>
        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1) ?: ArrayList()
        } catch (ex: IOException) {
            addresses = ArrayList()
        }
        return addresses
    }

    /**
     * Prefers the stored address unless it is empty or, once trimmed and lower-cased, reads unable
     * to fetch location; in that case it geocodes latLng. A null location gives the fetching_loc
     * text, and a location with neither a usable address nor a latLng gives null.
     */
    fun getLocationText(location: Location?): String? {
        if (location == null) {
            return context.getString(R.string.fetching_loc)
        }
        val locationText = location.address
        if (!TextUtils.isEmpty(locationText) && "unable to fetch location" != locationText.trim().toLowerCaseLocale()) {
            return locationText
        }
        return location.latLng?.let {
            getAddress(it, false)
        }
    }

@Synchronized
private fun renderDefaultMarkerBitmap(
    rotation: Float?, markerBitmap: Bitmap, vehicleRegNo: String?
): Bitmap {

    val inflater = LayoutInflater.from(
        context
    )
    val binding =
        DefaultMarkerBinding.inflate(inflater)
    binding.apply {
        // Update vehicle details
        markerImage.setImageBitmap(markerBitmap)
        markerImage.setRotation(rotation ?: 0f)
        layoutVehicleNumberChip.vehicleNumberTv.text = vehicleRegNo
        // Toggle visibility reg no.
        layoutVehicleNumberChip.vehicleNumberTv.setVisibilityTriState(
            MapConfigViewModel.isShowVehicleNumber() && !vehicleRegNo.isNullOrEmpty()
        )
        // Render views into bitmap
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Measure and layout must run before createBitmap, because the bitmap size comes from
        // measuredWidth and measuredHeight. Without them both would be 0, and createBitmap throws
        // for a zero size.
        binding.root.layout(
            0, 0, binding.root.measuredWidth, binding.root.measuredHeight
        )
        val bitmap: Bitmap = Bitmap.createBitmap(
            binding.root.measuredWidth,
            binding.root.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The root's background is drawn first, then the root with its children on top of it.
        binding.root.background.draw(canvas)
        binding.root.draw(canvas)
        return bitmap

    }
}
}
