/*
 * Loads service schedules page by page for a paginated list, filtered by text, unique ids and
 * vehicle numbers. fetchPage works on the Default dispatcher. It maps each vehicle id through the
 * vehicle cache to a numeric customer id, then passes offset, limit and every filter to the
 * reminder data manager. That manager's callback sets the total count that isLastPage reads. Taps
 * in the adapter arrive as one-shot events on scheduleLiveData.
 */
package app.maintenance.reminders

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.di.component.AppComponent
import com.ixlevio.common.base.PaginatedAdapter
import com.ixlevio.common.base.PaginatedViewModel
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ga.SingleLiveEvent
import kotlin.collections.toList
import maintenance.ScheduleAdapter
import maintenance.reminders.data.MaintenanceReminderDataManager
import maintenance.reminders.data.MaintenanceRepository
import vehicle.manager.VehicleFragmentDataManager
import javax.inject.Inject

class ServiceScheduleViewModel2 : PaginatedViewModel<ServiceSchedule>() {
    /**
     * Keys into vehiclesByNumber. An id with no cached vehicle or no uniqueId is skipped, so it
     * narrows nothing.
     */
    var vehicleIds :ArrayList<String>? = null
    var uniqueIds : ArrayList<Int>? = null

    val scheduleLiveData: SingleLiveEvent<ServiceSchedule> = SingleLiveEvent()

    @Inject lateinit var requestHandler: MaintenanceRepository

    var filterText = ""
    val noDataLiveData: MutableLiveData<Boolean> = MutableLiveData()

    override fun getPageSize(): Int = 50
    // A page shorter than the page size means nothing is left to load
    override fun isLastPage(): Boolean = getTotalCount() < getPageSize()
    override fun getAdapter(): PaginatedAdapter<ServiceSchedule>? = pagingSource

    val pagingSource: ScheduleAdapter = ScheduleAdapter {
        scheduleLiveData.setValue(it)
    }

    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    override fun fetchPage(offset: Int, limit: Int, swipeRefresh: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            val customerIds = ArrayList<Int>()
            vehicleIds?.forEach {
                VehicleFragmentDataManager.getInstance().vehiclesByNumber?.get(it)?.uniqueId?.let {
                    customerIds.add(it.toInt())
                }
            }
            MaintenanceReminderDataManager.getInstance().fetchSchedules(
                offset,
                limit,
                filterText,
                uniqueIds?.let { it.toList() },
                customerIds,
                swipeRefresh) {
                // With a page size of 50, a count of 49 makes isLastPage true, while 50 keeps
                // paging.
                setTotalCount(it)
            }
        }
    }

    fun isFilterEmpty(): Boolean = filterText.isEmpty() && (vehicleIds.isNullOrEmpty() && uniqueIds.isNullOrEmpty())
}
