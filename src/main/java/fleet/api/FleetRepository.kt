/*
 * Sends a FleetModel through the onboarding call asynchronously and reports the outcome on the
 * default EventBus as a FleetUploadEvent. submitFleetModel only enqueues the request and returns
 * nothing. A new FleetCallback receives the result later and posts either the failure message with
 * the throwable's text or the success message with the response body. Callers therefore learn the
 * result by subscribing to FleetUploadEvent.
 */
package fleet.api

import com.ixlevio.network.http.RetrofitCallback
import fleet.FleetModel
import fleet.FleetUploadEvent
import org.greenrobot.eventbus.EventBus
import okhttp3.ResponseBody
import network.api.FleetApiService
import retrofit2.Response
import retrofit2.Call

class FleetRepository(
    private val httpApiService: FleetApiService
) {
    fun submitFleetModel(fleetModel: FleetModel) {
        httpApiService.onboardUser(fleetModel).enqueue(FleetCallback())
    }

    class FleetCallback : RetrofitCallback<ResponseBody>() {

        /**
         * A Throwable with no message posts an empty string.
         */
        override fun handleFailure(call: Call<ResponseBody?>, throwable: Throwable) {
            EventBus.getDefault().post(
                FleetUploadEvent(
                    FleetUploadEvent.getUploadFailureMessage(),
                    throwable.message.orEmpty()
                )
            )
        }

        override fun handleSuccess(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
            EventBus.getDefault().post(
                FleetUploadEvent(
                    FleetUploadEvent.getUploadSuccessMessage(),
                    response.body()!!
                )
            )
        }
    }
}
