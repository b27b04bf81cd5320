/*
 * Phone login view model. It sends the number to the repository for validation, never counts as
 * sign-up, and tracks no event when OTP is needed.
 */
package dependencies

class PhoneLoginViewModel : BaseLoginViewModel() {
    override val isSignUp: Boolean
        get() = false

    override fun onOtpNeeded(loginId: String) {

    }

    fun sendPhoneOtp(countryCode: String, phoneNumber: String) {
        loginRepository.validateNumber(countryCode, phoneNumber)
    }
}
