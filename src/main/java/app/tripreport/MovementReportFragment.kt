/*
 * Shows one vehicle's movements for a chosen time range as a list in a bottom sheet, and draws the
 * selected movement's path on a Google map with a history player for replay. When the view is
 * created, observeViewModel reads the vehicle id, builds the sheet and map, sets today's range and
 * observes the view model's movement list. Arriving movements are reversed, formatted and handed
 * to the adapter, and the first one is selected. Its location history is then loaded into
 * polylineList, and drawRoute renders it. Bus events, registered in onStart and dropped in onStop,
 * handle range changes, row taps and coordinate dialogs, and these share the selection positions,
 * padding flag and map with that path.
 */
package app.tripreport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentTripReportBinding
import app.coordinate.CoordinateInfoDialog
import app.coordinate.MarkerTag
import app.date.DateFormats
import app.di.component.AppComponent
import app.movementreport.MovementReportViewModel
import app.passbook.event.PassbookEvent
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setInvisible
import app.ui.colors.setVisibilityTriState
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import app.util.DateTimeUtils
import app.util.DeviceInfo
import app.util.DimenUtils
import app.util.MapUtils
import app.util.ToastUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.base.BaseScreen
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.manager.RatingManager
import com.ixlevio.common.widget.ImprovedBottomSheetBehavior
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.reports.movement.model.MovementRequestResponse
import com.ixlevio.vehicle1.history.HistoryPlayerController
import com.ixlevio.vehicle1.history.PolylineList
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import app.datepicker.DateTimeFilterManager
import analytics.Analytics
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import movement.MovementAdapter
import movement.MovementSelectedEvent
import range.RangeValue
import datefilter.DatePickerEvent
import vehicle.manager.VehicleFragmentDataManager
import network.NetworkUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections
import javax.inject.Inject

class MovementReportFragment : BaseScreen(), MapProvider {

    /**
     * Set in onStart and read in onStop, both for the minimum screen-time check and for the
     * elapsed time that trackTimeSpent logs.
     */
    private var startTime = 0L

    private var adapter: MovementAdapter? = null
    private var vehicleNumber: String? = null
    private var layoutManager: LinearLayoutManager? = null
    private var historyPlayerController: HistoryPlayerController? = null
    /**
     * Assigned in onCreateView, so any use before that throws because the property is
     * uninitialized.
     */
    lateinit var binding: FragmentTripReportBinding

    /**
     * Adapter row indices for the highlight; previousPosition lets the adapter clear the old row,
     * and both return to NO_POSITION when the date range changes.
     */
    private var currentPosition = RecyclerView.NO_POSITION
    private var previousPosition = RecyclerView.NO_POSITION

    private var vehicleId: Long = 0L
    /**
     * Collapsed height of the bottom sheet in pixels, converted from 230dp.
     */
    private val peekHeight = DimenUtils.dpToPx(230f)
    /**
     * One instance per fragment, added to map_config_container the first time the map becomes
     * ready.
     */
    private val configFragment = MapConfigFragment.newInstance()
    private var googleMap: GoogleMap? = null
    /**
     * Path segments of the selected movement; loadHistory fills it and drawRoute reads it.
     */
    private val polylineList = PolylineList()
    private lateinit var bottomSheetBehavior: ImprovedBottomSheetBehavior<CardView>
    private val coordinateDialogTag = "coordinate_dialog_movement"
    /**
     * True once highlightPosition has added the extra bottom padding; cleared when the sheet
     * expands and the padding is removed, so the next highlight adds it again.
     */
    private var paddingApplied = false
    companion object Factory {
        /**
         * Stores the id under "vehicle_id", which observeViewModel reads back with
         * requireArguments.
         */
        fun newInstance(vehicleId: Long): MovementReportFragment {
            val fragment = MovementReportFragment()
            val bundle = Bundle()
            bundle.putLong("vehicle_id", vehicleId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * SNAP_TO_START makes a smooth scroll stop with the target row's top aligned to the list's
     * top.
     */
    private class TopSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }

    private var mapFragment: TouchSupportMapFragment? = null
    /**
     * Runs once the map is ready: it stores the map, collapses the config FAB on every press-down
     * on the map, and adds the config fragment and the back-key handler only if that fragment is
     * not yet added.
     */
    private val mapReadyCallback =
        OnMapReadyCallback { map ->
            setGoogleMap(map)
            mapFragment?.setTouchListener(object : TouchSupportMapFragment.TouchListener {
                override fun onTouch(event: MotionEvent?): Boolean {
                    if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                        configFragment.collapseFab()
                    }
                    return true
                }
            })
            if (!configFragment.isAdded) {
                childFragmentManager.beginTransaction()
                    .add(R.id.map_config_container, configFragment)
                    .commit()
                setupBackKey()
            }
        }
    /**
     * Scoped to this fragment and built with the application-wide AndroidViewModelFactory.
     */
    private var viewModel: MovementReportViewModel? = null

    @Inject
    lateinit var reportUtil: DateTimeFilterManager

    @Inject
    lateinit var mapUtils: MapUtils



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        historyPlayerController?.let { lifecycle.addObserver(it) }
    }


