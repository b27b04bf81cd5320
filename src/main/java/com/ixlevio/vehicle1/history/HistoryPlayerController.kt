/*
 * Plays back a vehicle's recorded route on a Google map. The seek bar position is the index into
 * the polyline list's movements: each progress change moves the marker, rotates or redraws its
 * icon, keeps it on screen and refreshes its info window. The play button drives a
 * PlaybackAnimator that is built lazily and receives this controller as its MapMarkerHolder. The
 * speed spinner sets playbackSpeed, which the animator reads through `index`. initPlayer must run
 * before anything else, because it injects dependencies and supplies the map and movements.
 * Vehicle icon and coordinate address results arrive as EventBus events, so registerEventBus has
 * to be called for them to be handled.
 */
package com.ixlevio.vehicle1.history

import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.cardservice.CardsHttpApiService
import org.greenrobot.eventbus.EventBus
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.widget.LocoImageButton
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.model.VehicleDetails
import app.binding.PlaybackControlBinding
import app.date.DateFormats
import app.di.component.AppComponent
import javax.inject.Inject
import app.passbook.event.PassbookEvent
import app.passbook.event.SimpleMessageEvent
import app.ui.colors.getStringResource
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import java.util.Date
import analytics.EventLogger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.coordinate.CoordinateInfoDialog
import app.coordinate.MapMarkerHolder
import app.coordinate.MarkerTag
import app.coordinate.PlaybackAnimator
import app.coordinate.PolyLineData
import repository.VehicleIconDetailRepository
import app.util.DateTimeUtils
import app.util.MapUtils
import app.util.ToastUtils
import app.util.UserSession

/**
 * Implements MapMarkerHolder so the animator can reach the marker, the playing state and the
 * speed. As a LifecycleObserver it drops its map and animator references on ON_DESTROY.
 */
class HistoryPlayerController(historyPlayerBinding: PlaybackControlBinding) : MapMarkerHolder, LifecycleObserver {

    private val binding = historyPlayerBinding
    private val seekBar: SeekBar = binding.playBackSeekbar
    private val speedSpinner: Spinner = binding.playbackSpinner
    private var playButton: LocoImageButton? = binding.playPauseButton
    /**
     * Set from the spinner position (50, 10, 5, 2 or 1). It defaults to 1, which matches the
     * spinner's default position 4.
     */
    private var playbackSpeed = 1
    private var polylineList: PolylineList? = null
    /**
     * Spinner positions 0 to 4 index this array directly, so the resource needs at least five
     * entries.
     */
    private val speedFactors: Array<String> = LocoApplication.getInstance().resources.getStringArray(
        R.array.player_speed_factor
    )
    /**
     * The marker is first created at 0,0 by showTruckMarker, then resetToStart moves it to the
     * first movement that has coordinates.
     */
    private var currentLatLng: LatLng = LatLng(0.0, 0.0)
    private var playbackAnimator: PlaybackAnimator? = null
    private var isPlaying: Boolean = false
    private var coordinateInfoDialog: CoordinateInfoDialog? = null
    private var selectedSpeed: String? = null
    private var currentMovement: PolyLineData? = null
    /**
     * Remembers whether playback was running when the coordinate dialog opened. resumePlayback
     * reads it and clears it.
     */
    private var pendingResume: Boolean = false
    /**
     * Stays false until the first touch on the spinner, so the programmatic setSelection(4) is not
     * logged. Nothing in this class sets it back to false.
     */
    private var spinnerTouched: Boolean = false

    /**
     * The lateinit fields are filled by the inject call in requestVehicleIcon. Reading them before
     * initPlayer throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var cardsHttpApiService: CardsHttpApiService
    @Inject
    lateinit var mapUtils: MapUtils
    private var vehicleId: Long = 0
    @Inject
    lateinit var vehicleIconDetailRepository: VehicleIconDetailRepository
    private var vehicleIconDetail: VehicleIconDetail? = null
    override var marker: Marker? = null
    /**
     * The JvmName rename stops the generated setter from clashing with the explicit
     * setPolyline(Polyline?) method on the JVM.
     */
    @set:JvmName("assignPolyline")
    var polyline: Polyline? = null
    private var googleMap: GoogleMap? = null

    private var rotation: Float = 0f

