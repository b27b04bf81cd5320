/*
 * Fetches the vehicles nearest to a point and holds the result. fetchNearestVehicles collects the
 * service flow in viewModelScope and publishes each emitted Resource to vehicleData, which
 * BaseNalMapFragment observes.
 */
package app.prisavel.nal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.prisavel.model.VehicleLocation
import app.di.component.AppComponent
import network.Resource
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class NalViewModel : ViewModel() {

    @Inject
    lateinit var nalHttpApiService: NALHttpApiService

    private val _vehicleData = MutableLiveData<Resource<List<VehicleLocation>>>()
    val vehicleData: LiveData<Resource<List<VehicleLocation>>> = _vehicleData

    /**
     * Holds the latest collection so that the next call can cancel it.
     */
    private var fetchJob: Job? = null

    private inner class NalVehicleCollector : FlowCollector<Resource<List<VehicleLocation>>> {
        /**
         * Each emitted value replaces the LiveData value directly. This requires the main thread,
         * which viewModelScope uses by default.
         */
        override suspend fun emit(value: Resource<List<VehicleLocation>>) {
            _vehicleData.value = value
        }
    }

    init {
        // Injection runs at construction, so nalHttpApiService is set before any fetch.
        AppComponent.getInstance().getComponent().inject2(this)
    }

    fun fetchNearestVehicles(
        latLng: LatLng,
        radius: Int
    ) {
        // Each call cancels the previous collection and starts its own. If the repository returns
        // a null flow, nothing is posted.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            nalHttpApiService.getNearestVehicles(
                latLng.latitude, latLng.longitude, radius
            )?.collect(NalVehicleCollector())
        }
    }
}
