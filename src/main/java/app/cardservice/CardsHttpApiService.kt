/*
 * Wraps FleetApiService calls for cards, vehicles, passbook, geofence, timeline and address data.
 * Each method enqueues a Retrofit call and turns its outcome into a result for the UI layer. Most
 * methods report through EventBus, posting a CardDetailEvent, PassbookEvent or DataManagerEvent
 * with a string tag for success or failure plus the body or error message. fetchVehicleDetail
 * emits to vehicleFlow instead, and fetchEmptyStateModel and getPolylineHistory each return a
 * fresh LiveData. Methods that change a card first record an ApiRequest in pendingRequests under a
 * per-card key and remove it from their callbacks; that map is the one piece of state shared
 * across calls.
 */
package app.cardservice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cardevents.CardDetailEvent
import com.ixlevio.R
import com.ixlevio.cards.model.CardDetailResponse
import com.ixlevio.cards.model.CardPassbook
import com.ixlevio.cards.model.CardTransactionRequest
import com.ixlevio.cards.model.MobileNumberChangeRequest
import com.ixlevio.cards.service.CardDefaultResponse
import com.ixlevio.cards.service.ChangeVehicleRequest
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.landing.vehiclefragment.model.VehicleEmptyStateModel
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.vehicle1.history.GetCoordinateAddress
import com.ixlevio.vehicle1.history.PolylineList
import com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceHistory
import com.ixlevio.vehicle1.history.timelineresponsemodel.TimeLineResponse
import com.ixlevio.vehicle1.passbook.PassbookController
import com.ixlevio.vehicle1.sharelocation.model.ShareLocationResponse
import app.passbook.event.PassbookEvent
import app.ui.colors.getStringResource
import network.Resource
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import network.api.ApiRequest
import network.api.FleetApiService
import retrofit2.Response
import retrofit2.Call
import java.util.concurrent.TimeUnit

/**
 * The Retrofit service comes in through the constructor, and each method builds a new Call from
 * it, so no two requests share a Call instance.
 */
class CardsHttpApiService(val apiService: FleetApiService) {
    private val _vehicleLiveData = MutableLiveData<Resource<Vehicle>>()
    /**
     * This is a MutableSharedFlow with default settings, so it has no replay and no buffer. An
     * emit with no active collector returns at once and the value is lost, and a collector that
     * subscribes later never sees earlier vehicles. Only fetchVehicleDetail emits to it.
     */
    val vehicleFlow = MutableSharedFlow<Resource<Vehicle>>()

    // Card requests still in flight, keyed per card id
    private val pendingRequests = HashMap<String, ApiRequest>()

    /**
     * Builds the map key from the card id, so id 42 gives "card_req_42". A null id yields
     * "card_req_null", which means every null-id request shares one slot.
     */
    private fun getKey(id: Long?) = "card_req_$id"

    private fun clearPendingRequest(id: Long?) {
        pendingRequests.remove(getKey(id))
    }

    private fun addPendingRequest(id: Long?, request: ApiRequest) {
        // Overwrites any earlier request for the same card. If two actions on card 42 are in
        // flight, the map keeps only the later ApiRequest, and whichever call finishes first
        // removes that entry.
        pendingRequests[getKey(id)] = request
    }

    fun generateShareLink(
        vehicleId: Long?,
        validTill: Long
    ): Call<*> {
        // The server takes seconds, and integer division truncates, so a validTill of 90500 ms is
        // sent as 90.
        val call = apiService.getTemporaryTrackingUrl(vehicleId, validTill / 1000)
        call.enqueue(object : RetrofitCallback<ShareLocationResponse>() {
            override fun handleSuccess(
                call: Call<ShareLocationResponse>,
                response: Response<ShareLocationResponse>
            ) {
                // The body is posted without a null check, so subscribers must accept a null
                // payload.
                EventBus.getDefault()
                    .post(PassbookEvent("link_generation_success", response.body()))
            }

            override fun handleFailure(call: Call<ShareLocationResponse>, t: Throwable) {
                // A Throwable with no message posts an empty string. This applies to every
                // failure handler here that uses orEmpty().
                EventBus.getDefault().post(PassbookEvent("link_generation_failure", t.message.orEmpty()))
            }
        })
        // The Call is returned after it is enqueued, so the caller holds the live request, for
        // example to cancel it.
        return call
    }

