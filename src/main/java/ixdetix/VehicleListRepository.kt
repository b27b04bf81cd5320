/*
 * Fetches the tracked-vehicle list over Retrofit and exposes the result as LiveData. Each call
 * starts a new request and returns a fresh LiveData at once. That LiveData stays empty until the
 * callback stores an error or the response body in a Resource.
 */
package ixdetix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.network.http.RetrofitCallback
import network.Resource
import retrofit2.Call
import network.api.FleetApiService
import retrofit2.Response
import tracking.VehicleTrackInfo

class VehicleListRepository(private val httpApiService: FleetApiService) {

    fun fetchVehicles(): LiveData<Resource<List<VehicleTrackInfo>>> {
        val liveData = MutableLiveData<Resource<List<VehicleTrackInfo>>>()
        val resource = Resource<List<VehicleTrackInfo>>()
        httpApiService.getTrackedVehicles()
            .enqueue(object : RetrofitCallback<List<VehicleTrackInfo>>() {

                override fun handleFailure(call: Call<List<VehicleTrackInfo>>, t: Throwable) {
                    resource.error(t)
                    // setValue requires that these handlers run on the main thread.
                    liveData.value = resource
                }

                override fun handleSuccess(
                    call: Call<List<VehicleTrackInfo>>,
                    response: Response<List<VehicleTrackInfo>>
                ) {
                    // body() can be null, and a null body is passed on unchanged as the success
                    // data.
                    resource.success(response.body())
                    liveData.value = resource
                }
            })
        return liveData
    }
}
