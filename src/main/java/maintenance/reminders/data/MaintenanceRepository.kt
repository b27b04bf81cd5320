/*
 * Wraps the fleet HTTP API for maintenance service records, schedules, reminders, tasks and
 * vendors, and turns each Retrofit call into a result the caller can consume. Single-item reads
 * and writes enqueue their call and return a new LiveData, which receives one Resource posted from
 * the callback holding either the body or the error. Reminder and schedule searches deliver their
 * lists to a caller lambda instead, and keep the latest Call in a field so a later request can
 * cancel it. The two suspend fetch-all methods page synchronously through tasks or vendors and
 * hand the result lambda a single accumulated Resource.
 */
package maintenance.reminders.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.maintenanceReminders.models.AddServiceTaskRequest
import com.ixlevio.maintenanceReminders.models.AddVendorRequest
import com.ixlevio.maintenanceReminders.models.CountModel
import com.ixlevio.maintenanceReminders.models.DeleteRecordResponse
import com.ixlevio.maintenanceReminders.models.RemindersCountModel
import com.ixlevio.maintenanceReminders.models.ServiceRecordModel
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.ixlevio.maintenanceReminders.models.ServiceTask
import com.ixlevio.maintenanceReminders.models.VendorModel
import com.ixlevio.network.http.RetrofitCallback
import network.Resource
import java.io.IOException
import okhttp3.RequestBody
import okhttp3.MultipartBody
import network.api.FleetApiService
import retrofit2.Response
import retrofit2.Call

/**
 * The instance keeps the two pending search calls between invocations, so every caller sharing one
 * repository also shares their cancellation.
 */
