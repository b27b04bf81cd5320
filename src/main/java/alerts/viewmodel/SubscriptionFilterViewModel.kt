/*
 * Exposes the repository's subscription filter list as LiveData, with the repository injected in
 * init so the lateinit field is set before getSubscriptionFilters is called.
 */
package alerts.viewmodel

import javax.inject.Inject
import selrero.SelreRoRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import com.ixlevio.solsaRel.model.SubscriptionFilterListResponse
import network.Resource

class SubscriptionFilterViewModel : ViewModel() {
    init {
        AppComponent.getInstance().getComponent().inject3(this)
    }

    @Inject
    lateinit var alertsAndSubsRepository: SelreRoRepository

    fun getSubscriptionFilters(): LiveData<Resource<SubscriptionFilterListResponse>?> {
        return alertsAndSubsRepository.fetchSubscriptionFilterList()
    }
}
