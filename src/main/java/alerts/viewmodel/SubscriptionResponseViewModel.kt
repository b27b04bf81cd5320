/*
 * Passes an alert filter id and a subscription-level flag to the injected repository and hands
 * back its LiveData of subscription responses; the repository is injected in init, so it is set
 * before the first request.
 */
package alerts.viewmodel

import javax.inject.Inject
import selrero.SelreRoRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import com.ixlevio.solsaRel.model.SubscriptionResponseDataModel
import network.Resource

class SubscriptionResponseViewModel: ViewModel() {

    init {
        AppComponent.getInstance().getComponent().inject5(this)
    }

    @Inject
    lateinit var alertsAndSubscriptionRepository: SelreRoRepository

    fun getSubscriptionResponses(alertFilterId: Int, isSubscriptionLevel: Boolean): LiveData<Resource<SubscriptionResponseDataModel>?> {
        return alertsAndSubscriptionRepository.fetchSubscriptionData(alertFilterId, isSubscriptionLevel)
    }
}
