package app.maintenance.reminders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.component.AppComponent
import actionable.tabs.ActionableTabFactory
import com.ixlevio.common.base.PaginatedAdapter
import com.ixlevio.common.base.PaginatedViewModel
import com.ixlevio.common.model.ActionableTab
import com.ixlevio.maintenanceReminders.models.CountModel
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.RemindersCountModel
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.OnIconMenuItemClickListener
import maintenance.ReminderAdapter
import maintenance.reminders.data.MaintenanceRepository
import maintenance.reminders.data.MaintenanceReminderDataManager
import menu.IconMenuItem
import network.Resource
import vehicle.manager.VehicleFragmentDataManager
import javax.inject.Inject

class MaintenanceReminderViewModel :
    PaginatedViewModel<ServiceReminder>() {
    private var adapter: ReminderAdapter? = null
    val reminderLiveData = MutableLiveData<ServiceReminder>()
    var selectedReminder: ServiceReminder? = null
    var reminders: List<ServiceReminder>? = null
    var vehicleIds: ArrayList<String>? = null
    var vehicleUniqueIds: ArrayList<Int>? = null
    @Inject lateinit var maintenanceReminderRepository: MaintenanceRepository
    var searchQuery = ""
    var filterId: Int? = null
    val showLoaderLiveData = MutableLiveData<Boolean>()
    var successLiveData = MutableLiveData<Boolean>()
    val remindersCountLiveData = MutableLiveData<RemindersCountModel>()

    init {
        // Fills the lateinit repository. It must run before any fetch or count call.
        AppComponent.getInstance().getComponent().inject13(this)
    }

    fun resetAdapter() {
        adapter?.reset()
    }

    fun getActionableTabs(remindersCountModel: RemindersCountModel? = null): List<ActionableTab?> {
        return ActionableTabFactory.buildTabs(remindersCountModel).orEmpty()
    }

    fun fetchServiceTasks() {
        // The callback is empty, so nothing is handed back to this view model from here.
        viewModelScope.launch(Dispatchers.IO) {
            MaintenanceReminderDataManager.getInstance().fetchServiceTasks { }
        }
    }

    fun fetchVendors() {
        viewModelScope.launch(Dispatchers.IO) {
            MaintenanceReminderDataManager.getInstance().fetchVendors { }
        }
    }

    fun getReminderCount(): LiveData<Resource<CountModel>> {
        return maintenanceReminderRepository.getServiceCount()
    }

    /**
     * Once an adapter is stored, it is returned as is and the listener passed on later calls is
     * ignored.
     */
    fun getOrCreateAdapter(onIconMenuItemClickListener: OnIconMenuItemClickListener<IconMenuItem>): ReminderAdapter {
        return adapter ?: ReminderAdapter(
            onIconMenuItemClickListener = onIconMenuItemClickListener,
            onItemClick = { reminder -> selectedReminder = reminder },
            onShowUpdateValue = { reminder -> reminderLiveData.postValue(reminder) }
        ).apply {
            setAdapter(this)
        }
    }

    fun getReminderAdapter() = adapter

    fun setAdapter(adapter: ReminderAdapter?) {
        this.adapter = adapter
    }

    fun fetchRemindersCount() {
        val truckUniqueId = arrayListOf<Int>()
        // Vehicle numbers are resolved to unique ids. Numbers missing from vehiclesByNumber, or
        // with no uniqueId, are skipped, and a null map leaves the list empty.
        vehicleIds?.forEach { vehicleNumber ->
            VehicleFragmentDataManager.getInstance().vehiclesByNumber?.let {
                it[vehicleNumber]?.run {
                    uniqueId?.let { uid -> truckUniqueId.add(uid.toInt()) }
                }
            }
        }
        // Both the given vehicleUniqueIds and the ids resolved above are sent together.
        maintenanceReminderRepository.getRemindersCount(
            searchQuery,
            vehicleUniqueIds,
            truckUniqueId
        ) { reminderCount ->
            remindersCountLiveData.postValue(reminderCount)
        }
    }

    override fun getAdapter(): PaginatedAdapter<ServiceReminder>? = adapter

    override fun getPageSize(): Int = 50

    /**
     * Last page when the total is below the page size. For example, 49 with a size of 50 is last,
     * while 50 is not.
     */
    override fun isLastPage(): Boolean = getTotalCount() < getPageSize()

    override fun fetchPage(offset: Int, limit: Int, isFirstCall: Boolean) {
        // Runs on Dispatchers.Default, so both the vehicle lookup and the fetch stay off the main
        // thread.
        viewModelScope.launch(Dispatchers.Default) {
            val truckUniqueIds = arrayListOf<Int>()
            vehicleIds?.forEach { vehicleNumber ->
                VehicleFragmentDataManager.getInstance().vehiclesByNumber?.let {
                    it[vehicleNumber]?.run {
                        uniqueId?.let { uid -> truckUniqueIds.add(uid.toInt()) }
                    }
                }
            }
            // The first call is flagged through isFirstCall. The data manager's id lists reach the
            // server crossed (its taskIds go out as truck_ids[]), as in fetchRemindersCount.
            MaintenanceReminderDataManager.getInstance().fetchReminders(
                offset = offset,
                pageSize = limit,
                searchQuery = searchQuery,
                vehicleIds = vehicleUniqueIds,
                taskIds = truckUniqueIds,
                status = filterId,
                isFirstCall = isFirstCall,
                source = MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT
            ) { totalCount -> setTotalCount(totalCount) }
        }
    }

    fun isFilterEmpty(): Boolean {
        // Empty lists count as unset. Every one of the four filters must be unset for this to be
        // true.
        return searchQuery.isEmpty() && (vehicleIds.isNullOrEmpty()) && (vehicleUniqueIds.isNullOrEmpty()) && (filterId == null)
    }

    fun fetchReminderLoading(serviceRecordId: Int): LiveData<Resource<Boolean>> {
        // postValue allows the loader to be shown from any thread before the delete starts.
        showLoaderLiveData.postValue(true)
        return maintenanceReminderRepository.deleteServiceRecord(serviceRecordId)
    }
}
