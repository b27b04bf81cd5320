/*
 * View model for the OTP entry screen. Resend, status and verify calls go straight to the login
 * repository. A sign-in response sets the sign-up flag, then runs the base consent and dashboard
 * flow on Dispatchers.Default. Analytics events carry the enter-OTP source.
 */
package dependencies

import analytics.AnalyticsKeys
import androidx.lifecycle.viewModelScope
import com.ixlevio.R
import com.ixlevio.user.login.model.SignInOtpResponse
import app.ui.colors.getString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.LoginEvents

class EnterOtpFragmentViewModel : BaseLoginViewModel() {

    private var signUp: Boolean = false

    override val isSignUp: Boolean
        get() = signUp

    override fun onOtpNeeded(loginId: String) {
        if (signUp) {
            LoginEvents.trackSignUp(loginId, AnalyticsKeys.enterOtpSource)
        } else {
            LoginEvents.trackLogin(loginId, AnalyticsKeys.enterOtpSource)
        }
    }

    fun resendOtp(id: Long?) {
        loginRepository.requestOtp(id)
    }

    fun fetchOtpStatus(id: Long?) {
        loginRepository.resendOtp(id)
    }

    /**
     * signUp is set before launching, so handleLoginResponse and loadDashboard see this response's
     * value. Missing user data posts the generic error without starting the flow.
     */
    fun onReceiveLoginSignUpResponse(response: SignInOtpResponse) {
        signUp = response.isSignUp()
        response.userDataResponse?.let {
            viewModelScope.launch(Dispatchers.Default) {
                fetchConsentStatus(it).collect { res -> onDataReceived(res) }

            }
        } ?: run { showError(getString(R.string.some_err_occ)) }
    }

    fun verifyOtp(id: Long?, otp: String) {
        loginRepository.validateOtp(id, otp)
    }
}
