package notification

import callbacks.Callback
import retrofit2.Call
import com.ixlevio.network.http.RetrofitCallback
import http.EmptyResponse
import retrofit2.Response

/**
 * Forwards only success to the callback; on failure the callback is never called.
 */
class NotificationCallbackAdapter(private val callback: Callback) :
        RetrofitCallback<EmptyResponse>() {

    override fun handleSuccess(call: Call<EmptyResponse>, response: Response<EmptyResponse>) {
        callback.onSuccess()
    }

    override fun handleFailure(
        call: Call<EmptyResponse>,
        t: Throwable
    ) {
        // Failures are ignored.
    }
}
