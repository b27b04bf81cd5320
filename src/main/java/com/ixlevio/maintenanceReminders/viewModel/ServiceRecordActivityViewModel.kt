/*
 * Holds the state of a service record screen and turns it into repository calls that create,
 * update, fetch or delete a record. Vendors and service tasks are loaded through
 * MaintenanceReminderDataManager callbacks and posted to LiveData. The record's fields, its task
 * ids, its attachments and the attachments to drop are built into multipart parts, and
 * createReminderRecord then sends them to an add or update call, chosen by screenMode. Each fetch,
 * create and delete posts true to showLoaderLiveData, but only the vendor and task loads and
 * getVehicleList post false again here.
 */
package com.ixlevio.maintenanceReminders.viewModel

import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import network.Resource
import app.di.component.AppComponent
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.maintenanceReminders.models.AddServiceTaskRequest
import com.ixlevio.maintenanceReminders.models.AddVendorRequest
import com.ixlevio.maintenanceReminders.models.ServiceRecordModel
import com.ixlevio.maintenanceReminders.models.ServiceRecordScreenMode
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.ServiceTask
import com.ixlevio.maintenanceReminders.models.VendorModel
import com.ixlevio.reportIssue.models.Attachment
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import maintenance.reminders.data.MaintenanceReminderDataManager
import maintenance.reminders.data.MaintenanceRepository
import okhttp3.MultipartBody
import okhttp3.RequestBody
import prefs.PrefsStore
import app.util.ErrorMessages
import app.ui.colors.parseInput
import vehicle.manager.VehicleFragmentDataManager

class ServiceRecordActivityViewModel : ViewModel(), LifecycleObserver {

    @Inject
    lateinit var sharedPref: Lazy<PrefsStore>
    /**
     * Written only by getAllVendors, with the data manager's vendors list, and only after a
     * successful fetch.
     */
    var vendors = MutableLiveData<List<VendorModel>>()
        private set
    var serviceTasks = MutableLiveData<List<ServiceTask>>()
        private set
    /**
     * createReminderRecord reads this: RECORD_EDIT means update, and any other value, null
     * included, means add.
     */
    var screenMode = MutableLiveData<ServiceRecordScreenMode>()
        private set
    /**
     * Each non-null field becomes one form part in getServiceRecordMap, and a null field is left
     * out. If the whole record is null, the request has no fields and no task ids.
     */
    var serviceRecord: ServiceRecordModel? = ServiceRecordModel()
    @Inject
    lateinit var maintenanceReminderRepository: MaintenanceRepository
    val showLoaderLiveData = MutableLiveData<Boolean>()
    /**
     * Null or empty means no attachment parts are sent. Entries whose uri is a web URL are also
     * left out.
     */
    var attachments: List<Attachment>? = null
    /**
     * Only the keys are sent, as "drop_attachments[]", and only on an update. The values are never
     * read here.
     */
    var dropAttachments: HashMap<String, String?>? = HashMap()
        private set
    var isReady: Boolean = true
    /** True while the record's fields can be changed (new record, edit, mark as complete). */
    var isEditing = false
    /** True while the attachment list shows only its first rows. */
    var isViewAllCollapsed = true
    var isDirty = false
    val vehicleLiveData = MutableLiveData<Vehicle>()

    /**
     * Returns the data manager's current list at once, with no fetch. It only posts false to the
     * loader.
     */
    fun getVehicleList(): List<Vehicle> {
        showLoaderLiveData.postValue(false)
        return VehicleFragmentDataManager.getInstance().dataList
    }

    fun getAllVendors() {
        showLoaderLiveData.postValue(true)
        // The callback posts with postValue, so it may run on any thread.
        viewModelScope.launch(Dispatchers.IO) {
            // The loader is cleared either way; only a success posts vendors, so on failure
            // vendors keeps its previous value.
            MaintenanceReminderDataManager.getInstance().fetchVendors { success ->
                showLoaderLiveData.postValue(false)
                if (success) {
                    vendors.postValue(MaintenanceReminderDataManager.getInstance().vendors)
                }

            }
        }
    }

