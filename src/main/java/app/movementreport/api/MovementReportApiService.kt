/*
 * Turns the fleet API's trip-report and trace-route calls into LiveData that receive one Resource
 * per request. Both public methods hand their Retrofit call to enqueue, which starts it
 * asynchronously and returns the LiveData at once, so callers see the result only by observing it.
 */
package app.movementreport.api

import androidx.lifecycle.MutableLiveData
import com.ixlevio.reports.movement.model.MovementRequestResponse
import com.ixlevio.vehicle1.history.HistoryData
import javax.inject.Inject
import network.Resource
import network.api.FleetApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The trip report's server calls: a vehicle's trips in a time range, and the route of one trip. */
class MovementReportApiService @Inject constructor(private val httpApiService: FleetApiService) {

    fun fetchMovementReport(vehicleId: Long, startTime: Long, endTime: Long): MutableLiveData<Resource<List<MovementRequestResponse>>> =
        enqueue(httpApiService.getTripReport(vehicleId, startTime, endTime))

    fun getHistoryData(vehicleId: Long, startTs: Long, endTs: Long): MutableLiveData<Resource<HistoryData>> =
        enqueue(httpApiService.getTraceRoute(vehicleId, startTs, endTs))

    private fun <T> enqueue(call: Call<T>): MutableLiveData<Resource<T>> {
        val liveData = MutableLiveData<Resource<T>>()
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val result = Resource<T>()
                val body = response.body()
                // Success needs both a 2xx status and a non-null body; e.g. a 204 with no body
                // becomes an error carrying "HTTP 204".
                if (response.isSuccessful && body != null) result.success(body)
                else result.error(IllegalStateException("HTTP ${response.code()}"))
                // postValue may be called from any thread, and it hands the value to observers on
                // the main thread.
                liveData.postValue(result)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Network and conversion failures reach observers as an error Resource that holds
                // the throwable.
                liveData.postValue(Resource<T>().apply { error(t) })
            }
        })
        return liveData
    }
}
