/*
 * Keeps the live state of one tracked vehicle for a map screen: position, heading, speed, motion
 * text and colour, last-update time, toll info, today's and last-hour reports, and icon. Data
 * arrives mainly three ways, each ending in LiveData writes: a live-track socket flow parsed into
 * coordinate samples, a handler-driven REST poll of the track endpoint every minute, and EventBus
 * events carrying a refreshed vehicle or icon. A separate coroutine requests vehicle detail every
 * three minutes, and its results come back through the detail service's flow to feed today's
 * report. Marker motion is interpolated between fromLocationData and latestLocationData, with a
 * duration chosen from the gap between their receipt times.
 */
package com.ixlevio.vehicle1.location.fragment

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import retrofit2.Call
import org.greenrobot.eventbus.EventBus
import app.cardservice.CardsHttpApiService
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import com.ixlevio.R
import com.ixlevio.common.eventbus.BaseEvent
import com.ixlevio.taltazo.model.TaltazoTransactionDetail
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.model.Location
import com.ixlevio.landing.vehiclefragment.model.TodayReport
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.history.PolylineList
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.model.LiveTrackSocketModel
import com.ixlevio.vehicle1.model.LocationCoordinateData
import com.ixlevio.vehicle1.model.VehicleDetails
import vehicle.manager.VehicleFragmentDataManager
import app.datepicker.DateTimeFilterManager
import app.di.component.AppComponent
import app.passbook.event.PassbookEvent
import app.passbook.event.SimpleMessageEvent
import app.ui.colors.getStringResource
import app.ui.colors.registerEventBus
import app.ui.colors.statusColor
import app.ui.colors.unregisterEventBus
import features.FeatureManager
import banner.BannerTextFormatter
import network.api.FleetApiService
import com.google.maps.android.SphericalUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import javax.inject.Inject
import prefs.PrefsStore
import dagger.Lazy
import repository.LiveTrackRepository
import repository.VehicleIconDetailRepository
import network.Resource
import retrofit2.Response
import app.vehicle.ui.formatDataReceivedAt
import range.RangeValue
import app.util.AppLogger
import app.util.DateTimeUtils
import app.util.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LocationFragmentViewModel(var vehicle: Vehicle?) : ViewModel() {

    /*
    TOP PRIORITY VARIABLES
     */
    @Inject
    lateinit var vehicleIconDetailRepository: VehicleIconDetailRepository
    private val gson: Gson by lazy {
        Gson()
    }
    private val vehicleLiveTrackRepository: LiveTrackRepository by lazy {
        LiveTrackRepository()
    }
    /**
     * Handle of the three-minute vehicle-detail loop; set by
     * startFetchingVehicleDetailsRecurringJob and cancelled in onStop.
     */
    var todayReportFetchingJob: Job? = null
    /**
     * Handle of the socket collection coroutine; stopLiveTrackWebSocket cancels it before the
     * connection is torn down.
     */
    private var vehicleSocketListenerJob: Job? = null
    /**
     * Set from outside; read only when a new sample arrives mid-animation, so the next run starts
     * where the marker actually is.
     */
    var vehicleMarker: Marker? = null
    /**
     * Receives the error text of a failed single-vehicle fetch; written with postValue, so
     * observers see it on a later main-thread pass.
     */
    val singleVehicleCallThrowable: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    /**
     * Start and end points of marker animation. latestLocationData is the newest sample;
     * fromLocationData moves up to it only when a run finishes or is skipped, so the gap between
     * their ts values sets the duration.
     */
    var fromLocationData: LocationCoordinateData? = null
    var latestLocationData: LocationCoordinateData? = null
    /**
     * Read once at construction; a later change to the setting does not affect this instance.
     */
    private val shouldAnimateLiveTrack = UserSession.isLiveTrackAnimationEnabled()
    @Inject
    lateinit var context: Context

    /*
    LIVEDATA
     */

    val currentLocationText: MutableLiveData<String?> by lazy {
        // Initial values here and in the lazy LiveData below come from vehicle at the moment each
        // property is first read, not from the constructor argument.
        MutableLiveData(vehicle?.location?.address)
    }

    val lastUpdatedAt: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    private val _lastTollInfo: MutableLiveData<TaltazoTransactionDetail?> by lazy {
        MutableLiveData()
    }
    val lastTollInfo: LiveData<TaltazoTransactionDetail?> by lazy {
        _lastTollInfo
    }
    val speedLiveData: MutableLiveData<UnitModel?> by lazy {
        MutableLiveData(vehicle?.speed)
    }
    val motionStatusLiveData: MutableLiveData<Int?> by lazy {
        MutableLiveData(vehicle?.movementStatus)
    }
    val motionStatusText: MutableLiveData<String?> by lazy {
        MutableLiveData(getLastMovementText(vehicle?.movementStatus, vehicle?.movementSince))
    }
    /**
     * Without a report the LiveData starts with no value, so observers are not called until
     * observeVehicleDetailForTodayReport or the updated event sets one.
     */
    val todayReport: MutableLiveData<TodayReport> by lazy {
        if (vehicle?.todayReport != null) {
            MutableLiveData(vehicle?.todayReport!!)
        } else {
            MutableLiveData()
        }
    }
    private val _lastOneHourReportLiveData: MutableLiveData<TodayReport?> by lazy {
        MutableLiveData()
    }
    val lastOneHourReportLiveData: LiveData<TodayReport?> by lazy {
        _lastOneHourReportLiveData
    }
    val vehicleCTA: MutableLiveData<Vehicle?> by lazy {
        MutableLiveData(vehicle)
    }
    val currentLatLng: MutableLiveData<LatLng?> by lazy {
        MutableLiveData()
    }

    val orientationLiveData: MutableLiveData<Float?> by lazy {
        MutableLiveData(vehicle?.location?.orientation)
    }
    val motionStatusTextColor: MutableLiveData<Int> by lazy {
        MutableLiveData(statusColor(vehicle?.movementStatus))
    }
    val isVehicleDetailInProgress: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val vehicleIconLiveData: MutableLiveData<VehicleIconDetail?> by lazy {
        MutableLiveData()
    }

    private val _markerPosLatLngLiveData: MutableLiveData<LatLng?> by lazy {
        MutableLiveData()
    }
    /**
     * Not lazy: reading the backing property here creates it during construction.
     */
    val markerPosLatLngLiveData: LiveData<LatLng?> = _markerPosLatLngLiveData

    /*
    ANIMATION PROPERTIES
     */
    private var isMarkerAnimationInProgress = false
    /**
     * isMarkerAnimationInProgress is cleared only when a run reaches its end; a cancelled run
     * leaves it true, and updateMarkerOnMap then starts from the marker's on-screen position.
     */
    private var markerAnimationJob: Job? = null

    /*
    CALL INSTANCE
     */
    private var call: Call<Location>? = null

    /*
    OTHERS
     */
    var resources: Resources? = null
    /**
     * Set in init from the vehicle's uniqueId parsed with toLong, and again by changeVehicleId;
     * every fetch and the socket subscription use it.
     */
    var vehicleId: Long? = null
    /**
     * Last parsed socket sample, kept so onStop can write it into the shared data manager.
     */
    private var liveTrackSocketModel: LiveTrackSocketModel? = null
    /**
     * Unit string paired with socket speeds, which carry only a number; taken from the REST
     * location.
     */
    private var speedUnit: String? = null
    /**
     * Checked by runnable so a poll already queued on the handler does nothing after onCleared.
     */
    private var isViewModelCleared = false
    @Inject
    lateinit var handler: Handler
    var polylineList: PolylineList? = null
    @Inject
    lateinit var sharedPref: Lazy<PrefsStore>
    @Inject
    lateinit var dateTimeFilterManager: DateTimeFilterManager
    @Inject
    internal lateinit var httpApiService: FleetApiService
    @Inject
    lateinit var cardsHttpApiService: CardsHttpApiService
    /**
     * Fixed at construction; chooses between the newer and older formatting of update time and
     * motion text.
     */
    val isLiveTrackViewV3Enabled: Boolean = FeatureManager.getInstance().isFeatureEnabled("app_v3_live_track")


    init {
        // Must run before the calls below, since observeVehicleDetailForTodayReport reads the
        // injected cardsHttpApiService.
        AppComponent.getInstance().getComponent().injectLocationFragmentViewModel(this)
        // Registers the @Subscribe methods below; undone in onCleared.
        registerEventBus(this)
        vehicleId = vehicle?.uniqueId?.toLong()
        observeVehicleDetailForTodayReport()
    }

    /*
    Web Socket Functions
     */
    private fun openLiveTrackWebSocket() {
        // Opens the socket when there is no vehicle yet, or when the vehicle has GPS installed and
        // is explicitly not expired; a null isExpired keeps it closed.
        if ((vehicle?.isGpsInstalled == true || vehicle == null) &&
            (vehicle?.isExpired == false || vehicle == null)
        ) {
            vehicleId?.let { vehicleId ->
                vehicleSocketListenerJob = viewModelScope.launch {
                    // flowOn(IO) moves the transform off the main thread. Only messages whose
                    // message.action is current_coordinate produce a sample; others are dropped.
                    vehicleLiveTrackRepository.subscribe(vehicleId.toString()).transform {
                        try {
                            val jsonObject = JSONObject((it))
                            // JSONObject's get throws when the key is missing; that and any parse
                            // error land in the catch, which logs and drops the message without
                            // ending the flow.
                            val messageObject = jsonObject["message"] as? JSONObject ?: return@transform
                            val action = messageObject["action"]
                            when {
                                messageObject != null && action as? String == "current_coordinate" -> {
                                    val payloadObject = messageObject["payload"] as? JSONObject ?: return@transform
                                    val data = gson.fromJson(payloadObject.toString(), LiveTrackSocketModel::class.java)
                                    emit(data)
                                }
                                else -> {
                                }
                            }
                        } catch (ex: Exception) {
                            AppLogger.logWarning(ex.message.toString())
                        }
                    }.flowOn(Dispatchers.IO).collect {
                        liveTrackSocketModel = it
                        val lat = it.latitude
                        val lng = it.longitude
                        if (lat != null && lng != null) {
                            // ts is the local receipt time, not the device timestamp. Animation
                            // length is therefore based on the gap between arrivals. Set first:
                            // the position's observer moves the marker to it.
                            latestLocationData =
                                LocationCoordinateData(
                                    latitude = lat.toDouble(),
                                    longitude = lng.toDouble(),
                                    ts = System.currentTimeMillis()
                                )
                            currentLatLng.value = LatLng(lat.toDouble(), lng.toDouble())
                        }
                        it.orientation?.let { orientation ->
                            orientationLiveData.value = orientation.toFloat()
                        }
                        it.speed?.let { speed ->
                            speedLiveData.value = UnitModel(speed.toDouble(), speedUnit)
                        }
                        // Timestamp and motion status from the socket are shown only in the newer
                        // view; otherwise they come from the REST path.
                        if (isLiveTrackViewV3Enabled) {
                            it.timestamp?.let { timestamp ->
                                lastUpdatedAt.value = getLastDataReceivedString(timestamp.toLong())
                            }
                            it.motionStatusEnum?.let { motionStatus ->
                                val motionStatusInt = motionStatus.toInt()
                                // Socket samples carry no movementSince, so only the status word
                                // is produced.
                                motionStatusText.value = getLastMovementText(motionStatusInt, null)
                                motionStatusTextColor.value = statusColor(motionStatusInt)
                                motionStatusLiveData.value = motionStatusInt
                            }
                        }
                    }
                }
            }
        }
    }

    private fun stopLiveTrackWebSocket() {
        // The job is cancelled first so collection stops before the repository disconnects.
        vehicleSocketListenerJob?.cancel()
        vehicleLiveTrackRepository.disconnectSocket()
    }

    private fun cancelLocationDataWebSocket() {
        // Used on vehicle change; unlike stopLiveTrackWebSocket it does not cancel
        // vehicleSocketListenerJob.
        vehicleLiveTrackRepository.cancelSocket()
    }

    /*
    Helper Functions
    Contains functions which are used inside the functions above
     */
    private fun updateData(location: Location) {
        // Applies a REST location, or the vehicle's own location from the updated event, to the
        // LiveData; any exception is logged and the remaining steps are skipped.
        try {
            location.let {
                // A null or zero status leaves status, colour, text and lastUpdatedAt unchanged;
                // status 3, for example, sets the running text and its colour.
                it.movementStatus?.let { movementStatus ->
                    if (movementStatus != 0) {
                        vehicle?.movementStatus = it.movementStatus
                        val color = statusColor(it.movementStatus)
                        val statusText = getLastMovementText(it.movementStatus, it.movementSince)
                        motionStatusLiveData.value = it.movementStatus
                        motionStatusText.value = statusText
                        motionStatusTextColor.value = color
                        lastUpdatedAt.value = getLastDataReceivedString(it.statusLastUpdated)
                    }
                }
                speedUnit = it.speed?.unit
                currentLocationText.value = it.address
                // Toll info comes from the held vehicle, not from the location passed in.
                _lastTollInfo.value = vehicle?.lastTaltazoTransaction
                it.lastOneHourReport?.let { lastOneHourReport ->
                    _lastOneHourReportLiveData.value = lastOneHourReport
                }
                // Posted on every successful apply, announcing fresh vehicle data to subscribers.
                EventBus.getDefault().post(
                    PassbookEvent("vehicle_data_received", vehicle)
                )
            }
        } catch (ex: Exception) {
            AppLogger.logWarning(ex.message.toString())
        }
    }

    /**
     * The older branch needs resources, which changeVehicleId supplies, so in that mode this must
     * not run before that call.
     */
    private fun getLastDataReceivedString(ts: Long?): String {
        return if (isLiveTrackViewV3Enabled) {
            ts.formatDataReceivedAt(context)
        } else {
            BannerTextFormatter.formatLastDataReceived(resources!!, ts)
        }
    }

    /**
     * Updates the shared manager's vehicle object in place with the poll result, then broadcasts
     * it; nothing happens if the manager holds no vehicle for this id.
     */
    private fun updateDataInDataManager(vehicleId: Long, locationData: Location) {
        val vehicle = VehicleFragmentDataManager.getInstance().getVehicleById(vehicleId)
        vehicle?.let {
            it.location = locationData
            it.movementStatus = locationData.movementStatus
            it.movementSince = locationData.movementSince
            it.speed = locationData.speed
            it.statusLastUpdated = locationData.statusLastUpdated
            EventBus.getDefault().post(DataManagerEvent("VEHICLE_WITH_UPDATED_LOCATION", it))
        }
    }

    /**
     * Called from onStop to copy the last socket sample into the shared vehicle. Coordinates are
     * stored as strings, and a Location is created first if the vehicle had none.
     */
    private fun updateSocketDataInDataManager(){
        val vehicle = VehicleFragmentDataManager.getInstance().getVehicleById(vehicleId)
        vehicle?.let {
            liveTrackSocketModel?.let { currentLocation->
                currentLocation.latitude?.let { lat ->
                    currentLocation.longitude?.let{lng ->
                        val latDouble = lat.toDouble()
                        val lngDouble = lng.toDouble()
                        if(it.location == null) it.location = Location()
                        it.location.latitude = latDouble.toString()
                        it.location.longitude = lngDouble.toString()
                    }
                }
                currentLocation.orientation?.let { orientation ->
                    it.location.orientation = orientation.toFloat()
                }
                currentLocation.speed?.let{ speed->
                    it.speed = UnitModel(speed.toDouble(), speedUnit)
                }
                // When the sample has no motion status, return@let leaves the outer let, so the
                // broadcast below is skipped even though other fields were already written.
                currentLocation.motionStatusEnum?.let { movementStatus ->
                    it.movementStatus = movementStatus.toInt()
                }?: return@let
                EventBus.getDefault().post(DataManagerEvent("VEHICLE_WITH_UPDATED_LOCATION", it))
            }
        }
    }

    /*
    This function is used to start repeating job
     */
    private fun getVehicleCurrentLocation() {
        // Starts a self-rescheduling poll: each reply, successful or failed, queues runnable on
        // handler to call this again a minute later. A successful reply with an empty body queues
        // nothing, so polling stops until something calls this again.
        vehicleId?.let { vehicleId ->
            call = httpApiService.getVehicleTrack(vehicleId)
            call?.enqueue(object : RetrofitCallback<Location>() {
                override fun handleSuccess(
                    call: Call<Location>,
                    response: Response<Location>
                ) {
                    Thread.currentThread() == Looper.getMainLooper().thread
                    val locationResponse = response.body()
                    locationResponse?.let { locationData ->
                        updateData(locationData)
                        updateDataInDataManager(vehicleId, locationData)
                        // Rescheduling only after a reply keeps at most one request of this chain
                        // in flight.
                        handler.postDelayed(runnable, GET_CURRENT_LOCATION_TIME)
                    }
                }

                override fun handleFailure(call: Call<Location>, t: Throwable) {
                    handler.postDelayed(runnable, GET_CURRENT_LOCATION_TIME)
                }
            })
        }
    }

    /*
    Vehicle Fetching Job and its coroutine scope
     */
    private fun getVehicleDetailRecurringJob() = viewModelScope.launch {
        // Requests vehicle detail every three minutes until cancelled; results are not read here
        // but arrive through vehicleFlow in observeVehicleDetailForTodayReport.
        while (isActive) {
            cardsHttpApiService.fetchVehicleDetail(vehicleId)
            delay(TODAY_REPORT_POLLING_INTERVAL_IN_MILLIS)
        }
    }

    /*
    Marker Animation helper function
     */
    private fun animateMarker(
        startLatLng: LatLng,
        endLatLng: LatLng,
        timeToAnimateMarker: Long
    ) {
        // A zero duration means the samples arrived close together: jump to the end point and make
        // it the new start.
        if (timeToAnimateMarker == 0L) {
            _markerPosLatLngLiveData.value = endLatLng
            fromLocationData = latestLocationData
            return
        }
        // Cancels any previous run so two loops never write the marker position at once.
        stopMarkerAnimation()
        // Captured now so that if latestLocationData changes mid-run, the finished run records the
        // point it actually reached.
        val locationData = latestLocationData
        markerAnimationJob = viewModelScope.launch {
            isMarkerAnimationInProgress = true
            val start = SystemClock.uptimeMillis()
            do {
                val elapsedTime = SystemClock.uptimeMillis() - start
                val duration = timeToAnimateMarker
                // Example: with a 1000 ms duration and 520 ms elapsed the fraction is 0.52,
                // placing the marker 52% along the great-circle path; frames repeat about every 50
                // ms.
                val elapsedFraction: Float = (elapsedTime).toFloat() / (duration)
                val newLatLng =
                    SphericalUtil.interpolate(
                        startLatLng,
                        endLatLng,
                        elapsedFraction.coerceAtMost(1f).toDouble()
                    )
                _markerPosLatLngLiveData.value = LatLng(newLatLng.latitude, newLatLng.longitude)
                delay(50)
                // The fraction can pass 1 on the last frame; the position is held at the end
                // point. It is still emitted before the loop ends.
                if (elapsedFraction >= 1) {
                    fromLocationData = locationData
                    isMarkerAnimationInProgress = false
                    break
                }
            } while (true)
        }
    }

    private fun stopMarkerAnimation() {
        markerAnimationJob?.cancel()
    }

    private fun observeVehicleDetailForTodayReport() {
        viewModelScope.launch {
            // distinctUntilChanged skips a value equal to the previous one, and results without
            // data or without a today report emit nothing, so the LiveData keeps its last report.
            cardsHttpApiService.vehicleFlow.distinctUntilChanged().transform {
                it.getData()?.todayReport?.let { todayReportInfo ->
                    emit(todayReportInfo)
                }
            }.collect {
                todayReport.value = it
            }
        }
    }

    /*
    Helper Functions for UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveVehicleIconAndDetails(vehicleIconDetailsEventBus: SimpleMessageEvent) {
        // Both messages set the icon; the first carries full VehicleDetails and uses its
        // iconDetails, the second carries the icon itself. Payloads of any other type are ignored.
        when (vehicleIconDetailsEventBus.message) {
            "vehicle_icon_received_success" -> {
                val vehicleDetails = vehicleIconDetailsEventBus.`object` as? VehicleDetails
                vehicleDetails?.let {
                    vehicleIconLiveData.value = it.iconDetails
                }
            }
            "icon_changed_success_event" -> {
                val vehicleIconDetail = vehicleIconDetailsEventBus.`object` as? VehicleIconDetail
                vehicleIconDetail?.let {
                    vehicleIconLiveData.value = it
                }
            }
        }
    }

    /**
     * Picks the animation length from the gap between two receipt times. Example: a 2500 ms gap
     * gives 1000 ms, 4000 ms gives 5000 ms, exactly 3000 ms gives 1000 ms, and 400 ms gives 0, a
     * jump. A missing time gives 5000 ms.
     */
    private fun getTimeToAnimateMarker(
        previousTimestamp: Long?,
        currentTimestamp: Long?
    ): Long {
        if (previousTimestamp == null || currentTimestamp == null) {
            return 5000L
        }
        val timeInBetween = currentTimestamp - previousTimestamp
        return when {
            timeInBetween > 3000L -> 5000L
            timeInBetween > 1000L -> 1000L
            timeInBetween > 500L -> 200L
            else -> 0L
        }
    }

    /**
     * Maps status codes to text: 3 running, 1 stopped, 2 interm, 5 awaiting data, 6 device
     * offline, anything else, null included, no data. With resources unset every lookup yields
     * null and the result is empty.
     */
    private fun getLastMovementText(movementStatus: Int?, movementSince: String?): String {
        var text: String? = ""
        try {
            text = when (movementStatus) {
                3 -> resources?.getString(R.string.running_text)
                1 -> resources?.getString(R.string.stopped_text)
                2 -> resources?.getString(R.string.interm_text)
                5 -> resources?.getString(R.string.awaiting_data_text)
                6 -> resources?.getString(R.string.device_offline_text)
                else -> resources?.getString(R.string.no_data_avl)
            }
            if (isLiveTrackViewV3Enabled) {
                return text.orEmpty()
            }
            // movementSince must be a numeric timestamp string; if toLong fails, the catch returns
            // an empty string, dropping even the status word.
            val timeText = movementSince?.let {
                DateTimeUtils.formatTimestamp(timeStamp = it.toLong(), context = context)
            } ?: ""
            // The combined format is used only when both parts are non-empty; otherwise the bare
            // status word is returned.
            return if (text.isNullOrEmpty() || timeText.isEmpty()) {
                text.orEmpty()
            } else {
                String.format(getStringResource(R.string.last_movement_text), text, timeText)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            text = ""
        }
        return text.orEmpty()
    }

    /**
     * Replaces vehicle with the data manager's copy for vehicleId and refreshes the values read
     * straight from it; position, speed and motion LiveData are not touched here.
     */
    fun getVehicleDetails() {
        vehicle =
            VehicleFragmentDataManager.getInstance().getAndFetch(vehicleId.toString())
        speedUnit = vehicle?.speed?.unit
        vehicle?.movementStatus
        lastUpdatedAt.value = getLastDataReceivedString(vehicle?.statusLastUpdated)
        _lastTollInfo.value = vehicle?.lastTaltazoTransaction
        vehicleIconLiveData.value = vehicle?.vehicleIcon

        vehicleCTA.value = vehicle
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getVehicleDetail(event: BaseEvent) {
        when (val message = event.message) {
            "notify_single_vehicle_updated_success" -> {
                val eventVehicle = event.`object` as? Vehicle
                if (eventVehicle?.uniqueId != vehicleId.toString()) return
                vehicle = event.`object` as Vehicle
                lastUpdatedAt.value = getLastDataReceivedString(vehicle?.statusLastUpdated)
                _lastTollInfo.value = vehicle?.lastTaltazoTransaction
                vehicle?.location?.let {
                    updateData(it)
                }
                vehicleIconLiveData.value = vehicle?.vehicleIcon
                todayReport.value = vehicle?.todayReport
                vehicleCTA.value = vehicle
                // Fetches the track at once, which also starts the minute poll.
                getVehicleCurrentLocation()
                vehicle?.location?.orientation?.let {
                    orientationLiveData.value = it
                }
                vehicle?.location?.latLng?.let {
                    // As with socket samples, the coordinate data is set before currentLatLng so
                    // its observer sees the new end point.
                    latestLocationData = LocationCoordinateData(latitude = it.latitude, longitude = it.longitude, ts = System.currentTimeMillis())
                    currentLatLng.value = it
                }
                vehicle?.speed?.let {
                    speedLiveData.value = it
                }
                // Opened only after vehicle is replaced, so the GPS and expiry check uses this
                // vehicle.
                openLiveTrackWebSocket()
                isVehicleDetailInProgress.value = false
            }
            "data_single_vehicle_updated_failure" -> {
                // Either branch clears the progress flag that changeVehicleId set.
                singleVehicleCallThrowable.postValue(event.`object` as String)
                isVehicleDetailInProgress.value = false
            }
        }
    }

    /*
    Lifecycle functions for activity or fragment
     */
    fun onRestart() {
        // Stop, then open, leaving one fresh subscription for the current vehicleId.
        stopLiveTrackWebSocket()
        openLiveTrackWebSocket()
    }

    /**
     * Saves the last socket sample into the shared vehicle and stops the three-minute detail loop;
     * the minute poll on handler is left running.
     */
    fun onStop() {
        stopLiveTrackWebSocket()
        updateSocketDataInDataManager()
        cancelFetchingVehicleDetailsRecurringJob()
    }

    override fun onCleared() {
        super.onCleared()
        // Set before the handler is cleared, so a runnable that still runs skips its fetch.
        isViewModelCleared = true
        unregisterEventBus(this)
        call?.cancel()
        // Passing null removes every callback and message on this handler, which ends the minute
        // poll.
        handler.removeCallbacksAndMessages(null)
        vehicleLiveTrackRepository.disconnectSocket()
    }

    /*
    Functions used outside the ViewModel for setting/using Values
     */

    fun changeVehicleId(vehicleId: Long, resources: Resources) {
        // Must be called before the vehicle-updated event: it sets the id that event is matched
        // against and the resources used for text.
        this.vehicleId = vehicleId
        this.resources = resources
        isVehicleDetailInProgress.value = true
        stopMarkerAnimation()
        cancelLocationDataWebSocket()
        // Both points are reset so no animation bridges the old vehicle's position to the new one.
        this.fromLocationData = null
        this.latestLocationData = null
        handler.removeCallbacksAndMessages(null)
        call?.cancel()
    }

    fun startFetchingVehicleDetailsRecurringJob() {
        // The loop runs until cancelFetchingVehicleDetailsRecurringJob is called or the ViewModel
        // scope ends.
        todayReportFetchingJob = getVehicleDetailRecurringJob()
    }

    /**
     * Called by the screen after a new position arrives; moves the marker either by animation or
     * straight to the latest point.
     */
    fun updateMarkerOnMap() {
        var startPosition: LatLng?
        var endPosition: LatLng?
        if (shouldAnimateLiveTrack == true) {
            val fromLocationTimeStamp = fromLocationData?.ts
            val latestLocationTimeStamp = latestLocationData?.ts
            // Mid-animation, the stopped run's on-screen position becomes the start, avoiding a
            // jump back to fromLocationData.
            startPosition = if (isMarkerAnimationInProgress) {
                this.stopMarkerAnimation()
                vehicleMarker?.position
            } else {
                fromLocationData?.latLng
            }
            endPosition = latestLocationData?.latLng
            // Without both ends the marker is not moved.
            if (startPosition == null || endPosition == null) return
            animateMarker(
                startPosition,
                endPosition,
                getTimeToAnimateMarker(fromLocationTimeStamp, latestLocationTimeStamp)
            )
        } else {
            // With animation off the marker jumps; a null latest point is passed on as null.
            _markerPosLatLngLiveData.value = latestLocationData?.latLng
        }
    }

    /**
     * Queued by getVehicleCurrentLocation with a one-minute delay.
     */
    val runnable = Runnable {
        if (!isViewModelCleared) {
            getVehicleCurrentLocation()
        }
    }

    /**
     * Returns today's route, from the start-of-day range of dateTimeFilterManager; null when no
     * vehicleId is set.
     */
    fun getVehiclePolylineData(): LiveData<Resource<PolylineList>>? {
        vehicleId?.let {
            val range: RangeValue<Long, Long> = dateTimeFilterManager.startOfTodayRange
            return cardsHttpApiService.getPolylineHistory(it, range.firstParam, range.secondParam)
        } ?: return null
    }

    fun cancelFetchingVehicleDetailsRecurringJob() {
        // Cancelling only an active job makes repeated calls harmless.
        if (todayReportFetchingJob?.isActive == true) {
            todayReportFetchingJob?.cancel()
        }
    }

    companion object {
        /**
         * 60,000 ms, one minute, between track polls; the detail interval is 3 × 60 × 1000 =
         * 180,000 ms, three minutes.
         */
        const val GET_CURRENT_LOCATION_TIME = 60000L
        const val TODAY_REPORT_POLLING_INTERVAL_IN_MILLIS = 3L * 60 * 1000
    }
}
