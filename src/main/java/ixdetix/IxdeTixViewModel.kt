/*
 * Keeps the state behind a clustered vehicle map: the GoogleMap, its cluster manager and renderer,
 * the selected vehicle and an id-to-track lookup. fetchVehicleList loads the tracks, and
 * setVehicleLocationOnMap stores them, copies their positions into the shared vehicle records and
 * moves the camera to fit them. The click listeners and the search path both end in
 * showVehicleInfo, which opens the info window of a rendered marker. The map, cluster manager and
 * renderer are assigned from outside and are reset to null by clearMapState, so every use goes
 * through a safe call.
 */
package ixdetix

import analytics.Analytics2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.date.DateFormats
import app.di.component.AppComponent
import app.map.infowindow.MarkerInfoWindowController
import app.util.MapUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterManager
import com.ixlevio.landing.vehiclefragment.model.Location
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import network.Resource
import infopanel.InfoPanelData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vehicle.manager.VehicleFragmentDataManager
import tracking.VehicleTrackInfo
import java.util.Date
import javax.inject.Inject

class IxdeTixViewModel : ViewModel() {

    @Inject
    lateinit var httpService: VehicleListRepository

    @Inject
    lateinit var mapUtils: MapUtils

    var googleMap: GoogleMap? = null
    var clusterRenderer: VehicleClusterRenderer? = null
    var clusterManager: ClusterManager<VehicleTrackInfo>? = null
    var selectedVehicle: Vehicle? = null
    val resetLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Created on first use, and shared by showVehicleInfo (which binds the panel data) and
     * setInfoWindowClickListener (which binds the cluster manager).
     */
    private val clusterInfo by lazy { MarkerInfoWindowController() }
    /**
     * Filled by setVehicleLocationOnMap and read by onVehicleSearched; a repeated id replaces the
     * earlier entry.
     */
    private val vehiclesById = HashMap<Long, VehicleTrackInfo>()

    init {
        AppComponent.getInstance().getComponent().inject3(this)
    }

    private fun showVehicleInfo(vehicleItem: VehicleTrackInfo) {
        // getMarker returns null when the item is not drawn as its own marker, for example while
        // it is inside a cluster; then no window opens.
        val cluster: Marker? = clusterRenderer?.getMarker(vehicleItem)
        val infoPanelData = InfoPanelData()
        infoPanelData.title = vehicleItem.title
        infoPanelData.address = mapUtils.getAddress(vehicleItem.position, false)
        infoPanelData.detail = vehicleItem.detail
        clusterInfo.bindMarkerTag(infoPanelData)
        cluster?.showInfoWindow()
    }

    internal fun attachItemClickListener() {
        clusterManager?.setOnClusterItemClickListener { vehicleTrackInfo ->
            selectedVehicle = null
            showVehicleInfo(vehicleTrackInfo)
            Analytics2.logEvent("Veh_Vehicle_Map_Vehicle_item_click")
            // Returning false lets the map run its default marker-click handling after the panel
            // is prepared.
            return@setOnClusterItemClickListener false
        }
    }

    internal fun setInfoWindowClickListener(clusterItemInfoWindowClickListener: ClusterManager.OnClusterItemInfoWindowClickListener<VehicleTrackInfo>) {
        clusterInfo.bindClusterManager(clusterManager, clusterItemInfoWindowClickListener)
    }

    internal suspend fun setVehicleLocationOnMap(vehicles: List<VehicleTrackInfo>) {
        // LiveData.setValue asserts the main thread, so this must be called from a main-thread
        // coroutine.
        loadingLiveData.value = false
        val bounds = LatLngBounds.Builder()
        vehicles.forEach { vehiclesById[it.id] = it }
        // The loop runs on Default, so the shared vehicle records from VehicleFragmentDataManager
        // are changed off the main thread.
        withContext(Dispatchers.Default) {
            vehicles.forEach {
                it.latLng?.let { it1 -> bounds.include(it1) }
                it.formattedTime =
                    DateFormats.dashedDateTime().format(Date(it.receivedTs.toLong()))
                val vehicle =
                    VehicleFragmentDataManager.getInstance().getVehicleById(it.id)
                vehicle?.apply {
                    // Gives the vehicle an empty Location if it has none, so that the block below
                    // can copy the track's coordinates, time and orientation into it.
                    location = location ?: Location()
                }
                vehicle?.location?.also { location ->
                    location.latitude = it.latitude
                    location.longitude = it.longitude
                    location.receivedTs = it.receivedTs
                    location.orientation = it.orientation
                }
            }
        }

        // LatLngBounds.Builder.build throws IllegalStateException when no point was included. For
        // a list where every latLng is null, the camera stays put.
        if (vehicles.any { it.latLng != null }) {
            mapUtils.animateToBounds(googleMap, bounds.build())
        }
    }

    fun centerOnSelectedVehicle() {
        selectedVehicle?.location?.let { location ->
            mapUtils.animateToLatLngWithCallback(googleMap, location.latLng,
                object : GoogleMap.CancelableCallback {
                    // A cancelled animation neither re-clusters nor opens the selected vehicle's
                    // window.
                    override fun onCancel() {}

                    override fun onFinish() {
                        clusterManager?.cluster()
                        onVehicleSearched()
                    }
                })
        }
    }

    fun fetchVehicleList(): LiveData<Resource<List<VehicleTrackInfo>>> {
        return httpService.fetchVehicles()
    }

    fun onVehicleSearched() {
        viewModelScope.launch {
            // Waits 500 ms before reading selectedVehicle; the scope's coroutines are cancelled
            // when the ViewModel is cleared.
            delay(500)
            selectedVehicle?.let { currentVehicle ->
                val vehicleTrackInfo = vehiclesById[currentVehicle.uniqueId.toLong()]
                vehicleTrackInfo?.let { vehicle ->
                    showVehicleInfo(vehicle)
                }
            }
        }
    }

    fun clearMapState() {
        // Removes all markers. Nulling the references afterwards makes later calls that use them
        // do nothing, until new ones are assigned.
        googleMap?.clear()
        googleMap = null
        clusterRenderer = null
        clusterManager = null
        postResetEvent()
    }

    fun postResetEvent() {
        // setValue, so this must run on the main thread.
        resetLiveData.value = true
    }

    internal fun attachClusterClickListener() {
        clusterManager?.setOnClusterClickListener { cluster ->
            Analytics2.logEvent("Veh_Vehicle_Map_cluster_click")
            val clusterBuilder = LatLngBounds.builder()
            // Items are added one by one. For a cluster of two vehicles the bounds span exactly
            // those two positions.
            cluster?.items?.forEach { vehTrack -> clusterBuilder.include(vehTrack.position) }
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    clusterBuilder.build(),
                    100
                )
            )
            // Returning true consumes the click, so only this zoom-to-cluster animation runs.
            return@setOnClusterClickListener true
        }
    }
}