    fun unblockCard(cardId: Long?) {
        val api = ApiRequest("v2/expense_engine/card/{id}/unblock")
        // The entry is stored before enqueue so that it exists before any callback can remove it.
        addPendingRequest(cardId, api)
        apiService.unblockCard(cardId).enqueue(object : RetrofitCallback<CardDetailResponse>() {

            override fun handleSuccess(
                call: Call<CardDetailResponse>,
                response: Response<CardDetailResponse>
            ) {
                val body = response.body()
                // Only an explicit success flag counts as approved, and an approved unblock leaves
                // the pendingRequests entry in place. A null body or a false flag posts the
                // decline with the server message and removes the entry.
                if (body != null && body.isSuccess!!) {
                    EventBus.getDefault()
                        .post(CardDetailEvent("unblock_card_approved", response.body()))
                } else {
                    EventBus.getDefault().post(CardDetailEvent("unblock_card_ceclined", body?.message))
                    clearPendingRequest(cardId)
                }
            }

            override fun handleFailure(call: Call<CardDetailResponse>, e: Throwable) {
                EventBus.getDefault().post(CardDetailEvent("unblock_card_ceclined", e.message.orEmpty()))
                clearPendingRequest(cardId)
            }
        })
    }

    fun blockCard(cardId: Long?) {
        val api = ApiRequest("v2/expense_engine/card/{id}/block")
        addPendingRequest(cardId, api)
        apiService.blockCard(cardId).enqueue(object : RetrofitCallback<CardDetailResponse>() {

            override fun handleSuccess(
                call: Call<CardDetailResponse>,
                response: Response<CardDetailResponse>
            ) {
                val body = response.body()
                // A null body posts no event and keeps the pendingRequests entry, because only a
                // non-null body is checked.
                if (body != null) {
                    // Comparing with true makes a null flag count as declined rather than
                    // approved.
                    if (body.isSuccess == true) {
                        EventBus.getDefault()
                            .post(CardDetailEvent("block_card_approved", response.body()))
                    } else {
                        EventBus.getDefault().post(CardDetailEvent("block_card_declined", body.message))
                        clearPendingRequest(cardId)
                    }
                }
            }

            override fun handleFailure(call: Call<CardDetailResponse>, e: Throwable) {
                EventBus.getDefault().post(CardDetailEvent("block_card_declined", e.message.orEmpty()))
                clearPendingRequest(cardId)
            }
        })
    }

    fun changeMobileNumber(
        cardId: Long?,
        mobileNumberChangeRequest: MobileNumberChangeRequest
    ) {
        val api =
            ApiRequest("v2/expense_engine/card/{id}/change_notifying_msisdn", mobileNumberChangeRequest)
        addPendingRequest(cardId, api)
        apiService.changeNotifyingMobile(cardId, mobileNumberChangeRequest)
            .enqueue(object : RetrofitCallback<CardDefaultResponse>() {

                override fun handleSuccess(
                    call: Call<CardDefaultResponse>,
                    response: Response<CardDefaultResponse>
                ) {
                    // This method clears the entry on every outcome, unlike block, unblock, add
                    // and withdraw. It clears before posting, so a subscriber that reacts to the
                    // event already finds the card's slot empty. The body is not inspected, so any
                    // success callback counts as approved.
                    clearPendingRequest(cardId)
                    EventBus.getDefault()
                        .post(CardDetailEvent("change_mobile_number_approved"))
                }

                override fun handleFailure(call: Call<CardDefaultResponse>, e: Throwable) {
                    clearPendingRequest(cardId)
                    EventBus.getDefault()
                        .post(CardDetailEvent("change_mobile_number_declined", e.message.orEmpty()))
                }
            })
    }

    fun updateAssociatedVehicle(cardId: Long?, vehicleId: Long?) {
        // The ApiRequest records the raw vehicleId, while the request body wraps it in
        // ChangeVehicleRequest.
        val api = ApiRequest("v2/expense_engine/card/{id}/update_associated_vehicle", vehicleId)
        addPendingRequest(cardId, api)
        // Precondition: vehicleId must be non-null, as the non-null assertion here requires.
        apiService.updateCardAssociatedVehicle(cardId, ChangeVehicleRequest(vehicleId!!))
            .enqueue(object : RetrofitCallback<CardDefaultResponse>() {

                override fun handleSuccess(
                    call: Call<CardDefaultResponse>,
                    response: Response<CardDefaultResponse>
                ) {
                    // Uses the same clear-then-post order as changeMobileNumber, and the response
                    // body is ignored.
                    clearPendingRequest(cardId)
                    EventBus.getDefault().post(CardDetailEvent("vehicle_updation_approved"))
                }

                override fun handleFailure(call: Call<CardDefaultResponse>, e: Throwable) {
                    clearPendingRequest(cardId)
                    EventBus.getDefault()
                        .post(CardDetailEvent("vehicle_updation_declined", e.message.orEmpty()))
                }
            })
    }

