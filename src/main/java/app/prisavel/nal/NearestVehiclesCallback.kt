/*
 * Receives the outcome of the nearest-vehicles request and publishes it to the shared flow built
 * by NALHttpApiService. Both handlers change the one Resource instance in place and emit that same
 * object. Each launches a coroutine on Dispatchers.IO because emit is a suspending function and
 * the handlers are not.
 */
package app.prisavel.nal

import com.ixlevio.prisavel.model.VehicleLocation
import com.ixlevio.network.http.RetrofitCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import network.Resource
import retrofit2.Call
import retrofit2.Response

class NearestVehiclesCallback : RetrofitCallback<List<VehicleLocation>> {
    private val resource: Resource<List<VehicleLocation>>
    private val flow: MutableSharedFlow<Resource<List<VehicleLocation>>>

    constructor(resource: Resource<List<VehicleLocation>>, flow: MutableSharedFlow<Resource<List<VehicleLocation>>>) : super() {
        this.resource = resource
        this.flow = flow
    }

    override fun handleFailure(call: Call<List<VehicleLocation>?>, t: Throwable) {
        CoroutineScope(Dispatchers.IO).launch {
            resource.error(t)
            flow.emit(resource)
        }

    }

    override fun handleSuccess(call: Call<List<VehicleLocation>?>, response: Response<List<VehicleLocation>?>) {
        CoroutineScope(Dispatchers.IO).launch {
            // A successful response with a null body emits nothing, so collectors get no value for
            // it.
            response.body()?.let {
                resource.success(it)
                flow.emit(resource)
            }
        }
    }
}
