/*
 * Wraps three FleetApiService calls and hands their results back as LiveData that is filled later
 * through postValue, so a value arrives only after the method has returned. The pending-renewal
 * list shares one LiveData field across every call, while each renewal request and each distance
 * lookup gets its own new LiveData. Failures of the two read calls are only logged and leave their
 * LiveData without a new value; a failed renewal request still posts a result.
 */
package renewal.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.common.model.MessageSuccessErrorModel
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.model.ExpiredExpiringVehicleListModel
import com.google.gson.Gson
import app.util.AppLogger
import network.api.FleetApiService
import retrofit2.Call
import retrofit2.Response

/** Subscription renewal: vehicles pending renewal, renewal requests, distance since expiry. */
class VehicleRenewalRepository(private val httpApiService: FleetApiService) {

    /**
     * Holds the latest successful list; a failed refetch, or one with a null body, leaves the
     * previous value in place for observers.
     */
    private val expiredExpiringVehicles = MutableLiveData<ExpiredExpiringVehicleListModel>()

    /** Fetches again on every call; all callers observe the same LiveData. */
    fun fetchExpiredExpiringVehicles(): LiveData<ExpiredExpiringVehicleListModel> {
        httpApiService.getPendingRenewalVehicles().enqueue(object : RetrofitCallback<ExpiredExpiringVehicleListModel>() {
            override fun handleSuccess(
                call: Call<ExpiredExpiringVehicleListModel>,
                response: Response<ExpiredExpiringVehicleListModel>
            ) {
                response.body()?.let { expiredExpiringVehicles.postValue(it) }
            }

            override fun handleFailure(call: Call<ExpiredExpiringVehicleListModel>, t: Throwable) {
                AppLogger.logInfo("pending renewal fetch failed: " + t.message)
            }
        })
        return expiredExpiringVehicles
    }

    /**
     * Requests renewal of the vehicles for the contact. The pair says whether the request
     * succeeded; on failure it carries the server's error body when it could be read.
     */
    fun renewVehicles(
        userName: String,
        countryCode: String,
        phoneNumber: String?,
        vehicleIds: List<Long>
    ): MutableLiveData<Pair<Boolean, MessageSuccessErrorModel>> {
        val result = MutableLiveData<Pair<Boolean, MessageSuccessErrorModel>>()
        // A plain retrofit2.Callback is used, so onResponse sees every HTTP response, successful
        // or not, and the error body can be read here.
        httpApiService.createRenewalRequestsBulk(vehicleIds, userName, phoneNumber, countryCode)
            .enqueue(object : retrofit2.Callback<MessageSuccessErrorModel> {
                override fun onResponse(call: Call<MessageSuccessErrorModel>, response: Response<MessageSuccessErrorModel>) {
                    // The second value is never null: an error body that parseError cannot read,
                    // or a missing success body, becomes an empty MessageSuccessErrorModel.
                    val body = if (response.isSuccessful) response.body() else parseError(response)
                    result.postValue(Pair(response.isSuccessful, body ?: MessageSuccessErrorModel()))
                }

                override fun onFailure(call: Call<MessageSuccessErrorModel>, t: Throwable) {
                    // A network failure posts false with an empty model, which callers cannot tell
                    // apart from an error body that could not be read.
                    result.postValue(Pair(false, MessageSuccessErrorModel()))
                }
            })
        return result
    }

    private fun parseError(response: Response<MessageSuccessErrorModel>): MessageSuccessErrorModel? =
        try {
            // Any reading or parsing error becomes null instead of escaping the callback; string()
            // consumes the error body, so it can be read only once.
            response.errorBody()?.string()?.let { Gson().fromJson(it, MessageSuccessErrorModel::class.java) }
        } catch (e: Exception) {
            null
        }

    /** Distance the vehicle has travelled since its subscription expired. */
    fun getDistanceSinceExpiry(vehicleId: Long): LiveData<UnitModel> {
        val liveData = MutableLiveData<UnitModel>()
        // The id goes to the API as text; on failure nothing is posted, so the returned LiveData
        // never emits.
        httpApiService.getDistanceSinceExpiry(vehicleId.toString()).enqueue(object : RetrofitCallback<UnitModel>() {
            override fun handleSuccess(call: Call<UnitModel>, response: Response<UnitModel>) {
                response.body()?.let { liveData.postValue(it) }
            }

            override fun handleFailure(call: Call<UnitModel>, t: Throwable) {
                AppLogger.logInfo("distance since expiry fetch failed: " + t.message)
            }
        })
        return liveData
    }
}