    fun addMoney(cardId: Long?, cardTransactionRequest: CardTransactionRequest) {
        val api = ApiRequest("v2/expense_engine/card/{id}/add_money", cardTransactionRequest)
        addPendingRequest(cardId, api)
        apiService.addMoneyToCard(cardId, cardTransactionRequest)
            .enqueue(object : RetrofitCallback<CardDetailResponse>() {

                override fun handleSuccess(
                    call: Call<CardDetailResponse>,
                    response: Response<CardDetailResponse>
                ) {
                    val body = response.body()
                    // An approved add-money result keeps the pendingRequests entry. A null body or
                    // a false flag posts add_money_declined with the server message, and that
                    // message is null when the body is null.
                    if (body != null && body.isSuccess!!) {
                        EventBus.getDefault()
                            .post(CardDetailEvent("add_money_approved", response.body()))
                    } else {
                        EventBus.getDefault()
                            .post(CardDetailEvent("add_money_declined", body?.message))
                        clearPendingRequest(cardId)
                    }
                }

                override fun handleFailure(call: Call<CardDetailResponse>, e: Throwable) {
                    EventBus.getDefault().post(CardDetailEvent("add_money_declined", e.message.orEmpty()))
                    clearPendingRequest(cardId)
                }
            })
    }

    fun withdrawMoney(cardId: Long?, cardTransactionRequest: CardTransactionRequest) {
        val api = ApiRequest("v2/expense_engine/card/{id}/withdraw_money", cardTransactionRequest)
        addPendingRequest(cardId, api)
        apiService.withdrawMoneyFromCard(cardId, cardTransactionRequest)
            .enqueue(object : RetrofitCallback<CardDetailResponse>() {

                override fun handleSuccess(
                    call: Call<CardDetailResponse>,
                    response: Response<CardDetailResponse>
                ) {
                    val body = response.body()
                    // Follows the same approved and declined rules as addMoney, under the
                    // remove_money tags.
                    if (body != null && body.isSuccess!!) {
                        EventBus.getDefault()
                            .post(CardDetailEvent("remove_money_approved", response.body()))
                    } else {
                        EventBus.getDefault()
                            .post(CardDetailEvent("remove_money_declined", body?.message))
                        clearPendingRequest(cardId)
                    }
                }

                override fun handleFailure(call: Call<CardDetailResponse>, e: Throwable) {
                    EventBus.getDefault().post(CardDetailEvent("remove_money_declined", e.message.orEmpty()))
                    clearPendingRequest(cardId)
                }
            })
    }

    fun fetchVehicles() {
        // Loads the full vehicle list and broadcasts it as a DataManagerEvent. The body is posted
        // unchecked and may be null.
        apiService.getAllVehicles().enqueue(object : RetrofitCallback<List<Vehicle>>() {
            override fun handleSuccess(
                call: Call<List<Vehicle>>,
                response: Response<List<Vehicle>>
            ) {
                EventBus.getDefault().post(
                    DataManagerEvent(
                        "data_vehicle_index_updated_success",
                        response.body()
                    )
                )
            }

            // A failure posts nothing, so subscribers get no signal for a failed load.
            override fun handleFailure(call: Call<List<Vehicle>>, t: Throwable) {
            }
        })
    }

    /**
     * Same pattern as fetchVehicles for a chosen set of ids. Here a failure posts a batch failure
     * tag with the error message, and the Call is returned to the caller.
     */
    fun fetchVehiclesByIds(idList: List<Long>): Call<List<Vehicle>> {
        val call = apiService.getVehiclesByIds(idList)
        call.enqueue(object : RetrofitCallback<List<Vehicle>>() {
            override fun handleSuccess(
                call: Call<List<Vehicle>>,
                response: Response<List<Vehicle>>
            ) {
                EventBus.getDefault().post(
                    DataManagerEvent(
                        "data_vehicle_batch_updated_success",
                        response.body()
                    )
                )
            }

            override fun handleFailure(call: Call<List<Vehicle>>, t: Throwable) {
                EventBus.getDefault().post(
                    DataManagerEvent(
                        "data_vehicle_batch_updated_failure",
                        t.message.orEmpty()
                    )
                )
            }
        })
        return call
    }

