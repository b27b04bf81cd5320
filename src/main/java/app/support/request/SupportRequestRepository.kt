/*
 * Submits a support request through FleetApiService asynchronously and reports the outcome on the
 * default EventBus instead of returning it. The nested callback turns a failure into a declined
 * ActionEvent carrying error text and turns a success into a success ActionEvent.
 */
package app.support.request

import org.greenrobot.eventbus.EventBus
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.support.model.SupportRequestModel
import events2.ActionEvent
import network.api.FleetApiService
import retrofit2.Call
import org.json.JSONObject
import retrofit2.Response

class SupportRequestRepository(private val httpApiService: FleetApiService) {

    /**
     * The outcome is never returned. It arrives only as an ActionEvent posted on the EventBus.
     */
    fun submitRequest(jsonObject: SupportRequestModel) {
        httpApiService.submitSupportIssue(jsonObject)
            .enqueue(SupportRequestCallback())
    }

    private class SupportRequestCallback : RetrofitCallback<JSONObject>() {
        /**
         * A Throwable without a message still posts a fallback text, so subscribers get a non-null
         * payload.
         */
        override fun handleFailure(call: Call<JSONObject>, t: Throwable) {
            EventBus.getDefault().post(
                ActionEvent(
                    ActionEvent.declinedKey(),
                    t.message ?: "Unknown Error"
                )
            )
        }

        /**
         * The response body is ignored, and only the success key is posted.
         */
        override fun handleSuccess(call: Call<JSONObject>, response: Response<JSONObject>) {
            EventBus.getDefault().post(ActionEvent(ActionEvent.getSuccessKey()))
        }

    }


}
