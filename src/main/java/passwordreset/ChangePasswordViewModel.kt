/*
 * Backs the change-password screen. Field validation goes to PasswordValidator, and the change
 * request goes to the injected repository, whose LiveData result is returned unchanged.
 */
package passwordreset

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import app.util.PasswordValidator
import com.ixlevio.user.resetPassword.model.ChangePasswordResponse
import network.Resource
import password.ResetPasswordRepository
import javax.inject.Inject

class ChangePasswordViewModel : ViewModel() {

    @Inject
    lateinit var resetPasswordRepository: ResetPasswordRepository

    init {
        // Fills the lateinit repository during construction; changePassword depends on this having
        // run.
        AppComponent.getInstance().getComponent().inject23(this)
    }

    fun changePassword(loginId: String, password: String, currentPass: String): LiveData<Resource<ChangePasswordResponse>> =
            resetPasswordRepository.changePassword(loginId, password, currentPass)

    fun arePasswordsValid(currentPassword: String, newPassword: String, confirmPassword: String) : Boolean {
        return PasswordValidator.validatePasswordChange(currentPassword, newPassword, confirmPassword)
    }
}
