/*
 * Each public method enqueues one FleetApiService call and returns at once. The callback later
 * posts a MobilizerEvent on the default EventBus, so callers subscribe to the bus instead of
 * getting a result. Events arrive after the method has returned, in whatever order the answers
 * come back. A failed status fetch posts "get_mobilizer_status_failure" with the error text.
 */
package mobilizer

import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.vehicle1.immoblise.model.MobilizerResponse
import javax.inject.Inject
import network.api.FleetApiService
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * Remote lock of a vehicle through FleetApiService. Answers go out as MobilizerEvents: the lock
 * state ("get_mobilizer_status_success" with its Data), a lock request ("on_immob_req_success" /
 * "on_immob_req_failure" with the error text) and an unlock request ("on_mob_req_success" /
 * "on_mob_req_failure").
 */
class MobilizerApiService @Inject constructor(private val httpApiService: FleetApiService) {

    /**
     * obj defaults to null, so the lock and unlock success events carry no payload. Failure events
     * carry the throwable's message, which may itself be null.
     */
    private fun post(message: String, obj: Any? = null) {
        EventBus.getDefault().post(MobilizerEvent(message, obj))
    }

    fun fetchStatus(vehicleId: Long?) {
        // A null id returns before any request is made, so no event of any kind is posted.
        val id = vehicleId ?: return
        httpApiService.getMobilizationRequestStatus(id).enqueue(object : RetrofitCallback<MobilizerResponse>() {
            override fun handleSuccess(call: Call<MobilizerResponse>, response: Response<MobilizerResponse>) {
                // When the body or its data is null, no event is posted at all, neither success
                // nor failure.
                response.body()?.data?.let { post("get_mobilizer_status_success", it) }
            }

            override fun handleFailure(call: Call<MobilizerResponse>, t: Throwable) {
                post("get_mobilizer_status_failure", t.message)
            }
        })
    }

    fun requestLock(vehicleId: Long) {
        httpApiService.immobilizeVehicle(vehicleId).enqueue(object : RetrofitCallback<JSONObject>() {
            override fun handleSuccess(call: Call<JSONObject>, response: Response<JSONObject>) {
                // The JSONObject body is not read; reaching handleSuccess is enough to post the
                // success event.
                post("on_immob_req_success")
            }

            override fun handleFailure(call: Call<JSONObject>, t: Throwable) {
                post("on_immob_req_failure", t.message)
            }
        })
    }

    fun requestUnlock(vehicleId: Long) {
        httpApiService.mobilizeVehicle(vehicleId).enqueue(object : RetrofitCallback<JSONObject>() {
            override fun handleSuccess(call: Call<JSONObject>, response: Response<JSONObject>) {
                post("on_mob_req_success")
            }

            override fun handleFailure(call: Call<JSONObject>, t: Throwable) {
                post("on_mob_req_failure", t.message)
            }
        })
    }
}