    /**
     * Ensures playbackStartTime is captured only on the first play/pause toggle. Elapsed time in
     * analytics is measured from that moment.
     */
    private var startTimeSet = false
    private var playbackStartTime: Long? = null

    /**
     * Visibility for MapMarkerHolder is simply the playing flag.
     */
    override fun isVisible(): Boolean {
        return isPlaying
    }
    /**
     * The getter returns playbackSpeed, not a position. The setter moves the seek bar, and a
     * changed progress triggers onProgressChanged.
     */
    override var index: Int
        get() = playbackSpeed
        set(index) {
            seekBar.progress = index
        }

    /**
     * True once initPlayer has supplied both the map and the movements.
     */
    fun isReady(): Boolean {
        return googleMap != null && polylineList != null
    }

    fun registerEventBus() = registerEventBus(this)
    fun unregisterEventBus() = unregisterEventBus(this)

    /**
     * Injection comes first because fetchVehicleIconDetail and showTruckMarker use the injected
     * repository and mapUtils. The marker is created before resetToStart so that it can be moved
     * to the first point.
     */
    fun initPlayer(completeSeekBarLayout: View, map: GoogleMap, polylineList: PolylineList, vehicleId: Long) {
        val context = completeSeekBarLayout.context
        requestVehicleIcon(vehicleId, context)
        googleMap = map
        this.polylineList = polylineList
        this.vehicleId = vehicleId
        fetchVehicleIconDetail()
        showTruckMarker(currentLatLng)
        resetToStart()
        setupPlayButton(completeSeekBarLayout)
    }

    /**
     * The click passes the movements as they are at click time, so a list replaced later is picked
     * up.
     */
    private fun setupPlayButton(view: View) {
        playButton?.setOnClickListener { clicked ->
            togglePlayback(clicked as ImageButton, getPolylineList()?.movements)
        }
    }

    /**
     * Points with a null latitude or longitude are dropped. The result can therefore be shorter
     * than the input, and its indices need not match movement indices.
     */
    fun getLatLngList(locationList: List<PolyLineData>): List<LatLng> {
        val list = ArrayList<LatLng>()
        for (location in locationList) {
            val lat = location.latitude
            val lng = location.longitude
            if (lat != null && lng != null) {
                list.add(LatLng(lat.toDouble(), lng.toDouble()))
            }
        }
        return list
    }

    /**
     * Does nothing on a null result, a null movement or an empty list. The first movement's time
     * is passed as the route's reference time.
     */
    private fun onCoordinateAddressReceived(result: GetCoordinateAddress?, movement: PolyLineData?) {
        if (result == null || movement == null) return
        val movements = getPolylineList()?.movements ?: return
        if (movements.isEmpty()) return
        coordinateInfoDialog?.setCoordinateInfo(result, movement, movements[0].time)
    }

    /**
     * Dropping the animator makes the next play build a fresh one from the start. Zooming happens
     * only if a polyline was assigned.
     */
    override fun clear() {
        resetToStart()
        setPlaying(false)
        playbackAnimator = null
        playButton?.setImageResource(R.drawable.ic_play_blue_button_circle)
        polyline?.let { mapUtils.zoomToPolyline(it, getGoogleMap()) }
    }

    /**
     * Rebuilding the spinner returns the speed to position 4. The max is size-1 so that progress
     * equals a movement index; for example, 20 movements give progress 0..19. The marker moves
     * only if the first movement has both coordinates.
     */
    private fun resetToStart() {
        setupSpeedSpinner()
        seekBar.progress = 0
        val movements = polylineList?.movements
        if (!movements.isNullOrEmpty()) {
            seekBar.max = movements.size - 1

            val first = movements.first()
            val lat = first.latitude
            val lng = first.longitude
            if (lat != null && lng != null) {
                currentLatLng = LatLng(lat.toDouble(), lng.toDouble())
                marker?.position = currentLatLng
            }
        }

        // The listener is installed after progress is zeroed. On the first call no listener exists
        // yet, so the reset does not run the per-step update.
        setupSeekBarListener()
    }

    /**
     * Leaves isPlaying unchanged; callers that need the flag updated set it themselves.
     */
    fun pausePlayback() {
        playbackAnimator?.pause()
        playButton?.setImageResource(R.drawable.ic_play_blue_button_circle)
    }