class MaintenanceRepository constructor(
    val httpApiService: FleetApiService
) {

    /**
     * Serves both as the width of each page window requested by the fetch-all loops and as the
     * threshold that decides whether another page is needed.
     */
    private val pageSize = 50
    /**
     * Not reassigned anywhere in the class, so every fetch-all starts its first window at this
     * value.
     */
    private var offset = 0
    /**
     * Latest schedule search call; searchServiceSchedules cancels it only when its refresh flag is
     * true.
     */
    private var scheduleCall: Call<List<ServiceSchedule>>? = null
    /**
     * Latest reminders call; getServiceReminders cancels it only when its refresh argument is
     * null.
     */
    private var reminderCall: Call<List<ServiceReminder>>? = null


    /**
     * Success posts true without reading the response body, so it reports only that the callback
     * took the success path; failure posts the error with data left unset.
     */
    fun deleteServiceRecord(id: Int): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        // One Resource per request is filled in by whichever callback branch runs and then posted,
        // so observers see a single value per call.
        val resource = Resource<Boolean>()
        httpApiService.deleteServiceRecord(id)
            .enqueue(object : RetrofitCallback<DeleteRecordResponse>() {
                override fun handleSuccess(
                    call: Call<DeleteRecordResponse>,
                    response: Response<DeleteRecordResponse>?
                ) {
                    resource.data = true
                    liveData.postValue(resource)
                }

                override fun handleFailure(call: Call<DeleteRecordResponse>, error: Throwable) {
                    resource.error = error
                    liveData.postValue(resource)
                }
            })

        return liveData
    }

    /**
     * Returns the mutable type, so callers can also post into it; on success the data is the
     * response body, which may be null.
     */
    fun deleteServiceSchedule(id: Int): MutableLiveData<Resource<ServiceSchedule>> {
        val liveData = MutableLiveData<Resource<ServiceSchedule>>()
        val resource = Resource<ServiceSchedule>()
        httpApiService.deleteServiceSchedule(id)
            .enqueue(object : RetrofitCallback<ServiceSchedule>() {
                override fun handleSuccess(
                    call: Call<ServiceSchedule>,
                    response: Response<ServiceSchedule>?
                ) {
                    resource.data = response?.body()
                    liveData.postValue(resource)
                }

                override fun handleFailure(call: Call<ServiceSchedule>, error: Throwable) {
                    resource.error = error
                    liveData.postValue(resource)
                }
            })

        return liveData
    }

    /**
     * Reads its count from the getExpiredVehiclesCount endpoint and posts the body as is, possibly
     * null.
     */
    fun getServiceCount(): LiveData<Resource<CountModel>> {
        val liveData = MutableLiveData<Resource<CountModel>>()
        val resource = Resource<CountModel>()
        httpApiService.getExpiredVehiclesCount()
            .enqueue(object : RetrofitCallback<CountModel>() {
                override fun handleSuccess(call: Call<CountModel>, response: Response<CountModel>?) {
                    resource.data = response?.body()
                    liveData.postValue(resource)
                }

                override fun handleFailure(call: Call<CountModel>, error: Throwable) {
                    resource.error = error
                    liveData.postValue(resource)
                }
            })
        return liveData
    }

    fun getServiceReminder(id: Int): LiveData<Resource<ServiceReminder>> {
        val liveData = MutableLiveData<Resource<ServiceReminder>>()
        val resource = Resource<ServiceReminder>()
        httpApiService.getServiceReminder(id)
            .enqueue(object : RetrofitCallback<ServiceReminder>() {
                override fun handleSuccess(
                    call: Call<ServiceReminder>,
                    response: Response<ServiceReminder>?
                ) {
                    resource.data = response?.body()
                    liveData.postValue(resource)
                }

                override fun handleFailure(call: Call<ServiceReminder>, error: Throwable) {
                    resource.error = error
                    liveData.postValue(resource)
                }
            })
        return liveData
    }

    /**
     * Results reach the caller only through the listener; there is no return value and no error
     * path.
     */
    fun getRemindersCount(
        query: String?,
        statusList: List<Int>?,
        vehicleIds: List<Int>?,
        reminderCountListener: (RemindersCountModel) -> Unit
    ) {
        // The service receives vehicleIds before statusList, the reverse of this method's
        // parameter order.
        httpApiService.getRemindersCount(query, vehicleIds, statusList)
            .enqueue(object : RetrofitCallback<RemindersCountModel>() {
                override fun handleSuccess(
                    call: Call<RemindersCountModel>,
                    response: Response<RemindersCountModel>?
                ) {
                    // A null response or null body skips the listener, so the caller hears nothing
                    // in that case.
                    response?.body()?.let {
                        reminderCountListener(it)
                    }
                }

                // Failures are swallowed, and the listener is not invoked.
                override fun handleFailure(call: Call<RemindersCountModel>, error: Throwable) {}

            })
    }

    /**
     * Results arrive through the callback: a list when the body is non-null, null on failure, and
     * no call at all when the body is null.
     */
    fun getServiceReminders(
        page: Int,
        limit: Int,
        scheduleId: Int?,
        query: String?,
        taskIds: List<Int>?,
        vehicleIds: List<Int>?,
        status: Int?,
        refresh: Boolean?,
        reminderResponseCallback: (List<ServiceReminder>?) -> Unit
    ) {
        // A missing refresh flag cancels the pending request
        if (refresh == null) reminderCall?.cancel()
        // A non-null scheduleId takes priority. In that case query, taskIds, vehicleIds and status
        // are not sent at all.
        reminderCall =
            scheduleId?.let {
                httpApiService.getServiceRemindersBySchedule(
                    page,
                    limit,
                    it
                )
            } ?: httpApiService.getServiceReminders(
                page,
                limit,
                query,
                vehicleIds,
                taskIds,
                status
            )
        // Each request gets its own callback object, so a call that was replaced but not cancelled
        // (refresh true or false) can still deliver its list later. For example, loading page 2
        // with refresh=false leaves the page 1 request running.
        reminderCall?.enqueue(object : RetrofitCallback<List<ServiceReminder>>() {
            override fun handleSuccess(
                call: Call<List<ServiceReminder>>,
                response: Response<List<ServiceReminder>>?
            ) {
                response?.body()?.let {
                    reminderResponseCallback(it)
                }
            }

            // Passing null lets the caller tell a failed request apart from an empty result list.
            override fun handleFailure(call: Call<List<ServiceReminder>>, error: Throwable) {
                reminderResponseCallback(null)
            }

        })
    }

    /**
     * Same single-shot LiveData pattern as the other reads; the posted data is the schedule body,
     * or null if the body was empty.
     */
    fun fetchServiceSchedule(scheduleID: Int): MutableLiveData<Resource<ServiceSchedule>> {
        val liveData = MutableLiveData<Resource<ServiceSchedule>>()
        val resource = Resource<ServiceSchedule>()
        httpApiService.getServiceSchedule(scheduleID)
            .enqueue(object : RetrofitCallback<ServiceSchedule>() {
                override fun handleSuccess(
                    call: Call<ServiceSchedule>,
                    response: Response<ServiceSchedule>?
                ) {
                    resource.data = response?.body()
                    liveData.postValue(resource)
                }

                override fun handleFailure(call: Call<ServiceSchedule>, error: Throwable) {
                    resource.error = error
                    liveData.postValue(resource)
                }
            })
        return liveData
    }

    /**
     * The refresh flag is non-null here, unlike in getServiceReminders. When false, the previous
     * call keeps running and its callback still fires.
     */
    fun searchServiceSchedules(
        page: Int,
        pageLimit: Int,
        searchQuery: String,
        taskIds: List<Int>?,
        vehicleIds: List<Int>?,
        refresh: Boolean,
        scheduleResponseCallback: (List<ServiceSchedule>?) -> Unit
    ) {
        // With refresh true, a new search replaces a pending one. The old call is cancelled before
        // the field is overwritten, because after the overwrite it could no longer be reached.
        if (refresh) scheduleCall?.cancel()
        // The service receives vehicleIds before taskIds, the reverse of this method's parameter
        // order.
        scheduleCall =
            httpApiService.getServiceSchedules(page, pageLimit, searchQuery, vehicleIds, taskIds)
        scheduleCall?.enqueue(object : RetrofitCallback<List<ServiceSchedule>>() {
            override fun handleSuccess(
                call: Call<List<ServiceSchedule>>,
                response: Response<List<ServiceSchedule>>?
            ) {
                // A null body produces no callback, while a failure produces callback(null).
                response?.body()?.let {
                    scheduleResponseCallback(it)
                }
            }

            override fun handleFailure(call: Call<List<ServiceSchedule>>, error: Throwable) {
                scheduleResponseCallback(null)
            }

        })
    }

    /**
     * It uses execute(), which blocks the thread the coroutine is running on. Whichever dispatcher
     * the caller uses is the one that waits on the network.
     */
    suspend fun fetchAllServiceTasks(result: (Resource<List<ServiceTask>>) -> Unit) {
        val resource = Resource<List<ServiceTask>>()
        var moreDataAvailable = true
        var pagedOffSet = offset
        // The window is passed as a start and an end value. Starting from offset 0, the first
        // request asks for (0, 50).
        var pageEnd = pageSize + pagedOffSet
        val tasksList = ArrayList<ServiceTask>()
        try {
            // Pages through the tasks until a page comes back short
            while (moreDataAvailable) {
                // Example with pages of 50, 50 and 12 items: the requests are (0,50), (50,100) and
                // (100,150), which yields 112 tasks. The loop stops after the third page because
                // 12 < 50.
                val serviceTasksResult =
                    httpApiService.getServiceTasks(pagedOffSet, pageEnd).execute()
                if (serviceTasksResult.isSuccessful)
                    tasksList.addAll(serviceTasksResult.body() as List<ServiceTask>)
                else {
                    // A non-successful response ends paging and reports only the HTTP message;
                    // tasks gathered from earlier pages are discarded.
                    resource.error = Throwable(serviceTasksResult.message())
                    result(resource)
                    return
                }
                // A page holding exactly pageSize items triggers one more request. So if the total
                // is a multiple of 50, the loop ends only after an extra empty or short page.
                moreDataAvailable = (serviceTasksResult.body()?.size ?: 0) >= pageSize
                // The next window starts where the previous one ended, so consecutive requests
                // never overlap.
                pagedOffSet = pageEnd
                pageEnd += pageSize
            }
            resource.data = tasksList
            result(resource)
        } catch (e: IOException) {
            // Only IOException is converted into an error Resource; any other exception propagates
            // out of this suspend function to the caller.
            resource.error = Throwable(e)
            result(resource)
        }
    }

    /**
     * Sends the form fields, the detail parts and the attachment parts as one multipart request.
     * The posted data is the created record body, which may be null.
     */
    fun addServiceRecord(
        partMap: HashMap<String, RequestBody>,
        serviceRecordDetails: List<MultipartBody.Part>,
        attachmentPartsList: List<MultipartBody.Part>
    ): LiveData<Resource<ServiceRecordModel>> {
        val liveData = MutableLiveData<Resource<ServiceRecordModel>>()
        val resource = Resource<ServiceRecordModel>()
        httpApiService.createServiceRecord(
            partMap,
            serviceRecordDetails,
            attachmentPartsList
        ).enqueue(object : RetrofitCallback<ServiceRecordModel>() {
            override fun handleSuccess(
                call: Call<ServiceRecordModel>,
                response: Response<ServiceRecordModel>?
            ) {
                resource.data = response?.body()
                liveData.postValue(resource)
            }

            override fun handleFailure(call: Call<ServiceRecordModel>, error: Throwable) {
                resource.error = error
                liveData.postValue(resource)
            }
        })
        return liveData

    }

    /**
     * Posts the server's response body on success, which may be null. Failures carry only the
     * error.
     */
    fun addServiceSchedule(serviceSchedule: ServiceSchedule): LiveData<Resource<ServiceSchedule>> {
        val liveData = MutableLiveData<Resource<ServiceSchedule>>()
        val resource = Resource<ServiceSchedule>()
        httpApiService.createServiceSchedule(serviceSchedule)
            .enqueue(object : RetrofitCallback<ServiceSchedule>() {
                override fun handleSuccess(
                    call: Call<ServiceSchedule>,
                    response: Response<ServiceSchedule>?
                ) {
                    resource.data = response?.body()
                    liveData.postValue(resource)
                }

                override fun handleFailure(call: Call<ServiceSchedule>, error: Throwable) {
                    resource.error = error
                    liveData.postValue(resource)
                }
            })
        return liveData

    }

    /**
     * The schedule id is sent alongside the body, so both must refer to the same schedule. The
     * result follows the same success and failure posting as addServiceSchedule.
     */
    fun updateServiceSchedule(
        scheduleID: Int,
        serviceSchedule: ServiceSchedule
    ): LiveData<Resource<ServiceSchedule>> {
        val liveData = MutableLiveData<Resource<ServiceSchedule>>()
        val resource = Resource<ServiceSchedule>()
        httpApiService.updateServiceSchedule(scheduleID, serviceSchedule)
            .enqueue(object : RetrofitCallback<ServiceSchedule>() {
                override fun handleSuccess(
                    call: Call<ServiceSchedule>,
                    response: Response<ServiceSchedule>?
                ) {
                    resource.data = response?.body()
                    liveData.postValue(resource)
                }

                override fun handleFailure(call: Call<ServiceSchedule>, error: Throwable) {
                    resource.error = error
                    liveData.postValue(resource)
                }
            })
        return liveData

    }

    /**
     * The caller supplies attachments to drop and attachments to add as separate part lists, and
     * both go in the same multipart request as the updated fields.
     */
    fun updateServiceRecord(
        serviceId: Int,
        partMap: HashMap<String, RequestBody>,
        serviceRecordDetails: List<MultipartBody.Part>,
        dropAttachmentPartsList: List<MultipartBody.Part>,
        attachmentPartsList: List<MultipartBody.Part>
    ): LiveData<Resource<ServiceRecordModel>> {
        val liveData = MutableLiveData<Resource<ServiceRecordModel>>()
        val resource = Resource<ServiceRecordModel>()
        httpApiService.updateServiceRecord(
            serviceId,
            partMap,
            serviceRecordDetails,
            dropAttachmentPartsList,
            attachmentPartsList
        ).enqueue(object : RetrofitCallback<ServiceRecordModel>() {
            override fun handleSuccess(
                call: Call<ServiceRecordModel>,
                response: Response<ServiceRecordModel>?
            ) {
                resource.data = response?.body()
                liveData.postValue(resource)
            }

            override fun handleFailure(call: Call<ServiceRecordModel>, error: Throwable) {
                resource.error = error
                liveData.postValue(resource)
            }
        })
        return liveData

    }

    /**
     * Fetches one record into a new LiveData. The body may be posted as null.
     */
    fun getServiceRecord(recordId: Int): LiveData<Resource<ServiceRecordModel>> {
        val liveData = MutableLiveData<Resource<ServiceRecordModel>>()
        val resource = Resource<ServiceRecordModel>()
        httpApiService.getServiceRecord(recordId)
            .enqueue(object : RetrofitCallback<ServiceRecordModel>() {
                override fun handleSuccess(
                    call: Call<ServiceRecordModel>,
                    response: Response<ServiceRecordModel>?
                ) {
                    resource.data = response?.body()
                    liveData.postValue(resource)
                }

                override fun handleFailure(call: Call<ServiceRecordModel>, error: Throwable) {
                    resource.error = error
                    liveData.postValue(resource)
                }
            })
        return liveData
    }

    /**
     * Unlike most methods here, success posts only when the body is non-null, so a null body
     * leaves the LiveData with no value at all.
     */
    fun addServiceTask(addServiceTaskRequest: AddServiceTaskRequest): LiveData<Resource<ServiceTask>> {
        val liveData = MutableLiveData<Resource<ServiceTask>>()
        val resource = Resource<ServiceTask>()
        httpApiService.createServiceTask(addServiceTaskRequest)
            .enqueue(object : RetrofitCallback<ServiceTask>() {
                override fun handleSuccess(
                    call: Call<ServiceTask>,
                    response: Response<ServiceTask>?
                ) {
                    response?.body()?.let {
                        resource.data = it
                        liveData.postValue(resource)
                    }
                }

                override fun handleFailure(call: Call<ServiceTask>, error: Throwable) {
                    resource.error = error
                    liveData.postValue(resource)
                }
            })
        return liveData
    }

    /**
     * Returns a mutable LiveData. As in addServiceTask, a success with a null body posts nothing.
     */
    fun addVendor(addVendorRequest: AddVendorRequest): MutableLiveData<Resource<VendorModel>> {
        val liveData = MutableLiveData<Resource<VendorModel>>()
        val resource = Resource<VendorModel>()
        httpApiService.createVendor(addVendorRequest).enqueue(object : RetrofitCallback<VendorModel>() {
            override fun handleSuccess(call: Call<VendorModel>, response: Response<VendorModel>?) {
                response?.body()?.let {
                    resource.data = it
                    liveData.postValue(resource)
                }
            }

            override fun handleFailure(call: Call<VendorModel>, error: Throwable) {
                resource.error = error
                liveData.postValue(resource)
            }
        })
        return liveData
    }

    /**
     * Follows the same blocking paging scheme as fetchAllServiceTasks, with the same windows, the
     * short-page stop rule and the error handling, applied to the vendor endpoint.
     */
    suspend fun fetchAllVendors(result: (Resource<List<VendorModel>>) -> Unit) {
        val resource = Resource<List<VendorModel>>()
        var moreDataAvailable = true
        var pagedOffSet = offset
        // The first window is (offset, offset + 50), which is (0, 50) because offset is never
        // changed.
        var pagingEnd = pageSize + pagedOffSet
        val vendorList = ArrayList<VendorModel>()
        try {
            // Pages through the vendors until a page comes back short
            while (moreDataAvailable) {
                val vendorResult =
                    httpApiService.getVendors(pagedOffSet, pagingEnd).execute()
                if (vendorResult.isSuccessful)
                    vendorList.addAll(vendorResult.body() as List<VendorModel>)
                else {
                    // An unsuccessful page reports its HTTP message and drops the vendors
                    // collected from earlier pages.
                    resource.error = Throwable(vendorResult.message())
                    result(resource)
                    return
                }
                // A missing body counts as size 0, which ends the loop.
                moreDataAvailable = (vendorResult.body()?.size ?: 0) >= pageSize
                pagedOffSet = pagingEnd
                pagingEnd += pageSize
            }
            resource.data = vendorList
            result(resource)
        } catch (e: IOException) {
            // Network I/O failures are wrapped and delivered through the lambda instead of being
            // thrown.
            resource.error = Throwable(e)
            result(resource)
        }
    }

}
