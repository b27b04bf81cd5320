/*
 * Shows one selected vehicle's live position on a Google map, with a bottom sheet of report, toll,
 * driver/consigner, vehicle-control and passbook cards whose content depends on driver accounts
 * and the live-track V3 flag. The activity's selected vehicle id builds the view model,
 * onValueChanged switches vehicles and starts polyline observation, and onActivityCreated
 * subscribes the views to the view model's LiveData. The map arrives asynchronously through
 * getMapAsync, so the vehicle marker is created either in onMapReady when a position is already
 * known or by the first position update that finds no marker. Camera behavior is coordinated
 * through cameraAnimating, the currently installed camera-idle listener and the recenter button,
 * while the motion status value picks the info window adapter, the idle listener and the blinking
 * status dot.
 */
package com.ixlevio.vehicle1.location.fragment

import quabenor.QuabeNorDialog
import analytics.Analytics2
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.R
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.base.ObservingFragment
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.taltazo.bindLastTransaction
import com.ixlevio.landing.vehiclefragment.model.TodayReport
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.vehicle1.controllers.DriverConsignerController
import com.ixlevio.vehicle1.controllers.VehicleControlController
import com.ixlevio.vehicle1.history.PolylineList
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.model.LocationCoordinateData
import com.ixlevio.vehicle1.passbook.PassbookController
import app.binding.LocationFragmentBinding
import databinding.PassbookCardBinding
import app.di.component.AppComponent
import app.passbook.event.PassbookEvent
import app.ui.colors.hide
import app.ui.colors.millisToSeconds
import app.ui.colors.registerEventBus
import app.ui.colors.setVisibilityTriState
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import vehicle.factory.VehicleViewModelFactory
import features.FeatureManager
import features.InAppNotifManager
import analytics.IssueTracker
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.IntentNavigator
import org.greenrobot.eventbus.EventBus
import permissions.PermissionBit
import permissions.PermissionsManager
import analytics.AnalyticsTracker
import app.util.MapUtils
import app.util.ToastUtils
import app.util.UserSession
import app.util.DeviceInfo
import app.util.DateTimeUtils
import app.ui.colors.dpToPx
import vehicle.manager.VehicleFragmentDataManager
import app.vehicle.ui.TodayReportView
import app.vehicle.ui.movementStatusLabel

class LocationFragment : ObservingFragment(), MapProvider {

    /**
     * create takes no arguments, so the fragment has no vehicle until onValueChanged supplies an
     * id.
     */
    companion object FACTORY {

        fun create(): LocationFragment {
            return LocationFragment()
        }
    }

    /**
     * Injected from the init block at construction, so these fields are usable in every lifecycle
     * callback.
     */
    @Inject
    lateinit var mapUtils: MapUtils

    @Inject
    lateinit var activityNavigator: IntentNavigator

    /**
     * passbookVisible and passbookStartTime track whether the sheet is expanded and since when;
     * logPassbookDuration and resetPassbookTimer read them.
     */
    private var passbookVisible = false
    private var passbookStartTime: Long = 0
    /**
     * Set once the user leaves the default zoom; while true, updateVehicleMarker stops moving the
     * camera. Cleared on a detail-progress change and after a recenter animation ends.
     */
    private var cameraAnimating = false

