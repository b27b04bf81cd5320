/*
 * Shows vehicles near a chosen center on a Google map together with a list, and leaves the layout,
 * loading and error display, and the list widget to subclasses through abstract hooks.
 * onViewCreated restores the radius, center and search text, starts observing NalViewModel and
 * asks the map fragment for the map. onMapReady then wires the listeners, the config overlay, the
 * radius circle and the list adapter. refreshVehicleData asks the view model for vehicles within
 * the radius of the center. Each result replaces the list, redraws the markers, fits the camera to
 * the circle and selects the first vehicle with its info window and route.
 */
package app.prisavel.nal

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.ixlevio.R
import com.ixlevio.prisavel.model.VehicleLocation
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.manager.RatingManager
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import app.binding.NalInfoWindowBinding
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import app.ui.colors.kmToMeters
import app.ui.colors.milesToMeters
import app.util.DateTimeUtils
import app.util.MapUtils
import app.util.UserSession
import javax.inject.Inject

abstract class BaseNalMapFragment : BaseFragment(), OnMapReadyCallback, MapProvider,
    RadiusChangeListener {

    @Inject
    lateinit var activityNavigator: IntentNavigator

    @Inject
    lateinit var mapUtil: MapUtils

    private var mapFragment: TouchSupportMapFragment? = null

    private var googleMap: GoogleMap? = null

    private var mapConfigFragment: MapConfigFragment? = null

    private var polyline: Polyline? = null

    /**
     * Set in onStart and read in onStop to measure how long the screen was visible.
     */
    private var startTimeMillis: Long = 0

    /**
     * Drawn with radius 0, then resized by updateRadiusCircle after each data result.
     */
    private var radiusCircle: Circle? = null

    /**
     * Markers added for the current list, each tagged with its VehicleLocation; rebuilt on every
     * data result.
     */
    private val markers = arrayListOf<Marker>()
    private val nalViewModel: NalViewModel by viewModels()

    /**
     * Last vehicle list from the view model. The same list object is handed to the adapter, so
     * refilling it changes what the adapter shows.
     */
    private val vehciles = arrayListOf<VehicleLocation>()

    private lateinit var nalRecyclerAdapter: VehicleLocationAdapter

    /**
     * Search center and origin for directions; starts at MapUtils.origin and is saved across
     * recreation.
     */
    private var center = MapUtils.origin

    /**
     * Search radius in the user's distance unit (miles when the unit is "mi", otherwise
     * kilometres), default 5; set only by onRadiusChanged or restored state.
     */
    var radius = 5
        private set

    /**
     * Restored from saved state; stays empty when nothing was saved.
     */
    var defaultSearchText = ""

    private var changeRadiusDialog: RadiusInputDialog? = null


    abstract override fun getBindingRootView(): View?

    override fun setViewId(): Int {
        return 0
    }

    abstract val mapFragmentId: Int
    abstract fun initComponents()
    abstract fun setRecyclerAdapter(recyclerAdapter: VehicleLocationAdapter)
    abstract fun showLoading()

    open fun onStopTracking(startTimeMillis: Long) {

    }

    abstract fun hideLoading()

    abstract fun showError(errorMessage: String)

    abstract suspend fun updateVehicleList(
        data: ArrayList<VehicleLocation>,
        userCenterLatLng: LatLng
    )

    abstract fun onMapSetupComplete()

    abstract fun setEmptyState(hasData: Boolean)

    abstract fun setupListeners()

    /**
     * Called after the search radius changed.
     */
    abstract fun onRadiusUpdated(newRadius: Int)

    /**
     * The returned text is saved under "searchtext" and comes back as defaultSearchText after
     * recreation.
     */
    open fun getSearchText(): String {
        return ""
    }

    /**
     * Because getInfoWindow returns null, the map keeps its default frame and only the contents
     * come from getInfoContents: the vehicle number and the formatted time. The time is multiplied
     * by 1000 first, and a null time stays null.
     */
    class NalInfoWindowAdapter(private val vehicleLocation: VehicleLocation, private val fragment: BaseNalMapFragment) :
        GoogleMap.InfoWindowAdapter {
        override fun getInfoContents(marker: Marker): View {
            val infoWindowBinding = NalInfoWindowBinding.inflate(
                LayoutInflater.from(LocoApplication.getInstance())
            )
            infoWindowBinding.vehicleNumberText.text = vehicleLocation.vehicleNumber

            infoWindowBinding.timeText.text = DateTimeUtils.formatTime(
                vehicleLocation.time?.times(1000L),
                fragment.requireContext()
            )
            return infoWindowBinding.root
        }

        override fun getInfoWindow(marker: Marker): View? {
            return null
        }

    }

    companion object {}

    override fun setupComponents() {

    }

    /**
     * Injection runs before initComponents so that injected fields are ready when the subclass
     * sets itself up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponent.getInstance().getComponent().inject(this)
        initComponents()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return getBindingRootView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores state first so the center, radius and search text are in place before data or
        // map callbacks use them.
        restoreState(savedInstanceState)
        observeVehicleData()
        findMapFragment()
        onFragmentViewInflated()
    }

    override fun onDestroy() {
        // Releases the shared component and drops map objects so they are not held after
        // destruction.
        super.onDestroy()
        AppComponent.getInstance().release()
        this.mapFragment = null
        this.googleMap = null
        this.mapConfigFragment = null
        this.polyline = null
        this.radiusCircle = null
        this.changeRadiusDialog = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("radius", radius)
        outState.putDouble("latitude", center.latitude)
        outState.putDouble("longitude", center.longitude)
        outState.putString("searchtext", getSearchText())
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Example: with vehicles shown and a start at time T, stopping later than T plus
        // SESSION_THRESHOLD_MILLIS records the LANDING screen; an empty list or a shorter visit
        // records nothing. onStopTracking runs either way.
        if (vehciles.isNotEmpty() && System.currentTimeMillis() - startTimeMillis > DateTimeUtils.SESSION_THRESHOLD_MILLIS) {
            RatingManager.saveScreen("LANDING")
        }
        onStopTracking(startTimeMillis)
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // Each value is read back under the key written in onSaveInstanceState.
            radius = it.getInt("radius")
            center =
                LatLng(it.getDouble("latitude"), it.getDouble("longitude"))
            defaultSearchText = it.getString("searchtext") ?: ""
        }
    }

    fun setCenter(latlng: LatLng) {
        center = latlng
    }

    /**
     * Clearing removes all markers, the route and the old circle from the map. The new circle has
     * radius 0 until the next data result resizes it.
     */
    fun redrawMap() {
        getMap()?.clear()
        drawRadiusCircle()
    }

    fun showChangeRadiusDialog() {
        // One dialog instance is reused, and the isAdded check stops it from being shown again
        // while it is already attached.
        if (changeRadiusDialog == null) changeRadiusDialog = RadiusInputDialog()

        if (changeRadiusDialog?.isAdded == false) changeRadiusDialog?.show(
            childFragmentManager,
            "change_radius_dialog_tag"
        )
    }

    override fun onRadiusChanged(radius: Int) {
        // An equal radius is ignored, so nothing is refetched. Otherwise the map is cleared, new
        // data is requested for the current center, and the subclass is told last.
        if (radius != this.radius) {
            this.radius = radius
            redrawMap()
            refreshVehicleData()
            onRadiusUpdated(radius)
        }
    }

    override fun getMap(): GoogleMap? {
        return googleMap
    }

    private fun findMapFragment() {
        // The cast requires mapFragmentId to name a TouchSupportMapFragment among the child
        // fragments; getMapAsync later calls onMapReady.
        mapFragment = childFragmentManager.findFragmentById(mapFragmentId) as TouchSupportMapFragment
        mapFragment?.getMapAsync(this)

    }

    private fun addMapConfigFragment() {
        // Skips adding a second overlay while the first is still attached. The back-key listener
        // is installed together with it.
        if (mapConfigFragment == null || mapConfigFragment?.isAdded == false) {
            val config = MapConfigFragment.newInstance()
            childFragmentManager.beginTransaction()
                .replace(R.id.map_config_container, config).commit()
            setupKeyListener()
            mapConfigFragment = config
        }
    }

    private fun drawRadiusCircle() {
        radiusCircle = mapUtil.addCircle(
            0, center,
            ContextCompat.getColor(requireContext(), R.color.trans_blue),
            ContextCompat.getColor(requireContext(), R.color.trans_dark_blue), getMap()
        )
    }


    /**
     * Each tap installs an adapter for that marker's vehicle before showing the window, because
     * one adapter serves the whole map. Returning true consumes the click, so the map skips its
     * default marker behaviour. Markers without a VehicleLocation tag do nothing.
     */
    @SuppressLint("PotentialBehaviorOverride")
    private fun setMarkerInfoWindowListener() {
        getMap()?.setOnMarkerClickListener {
            val tag = it.tag
            if (tag is VehicleLocation) {
                getMap()?.setInfoWindowAdapter(
                    NalInfoWindowAdapter(
                        tag,
                        this@BaseNalMapFragment
                    )
                )
                it.showInfoWindow()
            }

            true

        }
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun setMarkerClickListener() {
        // Tapping an open info window opens directions from the search center to the vehicle. An
        // untagged marker, or a vehicle without a position, does nothing.
        getMap()?.setOnInfoWindowClickListener {
            val location = (it.tag as? VehicleLocation)?.getLatLng()

            location?.let { goToLoc ->
                activityNavigator.openDirections(activity, center, goToLoc)
            }

        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // getMap returns null until this line runs, so every later step depends on it. The
        // subclass hooks come last, once the adapter and listeners exist.
        this.googleMap = googleMap
        setupTouchListener()
        addMapConfigFragment()
        drawRadiusCircle()
        setMarkerClickListener()
        setMarkerInfoWindowListener()
        setupRecyclerAdapter()
        onMapSetupComplete()
        setupListeners()
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun showVehicleInfoWindow(vehicleLocation: VehicleLocation) {
        // Only swaps the adapter; the caller still has to call showInfoWindow on the matching
        // marker.
        getMap()?.setInfoWindowAdapter(
            NalInfoWindowAdapter(
                vehicleLocation,
                this@BaseNalMapFragment
            )
        )

    }

    private fun setupKeyListener() {
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        // Consumes only a back key-down that collapseFab reports as handled. Any other key, or a
        // back press when nothing collapses, passes through.
        requireView().setOnKeyListener { _, keyCode, keyEvent ->
            (keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_BACK && (mapConfigFragment?.collapseFab()
                ?: false))
        }
    }

    private fun setupTouchListener() {
        mapFragment?.setTouchListener(object : TouchSupportMapFragment.TouchListener {
            override fun onTouch(event: MotionEvent?): Boolean {
                // A touch-down on the map collapses the config overlay's button; the listener
                // returns true in every case.
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    if (mapConfigFragment != null) {
                        mapConfigFragment?.collapseFab()
                    }
                }
                return true
            }
        })
    }

    private fun updateRadiusCircle() {
        radiusCircle?.center = center
        // Example: radius 5 with unit "mi" is converted with milesToMeters, and any other unit
        // uses kmToMeters. The camera is then animated to the circle's bounds.
        radiusCircle?.radius =
            if (UserSession.getDistanceUnit() == "mi") radius.milesToMeters().toDouble() else radius.kmToMeters().toDouble()
        radiusCircle?.let {
            mapUtil.animateToBounds(getMap(), mapUtil.getCircleBounds(it))
        }
    }

    private fun setupRecyclerAdapter() {
        // On a list click, the old route is removed and the clicked vehicle's window is shown on
        // the marker whose tag is that same object. The match is by identity because markers are
        // tagged with the list's own items. The vehicle's route is then drawn.
        nalRecyclerAdapter = VehicleLocationAdapter(vehciles) { position ->

            polyline?.remove()
            val vehicleLocation = vehciles.get(position)
            showVehicleInfoWindow(vehicleLocation)
            markers.firstOrNull { it.tag === vehicleLocation }?.showInfoWindow()
            drawPolyline(mapUtil.decodePolyline(vehicleLocation.polylinePoints))
        }
        setRecyclerAdapter(nalRecyclerAdapter)
    }

    private fun observeVehicleData() {
        nalViewModel.vehicleData.observe(viewLifecycleOwner) { resource ->
            resource.data?.let { data ->
                lifecycleScope.launchWhenStarted {
                    hideLoading()
                    vehciles.clear()
                    vehciles.addAll(data)
                    updateVehicleList(vehciles, center)
                    updateRadiusCircle()
                    redrawMarkers()
                    // Both must be non-empty, so if every vehicle lacks coordinates there are no
                    // markers and the list counts as empty. With data, the first vehicle is
                    // selected in the list and its info window and route are shown.
                    val hasData = markers.isNotEmpty() && vehciles.isNotEmpty()
                    if (hasData) {
                        nalRecyclerAdapter.setSelectedPosition(0)
                        nalRecyclerAdapter.notifyDataSetChanged()
                        showVehicleInfoWindow(vehciles.first())
                        markers.firstOrNull { it.tag === vehciles.first() }?.showInfoWindow()
                        drawPolyline(mapUtil.decodePolyline(vehciles.first().polylinePoints))
                    }
                    setEmptyState(hasData)
                }
            }
            // Runs separately from the data branch, so a resource that carries both data and an
            // error triggers both.
            resource.error?.message?.let {
                hideLoading()
                showError(it)
            }
        }
    }

    private fun redrawMarkers() {
        // Rebuilt from vehciles. A vehicle for which addMarker returns null gets no entry, so
        // markers can be shorter than vehciles.
        markers.clear()
        vehciles.forEach {
            val marker = addMarker(it)
            if (marker != null) {
                markers.add(marker)
            }
        }
    }

    fun addMarker(vehicleLocation: VehicleLocation): Marker? {

        // Returns null when either coordinate is missing or the map is not ready yet. Otherwise
        // the marker is tagged with its vehicle so the click handlers can find it.
        if (vehicleLocation.lat == null || vehicleLocation.long == null) {
            return null
        }
        val latLon = LatLng(vehicleLocation.lat!!.toDouble(), vehicleLocation.long!!.toDouble())
        val markerPointOptions = MarkerOptions()
            .position(latLon)
            .title(vehicleLocation.vehicleNumber)
            .snippet(
                DateTimeUtils.formatTime(
                    vehicleLocation.time?.times(1000L),
                    requireContext()
                )
            )

        // The icon is built from the vehicle's icon details, heading and motion status.
        mapUtil.setMarkerOptionsIcon(
            markerPointOptions,
            vehicleLocation.iconDetails,
            vehicleLocation.orientation?.toFloat(),
            vehicleLocation.getMotionStatus(),
            vehicleLocation.vehicleNumber, true
        )
        val marker = getMap()?.addMarker(markerPointOptions)
        marker?.let {
            it.tag = vehicleLocation
            return it
        }
        return null
    }

    private fun drawPolyline(polylineLatLngs: List<LatLng>) {
        polyline = mapUtil.addPolyline(polylineLatLngs, getMap())
    }

    fun refreshVehicleData() {
        // Loading is shown first; hideLoading runs once the view model posts data or an error.
        showLoading()
        nalViewModel.fetchNearestVehicles(
            center, radius
        )
    }


}