    /**
     * Returns a one-element list built from the two-argument string resource, or an empty list
     * when either coordinate is null.
     */
    private fun formatCoordinateLabels(latitude: String?, longitude: String?): ArrayList<String> {
        val list = ArrayList<String>()
        if (latitude == null || longitude == null) return list
        list.add(String.format(getStringResource(R.string.str_comma_str), latitude, longitude))
        return list
    }

    /**
     * Seconds since the first play are passed as a string, or 0 if playback never started. For
     * example, 90,500 ms gives "90".
     */
    private fun formatElapsedTime(): String {
        val elapsedMillis = playbackStartTime?.let { System.currentTimeMillis() - it } ?: 0L
        return DateTimeUtils.convertDateTimeFromDuration((elapsedMillis / 1000).toString(), false, true)
    }

    /**
     * The percentage is taken against the list size. For example, progress 5 of 20 movements gives
     * 25, and an empty list or progress 0 gives 0.
     */
    private fun progressPercent(current: Int, series: ArrayList<PolyLineData>?): Int {
        if (series.isNullOrEmpty()) return 0
        if (current == 0) return 0
        return ((current.toDouble() / series.size.toDouble()) * 100).toInt()
    }

    private fun requestVehicleIcon(vehicleId: Long, context: Context) {
        AppComponent.getInstance().getComponent().inject(this)
    }

