/*
 * Drives a schedule detail screen that shows a schedule header above a paged reminder list in one
 * ConcatAdapter. fetchPage asks the repository for reminders filtered only by status. It does not
 * hand them to the adapter; it posts them on the default EventBus as a reminder_list_received
 * event tagged with the schedule-details source. The header's refresh and retry actions and
 * reminder clicks surface as LiveData posts for the screen to observe.
 */
package app.maintenance.reminders

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ConcatAdapter
import app.di.component.AppComponent
import com.ixlevio.common.base.PaginatedAdapter
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.common.base.PaginatedViewModel
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import org.greenrobot.eventbus.EventBus
import maintenance.ReminderListAdapter
import maintenance.ScheduleHeaderAdapter
import maintenance.reminders.data.MaintenanceRepository
import network.Resource
import javax.inject.Inject

class ServiceReminderListViewModel : PaginatedViewModel<ServiceReminder>() {

    @Inject lateinit var maintenanceReminderRepository: MaintenanceRepository

    init {
        AppComponent.getInstance().getComponent().inject5(this)
    }

    /**
     * Read on each fetchPage call, so a new value applies from the next page request.
     */
    var filterId: Int? = null
        set(value) {
            field = value
        }
    val selectedReminderLiveData = MutableLiveData<ServiceReminder>()
    val refreshLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val retryLiveData = MutableLiveData<Boolean>()
    /**
     * Built on first use through layoutManager or updateSchedule; the first lambda posts a refresh
     * request and the second a retry request.
     */
    private val scheduleAdapter by lazy {
        ScheduleHeaderAdapter(
            {
                refreshLiveData.postValue(true)
            },
            {
                retryLiveData.postValue(true)
            })
    }


    override fun getAdapter(): PaginatedAdapter<ServiceReminder> = reminderAdapter

    /**
     * The total holds only the size of the latest page: 50 rows keep paging, while fewer,
     * including an empty list, end it.
     */
    override fun isLastPage(): Boolean = getTotalCount() < getPageSize()

    override fun getPageSize(): Int = 50

    override fun fetchPage(offset: Int, limit: Int, isFirstCall: Boolean) {
        // Only offset, limit and filterId are sent; the other five filter arguments are null.
        maintenanceReminderRepository.getServiceReminders(
            offset,
            limit,
            filterId,
            null,
            null,
            null,
            null,
            null
        ) { reminders ->
            reminders?.let {
                // A null result skips this block, leaving the previous total in place and posting
                // no event.
                setTotalCount(it.size)
                // isFirstCall travels inside the PaginatedResponseModel, so the subscriber
                // receives it together with the rows.
                EventBus.getDefault().post(
                    MaintenanceReminderEvent(
                        "reminder_list_received",
                        PaginatedResponseModel(isFirstCall, it),
                        MaintenanceReminderEvent.ReminderSource.SCHEDULE_DETAILS
                    )
                )
            }
        }
    }

    val reminderAdapter: ReminderListAdapter by lazy {
        ReminderListAdapter {
            selectedReminderLiveData.postValue(it)
        }
    }


    val layoutManager: ConcatAdapter by lazy {
        // Header rows come before reminder rows in the combined list.
        ConcatAdapter(scheduleAdapter, reminderAdapter)
    }

    fun fetchScheduleLiveData(id: Int): MutableLiveData<Resource<ServiceSchedule>> {
        return maintenanceReminderRepository.fetchServiceSchedule(id)
    }

    fun updateSchedule(schedule: ServiceSchedule) {
        scheduleAdapter.updateSchedule(schedule)
        // Redraws every header row after the new schedule is set.
        scheduleAdapter.notifyDataSetChanged()
    }

    fun deleteSchedule(scheduleId: Int): MutableLiveData<Resource<ServiceSchedule>> {
        return maintenanceReminderRepository.deleteServiceSchedule(scheduleId.toInt())
    }
}
