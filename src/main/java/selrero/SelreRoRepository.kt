/*
 * Wraps the fleet API service for the alert-subscription and alert screens. Each request is
 * enqueued asynchronously, and the method returns before any answer arrives. Depending on the
 * method, the answer comes back in one of three ways: a fresh MutableLiveData filled by postValue,
 * a function passed in by the caller, or an event posted through EventDispatcher's default
 * instance. Each request gets its own Resource and its own callback object. The one piece of state
 * shared across calls is firstLoad, which makes the first syncAlerts replace the local alert table
 * and later syncs only flag newer alerts.
 */
package selrero

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.store.AlertsDaoProvider
import com.ixlevio.solsaRel.model.AlertDataRequestModel
import com.ixlevio.solsaRel.model.AlertDetail
import com.ixlevio.solsaRel.model.AlertFilterListResponse
import com.ixlevio.solsaRel.model.AlertFilterResponse
import com.ixlevio.solsaRel.model.AlertFilters
import com.ixlevio.solsaRel.model.AlertListEvents
import com.ixlevio.solsaRel.model.AlertSubscriptions
import com.ixlevio.solsaRel.model.AlertsResponseModel
import com.ixlevio.solsaRel.model.CreateOrUpdateAlertSubscriptionsModel
import com.ixlevio.solsaRel.model.RequestSuccessDataResponse
import com.ixlevio.solsaRel.model.SubscriptionEntityListResponse
import com.ixlevio.solsaRel.model.SubscriptionFilterListResponse
import com.ixlevio.solsaRel.model.SubscriptionListDataRequestModel
import com.ixlevio.solsaRel.model.SubscriptionListEvents
import com.ixlevio.solsaRel.model.SubscriptionListResponseModel
import com.ixlevio.solsaRel.model.SubscriptionResponseDataModel
import com.ixlevio.common.base.PaginatedResponse
import com.ixlevio.network.http.RetrofitCallback
import network.api.FleetApiService
import events.EventDispatcher
import network.Resource
import retrofit2.Call
import retrofit2.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps no cache of results. Every public method builds a fresh request and hands the reply to the
 * matching nested callback class below.
 */
class SelreRoRepository(httpApiService: FleetApiService) {
    /**
     * Every network call in the class goes through this service, which is set once from the
     * constructor argument.
     */
    private var apiService: FleetApiService = httpApiService
    /**
     * Stays true until the first successful syncAlerts on this instance has written to the local
     * store. It is never set back, so only a new repository instance does a full replace again.
     */
    private var firstLoad = true

    /**
     * Uses the edit endpoint when isEdit is true and the new-data endpoint otherwise, both keyed
     * by topicGroupId. The returned LiveData stays empty until the reply is posted.
     */
    fun fetchSubscriptionData(
        topicGroupId: Int,
        isEdit: Boolean
    ): LiveData<Resource<SubscriptionResponseDataModel>?> {
        val responseLiveData: MutableLiveData<Resource<SubscriptionResponseDataModel>?> =
            MutableLiveData()
        val resource =
            Resource<SubscriptionResponseDataModel>()
        val call = if (isEdit) {
            apiService.getTopicGroupForEdit(topicGroupId)
        } else {
            apiService.getNewTopicGroupData(topicGroupId)
        }
        // If the chosen call is null, nothing is enqueued and observers of the returned LiveData
        // never receive a value.
        call?.enqueue(
            SubscriptionDataCallback(
                resource,
                responseLiveData
            )
        )
        return responseLiveData
    }

