/*
 * Holds the state of a multi-step vehicle renewal flow and sends its analytics. setupFragments
 * registers four tabs, and scrollFragment switches between them while recording the tag in
 * currentTag. The next, back and step handlers choose an analytics event from that tag and from
 * renewalScope. They label the event by where the flow was opened. Vehicle ids and renewalDetails
 * are collected here and sent together by buildRenewalRequest, which hands back the repository's
 * result LiveData. Injection runs in init, before any method can touch the lateinit services.
 */
package app.vehicle.renewal2

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import app.cardservice.CardsHttpApiService
import app.di.component.AppComponent
import com.ixlevio.common.model.MessageSuccessErrorModel
import com.ixlevio.vehicle1.model.ExpiredExpiringVehicleListModel
import javax.inject.Inject
import landing.ReportPagerManager
import renewal.RenewalConfirmationFragment
import renewal.RenewalContactFragment
import renewal.RenewSingleVehicleFragment
import renewal.VehicleListFragment2
import renewal.dialog.VehicleRenewalRepository
import analytics.AnalyticsTracker
import vehicle.manager.VehicleFragmentDataManager

class VehicleRenewalViewModel : ViewModel() {

    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    /**
     * Null until setupFragments runs, so before then scrollFragment does nothing and findFragment
     * returns null.
     */
    private var fragmentNavigator: ReportPagerManager? = null

    @Inject
    lateinit var cardsHttpApiService: CardsHttpApiService

    @Inject
    lateinit var vehicleRenewalRepository: VehicleRenewalRepository

    /**
     * Passed to the repository in order as its three leading arguments. A request is built only
     * when both this and vehicleIds are set.
     */
    var renewalDetails: Triple<String, String, String?>? = null
    var remarks: String? = null

    /** Vehicles the last renewal request failed for (vehicle id → reason). */
    var errorVehicleIds: LinkedHashMap<String, String>? = null
    var pageState: Pair<Int, Int>? = null
    /**
     * Only "RENEW_SINGLE" and "RENEW_AGAIN" are compared here. Every other value counts as
     * renew-all in the analytics type.
     */
    var renewalScope: String = "RENEW_ALL"
    var vehicleIds: List<Long>? = null

    /**
     * Starts on the first tab's tag, so analytics match the initial page before any scrollFragment
     * call.
     */
    var currentTag: String = "RENEWAL_ALL_VEH"

    var vehicleSource: String? = null
    var detailTitle: String? = null

    /**
     * Example: source "VEHICLE_DETAIL" with a null detailTitle gives "Vehicle Detail", and a null
     * or any other source gives "Vehicles".
     */
    private fun resolveScreenLabel(): String {
        return if (vehicleSource == "VEHICLE_DETAIL") {
            detailTitle ?: "Vehicle Detail"
        } else {
            "Vehicles"
        }
    }

    private fun resolveEventName(): String {
        return when (renewalScope) {
            "RENEW_SINGLE" -> AnalyticsKeys.renewSingleValue

            else -> AnalyticsKeys.renewAllValue
        }
    }


    /**
     * The renewal, contact, single and renew-all events attach the renewal type from
     * resolveEventName. The confirm, cancel and step-completion events send only the screen label.
     */
    private fun trackRenewalAction() {
        AnalyticsTracker.trackEvent(
            AnalyticsKeys.renewalActionEvent,
            resolveScreenLabel(),
            AnalyticsParams()
                .add(
                    AnalyticsKeys.renewalTypeKey,
                    resolveEventName()
                )
        )
    }

    private fun trackContactAction() {
        AnalyticsTracker.trackEvent(
            AnalyticsKeys.contactActionEvent,
            resolveScreenLabel(),
            AnalyticsParams()
                .add(
                    AnalyticsKeys.renewalTypeKey,
                    resolveEventName()
                )
        )
    }

    private fun trackSingleAction() {
        AnalyticsTracker.trackEvent(
            AnalyticsKeys.singleActionEvent,
            resolveScreenLabel(),
            AnalyticsParams()
                .add(
                    AnalyticsKeys.renewalTypeKey,
                    resolveEventName()
                )
        )
    }


    private fun trackConfirmAction() {
        AnalyticsTracker.trackEvent(
            AnalyticsKeys.confirmActionEvent,
            resolveScreenLabel()
        )
    }

    private fun trackCancelAction() {
        AnalyticsTracker.trackEvent(
            AnalyticsKeys.cancelActionEvent,
            resolveScreenLabel()
        )
    }

    private fun trackRenewAllAction() {
        AnalyticsTracker.trackEvent(
            AnalyticsKeys.renewAllActionEvent,
            resolveScreenLabel(),
            AnalyticsParams()
                .add(
                    AnalyticsKeys.renewalTypeKey,
                    resolveEventName()
                )
        )
    }

    private fun trackStepCompletion() {
        AnalyticsTracker.trackEvent(
            AnalyticsKeys.stepCompletionEvent,
            resolveScreenLabel()
        )
    }

