/*
 * Backs the dashboard screen. It merges the remote card streams into plain state fields, counts
 * vehicles by status into a pie chart and a stats list, formats the total vehicle count as styled
 * text, and stores the timing of the phone-verification dialog in preferences.
 * fetchDashboardDynamicCards collects the service flows with combine and hands each combined set
 * to applyDashboardData, which fills the private state fields. It then posts false to isLoading,
 * so callers should read bannerList, dynamicCardsData, marketPlaceCards and
 * ixlevioBenefitsCardData after that signal. The chart and stats are built off the main thread and
 * delivered through postValue.
 */
package landing.dashboard.viewmodel

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.landing.dashboard.model.DashboardIxlevioBenefitsCardResponse
import com.ixlevio.landing.dashboard.model.DashboardMarketPlaceCardResponse
import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import com.ixlevio.landing.dashboard.model.VehicleStatsModel
import com.ixlevio.landing.dashboard.model.performance.DashboardDynamicCardsModel
import com.ixlevio.landing.landingdashboard.model.BannerResponse
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import vehicle.manager.VehicleFragmentDataManager
import prefs.PrefsStore
import app.dashboard.service.DashboardHttpService
import app.di.component.AppComponent
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.model.BannerListResponse
import network.Resource
import analytics.AnalyticsKeys
import com.ixlevio.common.manager.data.TaltaZoDataManager
import app.ui.colors.dpToPx
import app.util.UserSession
import com.ixlevio.R

/**
 * ViewModel for DashboardFragment: fetches the dashboard cards, builds the
 * vehicle status pie chart and holds the loaded card state.
 */
class DashboardFragmentViewModel : ViewModel() {

    @Inject
    lateinit var dashboardHttpService: DashboardHttpService

    /**
     * Wrapped in Lazy, so the store is obtained only when get() is first called from the
     * verify-dialog methods below.
     */
    @Inject
    lateinit var sharedPrefDeleting: Lazy<PrefsStore>

    init {
        // Fills both lateinit fields; calling dashboardHttpService or sharedPrefDeleting before
        // this runs would throw UninitializedPropertyAccessException.
        AppComponent.getInstance().getComponent().inject(this)
    }

    /* ================= STATE ================= */

    private var numberVerifiedFlag = false
    /**
     * These hold the last applied card results and are written only by the set helpers called from
     * applyDashboardData. Null means not yet loaded, a response with an error but no data, or, for
     * the benefits card, not requested.
     */
    private var ixlevioBenefitsCardState: DashboardIxlevioBenefitsCardResponse? = null
    private var marketPlaceCardsState: List<DashboardMarketPlaceCardResponse>? = null
    private var bannerListState: List<BannerResponse>? = null
    private var dashboardDynamicCardsState: DashboardDynamicCardsModel? = null

    /**
     * These are written with postValue, so they can be fed from the Default-dispatcher coroutine
     * in setPieChartData. Observers receive values on the main thread, and quick successive posts
     * may collapse into the last one.
     */
    private val pieChartLiveData = MutableLiveData<PieData?>()
    private val vehicleStatsLiveData = MutableLiveData<List<VehicleStatsModel>>()
    private val numberVerifiedLiveData = MutableLiveData<Boolean>()
    private val isLoadingLiveData = MutableLiveData<Boolean>()

    /* ================= DATA FETCHERS ================= */

    private fun getDashboardInfoFlow(): Flow<Resource<BannerListResponse>> =
        dashboardHttpService.getDashboardBanners()

    private fun getDynamicCardsFlow()
            : Flow<Resource<DashboardDynamicCardsModel>> =
        dashboardHttpService.getDashboardAssetDynamicCards()

    private fun getMarketPlaceCardsFlow():
            Flow<Resource<List<DashboardMarketPlaceCardResponse>>> =
        dashboardHttpService.getDashboardMarketPlaceCards()

    // The benefits card is only requested when neither check rules it out
    private suspend fun getIxlevioBenefitsCard(): Flow<Resource<DashboardIxlevioBenefitsCardResponse>>? {

        // Returns a flow only when no Taltazo is initialised and the session is not a non-standard
        // entity. A null result makes fetchDashboardDynamicCards combine three flows instead of
        // four and clear the benefits card.
        if (!TaltaZoDataManager.getInstance().isAnyTaltazoInitialised() && !UserSession.isNonStandardEntity()) {
            return dashboardHttpService.getIxlevioBenefitCard()
        }

        return null
    }

