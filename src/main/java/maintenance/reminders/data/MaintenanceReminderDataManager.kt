/*
 * Keeps one shared manager for maintenance reminders: it caches service tasks and vendors fetched
 * through the injected repository and answers name lookups from those caches. The instance is
 * created lazily under a lock and cleared by destroyManager, so the next getInstance builds and
 * injects a new one. Reminder and schedule fetches pass their filters to the repository and
 * publish each result on the default EventBus instead of returning it, reporting only the item
 * count through a callback.
 */
package maintenance.reminders.data

import app.di.component.AppComponent
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.common.manager.DataManager
import com.ixlevio.common.manager.Initialisable
import com.ixlevio.common.manager.InitialisableEvent
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.ixlevio.maintenanceReminders.models.ServiceTask
import com.ixlevio.maintenanceReminders.models.VendorModel
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class MaintenanceReminderDataManager : DataManager<ServiceReminder>() {
    /**
     * Filled by the inject3 call in init, so it is set before any fetch can run.
     */
    @Inject lateinit var maintenanceReminderRepository: MaintenanceRepository


    /**
     * Null until fetchServiceTasks succeeds; getServiceTaskTitle returns null while it is.
     */
    var serviceTasks: List<ServiceTask>? = null
    /**
     * Null until fetchVendors succeeds, and addVendor does nothing while it is.
     */
    var vendors: MutableList<VendorModel>? = null

    companion object {

        @Volatile
        private var instance: MaintenanceReminderDataManager? = null

        /**
         * The volatile read skips the lock once an instance exists; the second check inside the
         * lock keeps two threads from each creating one.
         */
        fun getInstance(): MaintenanceReminderDataManager {
            return instance ?: synchronized(MaintenanceReminderDataManager::class.java) {
                instance
                    ?: MaintenanceReminderDataManager()
                        .also { setInstance(it) }
            }
        }

        private fun setInstance(maintenanceDataManager: MaintenanceReminderDataManager) {
            instance = maintenanceDataManager
        }
    }

    init {
        AppComponent.getInstance().getComponent().inject3(this)
    }

    /**
     * Only clears the static reference; a caller holding the old instance keeps using it, and the
     * next getInstance creates a fresh one with empty caches.
     */
    override fun destroyManager() {
        instance = null
    }

    override fun getAndFetch(uniqueId: String): ServiceReminder? {
        return getReminderById(uniqueId)
    }

    fun getReminderById(id: String): ServiceReminder? {
        return getDataObject(id)
    }

    fun addVendor(vendor: VendorModel) {
        vendors?.add(vendor)
    }

    /**
     * Success is judged only by non-null data; a failed fetch keeps the previous serviceTasks and
     * reports false.
     */
    suspend fun fetchServiceTasks(callback: (Boolean) -> Unit) {
        maintenanceReminderRepository.fetchAllServiceTasks { resource ->
            when (resource.data) {
                null -> callback(false)
                else -> {
                    serviceTasks = resource.data
                    callback(true)
                }
            }
        }
    }

    suspend fun fetchVendors(callback: (Boolean) -> Unit) {
        maintenanceReminderRepository.fetchAllVendors { resource ->
            when (resource.data) {
                null -> callback(false)
                else -> {
                    // Copied into a mutable list so addVendor can append to it.
                    vendors = resource.data?.toMutableList()
                    callback(true)
                }
            }
        }
    }

    /**
     * Scans the whole list, so with duplicate ids the last match wins; a null cache or no match
     * gives null.
     */
    suspend fun getServiceTaskTitle(serviceTaskId: Int?): String? = withContext(Dispatchers.IO) {
        var title: String? = null
        serviceTasks?.forEach { task ->
            if (serviceTaskId == task.id)
                title = task.title
        }
        return@withContext title
    }

    /**
     * Same scan as getServiceTaskTitle, over vendors with Long ids.
     */
    suspend fun getVendorName(vendorId: Long?): String? = withContext(Dispatchers.IO) {
        var name: String? = null
        vendors?.forEach { model ->
            if (vendorId == model.id)
                name = model.name
        }
        return@withContext name
    }

    override fun provideDependencies(): List<Initialisable> = emptyList()

    override fun provideInitialisingEvent() =
        InitialisableEvent("maintenance_data_manager_initialised", this)

    /**
     * Reports initialisation as done at once; provideDependencies lists nothing to wait for.
     */
    override fun onInit(): Boolean = true

    fun fetchReminders(
        offset: Int,
        pageSize: Int,
        vehicleId: Int? = null,
        searchQuery: String? = null,
        vehicleIds: List<Int>? = null,
        taskIds: List<Int>? = null,
        status: Int? = null,
        isFirstCall: Boolean? = null,
        source: MaintenanceReminderEvent.ReminderSource,
        reminderListSize: (Int) -> Unit
    ) {
        // Created per call, so the posted list holds only what this request's callback delivered,
        // growing if the repository invokes the callback more than once.
        val reminderList = ArrayList<ServiceReminder>()
        maintenanceReminderRepository.getServiceReminders(
            offset,
            pageSize,
            vehicleId,
            searchQuery,
            vehicleIds,
            taskIds,
            status,
            isFirstCall
        ) { reminderCursor ->

            reminderCursor?.let {
                // Runs only for a non-null result; a null result posts no event, reports no size
                // and skips softInit.
                reminderList.addAll(it)
                reminderListSize(reminderList.size)
                EventBus.getDefault().post(
                    MaintenanceReminderEvent(
                        "reminder_list_received",
                        PaginatedResponseModel(isFirstCall, reminderList),
                        source
                    )
                )
                // Called after each posted reminder result; fetchSchedules never calls it.
                softInit()
            }

        }
    }

    fun fetchSchedules(
        offset: Int,
        pageSize: Int,
        searchQuery: String,
        vehicleIds: List<Int>?,
        taskIds: List<Int>?,
        isFirstCall: Boolean,
        scheduleListSize: (Int) -> Unit
    ) {
        val scheduleList = ArrayList<ServiceSchedule>()
        maintenanceReminderRepository.searchServiceSchedules(
            offset,
            pageSize,
            searchQuery,
            vehicleIds,
            taskIds,
            isFirstCall
        ) { reminderCursor ->
            reminderCursor?.let {
                scheduleList.addAll(it)
            }

            // Unlike fetchReminders, this runs even for a null result, reporting 0 and posting an
            // empty list.
            scheduleListSize(scheduleList.size)
            // Posted without a source, unlike the reminder event.
            EventBus.getDefault().post(
                MaintenanceReminderEvent(
                    "schedule_list_received",
                    PaginatedResponseModel(isFirstCall, scheduleList)
                )
            )
        }
    }
}
