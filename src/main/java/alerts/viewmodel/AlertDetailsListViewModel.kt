package alerts.viewmodel

import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.component.AppComponent
import com.ixlevio.common.base.PaginatedAdapter
import com.ixlevio.common.base.PaginatedViewModel
import com.ixlevio.solsaRel.model.AlertDataRequestModel
import com.ixlevio.solsaRel.model.AlertDetail
import selrero.SelreRoRepository
import solsaRel.adapters.AlertDetailsAdapter

/**
 * The paged list of one alert type's occurrences, fetched with the applied filters. Pages arrive
 * as AlertListEvents and are handed to applyPage by the screen.
 */
class AlertDetailsListViewModel : PaginatedViewModel<AlertDetail>() {

    init {
        AppComponent.getInstance().getComponent().inject7(this)
    }

    @Inject
    lateinit var repository: SelreRoRepository

    val alertList = AlertDetailsAdapter()

    private var alertKey: Long? = null
    private var filters: Map<String?, Any?> = emptyMap()
    private var lastPageSize = 0

    val filterCount = MutableLiveData(0)
    val containerVisibility = MutableLiveData<Boolean>()

    val reloadRequests: LiveData<Boolean>
        get() = getShowContent()
    val progress: LiveData<Boolean>
        get() = getShowProgress()
    val emptyStateFlag: LiveData<Boolean>
        get() = getShowEmptyState()

    fun setAlertKey(key: Long?) {
        alertKey = key
    }

    fun resetPaging() {
        alertList.clear()
        lastPageSize = 0
    }

    fun createScrollListener(layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener =
        createPaginationListener(layoutManager)

    /** Fetches the first page again with these filters; filterCount counts the filters applied. */
    fun fetchAlerts(appliedFilters: Map<String?, Any?>) {
        filters = HashMap(appliedFilters)
        filterCount.value = appliedFilters.size
        getShowProgress().value = true
        refresh()
    }

    /** A first page replaces the list; later pages are appended. */
    fun applyPage(list: List<AlertDetail>, firstCall: Boolean?) {
        if (firstCall == true) {
            alertList.clear()
        }
        onDataLoaded(list)
    }

    override fun getAdapter(): PaginatedAdapter<AlertDetail>? = alertList

    override fun getPageSize(): Int = 20

    override fun isLastPage(): Boolean = lastPageSize < getPageSize()

    override fun fetchPage(startIndex: Int, endIndex: Int, fromStart: Boolean) {
        val request = AlertDataRequestModel(alertKey, startIndex, endIndex, requestFilters())
        repository.fetchAlertDetails(request, fromStart) { count -> lastPageSize = count }
    }

    /** Picked items are sent by id; the date range is sent as it is. */
    private fun requestFilters(): Map<String, Any?> {
        val result = HashMap<String, Any?>()
        filters.forEach { (key, value) ->
            if (key == null) return@forEach
            result[key] = if (value is List<*>) {
                value.mapNotNull {
                    when (it) {
                        is com.ixlevio.solsaRel.model.FilterListDataModel -> it.filterId
                        else -> it
                    }
                }
            } else {
                value
            }
        }
        return result
    }
}