    private fun setupSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: SeekBar, progress: Int, fromUser: Boolean) {
                val movements = getPolylineList()?.movements ?: return
                // Uses progress directly as a list index, which relies on seekBar.max having been
                // set to size-1 in resetToStart.
                val current = movements[progress]
                index = progress
                val controller = this@HistoryPlayerController

                // A movement without coordinates leaves the marker where it is and skips every
                // later step, including setCurrentMovement.
                val lat = current.latitude ?: return
                val lng = current.longitude ?: return
                controller.setCurrentMovement(current)
                val newLatLng = LatLng(lat.toDouble(), lng.toDouble())
                controller.marker?.position = newLatLng
                // The tag is replaced on each step. Its name must match the " truck tag" checks
                // further down for the info window to show and respond to taps.
                controller.marker?.tag = MarkerTag(" truck tag", 0)
                val orientation = current.orientation
                // Custom icons are redrawn at the new rotation with size 8, while standard markers
                // just rotate. Without an icon detail, nothing rotates.
                if (orientation != null) {
                    controller.setRotation(orientation.toFloat())
                    controller.marker?.let { m ->
                        val detail = controller.getVehicleIconDetail()
                        if (detail != null) {
                            if (detail.isCustom) {
                                controller.mapUtils.addIconToMarker(
                                    m,
                                    detail,
                                    controller.getRotation(),
                                    8
                                )
                            } else {
                                m.rotation = controller.getRotation()
                            }
                        }
                    }
                }
                // The camera follows only when the point leaves the visible map, using a 50 ms
                // animation.
                if (!controller.mapUtils.containsLatLng(newLatLng, controller.getGoogleMap())) {
                    controller.mapUtils.animateToLatLngWithDuration(
                        newLatLng,
                        controller.getGoogleMap(),
                        50
                    )
                }

                // The popup is filled with this movement's time and speed before the adapter is
                // set and the window is shown.
                val infoWindow = controller.mapUtils.historyInfoWindow
                controller.marker?.let { marker ->
                    infoWindow.getInfoWindow(marker)?.let { popupView ->
                        controller.updateInfoWindow(popupView, current.time, current.speed)
                        controller.getGoogleMap()?.setInfoWindowAdapter(infoWindow)
                    }
                }
                if (controller.marker?.tag != null) {
                    if ((controller.marker?.tag as MarkerTag).name == " truck tag") {
                        controller.marker?.showInfoWindow()
                    }
                }
                // Tapping the vehicle marker's info window opens the coordinate details
                controller.getGoogleMap()?.setOnInfoWindowClickListener { marker ->
                    if ((marker.tag as MarkerTag?)?.name == " truck tag") {
                        // lat and lng are captured from this step, and the listener is replaced on
                        // every step. A tap therefore shows the most recently reached point.
                        controller.showCoordinateInfo(lat, lng)
                        EventLogger.logEvent(AnalyticsKeys.historyInfoWindowClicked())
                    }
                }
            }

            // Dragging pauses the animator so that it does not fight the user's scrubbing.
            override fun onStartTrackingTouch(sb:SeekBar) {
                if (playbackAnimator != null) {
                    pausePlayback()
                }
                marker?.showInfoWindow()
            }

            override fun onStopTrackingTouch(sb:SeekBar) {
                var updatePlayback=false
                val progress = seekBar.progress
                val movements = getPolylineList()?.movements
                // Releasing at the last index resets the route. For example, with 20 movements,
                // releasing at 19 calls clear(), which returns progress to 0 and nulls the
                // animator, so the resume block below is skipped.
                if (polylineList != null && movements != null && movements.size == progress)
                    updatePlayback=true
                else if (polylineList != null && movements != null && progress == movements.size - 1)
                    updatePlayback=true
                if(updatePlayback){
                    //Update Path for playback start
                    clear()
                }

                index = seekBar.progress

                // If playback was running, it continues from the segment that starts at the
                // dragged position.
                if (playbackAnimator != null && isPlaying) {
                    updateMovementSegment(progress)
                    playButton?.setImageResource(R.drawable.ic_pause)
                }
                marker?.showInfoWindow()
            }
        })
    }

    private fun setupSpeedSpinner() {
        val adapter = ArrayAdapter<String>(
            LocoApplication.getInstance().applicationContext,
            R.layout.playback_spinnerlist_item, speedFactors
        )
        adapter.setDropDownViewResource(R.layout.playback_spinner_list)
        speedSpinner.adapter = adapter
        // Position 4 is the default, which maps to speed 1. Selecting it fires onItemSelected.
        speedSpinner.setSelection(4)
        // Returns false so the spinner still handles the touch and opens. The logged value is the
        // label currently shown.
        speedSpinner.setOnTouchListener { v, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                spinnerTouched = true
                logCoordinateEvent(
                    AnalyticsKeys.playbackSpeedClicked(),
                    (this@HistoryPlayerController.getSpeedSpinner().getChildAt(0) as? TextView)?.text.toString()
                )
            }
            false
        }
        speedSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                onSpinnerSelectionChanged(false)
                getSpeedSpinner().setBackgroundColor(
                    LocoApplication.getInstance().applicationContext.resources.getColor(
                        R.color.white
                    )
                )
                val pos = getSpeedSpinner().selectedItemPosition
                // Maps positions to speeds: 0→50, 1→10, 2→5, 3→2 and 4→1. The label at the same
                // position is stored for analytics.
                when (pos) {
                    0 -> {
                        setPlaybackSpeed(50)
                        setSelectedSpeed(speedFactors[0])
                    }

                    1 -> {
                        setPlaybackSpeed(10)
                        setSelectedSpeed(speedFactors[1])
                    }

                    2 -> {
                        setPlaybackSpeed(5)
                        setSelectedSpeed(speedFactors[2])
                    }

                    3 -> {
                        setPlaybackSpeed(2)
                        setSelectedSpeed((speedFactors[3]))
                    }

                    4 -> {
                        setPlaybackSpeed(1)
                        setSelectedSpeed((speedFactors[4]))
                    }
                }
                logCoordinateEvent(AnalyticsKeys.playbackSpeedChanged(), getSelectedSpeed())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
    }

    /**
     * Logs only after the user has touched the spinner.
     */
    private fun logCoordinateEvent(event: String?, value: String?) {
        if (spinnerTouched) {
            EventLogger.logEventWithParam(event, AnalyticsKeys.speedParam(), value)
        }
    }

    fun onSpinnerSelectionChanged(isValidSelection: Boolean) {
    }

    fun getSelectedSpeed(): String? {
        return selectedSpeed
    }

    fun setSelectedSpeed(speed: String?) {
        selectedSpeed = speed
    }

    private fun setPlaybackSpeed(speed: Int) {
        playbackSpeed = speed
    }

    fun setCurrentMovement(movement: PolyLineData?) {
        currentMovement = movement
    }

    /**
     * Playback is paused while the dialog is open, and pendingResume records whether to restart
     * it. The dialog is posted over the EventBus for the host to display. The address comes back
     * as a PassbookEvent handled in onAddressRecievedEvet.
     */
    private fun showCoordinateInfo(lat: String?, lng: String?) {
        pendingResume = isPlaying
        if (isPlaying) {
            pausePlayback()
        }
        coordinateInfoDialog = CoordinateInfoDialog()
        EventBus.getDefault()
            .post(PassbookEvent("show_coordinate_info_dialog", coordinateInfoDialog))
        cardsHttpApiService.getCoordinateAddress(formatCoordinateLabels(lat, lng))
    }

    fun getPlayButton(): LocoImageButton?{
        return playButton
    }

    private fun fetchVehicleIconDetail() {
        vehicleIconDetailRepository.fetchIconDetail(vehicleId)
    }

    /**
     * Handles two messages. The first carries VehicleDetails and the second carries a
     * VehicleIconDetail. Other messages, and objects of the wrong type, are ignored because of the
     * safe casts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveVehicleIconAndDetails(vehicleIconDetailsEventBus: SimpleMessageEvent) {
        val message = vehicleIconDetailsEventBus.message
        val showDetails =
            message == "vehicle_icon_received_success"
        if (showDetails) {
            (vehicleIconDetailsEventBus.`object` as? VehicleDetails)?.let {
                it.getIconDetails()?.let { icon ->
                    applyVehicleIcon(icon)
                }
            }
        } else if (message == "icon_changed_success_event") {
            (vehicleIconDetailsEventBus.`object` as? VehicleIconDetail)?.let { iconDetail ->
                applyVehicleIcon(iconDetail)
            }
        }
    }

    /**
     * Stores the icon so that later seek steps can redraw it, and applies it at the current
     * rotation.
     */
    private fun applyVehicleIcon(icon: VehicleIconDetail) {
        vehicleIconDetail = icon
        marker?.let { mapUtils.addIconToMarker(it, icon, getRotation(), 8) }
    }

    fun getRotation(): Float {
        return rotation
    }

    /**
     * Removes any previous marker so that repeated calls do not leave duplicates on the map. If
     * the icon has not arrived yet, applyVehicleIcon adds it later.
     */
    private fun showTruckMarker(currentLocation: LatLng) {
        marker?.remove()
        marker = mapUtils.addDefaultMarker(currentLocation, googleMap)
        val tag = MarkerTag(" truck tag", null)
        marker?.tag = tag
        val icon = vehicleIconDetail
        if (marker != null && icon != null) {
            mapUtils.addIconToMarker(marker!!, icon)
        }
    }

    /**
     * Null points are filtered out before the polyline is drawn.
     */
    fun drawPolyline(polyLineList: List<LatLng?>, googleMap: GoogleMap): Polyline? {
        return mapUtils.addPolyline(polyLineList.filterNotNull(), googleMap)
    }

    /**
     * The percentage is computed before the null check, so it reflects the progress at click time.
     * The animator is created only when both a map and at least one movement exist.
     */
    private fun togglePlayback(button: ImageButton?, movements: ArrayList<PolyLineData>?) {
        if (!startTimeSet) {
            playbackStartTime = System.currentTimeMillis()
            startTimeSet = true
        }
        val prog = getSeekBarProgress()
        val percent = prog?.let { progressPercent(it, movements) }
        if (movements == null) return
        if (playbackAnimator == null && movements.isNotEmpty()) {
            getGoogleMap()?.let { map ->
                playbackAnimator = PlaybackAnimator(map, movements, this)
            }
        }
        val event: String?
        val time: String
        if (!isPlaying) {
            event = AnalyticsKeys.playClicked()
            time = formatElapsedTime()
            button?.setImageResource(R.drawable.ic_pause)
            // When starting, progress above 1 restarts from that segment; for example, progress 7
            // animates 7→8. Otherwise an active animator resumes and a non-paused one starts.
            // isPlaying becomes true even if no animator exists.
            if (playbackAnimator?.isActive() == true && prog != null && prog>1) {
                updateMovementSegment(prog)
            } else if (playbackAnimator?.isActive() == true) {
            playbackAnimator?.resume()
        } else if (playbackAnimator?.isPaused() == false && prog!=null && prog>1) {
            updateMovementSegment(prog)
        } else if (playbackAnimator?.isPaused() == false) {
        playbackAnimator?.start()

        }
        setPlaying(true)
        } else {
            event = AnalyticsKeys.pauseClicked()
            time = formatElapsedTime()
            button?.setImageResource(R.drawable.ic_play_blue_button_circle)
            playbackAnimator?.pause()
            setPlaying(false)
        }
        // Each toggle logs the progress percent and the elapsed time since the first play.
        if (event != null) {
            val params = AnalyticsParams()
                .put(AnalyticsKeys.progressParam(), percent.toString())
                .put(AnalyticsKeys.durationParam(), time)
            EventLogger.logWithAnalyticsParams(event, params)
        }
    }

    fun getSeekBar(): SeekBar {
        return seekBar
    }

    fun getSeekBarProgress(): Int? {
        return seekBar.progress
    }

    fun getSpeedSpinner(): Spinner {
        return speedSpinner
    }

    fun getPolylineList(): PolylineList? {
        return polylineList
    }


    fun getMarker2(): Marker? {
        return marker
    }

    fun getGoogleMap(): GoogleMap? {
        return googleMap
    }

    fun getVehicleIconDetail(): VehicleIconDetail? {
        return vehicleIconDetail
    }

    private fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
    }

    fun setRotation(rotation: Float) {
        this.rotation = rotation
    }

    fun setPolyline(polyline: Polyline?) {
        this.polyline = polyline
    }

    /**
     * Releases the animator and drops view and map references. Unregistering from the EventBus is
     * done separately through unregisterEventBus.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        playbackAnimator?.release()
        playButton = null
        marker = null
        googleMap = null
        coordinateInfoDialog = null
        playbackAnimator = null
        polyline = null
    }

    /**
     * Meant to be called after the coordinate dialog closes. It resumes only if playback was
     * running when the dialog opened, and otherwise pauses and restores the play icon.
     */
    fun resumePlayback() {
        if (playbackAnimator == null) return
        if (pendingResume) {
            playbackAnimator?.resume()
            setPlaying(true)
            getPlayButton()?.setImageResource(R.drawable.ic_pause)
            pendingResume = false
        } else {
            pausePlayback()
        }
    }

    /**
     * A next point is needed to form a segment. For example, with 20 movements, prog 18 animates
     * 18→19, while prog 19 returns without doing anything.
     */
    private fun updateMovementSegment(prog: Int?) {
        if(prog==null) return
        val animator = playbackAnimator ?: return
        val movements = getPolylineList()?.movements ?: return
        if (movements.size <= prog + 1) return
        val start = movements[prog]
        val end = movements[prog + 1]
        animator.startSegment(start, end, prog)
        animator.start()
    }

    fun stopAnimation() {
        playbackAnimator?.stop()
    }

    /**
     * Movement time is in seconds and is multiplied by 1000 for Date. The date and the 12-hour
     * time are joined with the comma resource. When the session hides speed info, the speed and
     * ignition views are hidden.
     */
    fun updateInfoWindow(popupView: View, time: Long?, speed: UnitModel?) {
        val speedView = popupView.findViewById<TextView>(R.id.tv_info_window_speed)
        val tvInfoWindowDateTime = popupView.findViewById<TextView>(R.id.tv_info_window_date_time)
        val tvInfoWindowIgnitionStatus  = popupView.findViewById<FrameLayout>(R.id.info_icon_layout)

        time?.let {
            val epochMillis = it * 1000L
            tvInfoWindowDateTime.text = String.format(getStringResource(R.string.str_comma_str), DateTimeUtils.formatTimestamp(epochMillis).toString(), DateFormats.timeOnly12h().format(
                Date(epochMillis)))
        }
        if(UserSession.shouldHideSpeedInfo()){
            speedView.hide()
            tvInfoWindowIgnitionStatus.hide()
        }else{
            speedView.text = speed?.getValueUptoOneDecimalWithUnit()
        }

    }

    /**
     * On success the object is cast unconditionally to GetCoordinateAddress and combined with the
     * last seek position's movement. On failure the object is expected to be the message String
     * shown as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressRecievedEvet(vehicleDetailEventBus: PassbookEvent) {
        val message = vehicleDetailEventBus.message
        if (message == "address_for_coordinate_success") {
            onCoordinateAddressReceived(vehicleDetailEventBus.`object` as GetCoordinateAddress, currentMovement)
        } else if (message == "address_for_coordinate_failure") {
            coordinateInfoDialog?.onAddressFetchFailed()

            ToastUtils.showToast(vehicleDetailEventBus.`object` as String)
        }
    }
}
