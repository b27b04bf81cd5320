/*
 * Wraps the login-related HTTP calls. Every public method except fetchClusterUrl enqueues one
 * request and reports the outcome by posting a LoginEvent on the default EventBus. The message
 * string names the operation and its result, and the payload is the response body or the error
 * text. Number and OTP calls go through httpApiService, while login, Truecaller login, number
 * validation and cluster lookup use unAuthHttpApiService. fetchClusterUrl runs synchronously and
 * reports through a callback, storing the cluster URL in RemoteConfig. Subscribers such as
 * LoginFragment match on the message strings, so renaming one silently breaks its receiver.
 */
package app.login

import network.api.FleetApiService
import network.api.UnAuthApiService
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.network.http.ResponseHandlingCallback
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.user.data.model.AddNumberResponse
import com.ixlevio.user.data.model.ValidateNumberResponse
import com.ixlevio.user.login.model.Credentials
import com.ixlevio.user.login.model.LoginResponseData
import com.ixlevio.user.login.model.SignInOtpResponse
import com.ixlevio.user.login.model.TrueCallerLoginModel
import com.truecaller.android.sdk.TrueProfile
import config.RemoteConfig
import app.di.component.AppComponent
import app.ui.colors.getStringResource
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response
import app.util.DeviceInfo
import app.util.LocaleHelper
import app.util.UserSession

/**
 * Both services are supplied by the caller; the session field is injected separately during
 * construction.
 */
