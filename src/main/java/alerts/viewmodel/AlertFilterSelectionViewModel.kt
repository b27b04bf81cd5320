/*
 * Supplies alert filter data to a screen: the injected repository serves the subscription filter
 * list as LiveData, createAllAlertsFilter builds an extra catch-all entry, and alertFilters keeps
 * whatever list the caller stores there.
 */
package alerts.viewmodel

import javax.inject.Inject
import selrero.SelreRoRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import app.ui.colors.getStringResource
import com.ixlevio.R
import com.ixlevio.solsaRel.model.SubscriptionAlertFilter
import com.ixlevio.solsaRel.model.SubscriptionFilterListResponse
import network.Resource

class AlertFilterSelectionViewModel : ViewModel() {
    var alertFilters: List<SubscriptionAlertFilter>? = null

    init {
        // Injection must run here, before any call to getSubscriptionFilters, or reading the
        // lateinit repository throws.
        AppComponent.getInstance().getComponent().inject(this)
    }

    fun createAllAlertsFilter(): SubscriptionAlertFilter {
        // Placeholder entry standing for all alert types
        return SubscriptionAlertFilter(-1, null, getStringResource(R.string.all_alert_types))
    }

    @Inject
    lateinit var alertsAndSubscriptionRepository: SelreRoRepository

    fun getSubscriptionFilters(): LiveData<Resource<SubscriptionFilterListResponse>?> {
        return alertsAndSubscriptionRepository.fetchSubscriptionFilterList()
    }
}
