/*
 * Runs user, region, timezone and distance-unit requests through FleetApiService, each as one
 * asynchronous Retrofit call. Results come back in one of three ways. The first is a
 * CursorConsumer callback (fetchRegions, updateRegion). The second is a LiveData that is returned
 * empty and filled by postValue when the call finishes. The third is a UserUpdateEvent posted on
 * the default EventBus (updateUser2). Most LiveData results are wrapped in Resource, but the
 * timezone methods post the model itself or null. getUserProfile and updateRegion also write the
 * local session before they report success.
 */
package user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import network.api.FleetApiService
import retrofit2.Call
import retrofit2.Callback
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.user.data.model.RegionsModel
import com.ixlevio.user.data.model.TimezoneModel
import com.ixlevio.user.data.model.UnitChangeRequest
import com.ixlevio.user.data.model.UnitChangeResponse
import com.ixlevio.user.data.model.UnitsListModel
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.data.model.UserUpdateResponse
import network.Resource
import org.greenrobot.eventbus.EventBus
import callbacks.CursorConsumer
import preferences.PreferenceStore
import app.util.UserSession
import retrofit2.Response

/**
 * Holds no state besides the service. Each call builds its own LiveData and Resource, so two calls
 * never share a result.
 */
class UserRepository(private val httpApiService: FleetApiService) {

    fun fetchRegions(callback: CursorConsumer<Resource<List<RegionsModel>>>) {
        httpApiService.getRegions().enqueue(object : Callback<List<RegionsModel>> {
            override fun onResponse(
                call: Call<List<RegionsModel>>,
                response: Response<List<RegionsModel>>,
            ) {
                // Retrofit calls onResponse for any HTTP status, and body() is null on error
                // statuses. In that case the callback still receives a Resource on which neither
                // success nor error was called.
                val resource = Resource<List<RegionsModel>>()
                response.body()?.let { regionsModelList ->
                    resource.success(regionsModelList)
                }
                callback.onResponse(resource)
            }

            override fun onFailure(call: Call<List<RegionsModel>>, t: Throwable) {
                val resource = Resource<List<RegionsModel>>()
                resource.error(t)
                callback.onResponse(resource)
            }
        })
    }

    /**
     * Observers see null only after a transport failure; a response without a body leaves the
     * LiveData unset.
     */
    fun fetchTimezone(): LiveData<TimezoneModel?>? {
        val timezoneData = MutableLiveData<TimezoneModel?>()
        httpApiService.getTimezones().enqueue(object : RetrofitCallback<TimezoneModel>() {
            override fun handleSuccess(
                call: Call<TimezoneModel>?,
                response: Response<TimezoneModel>?,
            ) {
                response?.body()?.let {
                    timezoneData.postValue(it)
                }
            }

            override fun handleFailure(call: Call<TimezoneModel>?, t: Throwable?) {
                timezoneData.postValue(null)
            }
        })
        return timezoneData
    }

    fun getDistanceUnits(): LiveData<Resource<UnitsListModel>> {
        val unitList = MutableLiveData<Resource<UnitsListModel>>()
        // There is one Resource per call, shared by the success and failure paths; it is changed
        // and then posted.
        val resource = Resource<UnitsListModel>()
        httpApiService.distanceUnits.enqueue(object : RetrofitCallback<UnitsListModel>() {
            override fun handleSuccess(
                call: Call<UnitsListModel>,
                response: Response<UnitsListModel>,
            ) {
                // If the body is null, nothing is posted and observers keep waiting.
                response.body()?.let {
                    resource.success(it)
                    unitList.postValue(resource)
                }
            }

            override fun handleFailure(call: Call<UnitsListModel>, t: Throwable) {
                resource.error(t)
                unitList.postValue(resource)
            }
        })

        return unitList

    }

