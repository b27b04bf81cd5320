/*
 * Draws a vehicle's history on a Google Map: numbered stoppage markers, geofence-entry markers,
 * and summary text for distance, running time and stoppage time. Data arrives as PassbookEvent
 * messages through an EventBus subscriber. Timeline responses become stoppage entries and geofence
 * history becomes entry locations, and each response is also kept in a field so attachToMap can
 * replay it when the map arrives later. Every marker carries a MarkerTag: its name picks the click
 * behaviour and its id indexes back into the stoppage or geofence list to build an info window.
 * Events only arrive after registerEventBus, and markers are only drawn once attachToMap has
 * supplied the map.
 */
package app.coordinate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.vehicle1.history.geofencehistorymodel.Alert
import com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceHistory
import com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceLocationDataClass
import com.ixlevio.vehicle1.history.geofencehistorymodel.Location
import com.ixlevio.vehicle1.history.geofencehistorymodel.Polygon
import com.ixlevio.vehicle1.history.timelineresponsemodel.StoppageHistoryDataClass
import com.ixlevio.vehicle1.history.timelineresponsemodel.TimeLineResponse
import com.ixlevio.vehicle1.history.timelineresponsemodel.Timeline
import com.ixlevio.vehicle1.passbook.PassbookController.PassbookType

import app.cardservice.CardsHttpApiService
import app.date.DateFormats
import app.util.DateTimeUtils
import app.util.MapUtils
import app.util.ToastUtils
import app.ui.colors.getStringResource
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import analytics.AnalyticsKeys
import analytics.EventLogger
import app.di.component.AppComponent
import app.passbook.event.PassbookEvent

