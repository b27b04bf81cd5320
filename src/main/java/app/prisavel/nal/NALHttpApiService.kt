/*
 * Turns a coordinate-and-radius lookup into a flow of results. It creates a MutableSharedFlow and
 * a Resource, starts the FleetApiService call asynchronously, and hands both to
 * NearestVehiclesCallback, which later emits the result into that flow.
 */
package app.prisavel.nal

import com.ixlevio.prisavel.model.VehicleLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import network.Resource
import network.api.FleetApiService

class NALHttpApiService(private val httpApiService: FleetApiService) {
    fun getNearestVehicles(
        latitude: Double?,
        longitude: Double?,
        radius: Int
    ): Flow<Resource<List<VehicleLocation>>>? {
        latitude?.let { lat ->
            longitude?.let { long ->
                val flow = MutableSharedFlow<Resource<List<VehicleLocation>>>()
                val nearestVehicleResource = Resource<List<VehicleLocation>>()
                httpApiService.getPrisaVelVehicles(lat, long, radius)
                    .enqueue(NearestVehiclesCallback(nearestVehicleResource, flow))
                return flow
            }
        }
        // Returned when either coordinate is null, and no request is started.
        return null
    }
}