    /**
     * A non-null id means update and a null id means create. Either way the single subscription is
     * wrapped in a one-element list, so both endpoints get a body of the same shape.
     */
    fun saveSelreRo(alertSubscriptions: AlertSubscriptions): LiveData<Resource<RequestSuccessDataResponse>?> {
        val responseLiveData: MutableLiveData<Resource<RequestSuccessDataResponse>?> =
            MutableLiveData()
        val resource =
            Resource<RequestSuccessDataResponse>()
        val model = CreateOrUpdateAlertSubscriptionsModel(arrayListOf(alertSubscriptions))
        val callback = if (alertSubscriptions.id != null) {
            apiService.updateTopicGroup(model)
        } else {
            apiService.createAlertSubscriptions(model)
        }
        callback.enqueue(CreateSubscriptionCallback(resource, responseLiveData))
        return responseLiveData
    }

    /**
     * Returns nothing. The page goes out as a SubscriptionListEvents event, and itemCount and
     * totalSubscriptionCount receive the page size and the reported total.
     */
    fun fetchSubscriptionList(
        subscriptionListDataModel: SubscriptionListDataRequestModel?,
        isFirstCall: Boolean?,
        itemCount: (Int) -> Unit,
        totalSubscriptionCount: (Int) -> Unit
    ) {
        apiService.createTopicGroup(subscriptionListDataModel).enqueue(
            SubscriptionListCallback(totalSubscriptionCount, isFirstCall, itemCount)
        )
    }

    /**
     * The answer comes back only through entityListResponseCallback, which is called on both
     * success and failure.
     */
    fun fetchSubscriptionEntityList(
        searchString: String?,
        selectdEntities: HashMap<String, Any>?,
        entityListResponseCallback: (Resource<SubscriptionEntityListResponse?>) -> Unit
    ) {
        val resource =
            Resource<SubscriptionEntityListResponse?>()
        // Each selected key is wrapped as conditions[key], so an entry "vehicle" to 5 becomes
        // "conditions[vehicle]" to 5. A null selectdEntities leaves the map empty.
        val conditionsMap: HashMap<String, Any> = hashMapOf()
        selectdEntities?.forEach {
            conditionsMap["conditions[" + it.key + "]"] = it.value
        }
        apiService.getAutoCompleteEntities(searchString, true, conditionsMap)
            .enqueue(SubscriptionEntityListCallback(resource, entityListResponseCallback))
    }

    fun fetchSubscriptionFilterList(): LiveData<Resource<SubscriptionFilterListResponse>?> {
        val responseLiveData: MutableLiveData<Resource<SubscriptionFilterListResponse>?> =
            MutableLiveData()
        val resource =
            Resource<SubscriptionFilterListResponse>()
        apiService.getSubscriptionFilters()
            .enqueue(
                SubscriptionFilterListCallback(
                    resource,
                    responseLiveData
                )
            )
        return responseLiveData
    }

    /**
     * The LiveData gets a value on failure or on a non-null body. A successful reply with an empty
     * body leaves it without one.
     */
    fun deleteSubscription(subscriptionId: Long): LiveData<Resource<RequestSuccessDataResponse>?> {
        val responseLiveData: MutableLiveData<Resource<RequestSuccessDataResponse>?> =
            MutableLiveData()
        val resource =
            Resource<RequestSuccessDataResponse>()
        apiService.deleteTopicGroup(subscriptionId)
            .enqueue(
                DeleteSubscriptionCallback(
                    resource,
                    responseLiveData
                )
            )
        return responseLiveData
    }

    /**
     * alertFiltersResponseCallback is called only on the success path, possibly with null. A
     * failure shows up solely as an alert_filters_received_failed event.
     */
    fun fetchAlertFilters(
        alertId: Long,
        alertFiltersResponseCallback: (AlertFilters?) -> Unit
    ) {
        apiService.getAlertFilter(alertId)
            .enqueue(AlertFiltersCallback(alertFiltersResponseCallback))
    }


    /**
     * Unlike fetchSubscriptionEntityList, this passes the selected ids to the service unchanged,
     * with no key rewriting.
     */
    fun fetchAlertFilterList(
        autoCompleteId: String?,
        selectdEntities: HashMap<String, ArrayList<Long>>?,
        alertFiltersListResponseCallback: (Resource<AlertFilterListResponse?>) -> Unit
    ) {
        val resource =
            Resource<AlertFilterListResponse?>()
        apiService.getAlertAutoComplete(autoCompleteId, selectdEntities)
            .enqueue(AlertFilterListCallback(resource, alertFiltersListResponseCallback))
    }