import java.util.Date

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VehicleHistoryMap {
    /**
     * Set from the map view in attachToMap just before injection runs; supplies resources for
     * marker icons, geofence event filtering and the stoppage info window text.
     */
    @Inject
    lateinit var context: Context

    /**
     * Used only to set the geofence marker icon.
     */
    @Inject
    lateinit var mapUtils: MapUtils

    @Inject
    lateinit var analyticsTracker: CardsHttpApiService

    /**
     * Root view holding the three summary layouts; while null, updateSummaryViews writes nothing.
     */
    private var mapView: View? = null

    /**
     * Null until attachToMap; while null, incoming data is stored but no markers are added.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Stoppage marker tag ids index into this list, so it must stay in step with the markers added
     * from it.
     */
    private var stoppages: List<StoppageHistoryDataClass>? = null

    private var geofenceLocations: List<GeofenceLocationDataClass>? = null

    /**
     * The last responses received, kept so attachToMap can draw data that arrived before the map
     * existed.
     */
    private var timelineResponse: TimeLineResponse? = null

    private var geofenceHistory: GeofenceHistory? = null

    private var stoppageMarkers: List<Marker?>? = null

    private var geofenceMarkers: List<Marker>? = null

    /**
     * getInfoWindow returns null while getInfoContents returns a view, so Maps keeps its default
     * window frame and places this content inside it.
     */
    private fun geofenceInfoWindow(gldc: GeofenceLocationDataClass): InfoWindowAdapter {

        return object : InfoWindowAdapter {
            override fun getInfoContents(marker: Marker): View {

                val infoView: View = LayoutInflater.from(LocoApplication.getInstance())
                    .inflate(R.layout.dialog_geofence_history, null)

                val geofenceAddressTv = infoView.findViewById(R.id.geofence_location_address_tv) as TextView
                val geofenceEntryTv = infoView.findViewById(R.id.geofence_entry_tv) as TextView

                geofenceAddressTv.text = gldc.address
                // Alert time is in seconds and is multiplied by 1000 for Date, e.g. 1700000000
                // becomes 1700000000000 ms; a null time leaves the entry text null.
                geofenceEntryTv.text = gldc.time?.let { time ->
                    val timeMillis = time * 1000
                    String.format(
                        getStringResource(R.string.str_comma_str),
                        DateTimeUtils.millisToSeconds(timeMillis).toString(),
                        DateFormats.timeOnly12h().format(Date(timeMillis))
                    )
                }

                return infoView
            }

            override fun getInfoWindow(marker: Marker): View? {
                return null
            }
        }
    }

    /**
     * Decoded resource bitmaps may be immutable, so the background is copied to a mutable
     * ARGB_8888 bitmap before a Canvas draws on it.
     */
    private fun createNumberedMarkerIcon(number: Int): BitmapDescriptor {
        val originalBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_stopped_bg_1)
        val bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        val textPaint = TextPaint().apply {
            isAntiAlias = true
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            // Three-digit numbers use 7sp instead of 12sp so they fit the icon; the pixel size is
            // truncated to a whole pixel.
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                if (number >= 100) 7f else 12f, context.resources.displayMetrics
            ).toInt().toFloat()
        }
        val xPos = canvas.width / 2f
        // The text is centred horizontally, and its baseline sits at three quarters of the height,
        // e.g. y = 75 on a 100-pixel-tall bitmap.
        val yPos = (canvas.height * 3 / 4f)
        canvas.drawText(number.toString(), xPos, yPos, textPaint)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Keeps only alerts whose event type equals the geofence_entry_history string and which have
     * both latitude and longitude; all other alerts are dropped, and an empty input gives an empty
     * list.
     */
    private fun buildGeofenceLocations(
            alerts: List<Alert>
    ): List<GeofenceLocationDataClass> {
        var geofenceLocationList = ArrayList<GeofenceLocationDataClass>()
        if (alerts.isNotEmpty()) {
            alerts.forEach { alert ->
                val time: Long? = alert.component1()
                val eventType: String? = alert.component2()
                val location: Location? = alert.component3()
                val polygon: Polygon? = alert.component4()

                if (eventType == context.resources.getString(R.string.geofence_entry_history)) {
                    var latLng: LatLng? = null
                    var geofenceHistoryName: String? = null
                    if (location?.geofenceHistorylat != null && location.geofenceHistorylong != null) {
                        latLng = location.geofenceHistorylat?.let {
                            location.geofenceHistorylong?.let { it1 ->
                                LatLng(
                                    it.toDouble(),
                                    it1.toDouble()
                                )
                            }
                        }
                        // The name stays null when the alert has no polygon; the location is still
                        // added.
                        geofenceHistoryName = polygon?.geofenceHistoryname
                        geofenceLocationList.add(
                            GeofenceLocationDataClass(latLng, geofenceHistoryName, time)
                        )
                    }
                }
            }
        }
        return geofenceLocationList
    }

    /**
     * Builds one stoppage per timeline entry that resolves to a non-zero position, taking the
     * address, date and duration from the entry where present.
     */
    private fun buildStoppages(
            timeline: List<Timeline>
    ): List<StoppageHistoryDataClass> {
        var stoppageList = ArrayList<StoppageHistoryDataClass>()
        // These are declared outside the loop, so an entry lacking a position, address or times
        // reuses the values of the previous entry.
        var location = ""
        var latLng: LatLng? = null
        var stoppageDate = ""
        var stoppageTimeDifference: String? = ""



        if (timeline.isNotEmpty()) {
            timeline.forEach { timeline ->
                val eventEndTime: Int? = timeline.component1()
                val eventStartTime: Int? = timeline.component2()
                val positionData: String? = timeline.component3()
                val address: String? = timeline.component6()

                // positionData holds "latitude,longitude"; entries without it keep the previous position
                var lati = 0.0
                var lang = 0.0
                if (!positionData.isNullOrEmpty()) {
                   // A value without a comma leaves latLng at its previous value; a value such as
                   // "12.9,77.6" gives LatLng(12.9, 77.6).
                   if(positionData.contains(",")){
                       val posList = positionData.split(",")
                    lati = posList[0].toDouble()
                    lang = posList[1].toDouble()
                    latLng = LatLng(lati, lang)
                   }
                }

                if (address != null) {
                    location = address
                }
                // The date needs both times to be present, but it is formatted from the start time
                // only.
                if (eventStartTime != null && eventEndTime != null) {
                    stoppageDate = String.format(
                        getStringResource(R.string.str_comma_str),
                        DateTimeUtils.millisToSeconds(eventStartTime * 1000L).toString(),
                        DateFormats.timeOnly12h()
                            .format(Date(eventStartTime * 1000L)).toString()
                    )

                    // A zero start or end time keeps the previous duration. Otherwise the duration
                    // is start minus end, passed as a string, e.g. start 1000 and end 400 give
                    // "600".
                    if (eventStartTime != 0 && eventEndTime != 0) {
                        val timeDifference = eventStartTime?.let {
                            DateTimeUtils.formatDuration(
                                (eventStartTime - eventEndTime).toString(),
                                false,
                                true
                            )
                        }
                        stoppageTimeDifference = timeDifference
                    }
                }

                // Entries are skipped until a position is known, and also when either coordinate
                // is exactly 0.0.
                if(latLng != null && latLng!!.latitude!= 0.0 && latLng!!.longitude != 0.0) {
                    stoppageList.add(
                        StoppageHistoryDataClass(
                            latLng, location, stoppageDate,
                            stoppageTimeDifference!!
                        )
                    )
                }
            }
        }
        return stoppageList
    }

    private fun trackEvent(eventName: String) {
        EventLogger.logEvent(eventName)
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun attachMarkerClickListener(googleMap: GoogleMap) {
        // Replaces any earlier marker click listener on this map. Returning true consumes the
        // click so Maps skips its default handling; false lets the default run.
        googleMap.setOnMarkerClickListener {
            onMarkerClicked(googleMap, this, it)
        }
    }

    private fun onMarkerClicked(
            googleMap: GoogleMap,
            vehicleHistoryMap: VehicleHistoryMap,
            clickedMarker: Marker
    ): Boolean {
        // Names are matched exactly against the strings below, so tags set elsewhere must match
        // them character for character. Untagged markers give a null name and fall to false.
        val markerTag = clickedMarker.tag as MarkerTag?
        return when (markerTag?.name) {
            "start_tag" -> {
                vehicleHistoryMap.trackEvent(AnalyticsKeys.startTagEvent())
                return true
            }
            "end_tag" -> {
                vehicleHistoryMap.trackEvent(AnalyticsKeys.endTagEvent())
                return true
            }
            "stoppage marker tag" -> {
                val stoppageIndex = markerTag?.id
                // The elvis operator binds tighter than the comparison, so a null stoppage list
                // compares against -1 and the branch is skipped.
                if (stoppageIndex != null && stoppageIndex < stoppages?.size ?: -1) {
                    // The info window adapter applies to the whole map, so it is swapped on every
                    // click to match the clicked marker's type before the window is shown.
                    googleMap.setInfoWindowAdapter(stoppages?.get(stoppageIndex)?.let { vehicleHistoryMap.stoppageInfoWindow(it) })
                    clickedMarker.showInfoWindow()
                    vehicleHistoryMap.trackEvent(AnalyticsKeys.stoppageMarkerEvent())
                }
                true
            }
            "geofence marker tag" -> {
                val geofenceIndex = markerTag?.id
                // An out-of-range index yields a null adapter, which restores the default info
                // window; the window is shown and the event logged anyway.
                googleMap.setInfoWindowAdapter(geofenceIndex?.let { geofenceLocations?.getOrNull(it) }?.let {
                    vehicleHistoryMap.geofenceInfoWindow(it)
                })
                clickedMarker.showInfoWindow()
                vehicleHistoryMap.trackEvent(AnalyticsKeys.geofenceMarkerEvent())
                true
            }
            " truck tag" -> {
                vehicleHistoryMap.trackEvent(AnalyticsKeys.truckTagEvent())
                return true
            }
            else -> false
        }
    }

    /**
     * Each summary layout holds its own value_text_view, so the value is found inside each
     * container. An empty formatted duration is shown as "-".
     */
    private fun updateSummaryViews(res: TimeLineResponse) {
        var stoppageView =
            mapView?.findViewById<View>(R.id.stoppage_layout)?.findViewById<TextView>(R.id.value_text_view)
        var totalTravelValue = mapView?.findViewById<View>(R.id.total_travel_layout)
            ?.findViewById<TextView>(R.id.value_text_view)
        var distanceTravelView =
            mapView?.findViewById<View>(R.id.distace_travel_layout)
                ?.findViewById<TextView>(R.id.value_text_view)

        distanceTravelView?.text = res.motion?.totalDistance?.valueUptoOneDecimalWithUnit
        var totalTravel = DateTimeUtils.formatDuration(res.motion?.totalRunningTime?.value?.toString(), true, true)
        var stoppageValue = DateTimeUtils.formatDuration((res.motion?.totalStoppageTime?.value).toString(), true, true)

        if(totalTravel.isEmpty()){
            totalTravelValue?.text = "-"
        }
        else{
            totalTravelValue?.text = totalTravel
        }

        if(stoppageValue.isEmpty()){
            stoppageView?.text = "-"
        }
        else{
            stoppageView?.text = stoppageValue
        }
    }

    /**
     * Replaces geofenceLocations even when no map is attached. Markers are added only when the
     * list is non-empty and a map exists.
     */
    private fun handleGeofenceHistory(history: GeofenceHistory) {
        val alerts = history.alerts
        geofenceLocations = alerts?.let { buildGeofenceLocations(it) }
        if (geofenceLocations != null) {
            if (geofenceLocations!!.isNotEmpty() && googleMap != null) {
                addGeofenceMarkers(googleMap!!, geofenceLocations!!)
            }
        }
    }

    /**
     * Callers pass a non-empty list, which the do-while needs because its body runs at least once.
     * For three locations, n = 2 and i takes the values 0, 1 and 2.
     */
    private fun addGeofenceMarkers(googleMap: GoogleMap,geofenceLocations: List<GeofenceLocationDataClass>) {
        geofenceMarkers = ArrayList(geofenceLocations.size)
        var i = 0
        val n = geofenceLocations.size-1
        do {
            // A location with no position adds a null entry, so marker positions stay aligned with
            // geofenceLocations indices for the tag id.
            geofenceMarkers?.let { markers ->
                (markers as ArrayList<Marker?>).add(
                    geofenceLocations[i++].latLng?.let { latLng ->
                        googleMap.addMarker(MarkerOptions().position(latLng))
                    }
                )
                if(markers.isNotEmpty()){
                    // i has already been incremented while adding, so i - 1 is the index of the
                    // marker just added.
                    val markerTag = MarkerTag("geofence marker tag", i-1)
                    markers[i-1].setTag(markerTag)
                    mapUtils.setMarkerIconResource(markers[i-1],R.drawable.ic_geofence_pointer)
                }
            }
        }while (i <= n)
    }

    /**
     * Summary text is written first; stoppage markers follow.
     */
    private fun handleTimeline(timelineResponse: TimeLineResponse) {
        updateSummaryViews(timelineResponse)
        processTimeline(timelineResponse)
    }

    /**
     * Markers are numbered from one, so the first stoppage shows "1". The tag id i indexes both
     * stoppageMarkers and stoppages, which line up because buildStoppages only produces entries
     * with a position.
     */
    private fun addStoppageMarkers(googleMap: GoogleMap, stoppages: List<StoppageHistoryDataClass>) {
        if (stoppages.isNotEmpty()) {
            stoppageMarkers = ArrayList(stoppages.size)
            var i = 0;
            val n = stoppages.size-1;
            do {
                val latLng = stoppages[i].latLng
                if(latLng != null){
                    (stoppageMarkers as ArrayList<Marker?>).add(
                        googleMap.addMarker(
                            MarkerOptions().icon(createNumberedMarkerIcon(i + 1)).position(latLng)
                        )
                    )
                }
                if (stoppageMarkers != null && stoppageMarkers!!.isNotEmpty()) {
                    val markerTag = MarkerTag("stoppage marker tag", i)
                    stoppageMarkers!![i]?.setTag(markerTag)
                }
                i++
            }while ( i <= n)
        }
    }

    /**
     * Rebuilds stoppages from the timeline even without a map; a null timeline sets stoppages to
     * null.
     */
    private fun processTimeline(timelineRes: TimeLineResponse) {

        val timeline = timelineRes.timeline
        stoppages = timeline?.let { buildStoppages(it) }
        stoppages?.let { stoppages ->
            googleMap?.let { googleMap ->
                addStoppageMarkers(googleMap, stoppages)
            }
        }
    }

    /**
     * Only performs dependency injection into this object through the app component.
     */
    private fun requestVehicleHistory(vehicleId: Long, context: Context) {
        AppComponent.get().getComponent().inject(this)
    }

    /**
     * Shows the address, the formatted date, and the "stopped for" text followed by the duration.
     * The default window frame is kept because getInfoWindow returns null.
     */
    private fun stoppageInfoWindow(shdc: StoppageHistoryDataClass): InfoWindowAdapter {

        return object : InfoWindowAdapter {
            override fun getInfoContents(marker: Marker): View {

                val contents: View = LayoutInflater.from(LocoApplication.getInstance())
                    .inflate(R.layout.dialog_stoppage, null)

                val stoppageForHrTv = contents.findViewById(R.id.stopped_time_tv) as TextView
                val stoppageLocationTv = contents.findViewById(R.id.stopped_location_tv) as TextView
                val stoppageDateTv = contents.findViewById(R.id.stoppage_date_tv) as TextView

                stoppageLocationTv.text = shdc.locationAddress
                stoppageDateTv.text = shdc.stoppageDate
                stoppageForHrTv.text = context.resources.getString(R.string.stopped_for) + " " + shdc.stoppageTimeDifference

                return contents;
            }

            override fun getInfoWindow(marker: Marker): View? {
                return null
            }
        }
    }

    /**
     * Must be paired with unregisterEventBus so that this object stops receiving events.
     */
    fun registerEventBus() {
        registerEventBus(this)
    }

    fun unregisterEventBus() {
        unregisterEventBus(this)
    }

    /**
     * Runs on the main thread, so map and view updates are allowed here. HISTORY and LIVE_DATA
     * actions are ignored; other events dispatch on the message string together with the payload
     * type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getVehicleHitsoryData(vehicleDetailEventBus: PassbookEvent) {
        when (vehicleDetailEventBus.passbookAction) {
            PassbookType.HISTORY, PassbookType.LIVE_DATA -> {

            }
            else -> {
                // A received response is stored before it is drawn, so attachToMap can replay it
                // later.
                if (vehicleDetailEventBus.message == "timeline_data_received" && vehicleDetailEventBus.`object` is TimeLineResponse) {
                    timelineResponse = vehicleDetailEventBus.`object` as TimeLineResponse
                    timelineResponse?.let {
                        handleTimeline(timelineResponse!!)
                    }
                } else if (vehicleDetailEventBus.message == "timeline_data_not_received"
                        && vehicleDetailEventBus.`object` is String) {
                    // For failure messages the payload is the text shown in the toast.
                    ToastUtils.showToast(vehicleDetailEventBus.`object`.toString())
                } else if (vehicleDetailEventBus.message == "geofence_history_data_received" && vehicleDetailEventBus.`object` is GeofenceHistory) {
                    geofenceHistory = vehicleDetailEventBus.`object` as GeofenceHistory
                    geofenceHistory?.let { geofenceResponse ->
                        handleGeofenceHistory(geofenceHistory!!)
                    }
                } else if (vehicleDetailEventBus.message == "geofence_history_data_not_received" && vehicleDetailEventBus.`object` is String) {
                    ToastUtils.showToast(vehicleDetailEventBus.`object`.toString())
                }
            }
        }
    }

    /**
     * Sets the context before injection runs, stores the map and view, replays any cached
     * responses so earlier data is drawn, and then attaches the click listener.
     */
    fun attachToMap(_googleMap: GoogleMap, _mapView: View, vehicleId: Long) {
        context = _mapView.context
        requestVehicleHistory(vehicleId, context)
        mapView = _mapView;
        googleMap = _googleMap
        timelineResponse?.let { timelineRes ->
            handleTimeline(timelineRes)
        }
        geofenceHistory?.let { history ->
            handleGeofenceHistory(history)
        }
        attachMarkerClickListener(_googleMap)
    }
}
