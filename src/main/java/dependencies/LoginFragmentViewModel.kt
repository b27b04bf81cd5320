/*
 * Password login view model. submitCredentials checks the input, shows loading and asks the
 * repository to log in. The returned user data comes back through onReceiveUserDataAfterLogin into
 * the base consent and dashboard flow. The flow is never treated as sign-up, so regions are
 * skipped.
 */
package dependencies

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.R
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.login.model.Credentials
import app.ui.colors.getString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.LoginEvents

class LoginFragmentViewModel : BaseLoginViewModel() {
    override val isSignUp: Boolean
        get() = false

    override fun onOtpNeeded(loginId: String) {
        LoginEvents.trackPasswordLogin(loginId)
    }

    /**
     * A null response posts the generic error and starts no coroutine.
     */
    fun onReceiveUserDataAfterLogin(u: UserDataResponse?) {
        u?.let {
            viewModelScope.launch(Dispatchers.Default) {
                fetchConsentStatus(it).collect { res -> onDataReceived(res) }
            }
        } ?: run { showError(getString(R.string.some_err_occ)) }
    }

    /**
     * Either field null, empty or blank, such as a password of " ", posts the fill-fields message.
     * No request is sent and loading is not set.
     */
    fun submitCredentials(loginId: String?, password: String?) {
        if (loginId.isNullOrBlank() || password.isNullOrBlank()) {
            showError(getString(R.string.fill_empty_fields))
            return
        }
        (loading as MutableLiveData<Boolean>).postValue(true)
        val credentials = Credentials(loginId, password)
        loginRepository.login(credentials)
    }
}
