/*
 * Shows one vehicle's movement history on a Google map with a playback card. The vehicle id comes
 * from the fragment arguments, and setupController builds the player controller, the map sheet
 * controller and the presenter. onStart and onStop register and unregister these on the event bus.
 * A "history_data_received" PassbookEvent stores the polyline list and requests the map. The map
 * callback then draws the route and markers, attaches the config fragment and installs back-key
 * handling, so polylineList must be set before the callback runs.
 */
package app.coordinate

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.R
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.base.ObservingFragment
import com.ixlevio.common.manager.RatingManager
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.vehicle1.history.HistoryPlayerController
import com.ixlevio.vehicle1.history.PolylineList
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import com.ixlevio.vehicle1.passbook.PassbookController
import app.di.component.AppComponent
import app.passbook.event.PassbookEvent
import app.util.DateTimeUtils
import app.util.MapUtils
import app.util.ToastUtils
import app.binding.FragmentVehicleHistoryBinding
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import app.vehicle.ui.getPolylineCoordinates
import features.InAppNotifManager
import kotlinx.coroutines.launch
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryFragment : ObservingFragment(), MapProvider, CoordinateCloseListener {

    /**
     * newInstance stores the id under "vehicle_id", which readVehicleIdArgument reads back; an id
     * of 0 makes that read fail.
     */
    companion object Factory {
        @JvmStatic
        fun newInstance(vehicleId: Long): Fragment {
            return HistoryFragment().apply {
                arguments = Bundle().also { it.putLong("vehicle_id", vehicleId) }
            }
        }
    }

    /**
     * Returns null until drawRoute has received a map, and again after onDestroyView.
     */
    override fun getMap(): GoogleMap? {
        return googleMap
    }

    private lateinit var binding: FragmentVehicleHistoryBinding

    /**
     * Replaced on every received data event; it is null when the event payload is not a
     * PolylineList.
     */
    private var polylineList: PolylineList? = null
    private var polyline: Polyline? = null
    private var playerCardView: View? = null
    private var googleMap: GoogleMap? = null
    private var vehicleId = 0L
    /**
     * Set only when history data arrives; pauseTracking needs it before it saves a rating screen.
     */
    private var dataReceived = false
    /**
     * Stamped in onStart and subtracted in pauseTracking to measure how long the screen was shown.
     */
    private var lastResumeTime = 0L
    private var presenter: HistoryPresenter? = null
    private var mapFragment: TouchSupportMapFragment? = null
    private var playerController: HistoryPlayerController? = null

    /**
     * Nulled in onDestroyView and recreated in setupController when the view is rebuilt.
     */
    private var mapSheetController: VehicleHistoryMap? = VehicleHistoryMap()
    /**
     * One instance for the fragment's lifetime; onMapReady adds it to the container only while it
     * is not yet added.
     */
    private val configFragment = MapConfigFragment.newInstance()
    private val coordinateDialogTag = "coordinate_dialog"

    /**
     * Updates the id, re-injects and tells the presenter, but does not redraw the current route.
     */
    override fun onValueChanged(vId: Long, unavailable: Boolean) {
        vehicleId = vId
        registerVehicleUpdates()
        presenter?.setVehicleId(vehicleId)
    }

    override fun getBindingRootView(): View {
        return binding.root
    }

    /**
     * Does nothing while presenter is null, as before setupController succeeds or after
     * onDestroyView.
     */
    fun expandBottomSheet() {
        presenter?.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to each child fragment, such as the date picker and map config
        // fragments.
        childFragmentManager.fragments.forEach { fragment ->
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        // The lateinit binding must be assigned here because getBindingRootView reads it.
        binding = FragmentVehicleHistoryBinding.inflate(inflater)
        return setupUI(inflater, container, R.layout.fragment_vehicle_history)
    }

    override fun onDestroy() {
        super.onDestroy()
        playerController?.unregisterEventBus()
    }

    /**
     * Drops map, controller and presenter references with the view; setupController rebuilds the
     * controllers, and rebuilds the presenter only when a valid id is read.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapFragment = null
        googleMap = null
        playerController?.onDestroy()
        playerController = null
        mapSheetController = null
        presenter = null
        AppComponent.getInstance().release()
    }

    /**
     * Delivered on the main thread, and only while the bus registration from resumeTracking is
     * active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onHistoryEventRecieved(vehicleDetailEventBus: PassbookEvent) {
        // Events whose action is HISTORY or LIVE_DATA are ignored; only events with a null or
        // other action are handled.
        if (isHistoryOrLive(vehicleDetailEventBus.passbookAction)) {
            return
        }

        when (vehicleDetailEventBus.message) {
            "history_data_received" -> {
                dataReceived = true
                playerCardView?.hide()
                playerController?.let {
                    if (it.isReady()) {
                        // A ready player is cleared before the new list replaces the old one.
                        it.clear()
                    }
                }
                polylineList = vehicleDetailEventBus.`object` as? PolylineList
                // Warns when the new list has no movements, but still sets up the map so the old
                // drawing is cleared.
                checkMovementsAvailable()
                // Each data event calls getMapAsync again, so onMapReady and drawRoute run once
                // per event.
                setupMapFragment()
                binding.progressBar.hide()
            }
            "history_data_not_received" -> {
                // The error text is taken from the payload and is null when the payload is not a
                // String.
                ToastUtils.showToast(vehicleDetailEventBus.`object` as? String)
                playerCardView?.hide()
                binding.progressBar.hide()
            }
            "show_coordinate_info_dialog" -> {
                val coordInfoDialog = vehicleDetailEventBus.`object` as? CoordinateInfoDialog
                showCoordinateDialog(coordInfoDialog)
            }
        }
    }

    private fun isHistoryOrLive(passbookType: PassbookController.PassbookType?): Boolean {
        return (passbookType != null &&
                (passbookType == PassbookController.PassbookType.HISTORY ||
                        passbookType == PassbookController.PassbookType.LIVE_DATA))
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        lastResumeTime = System.currentTimeMillis()
        resumeTracking()
    }

    override fun onStop() {
        super.onStop()
        pauseTracking()
    }

    @Inject
    lateinit var mapUtils: MapUtils

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerCardView = binding.playerCard.root

        // Shows the in-app notification in its container when the manager reports the screen
        // triggered, otherwise dismisses a finished one.
        if (InAppNotifManager.isScreenTriggered(6)) {
            showInAppNotif(R.id.inAppNotifContainer, "History")
        } else {
            dismissInAppIfFinished()
        }

        // The date picker is optional; it is given the HISTORY host only if the child fragment is
        // found.
        val datePickerFragment = childFragmentManager.findFragmentById(R.id.date_time_picker) as DatePickerFragment?
        datePickerFragment?.setHost(DatePickerFragment.ReportType.HISTORY)
    }

    override val eventKey: String = "History"

    override fun getScreenName(): String = "History"

    /**
     * Kept as a field so every getMapAsync call receives the same callback.
     */
    private val mapReadyCallback = OnMapReadyCallback { googleMap ->
        this@HistoryFragment.onMapReady(googleMap)
    }

    private fun onMapReady(googleMap: GoogleMap) {
        drawRoute(googleMap)
        // Every ACTION_DOWN on the map collapses the config fab, and the listener always returns
        // true.
        mapFragment?.setTouchListener(object : TouchSupportMapFragment.TouchListener {
            override fun onTouch(event: MotionEvent?): Boolean {
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    configFragment.collapseFab()
                }
                return true
            }
        })
        if (!configFragment.isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.map_config_container, configFragment)
            // commitNow adds the config fragment synchronously, and the key listener is installed
            // only on this first add.
            transaction.commitNow()
            setupKeyListener()
        }
    }

    override fun setupController(view: View) {
        super.setupController(view)
        // The player controller is created once and observed by the lifecycle, so it outlives view
        // recreation until onDestroyView nulls it.
        playerController ?: run {
            HistoryPlayerController(binding.playerCard).also {
                lifecycle.addObserver(it)
                playerController = it
            }
        }
        mapSheetController = mapSheetController ?: VehicleHistoryMap()
        // On a missing or zero id the method returns early and presenter stays null, so presenter
        // calls elsewhere become no-ops.
        if (!readVehicleIdArgument()) return

        presenter = HistoryPresenter(vehicleId, binding, viewLifecycleOwner)
    }

    override fun initSearch(searchView: SearchView) {
    }

    override fun onCloseRequested() {
        playerController?.resumePlayback()
    }

    override fun onMenuItemActionCollapse() {

    }

    override fun onMenuItemActionExpand() {

    }

    private fun readVehicleIdArgument(): Boolean {
        // requireArguments throws when no bundle was set, and getLong gives 0 when the key is
        // absent, which takes the error branch.
        vehicleId = requireArguments().getLong("vehicle_id")
        if (vehicleId == 0L) {
            ToastUtils.showToast(resources.getString(R.string.some_err_occ))
            return false
        }
        registerVehicleUpdates()
        return true
    }

    private fun registerVehicleUpdates() {
        // Only runs injection on this fragment, filling mapUtils, which drawRoute needs before it
        // draws.
        AppComponent.getInstance().getComponent().inject(this)
    }

    private fun setupMapFragment() {
        // The non-null cast throws if the map container does not hold a TouchSupportMapFragment.
        mapFragment =
            (childFragmentManager.findFragmentById(R.id.map_fragment) as TouchSupportMapFragment).also {
                it.getMapAsync(mapReadyCallback)
            }

    }

    //resume all necessary data controllers here such as presenter
    private fun resumeTracking() {
        // The fragment itself, the presenter, the player and the map sheet are all resumed
        // together on start.
        registerEventBus()
        presenter?.resume()
        playerController?.registerEventBus()
        mapSheetController?.registerEventBus()
    }


    //pause all necessary data controllers here such as presenter
    private fun pauseTracking() {
        // Saves "LANDING" only when data arrived and more than DateTimeUtils.TIMEOUT_MILLIS passed
        // since onStart.
        if (dataReceived && (System.currentTimeMillis() - lastResumeTime) > DateTimeUtils.TIMEOUT_MILLIS) {
            RatingManager.saveScreen("LANDING")
        }
        playerController?.stopAnimation()
        unregisterEventBus()
        presenter?.pause()
        mapSheetController?.unregisterEventBus()
    }

    //back key collapses the expanded bottom sheet, else the config fabs
    private fun setupKeyListener() {

        val mainView: ViewGroup = binding.root

        mainView.run {
            // The root must be focusable and hold focus, or its key listener receives no key
            // events.
            isFocusableInTouchMode = true
            requestFocus()

            setOnKeyListener { view, keyCode, keyEvent ->
                return@setOnKeyListener handleBackKey(view, keyCode, keyEvent)
            }
        }
    }

    /**
     * A back press first collapses an expanded bottom sheet and consumes the key; otherwise it
     * collapses the config fab and returns false, so normal back handling proceeds.
     */
    private fun handleBackKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            presenter?.bottomSheetBehavior?.let {
                if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
                    it.state = BottomSheetBehavior.STATE_COLLAPSED
                    return@handleBackKey true
                }
            }
            configFragment.collapseFab()
        }
        return false
    }

    private fun checkMovementsAvailable() {
        val movements = polylineList?.movements
        // Both a null list and an empty list hide the player card and show the no-location toast.
        if (movements == null || movements.isEmpty()) {
            playerCardView?.hide()
            ToastUtils.showToast(getString(R.string.no_loc_avl))
        }
    }

    private fun drawRoute(googleMap: GoogleMap) {
        val uiSettings = googleMap.uiSettings
        uiSettings.isZoomControlsEnabled = false
        this@HistoryFragment.googleMap = googleMap
        // Clearing first removes the previous polyline and markers, so a redraw never stacks
        // routes.
        googleMap.clear()
        mapSheetController?.attachToMap(googleMap, binding.bottomSheetLl, vehicleId)
        // Without a list or movements the map stays empty after the sheet is attached.
        val polylineList = this.polylineList ?: return
        val movements = polylineList.movements
        if (movements == null || movements.isEmpty()) {
            return
        }

        playerController?.initPlayer(requireView(), googleMap, polylineList, vehicleId)

        // Runs in lifecycleScope, so the drawing is cancelled when the fragment's lifecycle ends.
        lifecycleScope.launch {
            val polylineCoordinates = movements.getPolylineCoordinates()

            playerCardView?.show()

            // The same polyline is given back to the player controller for playback.
            polyline = playerController?.drawPolyline(polylineCoordinates, googleMap)
            playerController?.polyline = polyline

            polyline?.let { polyline ->
                binding.recenterFab.hide()
                // The recenter button hides and the camera zooms to fit the route; a click on the
                // button repeats that zoom.
                mapUtils.zoomToPolyline(polyline, googleMap)

                binding.recenterFab.setOnClickListener {
                    mapUtils.zoomToPolyline(polyline, googleMap)
                }
            }

            //end location marker
            val endMarker = mapUtils.createMarker(
                polylineCoordinates[polylineCoordinates.size - 1],
                R.drawable.ic_trip_end_red,
                googleMap
            )

            //start location marker
            val startMarker = mapUtils.createMarker(
                polylineCoordinates[0],
                R.drawable.ic_trip_start_green,
                googleMap
            )

            // Tags tell the end marker (id 2) from the start marker (id 1) for code that reads
            // Marker.tag.
            endMarker?.tag = MarkerTag("end_tag", 2)
            startMarker?.tag = MarkerTag("start_tag", 1)
        }
    }

    private fun showCoordinateDialog(coordInfoDialog: CoordinateInfoDialog?) {
        // A null dialog is ignored; the fixed tag names the dialog in the child fragment manager.
        coordInfoDialog?.show(childFragmentManager, coordinateDialogTag)
    }
}