    /**
     * Fetches one vehicle and reports it under the single-vehicle tags on both outcomes. The Call
     * is returned to the caller.
     */
    fun fetchVehicle(vehicleId: Long?): Call<*> {
        val call = apiService.getVehicle(vehicleId)
        call.enqueue(object : RetrofitCallback<Vehicle>() {
            override fun handleSuccess(call: Call<Vehicle>, response: Response<Vehicle>) {
                EventBus.getDefault().post(
                    DataManagerEvent(
                        "data_single_vehicle_updated_success",
                        response.body()
                    )
                )
            }

            override fun handleFailure(call: Call<Vehicle>, t: Throwable) {
                EventBus.getDefault().post(
                    DataManagerEvent(
                        "data_single_vehicle_updated_failure",
                        t.message.orEmpty()
                    )
                )
            }
        })
        return call
    }

    /**
     * Delivers one vehicle through vehicleFlow instead of EventBus. The Retrofit callback is not a
     * coroutine, so each outcome launches a new coroutine on Dispatchers.IO to call the suspending
     * emit. The function returns as soon as the call is enqueued, not when the vehicle arrives.
     */
    suspend fun fetchVehicleDetail(vehicleId: Long?) {
        apiService.getVehicle(vehicleId).enqueue(object : RetrofitCallback<Vehicle>() {
            override fun handleSuccess(
                call: Call<Vehicle>,
                response: Response<Vehicle>
            ) {
                CoroutineScope(Dispatchers.IO).launch {
                    val updatedVehicleResource = Resource<Vehicle>()
                    val vehicleBody = response.body()
                    // A null body becomes an error Resource built from the localized error_message
                    // string. Collectors therefore always receive either data or a Throwable.
                    if (vehicleBody != null)
                        updatedVehicleResource.success(vehicleBody)
                    else
                        updatedVehicleResource.error(
                            Throwable(getStringResource(R.string.error_message))
                        )
                    vehicleFlow.emit(updatedVehicleResource)
                }
            }

            override fun handleFailure(call: Call<Vehicle>, t: Throwable) {
                CoroutineScope(Dispatchers.IO).launch {
                    val errorResource = Resource<Vehicle>()
                    // The network Throwable is passed through unchanged.
                    errorResource.error(t)
                    vehicleFlow.emit(errorResource)
                }
            }
        })
    }

    /**
     * The ApiRequest carries cardId as its payload. Cleanup follows the clear-then-post order of
     * changeMobileNumber.
     */
    fun disassociateVehicle(cardId: Long?) {
        val api = ApiRequest("v2/expense_engine/card/{id}/disassociate_vehicle", cardId)
        addPendingRequest(cardId, api)
        apiService.disassociateCardVehicle(cardId)
            .enqueue(object : RetrofitCallback<CardDefaultResponse>() {
                override fun handleSuccess(
                    call: Call<CardDefaultResponse>,
                    response: Response<CardDefaultResponse>
                ) {
                    clearPendingRequest(cardId)
                    EventBus.getDefault().post(CardDetailEvent("vehicle_deletion_approved"))
                }

                override fun handleFailure(call: Call<CardDefaultResponse>, e: Throwable) {
                    clearPendingRequest(cardId)
                    EventBus.getDefault()
                        .post(CardDetailEvent("vehicle_deletion_declined", e.message.orEmpty()))
                }
            })
    }

    /**
     * Each call builds a new LiveData and Resource, so every caller observes its own result. The
     * LiveData stays empty until a callback fills it.
     */
    fun fetchEmptyStateModel(): LiveData<Resource<VehicleEmptyStateModel>> {
        val livedata = MutableLiveData<Resource<VehicleEmptyStateModel>>()
        val resource = Resource<VehicleEmptyStateModel>()
        val apiCall = apiService.getVehicleEmptyState()

        apiCall.enqueue(object : RetrofitCallback<VehicleEmptyStateModel>() {
            override fun handleSuccess(
                call: Call<VehicleEmptyStateModel>,
                response: Response<VehicleEmptyStateModel>
            ) {
                val bodyResponse = response.body()
                // A null body on success leaves the LiveData unset, so observers see nothing
                // rather than an error.
                if (bodyResponse != null) {
                    resource.success(bodyResponse)
                    // Setting value directly rather than through postValue requires this callback
                    // to run on the main thread.
                    livedata.value = resource
                }
            }

            override fun handleFailure(call: Call<VehicleEmptyStateModel>, t: Throwable) {
                resource.error(t)
                livedata.value = resource
            }
        })
        return livedata
    }