    /**
     * Results arrive as AlertListEvents carrying isFirstCall, and itemCount receives the number of
     * alerts in the page. On failure an event is posted and itemCount is skipped.
     */
    fun fetchAlertDetails(
        alertListDataModel: AlertDataRequestModel?,
        isFirstCall: Boolean?,
        itemCount: (Int) -> Unit
    ) {
        val callback = apiService.createAlerts(alertListDataModel)
        callback.enqueue(AlertDetailListCallback(isFirstCall, itemCount))
    }


    /**
     * Pulls the alert report list and merges it into AlertsDaoProvider.alertsDao.
     * isCompleted(true) is called only after the database work and never on failure.
     */
    fun syncAlerts(isCompleted: (Boolean) -> Unit) {
        val callback = apiService.getAlertReports()
        callback.enqueue(object : RetrofitCallback<AlertsResponseModel>() {
            override fun handleFailure(call: Call<AlertsResponseModel>, throwable: Throwable?) {
                // On this path failure is reported only by this event; isCompleted is not invoked.
                EventDispatcher.getDefault().post(AlertListEvents("alert_list_received_failed", throwable?.message))
            }

            override fun handleSuccess(
                call: Call<AlertsResponseModel>,
                response: Response<AlertsResponseModel>?
            ) {
                // The answer arrives on the main thread, where Room refuses queries.
                CoroutineScope(Dispatchers.IO).launch {
                    // The first sync replaces the stored alerts; later syncs only flag alerts with a newer epoch
                    if (firstLoad) {
                        // The table is emptied even when the body or its list is null, and
                        // firstLoad still turns false. A first sync with no data therefore leaves
                        // the store empty.
                        AlertsDaoProvider.alertsDao.deleteAllData()
                        val list = response?.body()?.alertList
                        if (list != null) {
                            AlertsDaoProvider.alertsDao.insertAllData(list)
                        }
                        firstLoad = false
                    } else {
                        // Example: a stored epoch of 100 and an incoming 150 flags the alert isNew
                        // and upserts it. An incoming 100 or 90 is skipped, as is any alert with
                        // no stored row, no stored epoch or no incoming epoch.
                        response?.body()?.alertList?.let {
                            for (alert in it) {
                                val newAlertTime = alert.latestAlertEpoch
                                val oldAlert = AlertsDaoProvider.alertsDao
                                    .getDataById(alert.alertId)
                                oldAlert?.latestAlertEpoch?.let { currentAlertTime ->
                                    if (newAlertTime?.let {
                                            it > currentAlertTime
                                        } == true) {
                                        alert.isNew = true
                                        AlertsDaoProvider.alertsDao
                                            .insertOrUpdateData(alert)
                                    }
                                }
                            }
                        }
                    }
                    // This runs on an IO dispatcher thread, so a callback that touches views must
                    // switch to the main thread itself.
                    isCompleted(true)
                }
            }
        })
    }


    /**
     * Turns a create or update reply into the Resource that saveSelreRo returns. The Resource
     * passed in is changed in place and then posted.
     */
    class CreateSubscriptionCallback internal constructor(
        private val resource: Resource<RequestSuccessDataResponse>,
        private val responseLiveData: MutableLiveData<Resource<RequestSuccessDataResponse>?>
    ) :
        RetrofitCallback<RequestSuccessDataResponse>() {
        override fun handleFailure(call: Call<RequestSuccessDataResponse>?, error: Throwable?) {
            resource.setError(error)
            // postValue hands the value over to the main thread, so it can be called from
            // whichever thread runs this callback.
            responseLiveData.postValue(resource)
        }

        override fun handleSuccess(
            call: Call<RequestSuccessDataResponse>?,
            response: Response<RequestSuccessDataResponse>?
        ) {
            // A null body posts nothing, which leaves observers with neither data nor an error.
            response?.body()?.let {
                resource.data = it
                responseLiveData.postValue(resource)
            }
        }
    }

