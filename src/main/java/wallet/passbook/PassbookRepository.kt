/*
 * Sends three passbook requests through FleetApiService asynchronously and returns nothing
 * directly. Each callback turns its outcome into a PassbookDownloadEvent with a fixed message
 * string and posts it on the default EventBus. Subscribers, such as the download dialog, match on
 * those strings.
 */
package wallet.passbook

import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.wallet.model.PassbookDownloadUrlResponse
import com.ixlevio.wallet.model.PassbookReportResponse
import consent.BasicSuccessResponse
import org.greenrobot.eventbus.EventBus
import network.api.FleetApiService
import retrofit2.Response
import retrofit2.Call
import events.PassbookDownloadEvent

class PassbookRepository(private val httpApiService: FleetApiService) {

    fun fetchPassbookUrl(token: String) {
        httpApiService.getPassbookDownloadUrl(token).enqueue(PassbookUrlCallback())
    }

    fun requestPassbookReport(filters: HashMap<String, String>, body: List<String>?) {
        httpApiService.downloadWalletPassbook(filters, body).enqueue(PassbookReportCallback())
    }

    fun sendPassbookEmail(token: String, email: String?) {
        // A null email sends no request, so no event is posted at all.
        if (email == null) return
        httpApiService.sendWalletTxnReceipt(token, email).enqueue(PassbookEmailCallback())
    }

    class PassbookUrlCallback : RetrofitCallback<PassbookDownloadUrlResponse>() {
        override fun handleSuccess(call: Call<PassbookDownloadUrlResponse>?, response: Response<PassbookDownloadUrlResponse>?) {
            // The URL event is posted only when performed is true. A null body, or performed being
            // false or null, posts nothing.
            response?.body()?.takeIf { it.performed == true }?.let {
                EventBus.getDefault().post(PassbookDownloadEvent("response_success_get_passbook_url", it.url))
            }
        }

        override fun handleFailure(call: Call<PassbookDownloadUrlResponse>?, t: Throwable?) {
            EventBus.getDefault().post(PassbookDownloadEvent("response_failure_get_passbook_url", t?.message))
        }
    }

    class PassbookReportCallback : RetrofitCallback<PassbookReportResponse>() {
        override fun handleSuccess(call: Call<PassbookReportResponse>?, response: Response<PassbookReportResponse>?) {
            response?.body()?.let { body ->
                if (body.scheduled == true) {
                    EventBus.getDefault().post(PassbookDownloadEvent("response_success_create_passbook_report", body.token))
                } else {
                    EventBus.getDefault().post(PassbookDownloadEvent("response_partial_failure_create_passbook_report", body.errors))
                }
            }
        }

        override fun handleFailure(call: Call<PassbookReportResponse>?, t: Throwable?) {
            // The payload is the throwable's message, which may be null.
            EventBus.getDefault().post(PassbookDownloadEvent("response_failure_create_passbook_report", t?.message))
        }
    }

    class PassbookEmailCallback : RetrofitCallback<BasicSuccessResponse>() {
        override fun handleSuccess(call: Call<BasicSuccessResponse>?, response: Response<BasicSuccessResponse>?) {
            response?.body()?.let {
                // The success event carries the whole response body as its payload.
                EventBus.getDefault().post(PassbookDownloadEvent("response_success_send_passbook_email", it))
            }
        }

        override fun handleFailure(call: Call<BasicSuccessResponse>?, t: Throwable?) {
            EventBus.getDefault().post(PassbookDownloadEvent("response_failure_send_passbook_email", t?.message))
        }
    }
}