    /**
     * This method never adds to pendingRequests, but both callbacks remove the key for cardId. A
     * page fetch therefore also drops an entry left by a card action on the same card.
     */
    fun fetchPassbookPage(cardId: Long?, pageNo: Int, count: Int) {
        apiService.getCardPassbook(cardId, pageNo, count)
            .enqueue(object : RetrofitCallback<CardPassbook>() {
                override fun handleSuccess(
                    call: Call<CardPassbook>,
                    response: Response<CardPassbook>
                ) {
                    clearPendingRequest(cardId)
                    EventBus.getDefault()
                        .post(CardDetailEvent("paginated_data_received", response.body()))
                }

                override fun handleFailure(call: Call<CardPassbook>, e: Throwable) {
                    clearPendingRequest(cardId)
                    EventBus.getDefault().post(CardDetailEvent("paginated_data_not_received", e.message.orEmpty()))
                }
            })
    }

    /**
     * Start and end times arrive in milliseconds and are truncated to whole seconds, so 1999 ms
     * becomes 1. A null body on success posts nothing.
     */
    fun fetchGeofenceHistory(vehicleId: Long, startTime: Long, endTime: Long) {
        apiService.getTruckAlerts(
            vehicleId,
            TimeUnit.MILLISECONDS.toSeconds(startTime),
            TimeUnit.MILLISECONDS.toSeconds(endTime),
            1
        )
            .enqueue(object : RetrofitCallback<GeofenceHistory>() {
                override fun handleSuccess(
                    call: Call<GeofenceHistory>,
                    response: Response<GeofenceHistory>
                ) {
                    val body = response.body()
                    if (body != null)
                        EventBus.getDefault()
                            .post(PassbookEvent("geofence_history_data_received", body))
                }

                override fun handleFailure(call: Call<GeofenceHistory>, t: Throwable) {
                    EventBus.getDefault()
                        .post(PassbookEvent("geofence_history_data_not_received", t.message.orEmpty()))
                }
            })
    }

    /**
     * Uses a different range endpoint from fetchGeofenceHistory and adds passbookType to the
     * success event so subscribers can route it. The failure event carries only the message,
     * without passbookType.
     */
    fun fetchGeofencePassbook(
        vehicleId: Long,
        startTime: Long,
        endTime: Long,
        passbookType: PassbookController.PassbookType
    ) {
        apiService.getTruckAlertsInRange(
            vehicleId,
            TimeUnit.MILLISECONDS.toSeconds(startTime),
            TimeUnit.MILLISECONDS.toSeconds(endTime)
        )
            .enqueue(object : RetrofitCallback<GeofenceHistory>() {
                override fun handleSuccess(
                    call: Call<GeofenceHistory>,
                    response: Response<GeofenceHistory>
                ) {
                    val body = response.body()
                    if (body != null)
                        EventBus.getDefault()
                            .post(
                                PassbookEvent(
                                    "geofence_history_data_received",
                                    passbookType,
                                    response.body()
                                )
                            )
                }

                override fun handleFailure(call: Call<GeofenceHistory>, t: Throwable) {
                    EventBus.getDefault()
                        .post(PassbookEvent("geofence_history_data_not_received", t.message.orEmpty()))
                }
            })
    }

    /**
     * Posts the polyline through EventBus. getPolylineHistory calls the same endpoint but returns
     * LiveData instead.
     */
    fun fetchHistory(vehicleId: Long, startTime: Long, endTime: Long) {
        apiService.getTruckPolyline(
            vehicleId,
            TimeUnit.MILLISECONDS.toSeconds(startTime),
            TimeUnit.MILLISECONDS.toSeconds(endTime)
        )
            .enqueue(object : RetrofitCallback<PolylineList>() {
                override fun handleSuccess(
                    call: Call<PolylineList>,
                    response: Response<PolylineList>
                ) {
                    val body = response.body()
                    if (body != null)
                        EventBus.getDefault()
                            .post(
                                PassbookEvent(
                                    "history_data_received",
                                    response.body()
                                )
                            )
                }

                override fun handleFailure(call: Call<PolylineList>, t: Throwable) {
                    EventBus.getDefault()
                        .post(PassbookEvent("history_data_not_received", t.message.orEmpty()))
                }
            })
    }

