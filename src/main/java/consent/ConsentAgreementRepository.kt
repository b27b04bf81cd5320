package consent

import com.ixlevio.network.http.RetrofitCallback
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import network.Resource
import network.api.FleetApiService
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * The legal agreement: whether the server wants it shown again, and the user's consent from this
 * device.
 */
class ConsentAgreementRepository(private val httpApiService: FleetApiService) {

    /**
     * Asks whether the updated agreement must be shown; a successful answer is posted as
     * ConsentEvent("response_success_get_show_dialog", ShowConsentDialogResponse).
     */
    fun fetchConsentAgreement() {
        httpApiService.getAgreement().enqueue(object : RetrofitCallback<ShowConsentDialogResponse>() {
            override fun handleSuccess(
                call: Call<ShowConsentDialogResponse>,
                response: Response<ShowConsentDialogResponse>,
            ) {
                EventBus.getDefault().post(ConsentEvent("response_success_get_show_dialog", response.body()))
            }

            override fun handleFailure(call: Call<ShowConsentDialogResponse>, t: Throwable) {
                EventBus.getDefault().post(ConsentEvent("response_failure_get_show_dialog", t.message))
            }
        })
    }

    /**
     * Records the user's consent with this device's id, model and brand; the flow replays the one
     * result, success or error.
     */
    fun getConsentStatus(): SharedFlow<Resource<BasicSuccessResponse>> {
        val result = MutableSharedFlow<Resource<BasicSuccessResponse>>(replay = 1)
        httpApiService.submitLegalConsent(ConsentRequest()).enqueue(object : RetrofitCallback<BasicSuccessResponse>() {
            override fun handleSuccess(call: Call<BasicSuccessResponse>, response: Response<BasicSuccessResponse>) {
                result.tryEmit(Resource<BasicSuccessResponse>().apply { success(response.body()) })
            }

            override fun handleFailure(call: Call<BasicSuccessResponse>, t: Throwable) {
                result.tryEmit(Resource<BasicSuccessResponse>().apply { error(t) })
            }
        })
        return result
    }
}
