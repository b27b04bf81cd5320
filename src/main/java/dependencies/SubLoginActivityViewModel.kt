/*
 * Truecaller login view model. The callback parses the shared phone number, checks it with
 * libphonenumber, then shows loading and logs in with the national number. Parse, validation,
 * refusal and verification failures all post the generic error. The resulting user data and
 * sign-up flag come back through onReceiveLoginSignUpResponse into the base consent and dashboard
 * flow. Events carry the sub-login source.
 */
package dependencies

import analytics.AnalyticsKeys
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.user.data.model.UserDataResponse
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import app.di.component.AppComponent
import app.ui.colors.getString
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.LoginEvents

class SubLoginActivityViewModel : BaseLoginViewModel() {
    /**
     * Overwritten by each onReceiveLoginSignUpResponse before the consent flow starts.
     */
    private var signUp: Boolean = false

    override val isSignUp: Boolean
        get() = signUp

    override fun onOtpNeeded(loginId: String) {
        when {
            signUp -> LoginEvents.trackSignUp(loginId, AnalyticsKeys.subLoginSource)
            else -> LoginEvents.trackLogin(loginId, AnalyticsKeys.subLoginSource)
        }
    }

    fun onReceiveLoginSignUpResponse(u: UserDataResponse?, signUp: Boolean) {
        this.signUp = signUp
        u?.let {
            viewModelScope.launch(Dispatchers.Default) {
                fetchConsentStatus(it).collect { res -> onDataReceived(res) }
            }
        } ?: run { showError(getString(R.string.some_err_occ)) }
    }

    /**
     * Created on first use, during a profile callback, with the application instance as context.
     */
    private val phoneNumberUtil: PhoneNumberUtil by lazy {
        PhoneNumberUtil.createInstance(LocoApplication.getInstance())
    }

    /** Gets the outcome of the login screen's Truecaller profile request (SubLoginActivity). */
    val trueCallback: ITrueCallback

    /**
     * trueCallback has no initializer, so it must be assigned in this block. The block runs after
     * the base class init.
     */
    init {
        trueCallback = object : ITrueCallback {
            override fun onSuccessProfileShared(profile: TrueProfile) {
                try {
                    // The country code is the default region for numbers written without an
                    // international prefix. An unparsable number throws NumberParseException,
                    // caught below.
                    val phoneNumber = phoneNumberUtil.parse(profile.phoneNumber, profile.countryCode)
                    if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                        (loading as MutableLiveData<Boolean>).postValue(true)
                        // nationalNumber is a Long, so the string holds the digits without the
                        // country code and drops any leading zeros.
                        loginRepository.loginWithTrueCaller(
                            phoneNumber.nationalNumber.toString(),
                            profile
                        )
                    } else {
                        (errorMessage as MutableLiveData<String>).postValue(getString(R.string.some_err_occ))
                    }
                } catch (e: NumberParseException) {
                    (errorMessage as MutableLiveData<String>).postValue(getString(R.string.some_err_occ))
                }
            }

            /**
             * A refused profile (or one Truecaller cannot vouch for) ends in the same message as a
             * rejected number; the user signs in another way.
             */
            override fun onFailureProfileShared(error: TrueError) {
                (errorMessage as MutableLiveData<String>).postValue(getString(R.string.some_err_occ))
            }

            // Posts the same generic error; no other verification step is started.
            override fun onVerificationRequired(trueError: TrueError?) {
                (errorMessage as MutableLiveData<String>).postValue(getString(R.string.some_err_occ))
            }
        }
        // Injects a second time, after the callback is built; the base init already injected once.
        AppComponent.getInstance().getComponent().inject8(this)
    }
}