    /**
     * On the confirmation tab Next is logged as confirm, and on every other tab it is logged as a
     * contact action.
     */
    fun onNextClicked() {
        when (currentTag) {
            "RENEWAL_CONFIRMATION" -> {
                trackConfirmAction()
            }

            else -> {
                trackContactAction()
            }
        }
    }

    /**
     * Back on the confirmation tab logs a cancel, and anywhere else it logs the renew-all action.
     */
    fun onBackClicked() {
        when (currentTag) {
            "RENEWAL_CONFIRMATION" -> {
                trackCancelAction()
            }

            else -> {
                trackRenewAllAction()
            }
        }
    }

    /**
     * An unrecognized tag logs nothing. On the all-vehicles tab, scope "RENEW_AGAIN" logs the
     * renewal action and any other scope logs the single action.
     */
    fun trackCurrentStep() {
        when (currentTag) {
            "RENEWAL_CONTACT_DETAILS" -> {
                trackRenewalAction()
            }

            "RENEWAL_SINGLE_VEH" -> {
                trackRenewalAction()
            }

            "RENEWAL_CONFIRMATION" -> {
                trackStepCompletion()
            }

            "RENEWAL_ALL_VEH" -> {
                if (renewalScope == "RENEW_AGAIN") {
                    trackRenewalAction()
                } else {
                    trackSingleAction()
                }
            }
        }
    }

    /**
     * A null list sends no request, and the call's return value is discarded.
     */
    fun requestCardsForVehicles(vehicleIds: List<Long>?) {
        vehicleIds?.let { cardsHttpApiService.fetchVehiclesByIds(it) }
    }



    private fun createAllVehiclesFragment() = VehicleListFragment2.create()

    private fun createSingleVehicleFragment() = RenewSingleVehicleFragment.create()

    private fun createContactDetailsFragment() = RenewalContactFragment.create()

    private fun createConfirmationFragment() = RenewalConfirmationFragment.create()


    /**
     * currentTag changes even when the navigator is missing or the tag is unknown, so analytics
     * can report a tab that is not shown.
     */
    fun scrollFragment(position: Int, tag:String) {
        currentTag = tag
        fragmentNavigator?.select(tag)?.let {
            it.show(position, false)
        }
    }

    /**
     * These tags must equal the strings matched in the tracking methods. Fragments come from
     * factory lambdas instead of being built here, and calling this again replaces the navigator.
     */
    fun setupFragments(childFragmentManager: FragmentManager) {
        fragmentNavigator =
            ReportPagerManager(childFragmentManager, "RENEWAL_ALL_VEH").apply {
                addTab(
                    tag = "RENEWAL_ALL_VEH",
                    titleResId = -1,
                    factory = { createAllVehiclesFragment() }
                )

                addTab(
                    tag = "RENEWAL_SINGLE_VEH",
                    titleResId = -1,
                    factory = { createSingleVehicleFragment() }
                )

                addTab(
                    tag = "RENEWAL_CONTACT_DETAILS",
                    titleResId = -1,
                    factory = { createContactDetailsFragment() }
                )
                addTab(
                    tag  = "RENEWAL_CONFIRMATION",
                    titleResId = -1,
                    factory = { createConfirmationFragment() }
                )
            }
    }

    /**
     * Returns null when setupFragments has not run or when no fragment carries the tag.
     */
    fun findFragment(stateTag:String) =
        fragmentNavigator?.getFragmentManager()?.findFragmentByTag(stateTag)


    fun buildRenewalRequest(): MutableLiveData<Pair<Boolean, MessageSuccessErrorModel>>? {
        // Local copies let the mutable properties be smart-cast to non-null.
        val details = renewalDetails
        val ids = vehicleIds

        return when {
            details != null && ids != null ->
                vehicleRenewalRepository.renewVehicles(
                    details.first,
                    details.second,
                    details.third,
                    ids
                )

            else -> null
        }
    }

    fun getExpiredExpiringVehicles(): LiveData<ExpiredExpiringVehicleListModel> {
        return vehicleRenewalRepository.fetchExpiredExpiringVehicles()
    }

    /**
     * Joins the vehicle numbers for the map's keys in insertion order, separated by ", ". For
     * example, keys resolving to AB12 and CD34 give "AB12, CD34". A null map clears remarks, while
     * an empty map leaves an empty string.
     */
    fun setRemarksFromVehicles(vehicleModels: LinkedHashMap<String, String>?) {
        vehicleModels?.also {ids ->
            remarks = StringBuilder().apply {
                ids.keys.forEach { id ->
                    if (isNotEmpty()) append(", ")
                    // Keys are looked up as unique vehicle ids, and a key with no match or no
                    // number adds no text.
                    VehicleFragmentDataManager.getInstance().getVehicleByUniqueId(id)?.vehicleNumber?.also {
                        append(it)
                    }
                }
            }.toString()
        } ?: run {
            remarks = null
        }

    }

}
