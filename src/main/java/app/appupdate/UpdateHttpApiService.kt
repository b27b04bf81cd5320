/*
 * Asks the server for update information for the given version code and reports the result through
 * a ResponseCallback. Exactly one of onSuccess or onFailure is called per response.
 */
package app.appupdate

import com.ixlevio.R
import com.ixlevio.landing.updater.model.UpdateResponse
import com.ixlevio.network.http.RetrofitCallback
import app.ui.colors.getStringResource
import network.api.FleetApiService
import retrofit2.Call
import retrofit2.Response

/** The app-version check (GET v2/version_info) for the installed version code. */
class UpdateHttpApiService(private val httpApiService: FleetApiService) {

    fun fetchUpdateInfo(currentVersion: Int, callback: ResponseCallback<UpdateResponse>) {
        httpApiService.getVersionInfo(currentVersion).enqueue(object : RetrofitCallback<UpdateResponse>() {
            override fun handleSuccess(call: Call<UpdateResponse>, response: Response<UpdateResponse>) {
                val body = response.body()
                // If handleSuccess receives no body, this is reported as a failure with the
                // generic error text instead of passing null to onSuccess.
                if (body != null) {
                    callback.onSuccess(body)
                } else {
                    callback.onFailure(getStringResource(R.string.error_something_went_wrong))
                }
            }

            override fun handleFailure(call: Call<UpdateResponse>, t: Throwable) {
                // A throwable without its own message falls back to the same generic error text.
                callback.onFailure(t.message ?: getStringResource(R.string.error_something_went_wrong))
            }
        })
    }
}