    /**
     * Creates the view model and injects reportUtil and mapUtils before building any views, then
     * ties the history player to the view lifecycle rather than the fragment lifecycle.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel =
            ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(LocoApplication.getInstance())
            )[MovementReportViewModel::class.java]
        AppComponent.getInstance().getComponent().inject(this)
        binding = FragmentTripReportBinding.inflate(inflater)
        historyPlayerController = HistoryPlayerController(binding.playerCard)
        historyPlayerController?.let { viewLifecycleOwner.lifecycle.addObserver(it) }
        return setupUI(inflater, container, R.layout.fragment_trip_report)
    }

    /**
     * Changes the margin only when the view sits in a FrameLayout; every caller passes
     * binding.recenter, which is the view re-laid out.
     */
    private fun setViewBottomMargin(value: Float, view: View?) {
        val layoutParams = view?.layoutParams
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.bottomMargin = value.toInt()
            binding.recenter.requestLayout()
        }
    }

    /**
     * The first load builds the RecyclerView; later loads append to the adapter, which
     * showMovementList has just emptied, so the new range replaces the old one. The first movement
     * is then selected and its path requested.
     */
    private fun showMovements(movements: List<MovementRequestResponse>) {
        hide(binding.progressBarContent)
        show(binding.bottomSheetCardview)
        updateRecenterMargin(true)
        binding.partialTripReport.scroll.show()

        if (adapter == null) {
            setupRecyclerView(movements)
        } else {
            adapter?.addItems(movements)
        }

        bottomSheetBehavior.setPeekHeight(peekHeight)
        if (!movements.isNullOrEmpty()) {
            selectMovement(movements[0])
        }
    }

    /**
     * Hides the sheet, both spinners and the player card, drops the recenter button back to a 16dp
     * margin and shows a short toast.
     */
    private fun showNoMovementsFound() {
        hide(binding.bottomSheetCardview)
        updateRecenterMargin(false)
        show(binding.partialTripReport.scroll)
        hide(binding.progressBarContent)
        hide(binding.progressBarMap)
        Toast.makeText(
            requireContext(),
            requireContext().getString(R.string.no_mv_found),
            Toast.LENGTH_SHORT
        )
            .show()
        hide(binding.playerCard.cardView)
    }

    /**
     * Uses a 280dp bottom margin while the sheet with movements is shown and 16dp otherwise.
     */
    private fun updateRecenterMargin(isMovementFound: Boolean) {
        setViewBottomMargin(
            DeviceInfo.dpToPx(if (isMovementFound) 280f else 16f, context = requireContext()),
            binding.recenter
        )
    }

    /**
     * Clears the adapter before handing over the list, so items from an earlier range are not
     * kept.
     */
    private fun showMovementList(movementRequestResponse: List<MovementRequestResponse>) {
        clearAdapter()
        binding.partialTripReport.vehicleNumber.text = vehicleNumber
       handleMovements(movementRequestResponse)
    }

    /**
     * Order matters: vehicleId must be set before initViews, because loadVehicleNumber reads it,
     * and setupBottomSheet inside initViews must run before anything touches the lateinit
     * bottomSheetBehavior.
     */
    private fun observeViewModel() {
        vehicleId = requireArguments().getLong("vehicle_id")

        viewModel?.setVehicleId(vehicleId)
        initViews()
        setupMap()
        setClickListeners()
        // The first load always covers today's range from reportUtil.
        viewModel?.updateStartEndTime(reportUtil.startOfTodayRange.firstParam, reportUtil.startOfTodayRange.secondParam)

        // The observer is attached only if this LiveData has no active observer, so a second
        // observer is not added to the same live source.
        viewModel?.fetchMovements()?.takeIf { !it.hasActiveObservers() }?.observe(viewLifecycleOwner) {
            it.data?.let { movements -> showMovementList(movements) }
        }

        // Null distances are ignored; the label is shown on the first value and hidden again by
        // getSpinnerSelectedItem when the range changes.
        viewModel?.getDistanceText()?.observe(viewLifecycleOwner) { distance ->
            distance?.let {
                show(binding.partialTripReport.totalMovementDistance)
                binding.partialTripReport.totalMovementDistance.text = it
            }
        }

        viewModel?.getItemCountLiveData()?.observe(viewLifecycleOwner) { count ->
            count?.let {
                show(binding.partialTripReport.movementCountTv)
                // Fills the int_s_str format with the count and the movements_count label.
                binding.partialTripReport.movementCountTv.text = String.format(
                    requireContext().getString(R.string.int_s_str), it,
                    requireContext().getString(R.string.movements_count)
                )
            }
        }
    }

    private fun setGoogleMap(map: GoogleMap) {
        googleMap = map
    }

    /**
     * Clears the map first, so the previous polyline and markers go away even when nothing new is
     * drawn. Drawing happens only when the map exists, polylineList has segments and the
     * controller turns them into a non-empty point list.
     */
    private fun drawRoute() {
        googleMap?.uiSettings?.isRotateGesturesEnabled = false
        googleMap?.clear()

        googleMap?.let { map ->
            polylineList.movements?.takeIf { movements -> movements.isNotEmpty() }?.let { movements ->
                historyPlayerController?.initPlayer(requireView(), map, polylineList, vehicleId)

                historyPlayerController?.getLatLngList(movements)?.takeIf { latLngList -> latLngList.isNotEmpty() }
                    ?.let { latLngList ->
                        show(binding.playerCard.cardView)

                        val polyline = historyPlayerController?.drawPolyline(latLngList, map)
                        historyPlayerController?.setPolyline(polyline)
                        polyline?.apply {
                            binding.recenter.show()
                            mapUtils.setMapPadding(map, 0, 0, 0, 300)
                            mapUtils.zoomToPolyline(this, map)
                            // The recenter button zooms back to this same polyline.
                            binding.recenter.setOnClickListener {
                                mapUtils.zoomToPolyline(this, map)
                            }
                        }

                        // The end marker goes on the last point and the start marker on the first,
                        // so a single-point path puts both on the same spot. The tags tell the two
                        // markers apart.
                        val linehaulEndMarker = mapUtils.createMarker(
                            latLngList[latLngList.size - 1],
                            R.drawable.ic_trip_end_red, map
                        )

                        val linehaulStartMarker = mapUtils.createMarker(
                            latLngList[0],
                            R.drawable.ic_trip_start_green, map
                        )
                        linehaulEndMarker?.setTag(MarkerTag("end_tag"))
                        linehaulStartMarker?.setTag(MarkerTag("start_tag"))
                    }
            }
        }
    }


    /**
     * Reacts only to the "show_coordinate_info_dialog" message, and silently ignores payloads that
     * are not a CoordinateInfoDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoordinateDialogEventReceived(vehicleDetailEventBus: PassbookEvent) {
        if (vehicleDetailEventBus.message == "show_coordinate_info_dialog") {
            (vehicleDetailEventBus.`object` as? CoordinateInfoDialog)?.let {
                showCoordinateDialog(it)
            }
        }
    }

    /**
     * Shown in the child manager under a fixed tag.
     */
    private fun showCoordinateDialog(dialog: CoordinateInfoDialog?) {
        dialog?.show(childFragmentManager, coordinateDialogTag)
    }

    /**
     * The scroll button jumps the list to index 0. The toggle flips only between expanded and
     * collapsed, so taps while the sheet is dragging or settling do nothing.
     */
    private fun setClickListeners() {
        binding.partialTripReport.scroll.setOnClickListener {
            binding.partialTripReport.movementList.scrollToPosition(0)
        }

        binding.partialTripReport.bottomSheetToggle.setOnClickListener {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Always selects index 0 and passes previousPosition so the adapter can clear any older
     * highlight.
     */
    private fun selectMovement(movement: MovementRequestResponse) {
        currentPosition = 0
        adapter?.updateSelection(previousPosition, currentPosition)
        loadHistory(movement)
        show(binding.progressBarMap)
    }

    private fun initViews() {
        setupBottomSheet()
        show(binding.progressBarContent)
        show(binding.progressBarMap)
        loadVehicleNumber()
    }

    /**
     * Logs the milliseconds since onStart under the current screen name before renaming the screen
     * to "Movements", so the order of these steps decides which name the time is booked to.
     */
    private fun trackTimeSpent() {
        val timeSpentOnScreen =
            AnalyticsParams().add(AnalyticsKeys.getParamKey(), System.currentTimeMillis() - startTime)
        Analytics.logEvent(AnalyticsKeys.eventName, ScreenTracker.getScreenName(), timeSpentOnScreen)
        ScreenTracker.setScreenName("Movements")
    }

    /**
     * When offline, it shows a toast and requests nothing.
     */
    private fun loadHistory(movement: MovementRequestResponse) {
        if (NetworkUtils.isConnected()) {
            viewModel?.getHistoryData(
                vehicleId,
                movement.tripStartTs,
                movement.tripEndTs
            )?.observe(viewLifecycleOwner) { result ->
                if (result.data == null) {
                    hide(binding.progressBarMap)
                    Toast.makeText(requireContext(), R.string.sorry_no_path_found, Toast.LENGTH_SHORT).show()
                } else {
                    val historyData = result.data
                    if (historyData?.locationList.isNullOrEmpty()) {
                        Toast.makeText(requireContext(), R.string.sorry_no_path_found, Toast.LENGTH_SHORT).show()
                    }
                    historyData!!.locationList?.let { historyData.invalidateAndSetPolyLineDataList(it) }
                    val polyLineDataList = historyData.polyLineDataList

                    polylineList.success = true
                    polylineList.movements = polyLineDataList

                    drawRoute()
                    hide(binding.progressBarMap)
                }
            }
        } else {
            ToastUtils.showToast(R.string.no_internet)
        }
    }

    /**
     * Leaves vehicleNumber as it was when the vehicle is not found.
     */
    private fun loadVehicleNumber() {
        val vehicleDetails = VehicleFragmentDataManager.getInstance().getVehicleById(vehicleId)
        if (vehicleDetails != null) {
            vehicleNumber = vehicleDetails.vehicleNumber
        }
    }

    /**
     * The adapter works on a mutable copy, and reverseLayout puts index 0 at the bottom. A server
     * list [A,B,C] becomes [C,B,A] in handleMovements and then reads A,B,C from top to bottom,
     * with C at index 0 selected first.
     */
    private fun setupRecyclerView(movements: List<MovementRequestResponse>) {
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        adapter = MovementAdapter(movements.toMutableList())
        binding.partialTripReport.movementList.layoutManager = layoutManager
        layoutManager?.reverseLayout = true
        binding.partialTripReport.movementList.adapter = adapter
        binding.partialTripReport.movementList.itemAnimator = DefaultItemAnimator()
    }

    private fun setupMap() {
        // The non-null cast throws if map_fragment is missing or is not a TouchSupportMapFragment.
        mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as TouchSupportMapFragment
        mapFragment?.getMapAsync(mapReadyCallback)
    }

    /**
     * The sheet starts hidden with the small recenter margin, and showMovements reveals it.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = ImprovedBottomSheetBehavior.from(binding.bottomSheetCardview)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_SETTLING
        bottomSheetBehavior.peekHeight = peekHeight
        hide(binding.bottomSheetCardview)
        updateRecenterMargin(false)
        binding.partialTripReport.scroll.hide()

        bottomSheetBehavior.setBottomSheetCallback(object : ImprovedBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The player card and recenter button follow whether the sheet is collapsed, and
                // expanding the sheet also removes the padding that highlightPosition added.
                setVisibilityTriState(
                    binding.playerCard.cardView,
                    newState == BottomSheetBehavior.STATE_COLLAPSED
                )
                setVisibilityTriState(
                    binding.recenter,
                    newState == BottomSheetBehavior.STATE_COLLAPSED
                )
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.partialTripReport.movementList.setPadding(0, 0, 0, 0)
                    paddingApplied=false
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * Collections.reverse works in place, so the list must be mutable, and the list object the
     * LiveData delivered is reversed too. An empty list or a null formatting result both lead to
     * the empty state.
     */
    private fun handleMovements(movementRequestResponse: List<MovementRequestResponse>) {
        if (movementRequestResponse.isNotEmpty()) {
            Collections.reverse(movementRequestResponse)
            val formattedMovements = viewModel?.formatTripTimes(movementRequestResponse)
            if (formattedMovements != null) {
                showMovements(formattedMovements)
                show(binding.playerCard.cardView)
            } else {
                showNoMovementsFound()
            }
        } else {
            showNoMovementsFound()
        }
    }

    /**
     * Does nothing before the adapter exists.
     */
    private fun clearAdapter() {
        adapter?.setItems(ArrayList<MovementRequestResponse>())
    }

    private fun resetPositions() {
        previousPosition = RecyclerView.NO_POSITION
        currentPosition = RecyclerView.NO_POSITION
    }

    private fun highlightPosition(position: Int) {
        // Extra bottom padding lets the selected item scroll up to the top of the list
        if (!paddingApplied) {
            // Sets the padding to the list height divided by 1.2; for example, a 600px list gets
            // 500px of padding.
            val currentPadding = (binding.partialTripReport.movementList.height / 1.2f).toInt()
            binding.partialTripReport.movementList.setPadding(0, 0, 0, currentPadding)
            paddingApplied = true
        }
        // previousPosition takes the old current value before the update, and the caller then
        // passes both values to the adapter.
        previousPosition = currentPosition
        currentPosition = position
        val smoothScroller = TopSmoothScroller(requireContext())
        smoothScroller.targetPosition = position
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * The root view takes focus so it receives key events. A Back key-down returns whatever
     * collapseFab returns, and every other key or action returns false so the event goes on to the
     * next handler.
     */
    private fun setupBackKey() {
        view?.run {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> configFragment.collapseFab()
                        else -> false
                    }
                } else {
                    false
                }
            }
        }
    }

    /**
     * Null until the map-ready callback has run.
     */
    override fun getMap(): GoogleMap? {
        return googleMap
    }

    override fun initSearch(view: SearchView) {
    }

    override fun getBindingRootView(): View {
        return binding.root!!
    }

    override fun getScreenName(): String {
        return "Reports_Movements_report"
    }

    /**
     * The payload is cast to RangeValue without a check and split into from and to. The old path,
     * player and stats are reset, the new range goes to the view model, and the list and selection
     * are cleared for the next result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
        datePickerBus.`object`?.let {
            val (from, to) = it as RangeValue<Long, Long>
            historyPlayerController?.pausePlayback()
            historyPlayerController?.clear()
            googleMap?.clear()
            setInvisible(binding.playerCard.cardView)
            show(binding.progressBarContent)
            show(binding.progressBarMap)
            setInvisible(binding.partialTripReport.totalMovementDistance)
            setInvisible(binding.partialTripReport.movementCountTv)
            viewModel?.updateStartEndTime(from, to)
            clearAdapter()
            resetPositions()
        }
    }

    /**
     * Forwards the result to every child fragment, including the map config and date picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Reacts only to "individual_movement_selected". It collapses the sheet, calls
     * highlightPosition before updateSelection because highlightPosition sets both positions, and
     * stops playback before loading the tapped movement's path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemSelectedListener(movementReportEventBus: MovementSelectedEvent) {
        if (movementReportEventBus.message == "individual_movement_selected") {
            show(binding.progressBarMap)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

            movementReportEventBus.`object`.apply {
                this as MovementRequestResponse
                highlightPosition(this.position)
                adapter?.updateSelection(previousPosition, currentPosition)
                historyPlayerController?.pausePlayback()
                historyPlayerController?.clear()
                loadHistory(this)
            }
        }
    }

    /**
     * Starts the screen-time clock and subscribes this fragment and the player to the bus.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus(this)
        startTime = System.currentTimeMillis()
        historyPlayerController?.registerEventBus()

    }

    /**
     * Builds the whole screen once the view exists, then tells the date picker child that it
     * serves the movements report.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        val datePickerFragment =
            childFragmentManager.findFragmentById(R.id.date_time_picker) as? DatePickerFragment
        datePickerFragment?.setHost(DatePickerFragment.ReportType.MOVEMENTS)
    }

    override fun onStop() {
        super.onStop()
        // Records "VEHICLE_DETAIL" with RatingManager only when the visit lasted longer than
        // MIN_SCREEN_TIME.
        if (System.currentTimeMillis() - startTime > DateTimeUtils.MIN_SCREEN_TIME)
            RatingManager.saveScreen("VEHICLE_DETAIL")
        unregisterEventBus(this)
        historyPlayerController?.unregisterEventBus()
        historyPlayerController?.pausePlayback()
        trackTimeSpent()
    }
}