    private lateinit var supportMapFragment: TouchSupportMapFragment
    /**
     * These card views are kept so each can be removed from vehicleContainer before a new one is
     * added; addView rejects a view that already has a parent.
     */
    private var dailyReportView: View? = null
    private var vehicleCtaView: PassbookCardBinding? = null
    /**
     * Toggled only by expandBottomSheetToMap and collapseMap; it picks the fullscreen button's
     * next action.
     */
    private var isMapMaximized = false
    private var passbookAnimation: LottieAnimationView? = null
    private var passbookCard: CardView? = null
    private lateinit var binding: LocationFragmentBinding
    internal lateinit var viewModel: LocationFragmentViewModel
    /**
     * Drawn by drawPolyline; appendToPolyline only extends it once it exists.
     */
    internal var polyline: Polyline? = null
    internal var marker: Marker? = null
    internal var currentLatLng: LatLng? = null
    /**
     * Becomes false in setupBottomSheetForLiveTrack, after which collapseMap no longer brings the
     * sheet or its margins back.
     */
    private var isBottomSheetShown = true
    /**
     * Assigned in onViewCreated; expandBottomSheet checks isInitialized because it can be called
     * from outside.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * Both adapters are built on first use in getInfoWindowAdapter and reused after that.
     */
    private var issueInfoWindowAdapter: GoogleMap.InfoWindowAdapter? = null
    private var speedInfoWindowAdapter: GoogleMap.InfoWindowAdapter? = null
    /**
     * Loaded on first access with the current context, so it must first be touched while the
     * fragment is attached.
     */
    private val blinkAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.blink_anim)
    }

    private var passbookController: PassbookController? = null

    private var driverConsignerView: View? = null
    private var driverConsignerController: DriverConsignerController? = null
    private var vehicleControlView: View? = null
    private var vehicleControlController: VehicleControlController? = null

    private var vehicleId: Long? = null
    internal var googleMap: GoogleMap? = null
    /**
     * Created eagerly so the map, overlay, sheet and back-key handlers can all call collapseFab;
     * it is placed into map_config_container only once the map is ready.
     */
    private val mapConfigFragment: MapConfigFragment = MapConfigFragment.newInstance()

    /**
     * updateCameraIdleListener swaps between these two listeners depending on motion status.
     */
    private val defaultCameraIdleListener = GoogleMap.OnCameraIdleListener { updateCameraState() }
    private val markerCameraIdleListener = GoogleMap.OnCameraIdleListener { onCameraIdle() }

    init {
        // Injection runs in the constructor, before any lifecycle callback reads mapUtils or
        // activityNavigator.
        AppComponent.get().getComponent().inject(this)
    }

    private fun setupPassbookVisibility() {
        // The last-hour report is only for accounts other than drivers in V3.
        if (viewModel.isLiveTrackViewV3Enabled && !UserSession.isDriverAccount()) {
            binding.liveViewBottomsheet.layoutLastOneHourReport.todayLabel.text = getString(R.string.last_one_hour_report)
            binding.liveViewBottomsheet.layoutLastOneHourReport.root.show()
            binding.liveViewBottomsheet.layoutLastOneHourReport.dividerView.hide()
            val lastOneHourReportLiveData = viewModel.lastOneHourReportLiveData
            // The guard keeps a second observer off this LiveData if one is already active.
            if (!lastOneHourReportLiveData.hasActiveObservers()) {
                lastOneHourReportLiveData.observe(viewLifecycleOwner) { report ->
                    bindTodayReport(report)
                }
            }
        } else {
            binding.liveViewBottomsheet.layoutLastOneHourReport.root.hide()
        }
    }

    /**
     * The toll card is shown only when a detail arrives and it carries a non-null taltazoId; a
     * null detail or a null id hides it.
     */
    private fun observeLastTollInfo() {
        val lastTollInfo = viewModel.lastTollInfo
        if (!lastTollInfo.hasActiveObservers()) {
            lastTollInfo.observe(viewLifecycleOwner) { taltazoTransactionDetail ->
                if (taltazoTransactionDetail != null) {
                    if (taltazoTransactionDetail.taltazoId != null) {
                        binding.lastTollLayout.root.show()
                        binding.lastTollLayout.bindLastTransaction(taltazoTransactionDetail)
                    } else {
                        binding.lastTollLayout.root.hide()
                    }
                } else {
                    binding.lastTollLayout.root.hide()
                }
            }
        }
    }

    /**
     * Runs on each vehicle change. Map artifacts are cleared first so the previous vehicle's line
     * and marker do not stay on the map.
     */
    private fun observePolyline() {
        clearMapArtifacts()
        // getVehiclePolylineData can return null, in which case nothing is observed and no detail
        // fetch is started from here.
        viewModel.getVehiclePolylineData()?.let { polylineData ->
            if (!polylineData.hasActiveObservers()) {
                // Every emission stores the polyline data, shows any error and then requests
                // vehicle details. The line is not drawn here: it is drawn once
                // isVehicleDetailInProgress turns false, in onVehicleDetailProgress.
                polylineData.observe(viewLifecycleOwner) { result ->
                    result?.data?.let { viewModel.polylineList = it }
                    result?.error?.let { ToastUtils.showError(it.message) }
                    viewModel.getVehicleDetails()
                }
            }
        }
    }

    /**
     * Each speed update re-applies the info window adapter, which for status 3 also writes the
     * rounded speed into the marker title.
     */
    private fun observeSpeed() {
        viewModel.speedLiveData.observe(viewLifecycleOwner) {
            updateVehicleMarkerVisibility()
        }
    }

    /**
     * Driver accounts have every motion status view hidden, and the text and color LiveData are
     * never observed for them.
     */
    private fun observeMotionStatus() {
        if (UserSession.isDriverAccount()) {
            setMotionStatusVisible(false)
        } else {
            setMotionStatusVisible(true)
            viewModel.motionStatusText.observe(viewLifecycleOwner) { text ->
                showMotionText(text)
            }
            viewModel.motionStatusTextColor.observe(viewLifecycleOwner) { color ->
                applyMotionColor(color)
            }
        }
    }

    /**
     * With V3 on, the live text view is used; otherwise the older one is.
     */
    private fun showMotionText(text: String?) {
        if (viewModel.isLiveTrackViewV3Enabled) binding.tvMotionStatusLive.text = text
        else binding.tvMotionStatus.text = text
    }

    /**
     * Only the V3 layout has the status dot, so only that branch recolors it.
     */
    private fun applyMotionColor(color: Int) {
        if (viewModel.isLiveTrackViewV3Enabled) {
            binding.tvMotionStatusLive.setTextColor(color)
            updateMotionStatusDot(color)
        } else {
            binding.tvMotionStatus.setTextColor(color)
        }
    }

    /**
     * Only the polyline list and the fragment's own polyline and marker fields are touched;
     * viewModel.vehicleMarker is left in place.
     */
    private fun clearMapArtifacts() {
        viewModel.polylineList = null
        polyline?.remove()
        marker?.remove()
    }

    /**
     * Order matters: margins and view model come first, and initViews must run before the
     * observers because their callbacks use the map and the sheet callbacks that it sets up.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateBottomSheetMargins()
        initViewModel()
        // With no selected vehicle id, initViewModel leaves viewModel unset, and nothing below may
        // run.
        if (!::viewModel.isInitialized) return
        initViews()
        observeSpeed()
        viewModel.currentLocationText.observe(viewLifecycleOwner) { showCurrentLocation(it) }
        viewModel.lastUpdatedAt.observe(viewLifecycleOwner) { showLastUpdated(it) }
        observeMotionStatus()
        setupPassbookVisibility()
        viewModel.currentLatLng.observe(viewLifecycleOwner) { onCurrentLatLng(it) }
        viewModel.markerPosLatLngLiveData.observe(viewLifecycleOwner) { onMarkerPosition(it) }
        viewModel.orientationLiveData.observe(viewLifecycleOwner) { onOrientationChanged(it) }
        viewModel.isVehicleDetailInProgress.observe(viewLifecycleOwner) { onVehicleDetailProgress(it) }
        viewModel.singleVehicleCallThrowable.observe(viewLifecycleOwner) { showSingleVehicleError(it) }
        viewModel.todayReport.observe(viewLifecycleOwner) { onTodayReport(it) }
        // The vehicle CTA card is observed only for non-driver accounts.
        if (!UserSession.isDriverAccount()) {
            viewModel.vehicleCTA.observe(viewLifecycleOwner) { onVehicleCta(it) }
        }
        viewModel.motionStatusLiveData.observe(viewLifecycleOwner) { onMotionStatusChanged(it) }
        viewModel.vehicleIconLiveData.observe(viewLifecycleOwner) { onVehicleIconChanged(it) }
        observeLastTollInfo()
    }

    private fun initViews() {
        setupMap()
        setupBottomSheetCallback()
        setupFabListener()
        binding.overlayView.setOnClickListener { mapConfigFragment.collapseFab() }
        // the vehicle's place can be checked on a maps app
        binding.currentLocation.setOnClickListener {
            // The dialog opens only when a position is known; it gets that position and the
            // address text currently shown.
            viewModel.currentLatLng.value?.let { latLng ->
                QuabeNorDialog.newInstance(latLng, binding.currentLocation.text?.toString()).show(childFragmentManager, "check_on_maps")
            }
        }
    }

    private fun onOrientationChanged(orientation: Float?) {
        orientation?.let { updateMarkerIcon(it) }
    }

    /**
     * Resets cameraAnimating so that, after a reload, marker updates move the camera again.
     */
    private fun onVehicleDetailProgress(inProgress: Boolean) {
        cameraAnimating = false
        if (inProgress) {
            binding.progressBar.show()
            // Reads the fragment's vehicleId field, set in onValueChanged, and moves an existing
            // marker and the camera at default zoom to that cached location while details load.
            val vehicle = VehicleFragmentDataManager.getInstance().getVehicleById(vehicleId)
            val latLng: LatLng? = vehicle?.location?.latLng
            latLng?.let {
                if (viewModel.vehicleMarker != null) {
                    viewModel.vehicleMarker?.position = it
                    mapUtils.moveToLatLngZoom(it, googleMap, mapUtils.zoom)
                }
            }
        } else {
            // When loading ends, the idle listener for the current status is reinstalled and the
            // stored polyline list is drawn.
            updateCameraIdleListener()
            binding.progressBar.hide()
            drawPolylineAsync(viewModel.polylineList)
        }
    }

    private fun showSingleVehicleError(text: String?) = Toast.makeText(context, text, Toast.LENGTH_LONG).show()

    /**
     * Ignored for null reports and for driver accounts. Each update call removes its old card and
     * appends a new one, so the container ends in the order daily report, driver/consigner,
     * vehicle control.
     */
    private fun onTodayReport(report: TodayReport?) {
        if (report != null && !UserSession.isDriverAccount()) {
            updateDailyReport(report)
            updateDriverConsigner()
            updateVehicleControl()
        }
    }

    private fun onVehicleCta(vehicle: Vehicle?) {
        // The previous CTA card is removed before the null checks, so a null vehicle simply clears
        // it.
        vehicleCtaView?.let { binding.liveViewBottomsheet.vehicleContainer.removeView(it.root) }
        val activity = activity
        if (activity == null || vehicle == null) return
        vehicleCtaView = PassbookCardView(vehicle).create(activity)
        setupPassbookAnimation()
        // Inserted at index 0 so the CTA card stays above the report cards that are appended.
        binding.liveViewBottomsheet.vehicleContainer.addView(vehicleCtaView?.root, 0)
    }

    private fun showCurrentLocation(text: String?) {
        binding.currentLocation.text = text
    }

    private fun onMotionStatusChanged(motionStatus: Int?) {
        updateVehicleMarkerVisibility()
        updateCameraIdleListener()
        updateVehicleIcon(viewModel.vehicleIconLiveData.value)
        // && binds tighter than ||, so the dot blinks for status 1 in any layout and for status 3
        // only with V3. For example, status 3 with V3 off gives false, and status 1 with V3 off
        // gives true.
        setPassbookAnimationPlaying(
            viewModel.isLiveTrackViewV3Enabled && motionStatus != null && motionStatus == 3 ||
                motionStatus != null && motionStatus == 1
        )
    }

    /**
     * The icon is also written into the cached vehicle held by VehicleFragmentDataManager, so that
     * record carries the same icon as the marker.
     */
    private fun onVehicleIconChanged(detail: VehicleIconDetail?) {
        updateVehicleIcon(detail)
        vehicleId?.let { id ->
            val vehicle = VehicleFragmentDataManager
                .getInstance()
                .getVehicleById(id)
            vehicle?.setVehicleIcon(detail)
        }
    }

    private fun showLastUpdated(text: String?) = apply { binding.lastUpdated.text = text }

    /**
     * Null positions are ignored. With an existing marker, the view model moves it; otherwise a
     * marker is created and the starting coordinate is recorded.
     */
    private fun onCurrentLatLng(lng: LatLng?) {
        if (lng == null) return
        if (viewModel.vehicleMarker != null) {
            viewModel.updateMarkerOnMap()
        } else {
            setupVehicleMarker()
            val fromLocationData = viewModel.fromLocationData
            // An existing fromLocationData object is updated in place with the new position and
            // the current time, so the assignment below only creates a new object when none
            // existed.
            fromLocationData?.apply {
                lat = lng.latitude
                this.lng = lng.longitude
                ts = System.currentTimeMillis()
            }
            viewModel.fromLocationData = fromLocationData
                ?: LocationCoordinateData(lng.latitude, lng.longitude, System.currentTimeMillis())
        }
    }

    /**
     * The marker and the polyline receive the same point, so the line ends where the marker
     * stands.
     */
    private fun onMarkerPosition(lng: LatLng?) {
        updateVehicleMarker(lng)
        appendToPolyline(lng)
    }

    /**
     * Does nothing until a polyline is drawn. The point list is read, extended and assigned back
     * through the points setter, which is how the drawn line gets the new vertex.
     */
    private fun appendToPolyline(lng: LatLng?) {
        polyline?.let {
            val points = it.points
            points.add(lng)
            polyline?.points = points
        }
    }

    /**
     * Readable permission for either drivers or consigners is enough; with neither, the card is
     * left as it is.
     */
    private fun updateDriverConsigner() {
        val driversPermissions = PermissionsManager.driversPermissions
        if (driversPermissions?.isReadable != true) {
            val consignerPermissions = PermissionsManager.consignersPermissions
            if (consignerPermissions?.isReadable != true) return
        }
        // The controller is built once per fragment and added as a lifecycle observer, then
        // rebound to the current vehicle on each call.
        if (driverConsignerController == null) {
            driverConsignerController = DriverConsignerController(layoutInflater).also {
                lifecycle.addObserver(it)
            }
        }
        viewModel.vehicleId?.let { driverConsignerController?.bindVehicle(it) }
        // The old root is removed before it is added again, because the same view may come back
        // from getRootView.
        driverConsignerView?.let { binding.liveViewBottomsheet.vehicleContainer.removeView(it) }
        driverConsignerView = driverConsignerController?.getRootView()
        binding.liveViewBottomsheet.vehicleContainer.addView(driverConsignerView)
    }

    private fun updateVehicleControl() {
        // Removed before any check, so a vehicle missing from the cache, without immobilization or
        // without the permission ends up with no control card.
        vehicleControlView?.let { binding.liveViewBottomsheet.vehicleContainer.removeView(it) }
        val vehicle = VehicleFragmentDataManager.getInstance().getVehicleById(viewModel.vehicleId) ?: return
        if (vehicle.isUsesImmobilization &&
            PermissionsManager.hasPermission(PermissionBit.IMMOBILIZE_PERMISSION, vehicle.vehiclePermissions)
        ) {
            if (vehicleControlController == null) {
                val listener = object : VehicleControlController.MobilityBannerListener {
                    override fun showBanner(colorAndTextPair: Pair<Int, Int>) {
                        // A first value of -1 means no banner; otherwise the pair is read as a
                        // color resource and a string resource.
                        if (colorAndTextPair.first == -1) {
                            hideMessageBanner()
                        } else {
                            showMessageBanner()
                            binding.tvMsgBanner.setBackgroundColor(
                                ContextCompat.getColor(binding.tvMsgBanner.context, colorAndTextPair.first))
                            binding.tvMsgBanner.text = getString(colorAndTextPair.second)
                        }
                    }
                }
                vehicleControlController = VehicleControlController(layoutInflater, listener).also {
                    lifecycle.addObserver(it)
                }
            }
            // The controller is created once; later calls only load the current vehicle into it.
            viewModel.vehicleId?.let { vehicleControlController?.loadVehicle(it) }
            vehicleControlView = vehicleControlController?.rootView
            binding.liveViewBottomsheet.vehicleContainer.addView(vehicleControlView)
        }
    }

    private fun setupFabListener() {
        binding.fullscreenFab.setOnClickListener { onFabClicked(it) }
    }

    /**
     * Builds a new report view each time and swaps it in for the old one at the end of the
     * container.
     */
    private fun updateDailyReport(report: TodayReport) {
        dailyReportView?.let { binding.liveViewBottomsheet.vehicleContainer.removeView(it) }
        dailyReportView = TodayReportView(report).createView(layoutInflater, resources)
        binding.liveViewBottomsheet.vehicleContainer.addView(dailyReportView)
    }

    private fun onFabClicked(view: View) {
        if (isMapMaximized) collapseMap() else expandBottomSheetToMap()
        // Logged after the toggle, so the parameter holds the new maximized state.
        AnalyticsTracker.track(
            AnalyticsKeys.liveViewToggleEvent(),
            "Live View",
            AnalyticsParams().putBoolean(AnalyticsKeys.liveViewToggleParam(), isMapMaximized))
    }

    /**
     * Any zoom other than mapUtils.zoom marks the user as having taken over the camera. For
     * example, if mapUtils.zoom were 15 and the user pinched to 17, the next idle event would set
     * cameraAnimating and show the recenter button; later idles do nothing until it is cleared.
     */
    private fun updateCameraState() {
        val currentZoom = googleMap?.cameraPosition?.zoom
        if (currentZoom != mapUtils.zoom && !cameraAnimating) startCameraTransition()
    }

    /**
     * Gives the whole screen to the map: the sheet is hidden, the map frame margin is zeroed, both
     * buttons move to 16dp, and EventBus events ask for the bottom navigation and action bar to be
     * hidden.
     */
    private fun expandBottomSheetToMap() {
        Analytics2.logEvent("Veh_Detail_Map_Max")
        binding.bottomSheetLl.hide()
        val mapFrameParam = binding.mapFrame.layoutParams as ConstraintLayout.LayoutParams
        mapFrameParam.bottomMargin = 0
        val fabParam = binding.fullscreenFab.layoutParams as ConstraintLayout.LayoutParams
        fabParam.bottomMargin = 16.0f.dpToPx()
        val recenterFabParam = binding.recenterFab.layoutParams as ConstraintLayout.LayoutParams
        recenterFabParam.bottomMargin = 16.0f.dpToPx()
        EventBus.getDefault().post(PassbookEvent("hide_bottom_navigation_view"))
        EventBus.getDefault().post(PassbookEvent("hide_action_bar"))
        binding.fullscreenFab.setImageResource(R.drawable.ic_collapse_map_black)
        isMapMaximized = true
    }

    /**
     * Like expandBottomSheetToMap but without events or the maximized flag, and it clears
     * isBottomSheetShown so collapseMap will not restore the sheet.
     */
    private fun setupBottomSheetForLiveTrack() {
        isBottomSheetShown = false
        binding.bottomSheetLl.hide()
        val mapFrameParam = binding.mapFrame.layoutParams as ConstraintLayout.LayoutParams
        mapFrameParam.setMargins(0, 0, 0, 0)
        val fabParam = binding.fullscreenFab.layoutParams as ConstraintLayout.LayoutParams
        fabParam.bottomMargin = 16.0f.dpToPx()
        val recenterFabParam = binding.recenterFab.layoutParams as ConstraintLayout.LayoutParams
        recenterFabParam.bottomMargin = 16.0f.dpToPx()
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun updateMapInfoWindow() {
        // Info window adapters are installed only for accounts other than drivers.
        if (!UserSession.isDriverAccount()) {
            googleMap?.setInfoWindowAdapter(getInfoWindowAdapter())
        }
    }

    /**
     * Runs in lifecycleScope, so the work is tied to the fragment lifecycle, and it is skipped
     * until the map is ready.
     */
    private fun drawPolylineAsync(list: PolylineList?) {
        lifecycleScope.launch {
            if (googleMap == null) return@launch
            drawPolyline(this@LocationFragment, list)
        }
    }

    /**
     * Follows the vehicle at the camera's current zoom, falling back to mapUtils.zoom; the camera
     * is not moved while the user has zoomed away.
     */
    private fun updateVehicleMarker(lng: LatLng?) {
        lng?.let {
            viewModel.vehicleMarker?.position = it
            if (!cameraAnimating) mapUtils.moveToLatLngZoom(it, googleMap, googleMap?.cameraPosition?.zoom ?: mapUtils.zoom)
        }
    }

    /**
     * Custom icons are redrawn with the new orientation and motion status; other icons are only
     * rotated. Both need a marker and a known icon detail.
     */
    private fun updateMarkerIcon(orientation: Float) {
        val currentMarker = viewModel.vehicleMarker
        if (currentMarker == null) return
        val iconDetail = viewModel.vehicleIconLiveData.value ?: return
        if (iconDetail.isCustom) {
            mapUtils.addIconToMarker(currentMarker, iconDetail, orientation, viewModel.motionStatusLiveData.value)
        } else {
            mapUtils.setMarkerRotation(orientation, currentMarker)
        }
    }

    /**
     * The dot is visible only when the live status text is non-empty. Its outline path is filled
     * with the status color at 0.2 alpha and stroked in the full color.
     */
    private fun updateMotionStatusDot(color: Int) {
        val text = binding.tvMotionStatusLive.text
        binding.ivMotionStatusDot.setVisibilityTriState(!text.isNullOrEmpty())

        val drawable = binding.ivMotionStatusDot.findRichPathByName("circle_outline")
        drawable?.setFillColor(color)
        drawable?.setFillAlpha(0.2f)
        drawable?.setStrokeColor(color)
    }

    /**
     * Margins go back to 142dp for the map and 41dp for the buttons only when the sheet is still
     * in use; the icon, events and flag are reset in every case.
     */
    private fun collapseMap() {
        Analytics2.logEvent("Veh_Detail_Map_Min")
        if (isBottomSheetShown) {
            binding.bottomSheetLl.show()
            val mapFrameParam = binding.mapFrame.layoutParams as ConstraintLayout.LayoutParams
            mapFrameParam.bottomMargin = 142.0f.dpToPx()
            val fabParam = binding.fullscreenFab.layoutParams as ConstraintLayout.LayoutParams
            fabParam.bottomMargin = 41.0f.dpToPx()
            val recenterFabParam = binding.recenterFab.layoutParams as ConstraintLayout.LayoutParams
            recenterFabParam.bottomMargin = 41.0f.dpToPx()
        }
        binding.fullscreenFab.setImageResource(R.drawable.ic_expand_map_black)
        EventBus.getDefault().post(PassbookEvent("show_bottom_navigation_view"))
        EventBus.getDefault().post(PassbookEvent("show_action_bar"))
        isMapMaximized = false
    }

    /**
     * Statuses 3 and 6 use the marker listener. That listener also acts on the marker for
     * accounts other than drivers before doing the same zoom check.
     */
    private fun updateCameraIdleListener() {
        googleMap?.setOnCameraIdleListener(
            when (viewModel.motionStatusLiveData.value) {
                3, 6 -> markerCameraIdleListener
                else -> defaultCameraIdleListener
            }
        )
    }

    /**
     * Null until onMapReady has run.
     */
    override fun getMap(): GoogleMap? {
        return googleMap
    }

    /**
     * A no-op before the view model exists.
     */
    fun onRestart() {
        if (!::viewModel.isInitialized) return
        viewModel.onRestart()
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun getInfoWindowAdapter(): GoogleMap.InfoWindowAdapter? {
        // Status 6 gets the report-issue window only with the feature flag and manage permission,
        // and then its click opens issue reporting. Status 3 gets the speed window with a fresh
        // speed title on each call, and the 0.5, 0.5 anchor is set only when that adapter is first
        // built. Every other status gets null, which leaves the default info window, and has its
        // click listener cleared.
        val adapter = when (viewModel.motionStatusLiveData.value) {
            6 -> {
                if (FeatureManager.getInstance().isFeatureEnabled("vehicle_report_an_issue")) {
                    val supportIssuesPermissions = PermissionsManager.supportIssuesPermissions
                    if (supportIssuesPermissions?.manage == true) {
                        googleMap?.setOnInfoWindowClickListener { marker ->
                            onMarkerInfoClick(marker)
                        }
                        if (issueInfoWindowAdapter == null)
                            issueInfoWindowAdapter = mapUtils.getReportIssueInfoWindow(requireActivity())
                        issueInfoWindowAdapter
                    } else null
                } else null
            }
            3 -> {
                viewModel.vehicleMarker?.setTitle(viewModel.speedLiveData.value?.getRoundedOffValueWithUnit())
                if (speedInfoWindowAdapter == null) {
                    speedInfoWindowAdapter = mapUtils.getSpeedInfoWindow(requireActivity())
                    viewModel.vehicleMarker?.setInfoWindowAnchor(0.5f, 0.5f)
                }
                googleMap?.setOnInfoWindowClickListener(null)
                speedInfoWindowAdapter
            }
            else -> {
                googleMap?.setOnInfoWindowClickListener(null)
                null
            }
        }
        return adapter
    }

    /**
     * Opens issue reporting for the view model's vehicle id after logging the click.
     */
    private fun onMarkerInfoClick(marker: Marker) {
        IssueTracker.trackLiveView(
            AnalyticsParams().putString(
                AnalyticsKeys.vehicleNumberKey(),
                AnalyticsKeys.vehicleNumberValue()
            )
        )
        activityNavigator.openReportIssue(context, viewModel.vehicleId)
    }

    /**
     * Scrolls the content back to the top and collapses the sheet, which also runs the collapsed
     * branch of the sheet callback.
     */
    private fun hideBottomSheet() = with(binding.liveViewBottomsheet.scrollView) {
        this.smoothScrollTo(0, 0)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    private fun hideMessageBanner() = apply { binding.tvMsgBanner.hide() }

    /**
     * Drives the blinking status dot. An animation is started only when none is attached, so
     * repeated calls do not restart it; false detaches it.
     */
    private fun setPassbookAnimationPlaying(playing: Boolean) {
        if (playing) {
            if (binding.ivMotionStatusDot.animation == null) {
                binding.ivMotionStatusDot.startAnimation(blinkAnimation)
            }
        } else {
            binding.ivMotionStatusDot.animation = null
        }
    }

    /**
     * Installed for statuses 3 and 6: shows the marker's info window for non-driver accounts, then
     * applies the usual zoom check.
     */
    private fun onCameraIdle() {
        if (!UserSession.isDriverAccount()) {
            viewModel.vehicleMarker?.showInfoWindow()
        }
        updateCameraState()
    }

    /**
     * With V3, the live text and dot are shown; without it, only the older text view is. Hidden
     * means all three are hidden.
     */
    private fun setMotionStatusVisible(visible: Boolean) {
        if (visible) {
            if (viewModel.isLiveTrackViewV3Enabled) {
                binding.tvMotionStatusLive.show()
                binding.ivMotionStatusDot.show()
                binding.tvMotionStatus.hide()
            } else {
                binding.tvMotionStatusLive.hide()
                binding.ivMotionStatusDot.hide()
                binding.tvMotionStatus.show()
            }
        } else {
            binding.tvMotionStatusLive.hide()
            binding.ivMotionStatusDot.hide()
            binding.tvMotionStatus.hide()
        }
    }

    /**
     * Until the sheet has been expanded once, which stores PASSBOOK_ANIMATION_SHOW as true, the
     * Lottie asset loops forever and the card is hidden. Expansion then swaps them back.
     */
    private fun setupPassbookAnimation() {
        val wasPassbookAnimationShown = viewModel.sharedPref.get().getBoolean("PASSBOOK_ANIMATION_SHOW", false)
        passbookAnimation = vehicleCtaView?.animationView
        passbookCard = vehicleCtaView?.cardView
        if (wasPassbookAnimationShown.not()) {
            passbookAnimation?.let {
                it.show()
                it.setAnimation("open-passbook.json")
                it.setRepeatCount(LottieDrawable.INFINITE)
                passbookCard?.hide()
            }
        }
    }

    private fun showMessageBanner() = apply { binding.tvMsgBanner.show() }

    private fun setupBottomSheetCallback() {

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            // Only the expanded and collapsed states produce an analytics event; other states map
            // to null and are not tracked.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                val actionEvent = when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        if (viewModel.isLiveTrackViewV3Enabled) {
                            // With V3 on, expanding the sheet starts recurring detail fetches;
                            // collapsing it cancels them.
                            viewModel.startFetchingVehicleDetailsRecurringJob()
                        }
                        passbookAnimation?.hide()
                        passbookCard?.show()
                        passbookVisible = true
                        passbookStartTime = System.currentTimeMillis()
                        AnalyticsKeys.passbookOpenEvent().also {
                            // The passbook is reloaded for the window from one day before
                            // passbookStartTime up to it, and the preference flag is saved so the
                            // intro animation will not show again.
                            passbookController?.reloadIfNeeded(true, DateTimeUtils.addDays(passbookStartTime, -1), passbookStartTime)
                            viewModel.sharedPref.get().putBoolean("PASSBOOK_ANIMATION_SHOW", true)
                        }
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        viewModel.cancelFetchingVehicleDetailsRecurringJob()
                        // Must run before passbookVisible is cleared, because logPassbookDuration
                        // logs only while it is true.
                        logPassbookDuration()
                        passbookVisible = false
                        passbookController?.setPendingRefresh(false)
                        AnalyticsKeys.passbookCloseEvent()
                    }
                    else -> null
                }
                actionEvent?.let {
                    AnalyticsTracker.track(
                        it,
                        "Live View",
                        AnalyticsParams().putString(AnalyticsKeys.vehicleNumberKey(), viewModel.vehicle?.movementStatusLabel)
                    )
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 when collapsed to 1 when expanded. At 0.5 the card and
                // header are both at half alpha, and the radius below is 12.5dp.
                passbookCard?.alpha = 1 - slideOffset
                binding.headerLayout.alpha = slideOffset

                // Corners flatten as the sheet is pulled up
                val radius = 25.0f.dpToPx() * (1 - slideOffset)
                // The sheet's top corners and the map container's bottom corners share the same
                // radius, so the two edges stay matched.
                setCornerRadii(binding.bottomSheetLl.background as? GradientDrawable, radius, radius, 0.0f, 0.0f)
                setCornerRadii(binding.mapContainer.background as? GradientDrawable, 0.0f, 0.0f, radius, radius)
            }
        })
        // The back key handler is set up here, after the sheet callback.
        setupBackKeyListener()
    }

    /**
     * The root view is made focusable and given focus so it receives key events. Only back
     * key-down is handled: an expanded sheet is collapsed and the event consumed; otherwise
     * collapseFab's result decides whether it is consumed.
     */
    private fun setupBackKeyListener() {
        view?.let {
            it.isFocusableInTouchMode = true
            it.requestFocus()
            it.setOnKeyListener { _, keyCode, event ->
                if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        hideBottomSheet()
                        true
                    } else {
                        mapConfigFragment.collapseFab()
                    }
                } else {
                    false
                }
            }
        }
    }

    /**
     * The recenter button appears only when a vehicle position is known, and zoom controls stay on
     * until the recenter animation ends.
     */
    private fun startCameraTransition() {
        cameraAnimating = true
        if (viewModel.currentLatLng.value != null) binding.recenterFab.show()
        googleMap?.uiSettings?.isZoomControlsEnabled = true
    }

    private fun updateBottomSheetMargins() {
        val marginsParams = binding.liveViewBottomsheet.vehicleContainer.layoutParams as RelativeLayout.LayoutParams
        // 16dp is converted with the current context's density into a whole pixel count for both
        // sides.
        val horizontalMargin = DeviceInfo.dpToPx(16.0f, requireContext()).toInt()
        marginsParams.setMargins(horizontalMargin, 0, horizontalMargin, 0)
    }

    private fun bindTodayReport(report: TodayReport?) {
        with(binding.liveViewBottomsheet.layoutLastOneHourReport) {
            // Missing distance shows the hyphen placeholder. The times are converted from
            // milliseconds to seconds as strings, and a null report passes null to formatDuration.
            distance.text = report?.distance?.getValueUptoOneDecimalWithUnit() ?: getString(R.string.hyphen_no_data)
            travelTime.text = DateTimeUtils.formatDuration(report?.runningTime?.millisToSeconds()?.toString(), false, true)
            stoppedTime.text = DateTimeUtils.formatDuration(report?.stoppageTime?.millisToSeconds()?.toString(), false, true)
        }
    }

    private fun setupMap() {
        // The map fragment comes from the layout. The map itself arrives later through onMapReady,
        // and a touch-down on it collapses the config button.
        supportMapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as TouchSupportMapFragment
        supportMapFragment.getMapAsync { onMapReady(it) }
        supportMapFragment.setTouchListener(object : TouchSupportMapFragment.TouchListener {
            override fun onTouch(event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    mapConfigFragment.collapseFab()
                }
                return true
            }
        })
    }

    /**
     * Needs both a marker and an icon detail; it uses the current orientation and motion status so
     * the icon matches the latest state.
     */
    private fun updateVehicleIcon(detail: VehicleIconDetail?) {
        val currentMarker = viewModel.vehicleMarker ?: return
        detail ?: return
        val currentOrientation = viewModel.orientationLiveData.value
        mapUtils.addIconToMarker(currentMarker, detail, currentOrientation, viewModel.motionStatusLiveData.value)
    }

    private fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.uiSettings.isMyLocationButtonEnabled = false
        // If the position came before the map, the marker is created now and rotated to the known
        // orientation. Map rotation gestures are turned off only in this case.
        if (viewModel.currentLatLng.value != null) {
            setupVehicleMarker()
            val currentOrientation = viewModel.orientationLiveData.value
            currentOrientation?.let { o -> updateMarkerIcon(o) }
            map.uiSettings.isRotateGesturesEnabled = false
        }

        // commitAllowingStateLoss is used because this callback can arrive after the fragment has
        // saved its state, where commit() would throw.
        childFragmentManager.beginTransaction()
            .replace(R.id.map_config_container, mapConfigFragment)
            .commitAllowingStateLoss()

        binding.bottomSheetLl.setOnClickListener { mapConfigFragment.collapseFab() }

        // Zoom controls start off; startCameraTransition turns them on.
        map.uiSettings.isZoomControlsEnabled = false
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun setupVehicleMarker() {
        // The idle listener is removed while the camera animates to the new marker; it is set
        // again by updateCameraIdleListener after details load or a recenter ends.
        googleMap?.setOnCameraIdleListener(null)
        val currentLatLng = viewModel.currentLatLng.value
        if (currentLatLng != null) {
            viewModel.vehicleMarker = mapUtils.createMarker(currentLatLng, 0, googleMap)
            googleMap?.setOnMarkerClickListener { marker ->
                onMarkerInfoWindowClick(marker)
            }
            updateVehicleIcon(viewModel.vehicleIconLiveData.value)
            mapUtils.animateToLatLngZoom(currentLatLng, googleMap, mapUtils.zoom)
            binding.recenterFab.hide()
        }
        // The recenter listener is attached even when there is no position yet; onLocateClick then
        // only logs.
        binding.recenterFab.setOnClickListener { onLocateClick(it) }
    }

    private fun onMarkerInfoWindowClick(marker: Marker): Boolean {
        AnalyticsTracker.track(
            AnalyticsKeys.mapMarkerEvent(),
            "Live View",
            AnalyticsParams().putString(
                AnalyticsKeys.vehicleNumberKey(),
                viewModel.vehicle?.movementStatusLabel
            )
        )
        // Returning false keeps the map's default marker-click handling after the event is logged.
        return false
    }

    private fun onLocateClick(view: View) {
        // The idle listener is removed during the animation so intermediate idle events do not run
        // the zoom check; onCameraTransitionEnd restores it.
        googleMap?.setOnCameraIdleListener(null)
        val markerLatLng = viewModel.vehicleMarker?.position
        val googleMap = googleMap
        if (markerLatLng != null && googleMap != null) {
            mapUtils.animateToLatLngZoomWithCallback(
                markerLatLng,
                mapUtils.zoom,
                googleMap
            ) { onCameraTransitionEnd() }
        }
        AnalyticsTracker.track(
            AnalyticsKeys.locateEvent(),
            "Live View",
            AnalyticsParams().putBoolean(AnalyticsKeys.liveViewToggleParam(), isMapMaximized)
        )
    }

    /**
     * Ends the user's zoom takeover: following resumes, zoom controls are hidden and the listener
     * for the current status comes back.
     */
    private fun onCameraTransitionEnd() {
        cameraAnimating = false
        googleMap?.uiSettings?.isZoomControlsEnabled = false
        binding.recenterFab.hide()
        updateCameraIdleListener()
    }

    /**
     * V3 hides the passbook entirely. Otherwise the controller is built once with the first
     * vehicle id and later only updated, and it is tied to the fragment lifecycle.
     */
    private fun setupPassbook() {
        if (viewModel.isLiveTrackViewV3Enabled) {
            binding.liveViewBottomsheet.layoutItemVehiclePassbook.root.hide()
        } else {
            binding.liveViewBottomsheet.layoutItemVehiclePassbook.root.show()
            viewModel.vehicleId?.let {
                if (passbookController == null) {
                    passbookController = PassbookController(
                        it,
                        binding.liveViewBottomsheet.layoutItemVehiclePassbook,
                        PassbookController.PassbookType.LIVE_DATA
                    ).also { controller -> lifecycle.addObserver(controller) }
                }
                passbookController?.updateVehicle(it, PassbookController.PassbookType.LIVE_DATA)

                // Driver accounts load the last day right away; other accounts load when the sheet
                // is expanded through reloadIfNeeded.
                if (UserSession.isDriverAccount()) {
                    passbookStartTime = System.currentTimeMillis()
                    passbookController?.refreshPassbook(DateTimeUtils.addDays(passbookStartTime, -1), passbookStartTime)
                }
            }
        }
    }

    /**
     * The provider is scoped to this fragment, so later calls return the existing instance and the
     * factory's id matters only on first creation; a null selection leaves viewModel unset.
     */
    private fun initViewModel() {
        val selectedId = getActivityViewModel().selectedVehicleId.value
        if (selectedId != null) {
            viewModel = ViewModelProvider(this, VehicleViewModelFactory(selectedId))
                .get(LocationFragmentViewModel::class.java)
        }
    }

    fun setCornerRadii(drawable: GradientDrawable?, f1: Float, f2: Float, f3: Float, f4: Float) {
        // GradientDrawable takes x and y radii for top-left, top-right, bottom-right, bottom-left,
        // so f1 to f4 set those corners in that order.
        drawable?.cornerRadii = floatArrayOf(f1, f1, f2, f2, f3, f3, f4, f4)
    }

    override fun getBindingRootView(): View? = binding.root

    override val eventKey: String = "location_fragment"

    override fun getScreenName(): String? = "Live View"

    override fun initSearch(view: SearchView) {}

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // binding is assigned here, before onViewCreated and onActivityCreated read it.
        binding = LocationFragmentBinding.inflate(inflater)
        setHasOptionsMenu(true)
        return setupUI(inflater, group, R.layout.location_fragment)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The sheet behavior must exist before onActivityCreated adds its callback.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetLl)
        // A pending in-app notification for this screen is shown; otherwise a finished one is
        // dismissed.
        if (InAppNotifManager.isScreenTriggered(4)) {
            showInAppNotif(R.id.inAppNotifContainer, "Live View")
        } else {
            dismissInAppIfFinished()
        }
    }

    /**
     * Switches vehicles: clears the banner, records the id and builds the view model if it is
     * missing, then hands the id over, collapses the sheet and restarts polyline observation.
     */
    override fun onValueChanged(newVehicleId: Long, unavailable: Boolean) {
        hideMessageBanner()
        vehicleId = newVehicleId
        if (!::viewModel.isInitialized) {
            initViewModel()
        }
        viewModel.changeVehicleId(newVehicleId, resources)
        hideBottomSheet()
        observePolyline()
        // Driver accounts on V3 get a full-height map with no sheet, so the passbook is never set up
        // for them.
        if (UserSession.isDriverAccount() && viewModel.isLiveTrackViewV3Enabled) {
            setupBottomSheetForLiveTrack()
            return
        }
        setupPassbook()
    }

    override fun onDestroy() {
        super.onDestroy()
        // EventBus registration is added in onStart and removed here in onDestroy.
        unregisterEventBus(this)
    }

    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        // Forwarded only when a view model exists, since none is built without a selected vehicle.
        if (::viewModel.isInitialized) viewModel.onStop()
    }

    private fun updateVehicleMarkerVisibility() {
        // The adapter is refreshed first so any info window shown below uses the one for the
        // current status.
        updateMapInfoWindow()
        if (!UserSession.isDriverAccount()) {
            // Accounts other than drivers with status 3 or 6 take the first branch and return. Everyone else
            // falls through to the second check.
            val motionStatus = viewModel.motionStatusLiveData.value
            if (motionStatus == 3 || motionStatus == 6) {
                val vehicleMarker = viewModel.vehicleMarker
                if (vehicleMarker != null && !vehicleMarker.isInfoWindowShown) {
                    viewModel.vehicleMarker?.showInfoWindow()
                }
                return
            }
        }
        val vehicleMarker = viewModel.vehicleMarker
        if (vehicleMarker != null && vehicleMarker.isInfoWindowShown) {
            viewModel.vehicleMarker?.hideInfoWindow()
        }
    }

    fun expandBottomSheet() {
        // A no-op if called before onViewCreated has created the behavior.
        if (::bottomSheetBehavior.isInitialized) bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Logs the time in milliseconds since the sheet was opened or the timer was last reset, and
     * only while the passbook is visible.
     */
    fun logPassbookDuration() {
        if (passbookVisible) {
            val duration = System.currentTimeMillis() - passbookStartTime
            AnalyticsTracker.track(
                AnalyticsKeys.passbookDurationEvent(),
                "Live View",
                AnalyticsParams().putLong(AnalyticsKeys.durationKey(), duration)
            )
        }
    }

    /**
     * Moves the start time to now while the passbook is visible, so a later duration log counts
     * only from this point. For example, a reset at 10s and a log at 25s report 15s.
     */
    fun resetPassbookTimer() {
        if (passbookVisible) {
            passbookStartTime = System.currentTimeMillis()
        }
    }
}
