/*
 * Holds the schedule being created or edited and sends it to the repository. serviceSchedule
 * starts as an empty ServiceSchedule that the screens fill in. saveSchedule sends a filtered copy:
 * an update when the schedule has an id, an add otherwise. getDistanceUnit reads a JSON-encoded
 * string from preferences to pick kilometres or miles. The repository and PrefsStore come from
 * inject22 in init.
 */
package app.maintenance.reminders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import app.ui.colors.getStringResource
import com.ixlevio.R
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.maintenanceReminders.models.ReminderConditionUnitEnum
import com.ixlevio.maintenanceReminders.models.ScheduleConditionsGroup
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import dagger.Lazy
import maintenance.reminders.data.MaintenanceRepository
import network.Resource
import app.recipients.SubscriptionNotification
import prefs.PrefsStore
import javax.inject.Inject

class ServiceScheduleViewModel : ViewModel() {

    @Inject lateinit var maintenanceReminderRepository: MaintenanceRepository

    init {
        AppComponent.getInstance().getComponent().inject22(this)
    }

    /**
     * Nullable: when null, saveSchedule and deleteSchedule return null and setNotifications does
     * nothing.
     */
    var serviceSchedule: ServiceSchedule? = ServiceSchedule()
    val showLoaderLiveData = MutableLiveData<Boolean>()
    val enabled = MutableLiveData(true)
    /** Set once the conditions step has been shown. */
    val scheduleStepShown = MutableLiveData<Boolean>()
    val vehicle = MutableLiveData<Vehicle>()
    var isEditMode = false

    /**
     * Copies the current service schedule object to a new schedule object with necessary checks.
     */
    private fun copySchedule(): ServiceSchedule {
        val newSchedule = ServiceSchedule()
        serviceSchedule?.apply {
            newSchedule.title = title
            newSchedule.recurring = recurring
            newSchedule.taskIds = taskIds
            newSchedule.truckId = truckId
            // startDate is carried over only for recurring schedules; otherwise the copy keeps
            // ServiceSchedule's default.
            if (recurring == true)
                newSchedule.startDate = startDate
            newSchedule.notifications = notifications

            val conditions = arrayListOf<ScheduleConditionsGroup>()
            this.conditions?.forEach { conditionGroup ->
                val group = ScheduleConditionsGroup(
                    conditionGroup.status,
                    conditionGroup.group,
                    arrayListOf()
                )
                // Conditions with a null value are dropped, and a group left with none is omitted:
                // a group of two conditions, one with a null value, is copied with one, while a
                // group of all-null values vanishes.
                conditionGroup.values?.forEach { condition ->
                    if (condition.value != null)
                        group.values?.add(condition)
                }
                if (!group.values.isNullOrEmpty()) {
                    conditions.add(group)
                }
            }
            newSchedule.conditions = conditions
            newSchedule.id = id
        }
        return newSchedule
    }

    fun saveSchedule(): LiveData<Resource<ServiceSchedule>>? {
        // The loader flag is posted even when serviceSchedule is null and the method returns null.
        showLoaderLiveData.postValue(true)
        var liveData: LiveData<Resource<ServiceSchedule>>? = null
        serviceSchedule?.let {
            val schedule = copySchedule()
            // An existing id means an edit, so the copy goes to updateServiceSchedule; with no id,
            // or if that call returned null, a fresh copy is added instead.
            it.id?.apply {
                liveData = maintenanceReminderRepository.updateServiceSchedule(
                    this.toInt(),
                    schedule
                )
            }
            if (liveData == null) {
                liveData = maintenanceReminderRepository.addServiceSchedule(copySchedule())
            }
        }
        return liveData
    }

    fun deleteSchedule(): MutableLiveData<Resource<ServiceSchedule>>? {
        // Returns null when there is no schedule or it has no id, so an unsaved schedule is never
        // sent for deletion.
        var liveData: MutableLiveData<Resource<ServiceSchedule>>? = null
        serviceSchedule?.let {
            it.id?.apply {
                liveData = maintenanceReminderRepository.deleteServiceSchedule(this.toInt())
            }
        }
        return liveData
    }

    fun getDistanceUnit(): ReminderConditionUnitEnum {
        val prefsStore = sharedPref.get()
        // The stored text is parsed as a JSON string; a parse failure yields null, and null or any
        // value other than the km string resource (ignoring case) selects MILES.
        val text: String? = prefsStore.getText("distance_unit", "")
        val unit: String? = try {
            prefsStore.getGson().fromJson(text, String::class.java)
        } catch (ex: Exception) {
            null
        }
        return if (unit.equals(
                getStringResource(R.string.km_string),
                ignoreCase = true
            )
        ) ReminderConditionUnitEnum.KM
        else ReminderConditionUnitEnum.MILES
    }

    /**
     * Dagger's Lazy defers creating PrefsStore until getDistanceUnit first calls get().
     */
    @Inject lateinit var sharedPref: Lazy<PrefsStore>

    fun loadSchedule(id: Int): MutableLiveData<Resource<ServiceSchedule>> {
        // Like saveSchedule, this shows the loader before the request; clearing it is left to the
        // observer.
        showLoaderLiveData.postValue(true)
        return maintenanceReminderRepository.fetchServiceSchedule(id)
    }

    fun setNotifications(userList: ArrayList<SubscriptionNotification>?) {
        // Replaces the list outright, null included; copySchedule carries it into the saved
        // schedule.
        serviceSchedule?.notifications = userList
    }

}
