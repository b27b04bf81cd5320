/*
 * Tracks a timezone choice against the stored user timezone and sends it through UserRepository.
 * setTimezone records the choice and posts whether it differs from the stored value;
 * fetchSuccessMessage then starts the update, returning null until a timezone has been set.
 */
package app.timezone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.taltazo.model.SuccessMessageResponse
import app.di.component.AppComponent
import javax.inject.Inject
import preferences.PreferenceStore
import user.UserRepository

class TimezoneViewModel : ViewModel() {

    /**
     * Injection runs in init, so userRepository is filled before any method can use it.
     */
    init {
        AppComponent.getInstance().getComponent().inject17(this)
    }

    @Inject
    lateinit var userRepository: UserRepository

    val timezoneChanged = MutableLiveData(false)

    var selectedTimezone: String? = null
        private set

    fun getUserTimezone(): String {
        return PreferenceStore.getInstance().getData("USER_TIMEZONE", "")
    }

    fun setTimezone(timezone: String) {
        // postValue delivers later on the main thread, so observers may see the flag after
        // selectedTimezone has already changed.
        timezoneChanged.postValue(getUserTimezone() != timezone)
        this.selectedTimezone = timezone

    }

    fun fetchSuccessMessage(): LiveData<SuccessMessageResponse?>? {
        return selectedTimezone?.let { userRepository.updateTimezone(it) }
    }
}