class LoginRepository(
    private val httpApiService: FleetApiService,
    val unAuthHttpApiService: UnAuthApiService,
) {
    @Inject
    lateinit var clusterPrefs: UserSession

    /**
     * Runs during construction, so injection is complete before any request method can be called.
     */
    init {
        AppComponent.getInstance().getComponent().inject3(this)
    }

    /**
     * Used by the failure callbacks of login, Truecaller login and number validation; a null error
     * message is replaced by the generic error string.
     */
    private fun postErrorEvent(event: String, errorMessage: String?) {
        EventBus.getDefault().post(
            LoginEvent(
                event,
                errorMessage ?: getStringResource(R.string.error_something_went_wrong),
            ),
        )
    }

    /**
     * Posts number_added_success with the response body, which may be null, or
     * number_added_failure with the throwable's message or the generic error string.
     */
    fun addNumber(isChecked: Boolean, countryCode: String, number: String) {
        httpApiService
            .createPhoneNumber(isChecked, countryCode, number)
            .enqueue(
                object : RetrofitCallback<AddNumberResponse>() {
                    override fun handleSuccess(
                        call: Call<AddNumberResponse>,
                        response: Response<AddNumberResponse>,
                    ) {
                        EventBus
                            .getDefault()
                            .post(
                                LoginEvent(
                                    "number_added_success",
                                    response.body(),
                                ),
                            )
                    }

                    override fun handleFailure(call: Call<AddNumberResponse>, t: Throwable) {
                        EventBus
                            .getDefault()
                            .post(
                                LoginEvent(
                                    "number_added_failure",
                                    t.message ?: getStringResource(R.string.error_something_went_wrong),
                                ),
                            )
                    }
                },
            )
    }

    /**
     * Runs the request synchronously on the calling thread through execute(). A null or empty
     * token ("" becomes null through ifEmpty) skips the request, and the callback is then never
     * called. Success needs both an HTTP success and dataBody.success == true; only then is the
     * cluster URL stored and true reported. Any other response or any exception reports false.
     */
    fun fetchClusterUrl(clusterSuccessCallback: (Boolean) -> Unit) {
        val authToken = UserSession.getAuthToken()
        val token = authToken?.ifEmpty { null }
        token?.let {
            try {
                val clusterUrlResponse = unAuthHttpApiService.getClusterUrl(it).execute()
                if (clusterUrlResponse.isSuccessful &&
                    clusterUrlResponse.body()?.dataBody?.success == true
                ) {
                    // The URL is set and then saved; it may be null if the body omits it.
                    RemoteConfig.getInstance().setClusterUrl(
                        clusterUrlResponse.body()?.clusterUrl,
                    )
                    RemoteConfig.getInstance().save()
                    clusterSuccessCallback(true)
                } else {
                    clusterSuccessCallback(false)
                }
            } catch (e: Exception) {
                clusterSuccessCallback(false)
            }
        }
    }

    /**
     * Calls the same sendOtp endpoint as resendOtp, and only the event names differ. That lets
     * subscribers tell a first send from a resend.
     */
    fun requestOtp(accountId: Long?) {
        httpApiService
            .sendOtp(accountId)
            .enqueue(
                object : RetrofitCallback<AddNumberResponse>() {
                    override fun handleSuccess(
                        call: Call<AddNumberResponse>,
                        response: Response<AddNumberResponse>,
                    ) {
                        EventBus
                            .getDefault()
                            .post(
                                LoginEvent(
                                    "otp_request_sent_success",
                                    response.body(),
                                ),
                            )
                    }

                    override fun handleFailure(call: Call<AddNumberResponse>, t: Throwable) {
                        EventBus
                            .getDefault()
                            .post(
                                LoginEvent(
                                    "otp_request_sent_failure",
                                    t.message ?: getStringResource(R.string.error_something_went_wrong),
                                ),
                            )
                    }
                },
            )
    }

    /**
     * Reports through the otp_request_re_sent_success and otp_request_re_sent_failure messages,
     * with the body or the error text as payload.
     */
    fun resendOtp(accountId: Long?) {
        httpApiService
            .sendOtp(accountId)
            .enqueue(
                object : RetrofitCallback<AddNumberResponse>() {
                    override fun handleSuccess(
                        call: Call<AddNumberResponse>,
                        response: Response<AddNumberResponse>,
                    ) {
                        EventBus
                            .getDefault()
                            .post(
                                LoginEvent(
                                    "otp_request_re_sent_success",
                                    response.body(),
                                ),
                            )
                    }

                    override fun handleFailure(call: Call<AddNumberResponse>, t: Throwable) {
                        EventBus
                            .getDefault()
                            .post(
                                LoginEvent(
                                    "otp_request_re_sent_failure",
                                    t.message ?: getStringResource(R.string.error_something_went_wrong),
                                ),
                            )
                    }
                },
            )
    }

    /**
     * Builds the request from the typed phone number plus the Truecaller profile and its country
     * code. Success posts the body, possibly null, as TRUECALLER_LOGIN_SUCCESS.
     */
    fun loginWithTrueCaller(
        phoneNumber: String,
        trueProfile: TrueProfile,
    ) {
        unAuthHttpApiService
            .trueCallerLogin(
                TrueCallerLoginModel(
                    phoneNumber,
                    trueProfile.countryCode,
                    trueProfile,
                ),
            )
            .enqueue(
                object : ResponseHandlingCallback<LoginResponseData>() {
                    override fun handleSuccess(
                        call: Call<LoginResponseData>?,
                        response: Response<LoginResponseData>?,
                    ) {
                        EventBus
                            .getDefault()
                            .post(
                                LoginEvent(
                                    "TRUECALLER_LOGIN_SUCCESS",
                                    response?.body(),
                                ),
                            )
                    }

                    override fun handleFailure(
                        call: Call<LoginResponseData>?,
                        networkError: Throwable?,
                    ) {
                        postErrorEvent(
                            "TRUECALLER_LOGIN_FAILURE",
                            networkError?.message,
                        )
                    }
                },
            )
    }

    /**
     * Posts number_received_success with the ValidateNumberResponse body, or
     * number_received_failure through postErrorEvent.
     */
    fun validateNumber(
        countryCode: String,
        phoneNumber: String,
    ) {
        unAuthHttpApiService
            .validateNumber(countryCode, phoneNumber)
            .enqueue(
                object : ResponseHandlingCallback<ValidateNumberResponse>() {
                    override fun handleSuccess(
                        call: Call<ValidateNumberResponse>?,
                        response: Response<ValidateNumberResponse>?,
                    ) {
                        EventBus
                            .getDefault()
                            .post(
                                LoginEvent(
                                    "number_received_success",
                                    response?.body(),
                                ),
                            )
                    }

                    override fun handleFailure(
                        call: Call<ValidateNumberResponse>?,
                        networkError: Throwable?,
                    ) {
                        postErrorEvent(
                            "number_received_failure",
                            networkError?.message,
                        )
                    }
                },
            )
    }

    /**
     * Sends the device id and the saved app language along with the OTP.
     */
    fun validateOtp(accountId: Long?, otp: String) {
        httpApiService
            .verifyOtp(
                accountId,
                otp,
                DeviceInfo.getDeviceId(),
                LocaleHelper.readSavedLanguage(LocoApplication.getInstance()),
            ).enqueue(
                object : RetrofitCallback<SignInOtpResponse>() {
                    override fun handleSuccess(
                        call: Call<SignInOtpResponse>,
                        response: Response<SignInOtpResponse>,
                    ) {
                        EventBus
                            .getDefault()
                            .post(
                                LoginEvent(
                                    "otp_validation_success",
                                    response.body(),
                                ),
                            )
                    }

                    // Unlike the other failure paths, no fallback text is applied here, so the
                    // payload may be null.
                    override fun handleFailure(call: Call<SignInOtpResponse>, t: Throwable) {
                        EventBus
                            .getDefault()
                            .post(
                                LoginEvent(
                                    "otp_validation_failure",
                                    t.message,
                                ),
                            )
                    }
                },
            )
    }

    /**
     * Its events are the ones LoginFragment handles. on_login_success carries the
     * LoginResponseData body used for the token login, and on_login_failure carries the error text
     * shown as a toast.
     */
    fun login(credentials: Credentials) {
        unAuthHttpApiService
            .login(credentials)
            .enqueue(
                object : ResponseHandlingCallback<LoginResponseData>() {
                    // The body may be null; the fragment then stops at its null checks without
                    // clearing loading.
                    override fun handleSuccess(
                        call: Call<LoginResponseData>?,
                        response: Response<LoginResponseData>?,
                    ) {
                        EventBus
                            .getDefault()
                            .post(
                                LoginEvent(
                                    "on_login_success",
                                    response?.body(),
                                ),
                            )
                    }

                    override fun handleFailure(
                        call: Call<LoginResponseData>?,
                        networkError: Throwable?,
                    ) {
                        postErrorEvent(
                            "on_login_failure",
                            networkError?.message,
                        )
                    }
                },
            )
    }
}