    /**
     * Returns the mutable type, so callers can also post into it.
     */
    fun getUserProfile(): MutableLiveData<Resource<UserDataResponse>> {
        val userData = MutableLiveData<Resource<UserDataResponse>>()
        val resource = Resource<UserDataResponse>()
        httpApiService.getUser().enqueue(object : RetrofitCallback<UserDataResponse>() {

            override fun handleSuccess(
                call: Call<UserDataResponse>,
                response: retrofit2.Response<UserDataResponse>,
            ) {
                // The session is saved with isSignUp false before the result is posted, so an
                // observer that reads UserSession sees the new values. A null body is passed on as
                // well; saveUserSession then stores its defaults and still sets the login flag.
                UserSession.saveUserSession(response.body(), false)
                resource.success(response.body())
                userData.postValue(resource)
            }

            override fun handleFailure(call: Call<UserDataResponse>, t: Throwable) {
                resource.error(t)
                userData.postValue(resource)
            }
        })
        return userData
    }
    /**
     * Reports the outcome as a Boolean through the callback instead of a Resource, and the
     * Throwable is not passed on.
     */
    fun updateRegion(regionsModel: RegionsModel, parameterCallback: CursorConsumer<Boolean?>) {
        httpApiService.updateUserRegion(regionsModel.id)
            .enqueue(object : Callback<SuccessMessageResponse> {
                // A successful HTTP status stores the region name and reports true; any other
                // status or a transport failure reports false.
                override fun onResponse(
                    call: Call<SuccessMessageResponse>,
                    response: retrofit2.Response<SuccessMessageResponse>,
                ) {
                    if (!response.isSuccessful) {
                        parameterCallback.onResponse(false)
                        return
                    }
                    val preferenceStore = PreferenceStore.instance()
                    // Uses the same key that saveUserSession writes, so getCountry and
                    // isIndianRegion reflect the new region without fetching the profile again.
                    preferenceStore.putString("USER_REGION_NAME", regionsModel.name)
                    parameterCallback.onResponse(true)
                }

                override fun onFailure(
                    call: Call<SuccessMessageResponse>,
                    t: Throwable,
                ) {
                    parameterCallback.onResponse(false)
                }
            })

    }
    /**
     * Sends the chosen unit id wrapped in a UnitChangeRequest body. The response is posted as a
     * Resource, but the stored distance_unit is not changed here.
     */
    fun changeUnit(id: Int): LiveData<Resource<UnitChangeResponse>> {
        val changeDistanceUnit = UnitChangeRequest(id)
        val unitChangeData = MutableLiveData<Resource<UnitChangeResponse>>()
        val resource = Resource<UnitChangeResponse>()
        httpApiService.updateDistanceUnit(changeDistanceUnit)
            .enqueue(object : RetrofitCallback<UnitChangeResponse>() {
                override fun handleSuccess(
                    call: Call<UnitChangeResponse>,
                    response: retrofit2.Response<UnitChangeResponse>,
                ) {
                    // As in getDistanceUnits, with no body nothing is posted.
                    response.body()?.let {
                        resource.success(it)
                        unitChangeData.postValue(resource)
                    }
                }

                override fun handleFailure(
                    call: Call<UnitChangeResponse>,
                    t: Throwable,
                ) {
                    resource.error(t)
                    unitChangeData.postValue(resource)
                }

            })
        return unitChangeData
    }

    /**
     * Returns nothing: the outcome arrives only as a UserUpdateEvent, so a screen must be
     * registered with the default EventBus to see it.
     */
    fun updateUser2(response: UserDataResponse?) {
        httpApiService.updateUser(response).enqueue(object : RetrofitCallback<UserUpdateResponse>() {
            override fun handleSuccess(
                call: Call<UserUpdateResponse>,
                response: retrofit2.Response<UserUpdateResponse>,
            ) {
                // The response body is not read; only the message "on_update_success" is posted.
                EventBus.getDefault().post(UserUpdateEvent("on_update_success"))
            }

            override fun handleFailure(
                call: Call<UserUpdateResponse>,
                t: Throwable,
            ) {
                // The failure message becomes the event payload and may be null.
                EventBus.getDefault()
                    .post(UserUpdateEvent("on_update_failure", t.message))
            }
        })
    }

    /**
     * Works like fetchTimezone: it posts null after a transport failure, the body on success, and
     * nothing when the body is null.
     */
    fun updateTimezone(timezone: String): LiveData<SuccessMessageResponse?>? {
        val updateTimezoneResponse = MutableLiveData<SuccessMessageResponse?>()
        httpApiService.updateUserTimezone(timezone)
            .enqueue(object : RetrofitCallback<SuccessMessageResponse>() {
                override fun handleSuccess(
                    call: Call<SuccessMessageResponse>?,
                    response: retrofit2.Response<SuccessMessageResponse>?,
                ) {
                    response?.body()?.let {
                        updateTimezoneResponse.postValue(it)
                    }
                }

                override fun handleFailure(
                    call: Call<SuccessMessageResponse>?,
                    t: Throwable?,
                ) {
                    updateTimezoneResponse.postValue(null)
                }
            })
        return updateTimezoneResponse
    }
}
