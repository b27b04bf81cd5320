/*
 * Wraps the fleet API calls behind the dashboard, wallet, payment-gateway and feature-gating
 * screens. Each call is enqueued asynchronously, and its result goes back through one of three
 * channels: an EventBus MessageEvent keyed by a string tag, a MutableSharedFlow of Resource, or a
 * MutableLiveData of Resource. Flow results are emitted from coroutines launched in the shared
 * scope, so calling cancel() stops pending flow emissions but does not affect EventBus or LiveData
 * delivery. EventBus subscribers must match the tag strings used here character for character.
 */
package app.dashboard.service

import analytics.AnalyticsKeys
import analytics.ScreenTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.BannerListResponse
import app.model.ThirdPartyLink
import callbacks.Callback
import common.events.MessageEvent
import common.images.ImageCache
import network.Resource
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.ConvenienceFeeResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusBody
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgResponseNew
import com.ixlevio.landing.dashboard.model.DashboardIxlevioBenefitsCardResponse
import com.ixlevio.landing.dashboard.model.DashboardMarketPlaceCardResponse
import com.ixlevio.landing.dashboard.model.FeatureGatingResponse
import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import com.ixlevio.landing.dashboard.model.performance.DashboardDynamicCardsModel
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.wallet.model.WalletModel
import com.ixlevio.wallet.model.WalletPassbookData
import com.ixlevio.wallet.vehicleSelection.model.TaltazoVehicles
import dashboardcards.VehicleDashboardCard
import features.FeatureManager
import features.InAppNotifManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.plus
import network.api.FleetApiService
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class DashboardHttpService(private val httpApiService: FleetApiService) {
    /**
     * All flow-returning methods launch their emissions in this scope on the main dispatcher; the
     * added Job replaces the default one, so cancelling the scope cancels every coroutine launched
     * from it.
     */
    val scope = CoroutineScope(Dispatchers.Main) + Job()

    /**
     * After this runs, a later launch in the scope does not run its block, so flows whose
     * responses arrive afterwards never emit; the underlying HTTP calls are not cancelled here.
     */
    fun cancel() {
        scope.cancel()
    }

    /**
     * The body is posted as-is, so a null body still produces the refreshed event with a null
     * payload; the failure event carries only the throwable's message.
     */
    fun getWallet(type: String) {

        httpApiService.getWallet(type).enqueue(object : RetrofitCallback<Wallet>() {
            override fun handleSuccess(call: Call<Wallet>, response: Response<Wallet>) {
                val message = MessageEvent("dashboard_wallet_refreshed", response.body())
                EventBus.getDefault().post(message)
            }

            override fun handleFailure(call: Call<Wallet>, t: Throwable) {
                val message = MessageEvent("dashboard_wallet_failure", t.message)
                EventBus.getDefault().post(message)
            }
        })
    }

    /**
     * Returns the enqueued Call so the caller can cancel paging requests; apply enqueues and then
     * returns the same Call, and if the API hands back null, nothing is enqueued and null is
     * returned.
     */
    fun getWalletPassbook(page: Int, size: Int, projectKey: Int): Call<List<WalletPassbookData>>? {
        return httpApiService.getWalletPassbook(page, size, projectKey)?.apply {
            this.enqueue(object : RetrofitCallback<List<WalletPassbookData>>() {
                override fun handleSuccess(
                    call: Call<List<WalletPassbookData>>,
                    response: Response<List<WalletPassbookData>>
                ) {
                    val message = MessageEvent("get_wallet_passbook_received", response.body())
                    EventBus.getDefault().post(message)
                }

                override fun handleFailure(
                    call: Call<List<WalletPassbookData>>,
                    t: Throwable
                ) {
                    // Unlike getWallet, the declined event carries no payload, so subscribers
                    // cannot see the failure reason.
                    val message = MessageEvent("get_wallet_passbook_declined")
                    EventBus.getDefault().post(message)
                }
            })
        }
    }

    /**
     * The query map and optional extra parameters are passed through untouched; results come back
     * only as EventBus events, and the returned Call is for cancellation.
     */
    fun getYesWalletPassbook(
        pageSize: Int,
        pageNumber: Int,
        stateId: Int,
        queryMap: HashMap<String, String>, otherParams: List<String>?
    ): Call<WalletModel>? {
        return httpApiService.getWalletTransactions(pageSize, pageNumber, stateId, queryMap, otherParams)
            ?.apply {
                this.enqueue(object : RetrofitCallback<WalletModel>() {
                    override fun handleSuccess(
                        call: Call<WalletModel>,
                        response: Response<WalletModel>
                    ) {
                        val message = MessageEvent("get_yes_wallet_passbook_received", response.body())
                        EventBus.getDefault().post(message)
                    }

                    override fun handleFailure(
                        call: Call<WalletModel>,
                        t: Throwable
                    ) {
                        val message = MessageEvent("get_yes_wallet_passbook_declined")
                        EventBus.getDefault().post(message)
                    }
                })
            }

    }

    fun getDashboardPerformance(
        page: Int,
        timeFrame: String,
        sortKey: String,
        size: Int,
        stateId: String?,
        taltazoTag: Int,
        limit: Int,
        offset: Long,
        toDate: Long
    ): Call<List<VehicleDashboardCard>>? {
        // The API takes offset and toDate third and fourth, ahead of sortKey, which differs from
        // this method's parameter order; keep the mapping aligned when adding arguments.
        return httpApiService.getDashboardCardsForAllVehicles(
            page,
            timeFrame,
            offset, toDate,
            sortKey,
            size,
            stateId,
            taltazoTag,
            limit
        )?.apply {
            this.enqueue(object : RetrofitCallback<List<VehicleDashboardCard>>() {
                override fun handleSuccess(
                    call: Call<List<VehicleDashboardCard>>,
                    response: Response<List<VehicleDashboardCard>>
                ) {
                    val message =
                        MessageEvent("get_dashboard_performance_received", response.body())
                    EventBus.getDefault().post(message)
                }

                override fun handleFailure(
                    call: Call<List<VehicleDashboardCard>>,
                    t: Throwable
                ) {
                    val message = MessageEvent("get_dashboard_performance_declined")
                    EventBus.getDefault().post(message)
                }
            })
        }
    }

    /**
     * Returns the flow immediately, before the response arrives; the single Resource object is
     * filled with either data or error and emitted once.
     */
    fun getDashboardBanners(): Flow<Resource<BannerListResponse>> {
        val data = Resource<BannerListResponse>()
        // With no replay, an emission made while nothing is collecting is dropped, so callers must
        // start collecting before the response comes back.
        val flow = MutableSharedFlow<Resource<BannerListResponse>>()

        httpApiService.getDashboardBanners().enqueue(object :
            RetrofitCallback<BannerListResponse>() {
            override fun handleSuccess(
                call: Call<BannerListResponse>,
                response: Response<BannerListResponse>
            ) {
                // Emitting suspends, so it needs a coroutine; launching on the main scope also
                // means nothing is emitted once cancel() has run.
                scope.launch {
                    ScreenTracker.trackEvent(
                        AnalyticsKeys.getPerformanceCardKey(),
                        null,
                        ScreenTracker.Platform.FIREBASE
                    )
                    data.data = response.body()
                    // emit suspends until current collectors have received the value, so image
                    // prefetching happens only after that point.
                    flow.emit(data)

                    // This local shadows the callback's response parameter; from here on, response
                    // means the banner list.
                    val response = response.body()?.bannerList
                    if(!response.isNullOrEmpty()) {
                        // Only the first banner's image is prefetched: with three banners, only
                        // index 0's imagePath goes to the cache, and a null imagePath prefetches
                        // nothing.
                        response?.first()?.imagePath?.let {
                            ImageCache.prefetch(it)
                        }
                    }
                }
            }

            override fun handleFailure(call: Call<BannerListResponse>, t: Throwable) {
                scope.launch {
                    data.error = t
                    flow.emit(data)
                }
            }
        })
        return flow

    }

    /**
     * The screen view is tracked synchronously when the method is called, before any request; a
     * separate event is tracked only on success.
     */
    fun getDashboardAssetDynamicCards(): Flow<Resource<DashboardDynamicCardsModel>> {
        val data = Resource<DashboardDynamicCardsModel>()
        val flow = MutableSharedFlow<Resource<DashboardDynamicCardsModel>>()
        ScreenTracker.trackScreen(AnalyticsKeys.getPerformanceCardKey(), null, ScreenTracker.Platform.FIREBASE)

        httpApiService.getDynamicCards().enqueue(object :
            RetrofitCallback<DashboardDynamicCardsModel>() {
            override fun handleSuccess(
                call: Call<DashboardDynamicCardsModel>,
                response: Response<DashboardDynamicCardsModel>
            ) {
                scope.launch {
                    ScreenTracker.trackEvent(
                        AnalyticsKeys.getPerformanceCardKey(),
                        null,
                        ScreenTracker.Platform.FIREBASE
                    )
                    data.data = response.body()
                    flow.emit(data)
                    // Success is delivered twice, on the returned flow and on EventBus, so
                    // existing EventBus subscribers keep working alongside flow collectors.
                    val message = MessageEvent("dashboard_performance_card_received", response.body())
                    EventBus.getDefault().post(message)
                }
            }

            override fun handleFailure(call: Call<DashboardDynamicCardsModel>, t: Throwable) {
                scope.launch {
                    data.error = t
                    flow.emit(data)
                    // Subscribers must use this failure tag exactly as spelled, including the
                    // letters after the underscore.
                    val message = MessageEvent("dashboard_performance_card_rdeclined", t.message)
                    EventBus.getDefault().post(message)
                }
            }
        })
        return flow
    }


    /**
     * Unlike the flow methods, this one uses LiveData, so the latest value is kept for observers
     * that attach late; postValue delivers on the main thread whatever thread the callback runs
     * on.
     */
    fun getInAppNotifications() : LiveData<Resource<InAppNotifResponse>> {
        val data = Resource<InAppNotifResponse>()
        val liveData = MutableLiveData<Resource<InAppNotifResponse>>()

        httpApiService.getActiveCampaign().enqueue(object :
            RetrofitCallback<InAppNotifResponse>() {
            override fun handleSuccess(call: Call<InAppNotifResponse>, response: Response<InAppNotifResponse>?) {
                // A null body, or a campaign that shouldShowCampaign rejects, posts nothing at
                // all, so observers see no value rather than an empty or error Resource.
                response?.body()?.let { notif->
                    if (InAppNotifManager.shouldShowCampaign(notif.id, notif.numberOfSessions)){
                        // The campaign is stored on the manager before the value is posted, so
                        // observers reacting to the post can read it from there.
                        InAppNotifManager.currentNotification = notif
                        response.body()?.imagePath?.let(ImageCache::prefetch)
                        data.data = response.body()
                        liveData.postValue(data)
                    }
                }
            }

            override fun handleFailure(call: Call<InAppNotifResponse>, t: Throwable) {
                data.error = t
                liveData.postValue(data)
            }
        })

        return liveData
    }

    /**
     * Follows the banner pattern without analytics or prefetch: a single Resource carrying either
     * the body or the throwable, emitted only if a collector is active and the scope is not
     * cancelled.
     */
    fun getDashboardMarketPlaceCards() : Flow<Resource<List<DashboardMarketPlaceCardResponse>>>{
        val data = Resource<List<DashboardMarketPlaceCardResponse>>()
        val flow = MutableSharedFlow<Resource<List<DashboardMarketPlaceCardResponse>>>()
        httpApiService.getProductCards().enqueue(object: RetrofitCallback<List<DashboardMarketPlaceCardResponse>>() {
            override fun handleSuccess(call: Call<List<DashboardMarketPlaceCardResponse>>?,response: Response<List<DashboardMarketPlaceCardResponse>>?) {
                scope.launch {
                    data.data = response?.body()
                    flow.emit(data)
                }
            }

            override fun handleFailure(call: Call<List<DashboardMarketPlaceCardResponse>>?, t: Throwable?) {
                scope.launch {
                    data.error = t
                    flow.emit(data)
                }
            }

        })
        return flow
    }

    /**
     * Same single-emission flow pattern as the marketplace cards, backed by the API's
     * getDummyIxlevioBenefitCard request.
     */
    fun getIxlevioBenefitCard() : Flow<Resource<DashboardIxlevioBenefitsCardResponse>>{
        val data = Resource<DashboardIxlevioBenefitsCardResponse>()
        val flow = MutableSharedFlow<Resource<DashboardIxlevioBenefitsCardResponse>>()
        httpApiService.getDummyIxlevioBenefitCard().enqueue(object: RetrofitCallback<DashboardIxlevioBenefitsCardResponse>() {
            override fun handleSuccess(call: Call<DashboardIxlevioBenefitsCardResponse>?,response: Response<DashboardIxlevioBenefitsCardResponse>?) {
                scope.launch {
                    data.data = response?.body()
                    flow.emit(data)
                }
            }

            override fun handleFailure(call: Call<DashboardIxlevioBenefitsCardResponse>?, t: Throwable?) {
                scope.launch {
                    data.error = t
                    flow.emit(data)
                }
            }

        })
        return flow
    }

    /**
     * If the API returns a null Call, nothing is enqueued and no event is ever posted, so
     * subscribers waiting for either tag wait indefinitely.
     */
    fun getYesWalletPgPref() {
        httpApiService.getPaymentPreferences()?.apply {
            this.enqueue(object : RetrofitCallback<PgResponseNew>() {
                override fun handleSuccess(
                    call: Call<PgResponseNew>?,
                    response: Response<PgResponseNew>?
                ) {
                    val message =
                        MessageEvent("YES_WALLET_PG_PREF_SUCCESS", response?.body())
                    EventBus.getDefault().post(message)
                }

                override fun handleFailure(call: Call<PgResponseNew>?, t: Throwable?) {
                    val message = MessageEvent("YES_WALLET_PG_PREF_FAILED", t?.message)
                    EventBus.getDefault().post(message)
                }
            })

        }
    }

    /**
     * Success requires exactly HTTP 200. Any other code that reaches handleSuccess, for example
     * 202, posts the FAILED tag with the error body read as a string, and reading the error body
     * consumes it.
     */
    fun checkPgStatus(transactionId: String) {
        httpApiService.getPaymentCheckProgress(transactionId)?.apply {
            this.enqueue(object : RetrofitCallback<PgCheckStatusResponse>() {
                override fun handleSuccess(
                    call: Call<PgCheckStatusResponse>?,
                    response: Response<PgCheckStatusResponse>?
                ) {
                    if (response?.code() == 200) {
                        val message =
                            MessageEvent("CHECK_PG_STATUS_SUCCESS", response.body())
                        EventBus.getDefault().post(message)
                    } else {
                        val message =
                            MessageEvent("CHECK_PG_STATUS_FAILED", response?.errorBody()?.string())
                        EventBus.getDefault().post(message)
                    }
                }

                override fun handleFailure(call: Call<PgCheckStatusResponse>?, t: Throwable?) {
                    val message = MessageEvent("CHECK_PG_STATUS_FAILED", t?.message)
                    EventBus.getDefault().post(message)
                }
            })

        }
    }

    /**
     * Success needs both a non-null body and exactly HTTP 201. A 200 with a body, or a 201 without
     * one, posts FAILED. This success tag is UPI-specific, but failures share the FAILED tag with
     * checkPgStatus, so a subscriber cannot tell which check failed.
     */
    fun checkPgStatusByUniqueId(uniqueId: String, pgCheckStatusBody: PgCheckStatusBody) {
        httpApiService.checkUpiPaymentProgress(uniqueId, pgCheckStatusBody).enqueue(
            object : RetrofitCallback<PgCheckStatusResponse>() {
                override fun handleSuccess(
                    call: Call<PgCheckStatusResponse>,
                    response: Response<PgCheckStatusResponse>
                ) {
                    if (response.body() != null) {
                        if (response.code() == 201) {
                            val message =
                                MessageEvent("CHECK_PG_UPI_STATUS_SUCCESS", response.body())
                            EventBus.getDefault().post(message)
                        } else {
                            val message =
                                MessageEvent("CHECK_PG_STATUS_FAILED", response.errorBody()?.string())
                            EventBus.getDefault().post(message)
                        }
                    } else {
                        val message =
                            MessageEvent("CHECK_PG_STATUS_FAILED", response.errorBody()?.string())
                        EventBus.getDefault().post(message)
                    }
                }

                override fun handleFailure(call: Call<PgCheckStatusResponse>, t: Throwable) {
                    val message = MessageEvent("CHECK_PG_STATUS_FAILED", t.message)
                    EventBus.getDefault().post(message)
                }
            }
        )
    }

    /**
     * Posts the Resource in both paths; a successful response with a null body still posts it,
     * with data left unset.
     */
    fun getTaltazoVehicles(): LiveData<Resource<TaltazoVehicles>> {
        val liveData = MutableLiveData<Resource<TaltazoVehicles>>()
        val taltazoVehiclesResource = Resource<TaltazoVehicles>()
        httpApiService.getTaltazoVehiclesList().enqueue(object : RetrofitCallback<TaltazoVehicles>() {
            override fun handleSuccess(
                call: Call<TaltazoVehicles>?,
                response: Response<TaltazoVehicles>?
            ) {
                response?.body()?.let { taltazoVehiclesResource?.data = it }
                liveData.postValue(taltazoVehiclesResource)
            }

            override fun handleFailure(call: Call<TaltazoVehicles>?, t: Throwable?) {
                taltazoVehiclesResource?.error = t
                liveData.postValue(taltazoVehiclesResource)
            }
        })
        return liveData
    }

    /**
     * Same 200-only rule as checkPgStatus, but under Taltazo-specific tags; a null Call from the
     * API means no request and no event.
     */
    fun checkTaltazoPaymentStatus(invoiceId: String) {
        httpApiService.checkTaltazoPaymentProgress(invoiceId)?.apply {
            this.enqueue(object: RetrofitCallback<PgCheckStatusResponse>() {
                override fun handleSuccess(
                    call: Call<PgCheckStatusResponse>?,
                    response: Response<PgCheckStatusResponse>?
                ) {
                    if (response?.code() == 200) {
                        "handleSuccess:PgCheckStatusResponse1 " + response.body()
                        val message =
                            MessageEvent("CHECK_TALTAZO_PAYMENT_STATUS_SUCCESS", response.body())
                        EventBus.getDefault().post(message)
                    } else {
                        val message =
                            MessageEvent(
                                "CHECK_TALTAZO_PAYMENT_STATUS_FAILED",
                                response?.errorBody()?.string()
                            )
                        EventBus.getDefault().post(message)
                    }
                }

                override fun handleFailure(call: Call<PgCheckStatusResponse>?, t: Throwable?) {
                    "handleFailure:PgCheckStatusResponse1 " + t?.message
                    // The status screen shows the failure and closes; it polls again only on an answer.
                    val message =
                        MessageEvent("CHECK_TALTAZO_PAYMENT_STATUS_FAILED", t?.message)
                    EventBus.getDefault().post(message)
                }

            })
        }
    }

    /**
     * Uses Retrofit's plain Callback, so onResponse fires for any HTTP response; for a non-2xx
     * response the body is null and the success event is posted with a null payload.
     */
    fun getThirdPartyLinks() {
        httpApiService.getThirdPartyLinks().enqueue(object: retrofit2.Callback<ThirdPartyLink>{
            override fun onResponse(call: Call<ThirdPartyLink>, response: Response<ThirdPartyLink>) {
                val message = MessageEvent("third_party_links_success", response.body())
                EventBus.getDefault().post(message)
            }

            override fun onFailure(call: Call<ThirdPartyLink>, t: Throwable) {
                // Failures are ignored.
            }
        })
    }

    /**
     * Both paths post the same tag; on failure the payload is the throwable's message string
     * instead of a ConvenienceFeeResponse, so subscribers can tell them apart only by the
     * payload's type.
     */
    fun getConvenienceFee(amount: Long) {
        httpApiService.getConvenienceFee(amount).enqueue(object: RetrofitCallback<ConvenienceFeeResponse>() {
            override fun handleSuccess(
                call: Call<ConvenienceFeeResponse>?,
                response: Response<ConvenienceFeeResponse>?
            ) {
                val event = MessageEvent("PG_CONVENIENCE_FEE_SUCCESS", response?.body())
                EventBus.getDefault().post(event)
            }

            override fun handleFailure(call: Call<ConvenienceFeeResponse>?, t: Throwable?) {
                val event = MessageEvent("PG_CONVENIENCE_FEE_SUCCESS", t?.message)
                EventBus.getDefault().post(event)            }

        })
    }

    /**
     * The callback's onComplete fires on both success and failure, so callers can proceed either
     * way; on success the features are saved before onComplete, so the callback can read them.
     */
    fun fetchFeatureGating(callback: Callback?) {
        httpApiService.getFeatureGates().enqueue(object: RetrofitCallback<FeatureGatingResponse>() {
            override fun handleSuccess(
                call: Call<FeatureGatingResponse>,
                response: Response<FeatureGatingResponse>?
            ) {
                response?.body()?.let {
                    FeatureManager.getInstance().saveFeatures(it)
                    it.toString()
                }
                callback?.onComplete()
            }

            override fun handleFailure(call: Call<FeatureGatingResponse>, t: Throwable) {
                callback?.onComplete()
            }
        } )
    }


}
