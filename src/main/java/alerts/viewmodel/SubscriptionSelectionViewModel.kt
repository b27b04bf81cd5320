/*
 * Holds state shared by subscription selection screens: the chosen subscription, a loading flag
 * and a working copy of alert filters.
 */
package alerts.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.solsaRel.model.Subscription
import com.ixlevio.solsaRel.model.SubscriptionAlertFilter

class SubscriptionSelectionViewModel : ViewModel() {
    private val _selectedSubscriptionLiveData: MutableLiveData<Subscription> = MutableLiveData()
    val selectedSubscriptionLiveData: LiveData<Subscription>
        get() = _selectedSubscriptionLiveData
    private val _loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val loadingLiveData: LiveData<Boolean>
        get() = _loadingLiveData
    private val loaderVisibleLiveData: MutableLiveData<Boolean> = MutableLiveData(true)
    val alertFilters: ArrayList<SubscriptionAlertFilter> = ArrayList()

    /**
     * Replaces the contents in place, so code holding a reference to alertFilters sees the new
     * entries; then it flags loading.
     */
    fun setAlertFilters(alertFilterListById: MutableList<SubscriptionAlertFilter>) {
        alertFilters.clear()
        alertFilters.addAll(alertFilterListById)
        setLoading(true)
    }

    fun setLoading(isLoading: Boolean) {
        // postValue can be called from any thread, but the value arrives later on the main thread.
        _loadingLiveData.postValue(isLoading)
    }

    fun selectSubscription(selectedSubscription: Subscription) {
        // Assigning value delivers it at once and must happen on the main thread.
        _selectedSubscriptionLiveData.value = selectedSubscription
    }
}