    fun getServiceTask() {
        showLoaderLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Same rule as getAllVendors: the loader is cleared, and on failure serviceTasks is
            // left unchanged.
            MaintenanceReminderDataManager.getInstance().fetchServiceTasks { success ->
                showLoaderLiveData.postValue(false)
                if (success) {
                    serviceTasks.postValue(MaintenanceReminderDataManager.getInstance().serviceTasks)
                }

            }
        }
    }

    /**
     * Property initializers and this block run in declaration order. The lateinit fields are
     * therefore unset until this line runs, and reading them earlier would throw.
     */
    init {
        AppComponent.getInstance().getComponent().injectServiceRecordActivityViewModel(this)
    }

    /**
     * Posts true to the loader and returns the repository's LiveData. The observer of the Resource
     * has to clear the loader.
     */
    fun fetchServiceReminder(reminderId: Int): LiveData<Resource<ServiceReminder>> {
        showLoaderLiveData.postValue(true)
        return maintenanceReminderRepository.getServiceReminder(reminderId)
    }

    fun fetchServiceRecord(recordId: Int): LiveData<Resource<ServiceRecordModel>> {
        showLoaderLiveData.postValue(true)
        return maintenanceReminderRepository.getServiceRecord(recordId)
    }

    /**
     * In edit mode a record without an id returns null, and no request is made. The part builders
     * run one after another in argument order, each switching to Dispatchers.Default.
     */
    suspend fun createReminderRecord(): LiveData<Resource<ServiceRecordModel>>? {
        showLoaderLiveData.postValue(true)
        if (screenMode.value == ServiceRecordScreenMode.RECORD_EDIT) {
            val recordId = serviceRecord?.id?.toInt() ?: return null
            return maintenanceReminderRepository.updateServiceRecord(
                recordId,
                getServiceRecordMap(),
                getTasksList(),
                getDropAttachmentsList(),
                getAttachmentsList()
            )
        } else {
            return maintenanceReminderRepository.addServiceRecord(
                getServiceRecordMap(),
                getTasksList(),
                getAttachmentsList()
            )
        }
    }

    /**
     * Runs on Dispatchers.Default under viewModelScope's job, so clearing the ViewModel cancels
     * it. The id, date and odometer fields go through toLong or toInt before toString, so they are
     * sent as whole numbers. daysTaken and totalCost are sent with toString as they are.
     */
    private suspend fun getServiceRecordMap(): HashMap<String, RequestBody> =
        withContext(viewModelScope.coroutineContext + Dispatchers.Default) {
            val params = HashMap<String, RequestBody>()
            serviceRecord?.title?.let { params["title"] = it.parseInput() }
            serviceRecord?.truckId?.let {
                params["truck_id"] = it.toLong().toString().parseInput()
            }
            serviceRecord?.servicedOn?.let {
                params["serviced_on"] = it.toLong().toString().parseInput()
            }
            serviceRecord?.odometerReading?.let {
                params["odometer_reading"] = it.toInt().toString().parseInput()
            }
            serviceRecord?.originalServiceDate?.let {
                params["original_service_date"] = it.toLong().toString().parseInput()
            }
            serviceRecord?.vendorId?.let {
                params["vendor_id"] = it.toLong().toString().parseInput()
            }
            serviceRecord?.daysTaken?.let {
                params["time_taken"] = it.toString().parseInput()
            }
            serviceRecord?.totalCost?.let {
                params["total_cost"] = it.toString().parseInput()
            }
            serviceRecord?.remarks?.let { params["remarks"] = it.parseInput() }
            serviceRecord?.reminderId?.let {
                params["reminder_id"] = it.toLong().toString().parseInput()
            }
            return@withContext params
        }

    /**
     * A remote address such as an https link is skipped, since only non-URL URIs are turned into
     * "attachments[]" file parts. If createFilePart gives null, that attachment is dropped without
     * any error.
     */
    private suspend fun getAttachmentsList(): ArrayList<MultipartBody.Part> =
        withContext(viewModelScope.coroutineContext + Dispatchers.Default) {
            val attachmentsList = ArrayList<MultipartBody.Part>()
            attachments?.forEach { attachment ->
                val uriString = attachment.uri
                // Only attachments that are not web URLs are uploaded
                if (uriString != null && Patterns.WEB_URL.matcher(uriString).matches().not()) {
                    val uri: Uri = Uri.parse(uriString)
                    ErrorMessages.createFilePart("attachments[]", uri)?.let { attachmentsList.add(it) }
                }
            }
            return@withContext attachmentsList
        }

    /**
     * One "task_ids[]" part per id. For example, taskIds of 3 and 7 give two parts with the values
     * "3" and "7", and null or empty taskIds give an empty list.
     */
    private suspend fun getTasksList(): List<MultipartBody.Part> =
        withContext(viewModelScope.coroutineContext + Dispatchers.Default) {
            val params = ArrayList<MultipartBody.Part>()
            serviceRecord?.taskIds?.forEach {
                val value = it.toInt()
                params.add(
                    MultipartBody.Part.createFormData(
                        "task_ids[]",
                        value.toString()
                    )
                )
            }
            return@withContext params
        }

    /**
     * A null or empty map gives an empty list. The guard only skips the loop, because the forEach
     * alone would do the same.
     */
    private suspend fun getDropAttachmentsList(): ArrayList<MultipartBody.Part> =
        withContext(viewModelScope.coroutineContext + Dispatchers.Default) {
            val attachmentsList = ArrayList<MultipartBody.Part>()
            if (dropAttachments?.keys.isNullOrEmpty().not()) {
                dropAttachments?.keys?.forEach {
                    attachmentsList.add(
                        MultipartBody.Part.createFormData(
                            "drop_attachments[]",
                            it
                        )
                    )
                }
            }
            return@withContext attachmentsList
        }

    /**
     * Unlike the fetch, create and delete calls, this call and addServiceTask leave the loader
     * alone.
     */
    fun addVendor(addVendorRequest: AddVendorRequest): LiveData<Resource<VendorModel>> {
        return maintenanceReminderRepository.addVendor(addVendorRequest)
    }

    fun addServiceTask(title: String): LiveData<Resource<ServiceTask>> {
        return maintenanceReminderRepository.addServiceTask(AddServiceTaskRequest(title))
    }

    /**
     * Posts true to the loader, like the fetches. The caller clears it when the Resource result
     * arrives.
     */
    fun deleteServiceRecord(recordId: Int): LiveData<Resource<Boolean>> {
        showLoaderLiveData.postValue(true)
        return maintenanceReminderRepository.deleteServiceRecord(recordId)
    }

    companion object
}