    /**
     * Serves fetchSubscriptionList by publishing the page as an event and reporting counts through
     * the two functions.
     */
    class SubscriptionListCallback(
        private val totalSubscriptionCount: (Int) -> Unit,
        private val isFirstCall: Boolean?,
        private val itemCount: (Int) -> Unit
    ) : RetrofitCallback<SubscriptionListResponseModel?>() {
        override fun handleFailure(
            call: Call<SubscriptionListResponseModel?>?,
            error: Throwable?
        ) {
            EventDispatcher.getDefault().post(
                SubscriptionListEvents(
                    "subscriptions_list_received_failed",
                    error?.message
                )
            )
        }

        override fun handleSuccess(
            call: Call<SubscriptionListResponseModel?>?,
            response: Response<SubscriptionListResponseModel?>?
        ) {
            // itemCount runs only when subscriptionList is present, after the event is posted.
            // totalSubscriptionCount runs for any non-null body, so a body with no list still
            // reports its total.
            response?.body()?.let {
                it.subscriptionList?.let { list ->
                    EventDispatcher.getDefault().post(
                        SubscriptionListEvents(
                            "subscriptions_list_received_success",
                            PaginatedResponse(isFirstCall, list)
                        )
                    )
                    itemCount(list.size)
                }
                totalSubscriptionCount(it.totalSubscriptionCount)
            }
        }
    }

    /**
     * Serves fetchSubscriptionFilterList with the same rule as the other LiveData callbacks: post
     * on an error or on a non-null body.
     */
    class SubscriptionFilterListCallback(
        private val resource: Resource<SubscriptionFilterListResponse>,
        private val responseLiveData: MutableLiveData<Resource<SubscriptionFilterListResponse>?>
    ) : RetrofitCallback<SubscriptionFilterListResponse?>() {
        override fun handleFailure(
            call: Call<SubscriptionFilterListResponse?>?,
            error: Throwable?
        ) {
            resource.setError(error)
            responseLiveData.postValue(resource)
        }

        override fun handleSuccess(
            call: Call<SubscriptionFilterListResponse?>?,
            response: Response<SubscriptionFilterListResponse?>?
        ) {
            response?.body()?.let {
                resource.data = it
                responseLiveData.postValue(resource)
            }
        }
    }

    /**
     * Serves fetchAlertFilters; on success it passes on only the filterData part of the body.
     */
    class AlertFiltersCallback(private val alertFiltersResponseCallback: (AlertFilters?) -> Unit) :
        RetrofitCallback<AlertFilterResponse?>() {
        override fun handleFailure(
            call: Call<AlertFilterResponse?>?,
            error: Throwable?
        ) {
            // This event carries the Throwable itself, whereas the other failure events here carry
            // only its message.
            EventDispatcher.getDefault().post(
                AlertListEvents(
                    "alert_filters_received_failed",
                    error
                )
            )
        }

        override fun handleSuccess(
            call: Call<AlertFilterResponse?>?,
            response: Response<AlertFilterResponse?>?
        ) {
            alertFiltersResponseCallback(response?.body()?.filterData)
        }
    }

    /**
     * Serves fetchAlertFilterList. Both paths call the caller's function, so the function must
     * cope with a Resource whose data is null.
     */
    class AlertFilterListCallback(
        private val resource: Resource<AlertFilterListResponse?>,
        private val callback: (Resource<AlertFilterListResponse?>) -> Unit
    ) :
        RetrofitCallback<AlertFilterListResponse?>() {
        override fun handleFailure(
            call: Call<AlertFilterListResponse?>?,
            error: Throwable?
        ) {
            resource.setError(error)
            callback(resource)
        }

        override fun handleSuccess(
            call: Call<AlertFilterListResponse?>?,
            response: Response<AlertFilterListResponse?>?
        ) {
            // A null body is forwarded as null data instead of being dropped, unlike in the
            // LiveData callbacks.
            resource.data = response?.body()
            callback(resource)
        }
    }