    /**
     * Calls the transition variant of the timeline endpoint with a fixed extra argument of 1. It
     * shares the timeline_data_received tag with fetchTimelinePassbook, whose event differs only
     * by the passbookType it adds.
     */
    fun fetchTimeline(vehicleId: Long, startTime: Long, endTime: Long) {
        apiService.getTruckTimelineWithTransition(
            vehicleId,
            TimeUnit.MILLISECONDS.toSeconds(startTime),
            TimeUnit.MILLISECONDS.toSeconds(endTime),
            1
        )
            .enqueue(object : RetrofitCallback<TimeLineResponse>() {
                override fun handleSuccess(
                    call: Call<TimeLineResponse>,
                    response: Response<TimeLineResponse>
                ) {
                    val body = response.body()
                    if (body != null)
                        EventBus.getDefault()
                            .post(PassbookEvent("timeline_data_received", response.body()))
                }

                override fun handleFailure(call: Call<TimeLineResponse>, t: Throwable) {
                    EventBus.getDefault()
                        .post(PassbookEvent("timeline_data_not_received", t.message.orEmpty()))
                }
            })
    }

    fun fetchTimelinePassbook(
        vehicleId: Long,
        startTime: Long,
        endTime: Long,
        passbookType: PassbookController.PassbookType
    ) {
        // Calls the plain timeline endpoint. As in fetchGeofencePassbook, passbookType is attached
        // only to the success event.
        apiService.getTruckTimeline(
            vehicleId,
            TimeUnit.MILLISECONDS.toSeconds(startTime),
            TimeUnit.MILLISECONDS.toSeconds(endTime)
        )
            .enqueue(object : RetrofitCallback<TimeLineResponse>() {
                override fun handleSuccess(
                    call: Call<TimeLineResponse>,
                    response: Response<TimeLineResponse>
                ) {
                    val body = response.body()
                    if (body != null)
                        EventBus.getDefault()
                            .post(PassbookEvent("timeline_data_received", passbookType, response.body()))
                }

                override fun handleFailure(call: Call<TimeLineResponse>, t: Throwable) {
                    EventBus.getDefault()
                        .post(PassbookEvent("timeline_data_not_received", t.message.orEmpty()))
                }
            })
    }

    /**
     * Sends the coordinate strings for reverse geocoding, and a null body posts nothing.
     */
    fun getCoordinateAddress(coordinates: ArrayList<String>) {
        apiService.getReverseGeocodedAddress(coordinates).enqueue(object: RetrofitCallback<GetCoordinateAddress>(){
            override fun handleSuccess(call: Call<GetCoordinateAddress>, response: Response<GetCoordinateAddress>) {
                response.body()?.let { EventBus.getDefault().post(PassbookEvent("address_for_coordinate_success", it)) }
            }

            override fun handleFailure(call: Call<GetCoordinateAddress>, t: Throwable) {
                // Unlike the other failure handlers, this one posts the message without orEmpty(),
                // so it can be null.
                EventBus.getDefault().post(PassbookEvent("address_for_coordinate_failure", t.message))
            }
        })
    }

    /**
     * Sends the same request as fetchHistory but reports through a fresh LiveData, as
     * fetchEmptyStateModel does. A null body leaves the LiveData unset, and a failure sets an
     * error Resource.
     */
    fun getPolylineHistory(
        vehicleId: Long, startTime: Long, endTime: Long
    ): LiveData<Resource<PolylineList>> {
        val livedata = MutableLiveData<Resource<PolylineList>>()
        val resource = Resource<PolylineList>()
        val apiCall = apiService.getTruckPolyline(
            vehicleId,
            TimeUnit.MILLISECONDS.toSeconds(startTime),
            TimeUnit.MILLISECONDS.toSeconds(endTime)
        )
        apiCall.enqueue(object : RetrofitCallback<PolylineList>() {
            override fun handleSuccess(
                call: Call<PolylineList>,
                response: Response<PolylineList>
            ) {
                val bodyResponse = response.body()
                if (bodyResponse != null) {
                    resource.success(bodyResponse)
                    livedata.value = resource
                }
            }

            override fun handleFailure(call: Call<PolylineList>, t: Throwable) {
                resource.error(t)
                livedata.value = resource
            }
        })
        return livedata
    }

    companion object
}
