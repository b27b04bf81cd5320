package alerts.viewmodel

import javax.inject.Inject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import app.update.UpdateAction
import com.ixlevio.solsaRel.model.AlertFilterListResponse
import com.ixlevio.solsaRel.model.AlertFilterType
import com.ixlevio.solsaRel.model.AlertFilters
import com.ixlevio.solsaRel.model.FilterDataOption
import com.ixlevio.solsaRel.model.FilterListDataModel
import range.RangeValue
import network.Resource
import selrero.SelreRoRepository
import java.util.concurrent.TimeUnit

/**
 * Shared by the alert details screens of one activity: the alert type shown, its filters, and the
 * filter choices in three stages. tempSelections holds the vehicle filter picks, pendingFilters the
 * choices being made in the filter sheet, appliedFilters (currentFilters) those the list is
 * fetched with. Picks are kept as the lists the search screen returns, or as id lists, and sent as
 * id lists.
 */
class AlertDetailsViewModel : ViewModel() {

    init {
        AppComponent.getInstance().getComponent().inject6(this)
    }

    @Inject
    lateinit var repository: SelreRoRepository

    private var alertId: Long = 0L

    var filters: AlertFilters? = null
    val alertFilters: AlertFilters?
        get() = filters

    val tempSelections = HashMap<String?, Any?>()
    val pendingFilters = HashMap<String?, Any?>()
    val appliedFilters = HashMap<String?, Any?>()

    /** The vehicle filter picks, as the filter search screen names them. */
    val vehicleSelections: HashMap<String?, Any?>
        get() = tempSelections

    /** The other filter picks, as the filter search screen names them. */
    val otherSelections: HashMap<String?, Any?>
        get() = pendingFilters

    /** What the filter sheet starts from: the list screen copies the applied filters in. */
    val filterParams: HashMap<String?, Any?>
        get() = pendingFilters

    val currentFilters: HashMap<String?, Any?>
        get() = appliedFilters

    /** Lists fetched for the vehicle filters, by filtering id. */
    private val filterDataCache = HashMap<String, List<FilterListDataModel>>()

    var selectedIndex: Int? = null
    @set:JvmName("assignUpdateAction")
    var updateAction: UpdateAction = UpdateAction.NONE
    var selectedFilterType: AlertFilterType? = null
    var activeFilterId: String? = null
    var isFiltering: Boolean = false

    val filterLoading = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val refreshRequests = MutableLiveData<Boolean>()
    val selectionNavigate = MutableLiveData<Boolean>()
    val dateRangeRequest = MutableLiveData<RangeValue<Long, Long>?>()

    /** Set true by the filter sheet's Apply and Reset: the list is fetched again. */
    val filtersChanged: MutableLiveData<Boolean>
        get() = refreshRequests

    fun setAlertId(id: Long) {
        alertId = id
    }

    fun getAlertKey(): Long = alertId

    fun setFilterSheetOpen(isOpen: Boolean) {
        isFiltering = isOpen
    }

    /** True while the filter sheet was left open for a filter search, so it opens again on return. */
    fun shouldShowFilters(): Boolean = isFiltering

    fun setUpdateAction(action: UpdateAction) {
        updateAction = action
    }

    /** A pick on the filter search screen sends it back to the filter sheet. */
    fun setSubmitEnabled(isEnabled: Boolean) {
        selectionNavigate.value = isEnabled
    }

    /** The preset date ranges of the date-time filter. */
    fun other(): List<FilterDataOption>? = filters?.dateTimeRange?.dataOptions

    /** Loads the alert type's filters once; filterLoading is true while they load. */
    fun loadFilters() {
        if (filters != null) {
            filterLoading.value = false
            return
        }
        filterLoading.value = true
        repository.fetchAlertFilters(alertId) { alertFilters ->
            filters = alertFilters
            filterLoading.postValue(false)
        }
    }

    /**
     * A preset range is stored at once; one without times (a custom range) asks for the date-time
     * picker, starting from the range picked before or the last day.
     */
    fun setSelectedFilterId(index: Int?) {
        val option = index?.let { other()?.getOrNull(it) } ?: return
        val start = option.startTime
        val end = option.endTime
        if (start != null && end != null) {
            setDateRange(option.key, start, end)
        } else {
            activeFilterId = option.key
            val picked = filters?.dateTimeRange?.selectedDateRange
            val now = System.currentTimeMillis()
            dateRangeRequest.value = if (picked != null) {
                RangeValue(TimeUnit.SECONDS.toMillis(picked.firstParam), TimeUnit.SECONDS.toMillis(picked.secondParam))
            } else {
                RangeValue(now - TimeUnit.DAYS.toMillis(1), now)
            }
        }
    }

    /** Stores a picked range (epoch seconds) under the date range filter and returns to the sheet. */
    fun setDateRange(key: String?, startSeconds: Long, endSeconds: Long) {
        activeFilterId = key
        filters?.dateTimeRange?.apply {
            selectedItemTitle = key
            selectedDateRange = RangeValue(startSeconds, endSeconds)
        }
        pendingFilters[KEY_DATE_RANGE] = hashMapOf("start_time" to startSeconds, "end_time" to endSeconds)
        dateRangeRequest.value = null
        setSubmitEnabled(true)
    }

    /**
     * Fetches a filter's list narrowed by the vehicle filters picked so far; a list fetched for a
     * vehicle filter is answered from the cache.
     */
    fun fetchSelectEntityList(autoCompleteId: String, callback: (Resource<AlertFilterListResponse?>?) -> Unit) {
        val cached = filters?.vehicleFilters?.dataOptions
            ?.firstOrNull { it.autoCompleteId == autoCompleteId }?.filteringId
            ?.let { filterDataCache[it] }
        if (cached != null) {
            callback(Resource<AlertFilterListResponse?>().apply { data = AlertFilterListResponse(true, cached) })
            return
        }
        repository.fetchAlertFilterList(autoCompleteId, selectedIds(tempSelections), callback)
    }

    /** Fetches one vehicle filter's list as the other vehicle picks now narrow it. */
    fun fetchVehicleFilterCount(autoCompleteId: String?, callback: (Resource<AlertFilterListResponse?>?) -> Unit) {
        repository.fetchAlertFilterList(autoCompleteId, selectedIds(tempSelections), callback)
    }

    /** Keeps a vehicle filter's fresh list, and drops picks that are no longer in it. */
    fun cacheFilterData(filteringId: String, filterDataList: List<FilterListDataModel>) {
        filterDataCache[filteringId] = filterDataList
        val picked = tempSelections[filteringId] as? List<*> ?: return
        val ids = filterDataList.mapNotNull { it.filterId }.toSet()
        tempSelections[filteringId] = ArrayList(picked.filter { idOf(it) in ids })
    }

    private fun idOf(item: Any?): Long? = when (item) {
        is FilterListDataModel -> item.filterId
        is Number -> item.toLong()
        else -> null
    }

    /** Picks by filter id, each as a list of ids. */
    fun selectedIds(selections: Map<String?, Any?>): HashMap<String, ArrayList<Long>> {
        val result = HashMap<String, ArrayList<Long>>()
        selections.forEach { (key, value) ->
            if (key != null && value is List<*>) {
                result[key] = ArrayList(value.mapNotNull { idOf(it) })
            }
        }
        return result
    }

    companion object {
        const val KEY_DATE_RANGE = "time_range"
    }
}
