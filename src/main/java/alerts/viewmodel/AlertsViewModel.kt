/*
 * Runs the repository's alert sync in a loop in viewModelScope and turns each sync result into
 * loader and empty-state flags for the UI; startPolling launches the loop and stopPolling cancels
 * it.
 */
package alerts.viewmodel

import javax.inject.Inject
import selrero.SelreRoRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.component.AppComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AlertsViewModel : ViewModel() {

    init {
        AppComponent.getInstance().getComponent().inject2(this)
    }

    @Inject
    lateinit var alertsAndSubscriptionRepository: SelreRoRepository

    /**
     * Starts true so the loader shows before the first sync reports back.
     */
    val showLoaderLiveData: MutableLiveData<Boolean> = MutableLiveData(true)
    val showEmptyLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private var pollingJob: Job? = null

    // Re-syncs alerts every minute while the view model scope is active
    private fun pollAlerts(): Job {
        return viewModelScope.launch {
            while (isActive) {
                alertsAndSubscriptionRepository.syncAlerts {
                    // One Boolean drives both flags: true hides the loader and shows the empty
                    // state, and false does the reverse; postValue lets this run off the main
                    // thread.
                    showLoaderLiveData.postValue(!it)
                    showEmptyLiveData.postValue(it)
                }
                // The delay is cancellable, so stopping or clearing the view model ends the loop
                // during the wait.
                delay(60000L)
            }
        }
    }

    fun stopPolling() {
        if (pollingJob?.isActive == true) {
            pollingJob?.cancel()
        }
    }

    fun startPolling() {
        pollingJob = pollAlerts()
    }
}
