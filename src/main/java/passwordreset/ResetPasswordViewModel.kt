package passwordreset

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import app.util.PasswordValidator
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import network.Resource
import password.ResetPasswordRepository
import javax.inject.Inject

class ResetPasswordViewModel : ViewModel() {

    @Inject
    lateinit var resetPasswordRepository : ResetPasswordRepository

    init {
        AppComponent.getInstance().getComponent().inject2(this)
    }

    fun resetPassword(email: String?, countryCode: String?, phone: String?): LiveData<Resource<ResetPasswordResponse>> =
            resetPasswordRepository.forgotPassword(email,countryCode,phone)

    fun validateForm(email: String?, countryCode: String?, phone: String?, isEmailScreen: Boolean): Boolean {
        // On the email screen the phone fields are ignored. A blank or invalid email shows a
        // toast.
        if (isEmailScreen && (email.isNullOrBlank() || !PasswordValidator.isValidEmail(email))) {
            ToastUtils.showToast(R.string.invalid_email)
            return false
        }
        // On the phone screen the country code and the number must be non-blank, and no toast is
        // shown.
        if (!isEmailScreen && (countryCode.isNullOrBlank() || phone.isNullOrBlank())) {
            return false
        }
        return true
    }


}