    /**
     * Serves fetchSubscriptionEntityList, forwarding the Resource on every path just like
     * AlertFilterListCallback.
     */
    class SubscriptionEntityListCallback(
        private val resource: Resource<SubscriptionEntityListResponse?>,
        private val callback: (Resource<SubscriptionEntityListResponse?>) -> Unit
    ) :
        RetrofitCallback<SubscriptionEntityListResponse?>() {
        override fun handleFailure(
            call: Call<SubscriptionEntityListResponse?>?,
            error: Throwable?
        ) {
            resource.setError(error)
            callback(resource)
        }

        override fun handleSuccess(
            call: Call<SubscriptionEntityListResponse?>?,
            response: Response<SubscriptionEntityListResponse?>?
        ) {
            resource.data = response?.body()
            callback(resource)
        }
    }


    /**
     * Serves fetchAlertDetails. Here the body is the alert list itself, not a wrapper model.
     */
    class AlertDetailListCallback(
        private val isFirstCall: Boolean?,
        private val itemCount: (Int) -> Unit
    ) : RetrofitCallback<List<AlertDetail>>() {
        override fun handleFailure(
            call: Call<List<AlertDetail>>?,
            error: Throwable?
        ) {
            EventDispatcher.getDefault().post(
                AlertListEvents(
                    "alert_list_received_failed",
                    error?.message
                )
            )
        }

        override fun handleSuccess(
            call: Call<List<AlertDetail>>?,
            response: Response<List<AlertDetail>>?
        ) {
            response?.body()?.let {
                EventDispatcher.getDefault().post(
                    AlertListEvents(
                        "alert_detail_list_received",
                        PaginatedResponse(isFirstCall, it)
                    )
                )
                // Called after the event with this page's size, so 20 alerts give itemCount(20). A
                // null body triggers neither the event nor this call.
                itemCount(it.size)
            }
        }
    }

    /**
     * Serves deleteSubscription; a successful reply with a null body leaves the LiveData without a
     * value.
     */
    class DeleteSubscriptionCallback(
        private val resource: Resource<RequestSuccessDataResponse>,
        private val responseLiveData: MutableLiveData<Resource<RequestSuccessDataResponse>?>
    ) :
        RetrofitCallback<RequestSuccessDataResponse>() {
        override fun handleFailure(call: Call<RequestSuccessDataResponse>?, error: Throwable?) {
            resource.setError(error)
            responseLiveData.postValue(resource)
        }

        override fun handleSuccess(
            call: Call<RequestSuccessDataResponse>?,
            response: Response<RequestSuccessDataResponse>?
        ) {
            response?.body()?.let {
                resource.data = it
                responseLiveData.postValue(resource)
            }
        }
    }

    /**
     * Serves fetchSubscriptionData for both the edit and new-data endpoints, since both calls
     * return the same model.
     */
    class SubscriptionDataCallback(
        private val resource: Resource<SubscriptionResponseDataModel>,
        private val responseLiveData: MutableLiveData<Resource<SubscriptionResponseDataModel>?>
    ) :
        RetrofitCallback<SubscriptionResponseDataModel?>() {
        override fun handleFailure(call: Call<SubscriptionResponseDataModel?>?, error: Throwable?) {
            resource.setError(error)
            responseLiveData.postValue(resource)
        }

        override fun handleSuccess(
            call: Call<SubscriptionResponseDataModel?>?,
            response: Response<SubscriptionResponseDataModel?>?
        ) {
            response?.body()?.let {
                resource.data = it
                responseLiveData.postValue(resource)
            }
        }
    }
}
