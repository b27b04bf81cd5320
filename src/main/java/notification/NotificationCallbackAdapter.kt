/*
 * Adapts a Retrofit response-body callback to the app's Callback. A successful response calls
 * onSuccess, and a failure is dropped, so the caller hears nothing in that case.
 */
package notification

import callbacks.Callback
import retrofit2.Call
import com.ixlevio.network.http.RetrofitCallback
import okhttp3.ResponseBody
import retrofit2.Response

class NotificationCallbackAdapter(private val callback: Callback) :
        RetrofitCallback<ResponseBody>() {

    override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        callback.onSuccess()
    }

    override fun handleFailure(
        call: Call<ResponseBody>,
        t: Throwable
    ) {
        // Failures are ignored.
    }
}
