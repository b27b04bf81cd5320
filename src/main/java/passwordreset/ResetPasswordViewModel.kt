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

    fun resetPassword(email: String?, password: String?, confirmPassword: String?): LiveData<Resource<ResetPasswordResponse>> =
            resetPasswordRepository.forgotPassword(email,password,confirmPassword)

    fun validateForm(email: String?, password: String?, confirmPassword: String?, isEmailScreen: Boolean): Boolean {
        // On the email screen the password fields are ignored. A blank or invalid email shows a
        // toast.
        if (isEmailScreen && (email.isNullOrBlank() || !PasswordValidator.isValidEmail(email))) {
            ToastUtils.showToast(R.string.invalid_email)
            return false
        }
        // On the password screen both fields must be non-blank. Whether they match is not checked
        // here, and no toast is shown.
        if (!isEmailScreen && (password.isNullOrBlank() || confirmPassword.isNullOrBlank())) {
            return false
        }
        return true
    }


}
