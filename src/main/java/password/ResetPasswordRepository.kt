package password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.component.AppComponent
import app.util.UserSession
import com.ixlevio.network.http.ResponseHandlingCallback
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.user.resetPassword.model.ChangePasswordRequest
import com.ixlevio.user.resetPassword.model.ChangePasswordResponse
import com.ixlevio.user.resetPassword.model.ForgotPasswordRequest
import com.ixlevio.user.resetPassword.model.LogoutAccountRequest
import com.ixlevio.user.resetPassword.model.ResetPasswordRequest
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import com.ixlevio.user.resetPassword.model.UnAuthResetPasswordResponse
import com.ixlevio.user.resetPassword.model.VerifyAccountRequest
import config.RemoteConfig
import network.Resource
import javax.inject.Inject
import network.api.FleetApiService
import network.api.UnAuthApiService
import retrofit2.Call
import retrofit2.Response

/**
 * Each call returns its own LiveData, so callers never share results between requests.
 */
class ResetPasswordRepository(private val httpApiService: FleetApiService,
                              private var unAuthHttpApiService: UnAuthApiService) {
    @Inject
    lateinit var userUtil: UserSession

    init {
        // Field injection runs in init, so userUtil is set before any method below reads it,
        // including the isLoggedIn check in forgotPassword.
        AppComponent.getInstance().component.inject(this)
    }

    fun changePassword(loginId: String, password: String,
                       currentPassword: String): LiveData<Resource<ChangePasswordResponse>> {
        // One Resource per request. The callbacks fill it, then publish it as the LiveData value.
        val mutableLiveData = Resource<ChangePasswordResponse>()
        val response = MutableLiveData<Resource<ChangePasswordResponse>>()
        httpApiService.changePassword(ChangePasswordRequest(loginId, password, currentPassword))
                .enqueue(object : RetrofitCallback<ChangePasswordResponse>() {

                    override fun handleSuccess(call: Call<ChangePasswordResponse>,
                                               rawResponse: Response<ChangePasswordResponse>?) {
                        // If the call succeeds but the body is null, no value is set, so observers
                        // receive nothing for this request.
                        rawResponse?.body()?.let {
                            val loginResponse = it

                            mutableLiveData.success(loginResponse)
                            // Uses setValue rather than postValue, so this callback must run on
                            // the main thread. LiveData rejects setValue from any other thread.
                            response.value = mutableLiveData
                        }

                    }

                    override fun handleFailure(call: Call<ChangePasswordResponse>, throwable: Throwable) {
                        // The failure path always publishes, so observers get either a success
                        // with a body or an error.
                        mutableLiveData.error(throwable)
                        response.value = mutableLiveData
                    }
                })

        return response
    }

    fun logout(id: Int)
            : LiveData<Resource<ResetPasswordResponse>> {

        val mutableLiveData = Resource<ResetPasswordResponse>()
        val response = MutableLiveData<Resource<ResetPasswordResponse>>()
        httpApiService.logoutAccount(LogoutAccountRequest(id))
                .enqueue(object : RetrofitCallback<ResetPasswordResponse>() {

                    override fun handleSuccess(call: Call<ResetPasswordResponse>,
                                               rawResponse:
                                               Response<ResetPasswordResponse>?) {
                        rawResponse?.body()?.let {
                            val loginResponse = it
                            mutableLiveData.success(loginResponse)
                            response.value = mutableLiveData
                        }

                    }

                    override fun handleFailure(call: Call<ResetPasswordResponse>, throwable: Throwable) {
                        mutableLiveData.error(throwable)
                        response.value = mutableLiveData

                    }
                })

        return response
    }


    fun resetPassword(id: Int, password: String)
            : LiveData<Resource<ResetPasswordResponse>> {

        val mutableLiveData = Resource<ResetPasswordResponse>()
        val response = MutableLiveData<Resource<ResetPasswordResponse>>()
        httpApiService.changeForgotPassword(ResetPasswordRequest(id, password))
                .enqueue(object : RetrofitCallback<ResetPasswordResponse>() {

                    override fun handleSuccess(call: Call<ResetPasswordResponse>,
                                               rawResponse:
                                               Response<ResetPasswordResponse>?) {
                        rawResponse?.body()?.let {
                            val loginResponse = it

                            mutableLiveData.success(loginResponse)
                            response.value = mutableLiveData
                        }

                    }

                    override fun handleFailure(call: Call<ResetPasswordResponse>, throwable: Throwable) {
                        mutableLiveData.error(throwable)
                        response.value = mutableLiveData

                    }
                })

        return response
    }


    fun forgotPassword(loginId: String?, countryCode: String?, mobileNumber: String?)
            : LiveData<Resource<ResetPasswordResponse>> {

        val mutableLiveData = Resource<ResetPasswordResponse>()
        val response = MutableLiveData<Resource<ResetPasswordResponse>>()
        var forgotPasswordRequest = ForgotPasswordRequest(loginId, countryCode, mobileNumber)

        // A signed-in user goes through the authenticated service. Anyone else uses the
        // unauthenticated one, whose response wraps the data and carries a cluster URL.
        if (userUtil.isLoggedIn) {
            httpApiService.generateForgotPasswordOtp(forgotPasswordRequest)
                .enqueue(object : RetrofitCallback<ResetPasswordResponse>() {
                    override fun handleSuccess(call: Call<ResetPasswordResponse>,
                                               rawResponse:
                                               Response<ResetPasswordResponse>?) {
                        rawResponse?.body()?.let {
                            val loginResponse = it
                            mutableLiveData.success(loginResponse)
                            response.value = mutableLiveData
                        }
                    }

                    override fun handleFailure(call: Call<ResetPasswordResponse>,
                                               throwable: Throwable) {
                        mutableLiveData.error(throwable)
                        response.value = mutableLiveData
                    }
                })
        } else {
            unAuthHttpApiService.generateForgotPasswordOtp(forgotPasswordRequest)
                .enqueue(object : ResponseHandlingCallback<UnAuthResetPasswordResponse>() {

                    override fun handleSuccess(call: Call<UnAuthResetPasswordResponse>,
                                               rawResponse:
                                               Response<UnAuthResetPasswordResponse>?) {
                        // Store the cluster URL returned by the unauthenticated endpoint
                        val remoteConfig = RemoteConfig.getInstance()
                        // Written and saved before the body check. A null body or null clusterUrl
                        // stores null, even when no result is published.
                        remoteConfig.setClusterUrl(rawResponse?.body()?.clusterUrl)
                        remoteConfig.save()
                        // The unauthenticated response carries the payload in dataBody. A null
                        // dataBody publishes nothing, though the cluster URL above is already
                        // saved.
                        rawResponse?.body()?.dataBody?.let {
                            val loginResponse = it
                            mutableLiveData.success(loginResponse)
                            response.value = mutableLiveData

                        }
                    }

                    override fun handleFailure(call: Call<UnAuthResetPasswordResponse>, throwable: Throwable) {
                        mutableLiveData.error(throwable)
                        response.value = mutableLiveData
                    }
                })
        }


        // Returned before the request finishes. The value arrives later through the callbacks.
        return response
    }

    fun verifyAccount(
        id: Int,
        otp: String
    )
            : LiveData<Resource<ResetPasswordResponse>> {

        val mutableLiveData = Resource<ResetPasswordResponse>()
        val response = MutableLiveData<Resource<ResetPasswordResponse>>()
        httpApiService.verifyForgotPasswordOtp(VerifyAccountRequest(id, otp))
                .enqueue(object : RetrofitCallback<ResetPasswordResponse>() {

                    override fun handleSuccess(call: Call<ResetPasswordResponse>,
                                               rawResponse:
                                               Response<ResetPasswordResponse>?) {
                        rawResponse?.body()?.let {
                            val loginResponse = it

                            mutableLiveData.success(loginResponse)
                            response.value = mutableLiveData
                        }

                    }

                    override fun handleFailure(call: Call<ResetPasswordResponse>, throwable: Throwable) {
                        mutableLiveData.error(throwable)
                        response.value = mutableLiveData
                    }
                })

        return response
    }

}