    /* ================= UI HELPERS ================= */

    private fun setBanners(banners: List<BannerResponse>?) {
        bannerListState = banners
    }

    private fun setDynamicCards(cards: DashboardDynamicCardsModel?) {
        dashboardDynamicCardsState = cards
    }

    private fun setIxlevioBenefitsCard(card: DashboardIxlevioBenefitsCardResponse?) {
        ixlevioBenefitsCardState = card
    }

    private fun setMarketPlaceCards(cards: List<DashboardMarketPlaceCardResponse>?) {
        marketPlaceCardsState = cards
    }

    /**
     * Called after every combined emission, not just once, so observers may receive false several
     * times.
     */
    private fun notifyDashboardDataLoaded() {
        isLoadingLiveData.postValue(false)
    }

    /* ================= VEHICLE COUNT ================= */

    private fun getAllVehicleCount(): Int {
        val vehicles = VehicleFragmentDataManager.getInstance().dataList
        return if (vehicles.isEmpty()) 0 else vehicles.size
    }

    fun setVehicleCountText(resources: Resources?): SpannableString {
        // Null resources give an empty string, so the caller can still set the text.
        if (resources == null) return SpannableString("")

        val count = getAllVehicleCount()
        val text = resources.getString(R.string.all_text)
        // length is the number of digits in the count and bounds the large bold spans. For a count
        // of 12 and a three-letter label, the string is "12\n" plus the label: the first three
        // spans cover indices 0 to 2, and the last two run from 3 to 6.
        val length = count.toString().length

        val ss = SpannableString("$count\n$text")

        ss.setSpan(
            AbsoluteSizeSpan(dpToPx(20f, LocoApplication.getContext()).toInt()),
            0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        ss.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(LocoApplication.getContext(), R.color.grey_01)),
            0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        ss.setSpan(
            StyleSpan(Typeface.BOLD),
            0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // indexOf finds the label's first occurrence after the digits and newline, so the smaller
        // grey_02 style covers only the label.
        ss.setSpan(
            AbsoluteSizeSpan(dpToPx(14f, LocoApplication.getContext()).toInt()),
            ss.indexOf(text), ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        ss.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(LocoApplication.getContext(), R.color.grey_02)),
            ss.indexOf(text), ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return ss
    }

    /* ================= PIE CHART ================= */

    fun setPieChartData(resources: Resources?) {
        // Without resources no labels can be built, so the grey placeholder chart and an empty
        // stats list are posted at once.
        if (resources == null) {
            drawPieChart(emptyList())
            vehicleStatsLiveData.postValue(emptyList())
            return
        }

        // Runs on Dispatchers.Default and awaits each count in turn, so the six queries run one
        // after another, not in parallel.
        viewModelScope.launch(Dispatchers.Default) {

            val stats = ArrayList<VehicleStatsModel>()

            // Each status label embeds its count in parentheses, and the same count sets the slice
            // size.
            val running = VehicleFragmentDataManager.getInstance().getFilteredVehicles(3).await().size
            val runningStats = VehicleStatsModel(
                "${resources.getString(R.string.running_text)} ($running)",
                running,
                ContextCompat.getColor(LocoApplication.getContext(), R.color.running_color),
                4,
                AnalyticsKeys.getRunningKey()
            )

            val stopped = VehicleFragmentDataManager.getInstance().getFilteredVehicles(1).await().size
            val stoppedStats = VehicleStatsModel(
                "${resources.getString(R.string.stopped_text)} ($stopped)",
                stopped,
                ContextCompat.getColor(LocoApplication.getContext(), R.color.stopped_color),
                5,
                AnalyticsKeys.getStoppedKey()
            )

            val awaiting = VehicleFragmentDataManager.getInstance().getFilteredVehicles(5).await().size
            val awaitingStats = VehicleStatsModel(
                "${resources.getString(R.string.awaiting_data_text)} ($awaiting)",
                awaiting,
                ContextCompat.getColor(LocoApplication.getContext(), R.color.awaiting_data_color),
                6,
                AnalyticsKeys.getAwaitingKey()
            )

            val offline = VehicleFragmentDataManager.getInstance().getFilteredVehicles(6).await().size
            val offlineStats = VehicleStatsModel(
                "${resources.getString(R.string.device_offline_text)} ($offline)",
                offline,
                ContextCompat.getColor(LocoApplication.getContext(), R.color.device_offline_color),
                10,
                AnalyticsKeys.getOfflineKey()
            )

            val noDevice = VehicleFragmentDataManager.getInstance().vehiclesWithNoGps.await().size
            val noDeviceStats = VehicleStatsModel(
                "${resources.getString(R.string.no_device_text)} ($noDevice)",
                noDevice,
                ContextCompat.getColor(LocoApplication.getContext(), R.color.no_device_color),
                11,
                AnalyticsKeys.getNoDeviceKey()
            )

            // The expired count is converted with toInt() to match the other Int counts.
            val expired = VehicleFragmentDataManager.getInstance().expiredVehiclesCount.await().toInt()
            val expiredStats = VehicleStatsModel(
                "${resources.getString(R.string.expired_text)} ($expired)",
                expired,
                ContextCompat.getColor(LocoApplication.getContext(), R.color.expired_color),
                12,
                AnalyticsKeys.getExpiredKey()
            )

            // The stats list is posted in this order, with expired before no device, and
            // drawPieChart adds slices in the same order. That order differs from the order in
            // which the counts were fetched.
            stats.add(runningStats)
            stats.add(stoppedStats)
            stats.add(awaitingStats)
            stats.add(offlineStats)
            stats.add(expiredStats)
            stats.add(noDeviceStats)

            // The chart falls back to the grey placeholder when every status count is zero. The
            // stats list is posted in full either way.
            if (running + stopped + awaiting + offline + noDevice + expired == 0) {
                drawPieChart(emptyList())
            } else {
                drawPieChart(stats)
            }

            vehicleStatsLiveData.postValue(stats)
        }
    }

    /**
     * Posts the built PieData; both the placeholder and the real chart go through here.
     */
    private fun drawPieChart(stats: List<VehicleStatsModel>) {

        val entries = arrayListOf<PieEntry>()
        val colors = arrayListOf<Int>()

        // An empty list yields a single grey slice of 100, so the chart still has something to
        // draw.
        if (stats.isEmpty()) {
            colors.add(ContextCompat.getColor(LocoApplication.getContext(), R.color.greybg))
            entries.add(PieEntry(100f))
        } else {
            // Zero counts are skipped, and each entry is appended together with its color so the
            // two lists stay index-aligned. For example, with running 3, offline 2 and every other
            // count 0, the entries are [3, 2] with the running and offline colors.
            stats.forEach {
                if (it.count != 0) {
                    entries.add(PieEntry(it.count.toFloat()))
                    colors.add(it.color)
                }
            }
        }

        val dataSet = PieDataSet(entries, "")
        dataSet.colors = colors
        // Slice values are hidden both by setDrawValues(false) and by a transparent text color;
        // the formatter would show each value as a whole number.
        dataSet.setDrawValues(false)

        val data = PieData(dataSet)
        data.setValueTextSize(12f)
        data.setValueTextColor(Color.TRANSPARENT)
        data.setValueFormatter { value, _, _, _ -> value.toInt().toString() }

        pieChartLiveData.postValue(data)
    }

    /* ================= DASHBOARD DATA ================= */

    fun fetchDashboardDynamicCards() {

        // Uses the main dispatcher of viewModelScope. Collection lasts until the flows complete or
        // the scope is cancelled when the ViewModel is cleared.
        viewModelScope.launch {

            val dashboardInfo = getDashboardInfoFlow()
            val dynamicCards = getDynamicCardsFlow()
            val marketPlace = getMarketPlaceCardsFlow()
            // The benefits checks run only at launch, so a change in them takes effect on the next
            // call to this method.
            val ixlevioBenefits = getIxlevioBenefitsCard()

            if (ixlevioBenefits == null) {

                // combine waits until every flow has emitted once, then reapplies the latest
                // values of all of them whenever any one emits.
                combine(
                    dashboardInfo,
                    dynamicCards,
                    marketPlace
                ) { info, cards, market ->
                    applyDashboardData(info, cards, market, null)
                }
                    .collect {
                        // Each combined emission ends the loading.
                        notifyDashboardDataLoaded()
                    }

            } else {

                combine(
                    dashboardInfo,
                    dynamicCards,
                    marketPlace,
                    ixlevioBenefits
                ) { info, cards, market, benefits ->
                    applyDashboardData(info, cards, market, benefits)
                }
                    .collect {
                        notifyDashboardDataLoaded()
                    }
            }
        }
    }

    /**
     * A resource with neither data nor error leaves that slot's earlier state as it was. A
     * resource with an error but no data sets the slot to null, because its data is passed through
     * as is.
     */
    private fun applyDashboardData(
        dashboardInfo: Resource<BannerListResponse>,
        dynamicCards: Resource<DashboardDynamicCardsModel>,
        marketPlace: Resource<List<DashboardMarketPlaceCardResponse>>,
        ixlevioBenefits: Resource<DashboardIxlevioBenefitsCardResponse>?
    ) {

        if (dashboardInfo.data != null || dashboardInfo.error != null)
            setBanners(dashboardInfo.data?.bannerList)

        if (dynamicCards.data != null || dynamicCards.error != null)
            setDynamicCards(dynamicCards.data)

        if (marketPlace.data != null || marketPlace.error != null)
            setMarketPlaceCards(marketPlace.data)

        if (ixlevioBenefits != null) {
            if (ixlevioBenefits.data != null || ixlevioBenefits.error != null)
                setIxlevioBenefitsCard(ixlevioBenefits.data)

        } else {
            // When the benefits flow was not requested, the card is cleared on every emission, so
            // a card from an earlier fetch does not remain.
            setIxlevioBenefitsCard(null)
        }
    }

    /* ================= ACTIONS ================= */

    fun refreshDashboard(invoiceId: String) {
        // Only forwards invoiceId to checkTaltazoPaymentStatus; its result is not read here.
        dashboardHttpService.checkTaltazoPaymentStatus(invoiceId)
    }

    fun getInAppNotification(): LiveData<Resource<InAppNotifResponse>> =
        dashboardHttpService.getInAppNotifications()

    fun clearDashboardCache(transactionId: String) {
        // Forwards transactionId to checkPgStatus; no state in this class is cleared directly.
        dashboardHttpService.checkPgStatus(transactionId)
    }

    /**
     * Storing the current time restarts the six-hour window checked by shouldShowVerifyDialog.
     */
    fun updateVerifyDialogTimestamp() {
        sharedPrefDeleting.get().putLong(
            "last_timestamp_verify_number_dialog",
            System.currentTimeMillis()
        )
    }

    /**
     * Returns true only when the phone is not marked verified and more than six hours have passed
     * since the stored timestamp. A missing timestamp reads as 0, so an unverified user gets true
     * on the first check. With the last stamp seven hours ago, 7h > 6h gives true.
     */
    fun shouldShowVerifyDialog(): Boolean {
        return !sharedPrefDeleting.get()
            .getBoolean("is_phone_no_verified", false)
                && System.currentTimeMillis() -
                sharedPrefDeleting.get()
                    .getLong("last_timestamp_verify_number_dialog", 0) >
                TimeUnit.HOURS.toMillis(6)
    }

    fun setNumberVerified(verified: Boolean) {
        // Posts only when the value differs from the last one passed in. Because the flag starts
        // false, an initial call with false posts nothing, and observers see no value until true
        // arrives.
        if (numberVerifiedFlag != verified)
            numberVerifiedLiveData.postValue(verified)
        numberVerifiedFlag = verified
    }

    /* ================= LIFECYCLE ================= */

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled by the framework, and the service is told to cancel
        // separately.
        dashboardHttpService.cancel()
    }

    /* ================= EXPOSED LIVEDATA ================= */

    val pieChartDataLiveData: LiveData<PieData?> get() = pieChartLiveData
    val vehicleStatsData: LiveData<List<VehicleStatsModel>> get() = vehicleStatsLiveData
    /**
     * Each read builds a new distinctUntilChanged wrapper over the same source, so observers
     * attached through different reads filter repeats independently.
     */
    val numberVerifiedData: LiveData<Boolean>
        get() = numberVerifiedLiveData.distinctUntilChanged()
    val isLoading: LiveData<Boolean> get() = isLoadingLiveData
    /**
     * These are plain snapshots of the card state, not observable, so read them after isLoading
     * reports false.
     */
    val bannerList: List<BannerResponse>? get() = bannerListState
    val dynamicCardsData: DashboardDynamicCardsModel?
        get() = dashboardDynamicCardsState
    val ixlevioBenefitsCardData: DashboardIxlevioBenefitsCardResponse?
        get() = ixlevioBenefitsCardState
    val marketPlaceCards: List<DashboardMarketPlaceCardResponse>?
        get() = marketPlaceCardsState
}
