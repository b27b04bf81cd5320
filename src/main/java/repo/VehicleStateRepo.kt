/*
 * Fetches the account's vehicle states asynchronously and returns nothing; the answer is handed
 * once to the caller's callback, on success and on failure alike.
 */
package repo

import app.util.AppLogger
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.vehicle1.model.VehicleState
import com.ixlevio.vehicle1.model.VehicleStateResponseModel
import network.api.FleetApiService
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/** The vehicle states of the account (GET v5/vehicles/states). */
class VehicleStateRepo @Inject constructor(private val httpApiService: FleetApiService) {

    /** [onResult] gets the states, or null when the call fails. */
    fun fetchStates(onResult: (ArrayList<VehicleState>?) -> Unit) {
        httpApiService.getVehicleStates().enqueue(object : RetrofitCallback<VehicleStateResponseModel>() {
            override fun handleSuccess(
                call: Call<VehicleStateResponseModel>,
                response: Response<VehicleStateResponseModel>
            ) {
                // A successful response with no body, or with no states in it, also gives null, so
                // callers cannot tell it from a failed call.
                onResult(response.body()?.states)
            }

            override fun handleFailure(call: Call<VehicleStateResponseModel>, t: Throwable) {
                AppLogger.logWarning("vehicle states not fetched: ${t.message}")
                onResult(null)
            }
        })
    }
}
