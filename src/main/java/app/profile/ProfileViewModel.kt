package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import com.ixlevio.user.data.model.TimezoneModel
import com.ixlevio.user.data.model.UserDataResponse
import javax.inject.Inject
import network.Resource
import user.UserRepository

/** The profile screen's data: the user (GET v2/user) and the timezones the account may pick. */
class ProfileViewModel : ViewModel() {

    @Inject
    lateinit var userRepository: UserRepository

    init {
        AppComponent.getInstance().getComponent().inject8(this)
    }

    /** Asked once per ViewModel; null from the server reads as no timezone list. */
    val timezones: LiveData<TimezoneModel?> by lazy { userRepository.fetchTimezone() ?: MutableLiveData(null) }

    /** Each read requests the user again, so the screen shows changes made elsewhere. */
    val user: LiveData<Resource<UserDataResponse>>?
        get() = userRepository.getUserProfile()
}
