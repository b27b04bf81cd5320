/*
 * Wraps three FleetApiService calls for toll-tag limits and turns each answer into a GartaZaEvent
 * on the default EventBus, so callers get results only by subscribing. Creating a limit answers
 * with the reapply messages, which CreateLimitFragment listens for.
 */
package gartaza

import com.ixlevio.network.http.RetrofitCallback
import network.api.FleetApiService
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * Spending limit of a toll tag: its transactions page by page, re-applying and deactivating it.
 * Each answer is posted on the bus as a GartaZaEvent.
 */
class GartaZaApiService(private val httpApiService: FleetApiService) {

    private fun post(message: String, obj: Any? = null) {
        EventBus.getDefault().post(GartaZaEvent(message, obj))
    }

    /**
     * Pages by the caller's start and end index; a null body or a failure posts nothing, so a
     * waiting screen gets no event.
     */
    fun fetchTransactions(taltazoId: String, startIndex: Int, endIndex: Int) {
        httpApiService.getGartaZa(taltazoId, startIndex, endIndex).enqueue(object : RetrofitCallback<GartaZaResponse>() {
            override fun handleSuccess(call: Call<GartaZaResponse>, response: Response<GartaZaResponse>) {
                response.body()?.let { post(GartaZaEvent.DETAILS_LOADED, it) }
            }

            override fun handleFailure(call: Call<GartaZaResponse>, t: Throwable) {}
        })
    }

    fun createLimit(taltazoId: String, request: GartaZaRequest) {
        httpApiService.setGartaZa(taltazoId, request).enqueue(object : RetrofitCallback<ResponseBody>() {
            // Success posts no data; the error carries the throwable's message, which may be null.
            override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                post(GartaZaEvent.REAPPLY_SUCCESS)
            }

            override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
                post(GartaZaEvent.REAPPLY_ERROR, t.message)
            }
        })
    }

    fun deactivateLimit(taltazoId: String) {
        httpApiService.resetGartaZa(taltazoId).enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Same pattern as creation, with the deactivate messages.
                post(GartaZaEvent.DEACTIVATE_SUCCESS)
            }

            override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
                post(GartaZaEvent.DEACTIVATE_ERROR, t.message)
            }
        })
    }
}
