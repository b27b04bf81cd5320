/*
 * Backs the set-password step. Injection fills the repository on construction, and updatePassword
 * passes the id and new password to its resetPassword call, returning that LiveData as it is.
 */
package passwordreset

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import network.Resource
import password.ResetPasswordRepository
import javax.inject.Inject

class SetPasswordViewModel : ViewModel() {

    @Inject
    lateinit var resetPasswordRepository : ResetPasswordRepository

    init {
        AppComponent.getInstance().getComponent().inject6(this)
    }

    fun updatePassword(id: Int, password: String): LiveData<Resource<ResetPasswordResponse>> =
            resetPasswordRepository.resetPassword(id,password)

}
