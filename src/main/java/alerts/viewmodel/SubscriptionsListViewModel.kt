/*
 * Drives a paginated subscription list: the selected alert filters become the filter for each page
 * request, the repository loads the pages, and results go to the SubscriptionsAdapter held in
 * listView, which also serves as the base class's adapter. Changing filters posts progress and the
 * selected count, then calls refresh to reload. Total counts reach the base class through
 * setTotalCount and observers through totalCountLiveData.
 */
package alerts.viewmodel

import javax.inject.Inject
import solsaRel.adapters.SubscriptionsAdapter
import selrero.SelreRoRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.component.AppComponent
import com.ixlevio.solsaRel.model.RequestSuccessDataResponse
import com.ixlevio.solsaRel.model.Subscription
import com.ixlevio.solsaRel.model.SubscriptionAlertFilter
import com.ixlevio.solsaRel.model.SubscriptionListDataRequestModel
import com.ixlevio.common.base.PaginatedAdapter
import com.ixlevio.common.base.PaginatedViewModel
import network.Resource
import kotlinx.coroutines.launch

class SubscriptionsListViewModel : PaginatedViewModel<Subscription>() {
    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    /**
     * Null until the screen sets it; every call through it is skipped while it is null.
     */
    var listView: SubscriptionsAdapter? = null
    @Inject
    lateinit var alertsAndSubscriptionRepository: SelreRoRepository

    fun closePowerMenu() {
        listView?.closePowerMenu()
    }

    val selectedAlertFilters: ArrayList<SubscriptionAlertFilter> = ArrayList()

    private val _totalCountLiveData = MutableLiveData<Int>()
    val totalCountLiveData: LiveData<Int>
        get() = _totalCountLiveData
    private val _selectedCountLiveData = MutableLiveData<Int>()
    val selectedCountLiveData: LiveData<Int>
        get() = _selectedCountLiveData

    fun setSelectedAlertFilters(selectedAlertFilters: ArrayList<SubscriptionAlertFilter>) {
        this.selectedAlertFilters.clear()
        this.selectedAlertFilters.addAll(selectedAlertFilters)
        getShowProgress().postValue(true)
        // Counts every selected filter, including ones with a null alertKind that fetchPage leaves
        // out of the request.
        _selectedCountLiveData.postValue(this.selectedAlertFilters.size)
        refresh()
    }

    fun onSubscriptionsLoaded(subscriptions: List<Subscription>, isPullToRefresh: Boolean?) {
        // Only an explicit true clears old rows; false or null appends the loaded page.
        if (isPullToRefresh == true) {
            listView?.clear()
        }
        onDataLoaded(subscriptions)
    }

    override fun getAdapter(): PaginatedAdapter<Subscription>? = listView

    override fun getPageSize(): Int {
        return 50
    }

    override fun isLastPage(): Boolean {
        // With 50 per page, a total count of 30 marks the last page, while 50 or more does not.
        return getTotalCount() < getPageSize()
    }

    override fun fetchPage(startIndex: Int, endIndex: Int, isPullToRefresh: Boolean) {
        viewModelScope.launch {
            val filters = ArrayList<String>()
            // Filters without an alertKind add nothing, so an empty selection sends an empty
            // filter list.
            selectedAlertFilters.forEach { filter ->
                filter.alertKind?.let { filters.add(it) }
            }
            val subscriptionListDataRequestModel =
                SubscriptionListDataRequestModel(startIndex, endIndex, filters)
            alertsAndSubscriptionRepository.fetchSubscriptionList(
                subscriptionListDataRequestModel,
                isPullToRefresh,
                ::setTotalCount, { _totalCountLiveData.postValue(it) })
        }
    }

    fun deleteSubscription(id: Long): LiveData<Resource<RequestSuccessDataResponse>?> {
        return alertsAndSubscriptionRepository.deleteSubscription(id)
    }
}
