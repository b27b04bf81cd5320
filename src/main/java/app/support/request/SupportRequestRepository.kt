package app.support.request

import events.AppEventBus
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.support.model.SupportRequestModel
import events2.SupportRequestEvent
import network.api.FleetApiService
import retrofit2.Call as ApiCall
import org.json.JSONObject
import retrofit2.Response

class SupportRequestRepository(private val httpApiService: FleetApiService) {

    /**
     * The outcome is never returned. It arrives only as a SupportRequestEvent posted on
     * AppEventBus.
     */
    fun submitRequest(jsonObject: SupportRequestModel) {
        httpApiService.submitSupportIssue(jsonObject)
            .enqueue(SupportRequestCallback())
    }

    private class SupportRequestCallback : RetrofitCallback<JSONObject>() {
        /**
         * Posts the declined key with the throwable's message, or "Unknown Error" when that
         * message is null.
         */
        override fun handleFailure(call: ApiCall<JSONObject>, t: Throwable) {
            AppEventBus.getDefault().post(
                SupportRequestEvent(
                    SupportRequestEvent.callKey.declinedKey(),
                    t.message ?: "Unknown Error"
                )
            )
        }

        override fun handleSuccess(call: ApiCall<JSONObject>, response: Response<JSONObject>) {
            AppEventBus.getDefault().post(SupportRequestEvent(SupportRequestEvent.callKey.getSuccessKey()))
        }

    }


}
