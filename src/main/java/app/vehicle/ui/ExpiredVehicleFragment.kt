/*
 * Shows the panel for an expired vehicle: the distance travelled since expiry and the controls for
 * requesting renewal. The vehicle is read from the activity view model when the activity is
 * created and again on every onValueChanged. Only a GPS-installed, expired vehicle resets the
 * views, redraws the renewal state, starts observing distance and asks the data manager for the
 * vehicle. Between onStart and onStop the fragment is registered on EventBus. A matching renewal
 * event swaps the renew button for the "requested" label, and a single-vehicle update replaces the
 * cached vehicle and redraws the renewal state.
 */
package app.vehicle.ui

import analytics.Analytics
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import app.cardservice.CardsHttpApiService
import app.di.component.AppComponent
import app.ui.colors.applySpanStyle
import app.ui.colors.hide
import app.ui.colors.setVisibilityTriState
import app.ui.colors.show
import android.util.TypedValue
import banner.BannerTextFormatter
import com.ixlevio.R
import com.ixlevio.common.base.ObservingFragment
import com.ixlevio.common.eventbus.BaseEvent
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.user.data.model.UnitModel
import features.FeatureManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import renewal.dialog.RenewalDialogFragment
import renewal.dialog.VehicleRenewalRepository
import renewal.event.VehicleRenewalEvent
import vehicle.manager.VehicleFragmentDataManager
import javax.inject.Inject

class ExpiredVehicleFragment : ObservingFragment() {
    /**
     * Null until loadVehicle runs; onReceiveVehicleData replaces it only with an update carrying
     * the same uniqueId.
     */
    private var vehicle: Vehicle? = null
    @Inject lateinit var vehicleRenewalRepository: VehicleRenewalRepository
    @Inject lateinit var analytics: CardsHttpApiService

    override val eventKey: String
        get() = "expired_fragment"

    override fun initSearch(searchView: SearchView) {
        // nothing needs to be added here
    }

    init {
        // Injection runs at construction, so the repository is set before any lifecycle callback
        // reads it.
        AppComponent.getInstance().getComponent().inject12(this)
    }

    private fun observeUnitModel() {
        val id = vehicle?.uniqueId?.toLong() ?: return
        // The observer is bound to viewLifecycleOwner, so distance updates stop when the
        // fragment's view is destroyed.
        vehicleRenewalRepository.getDistanceSinceExpiry(id).observe(viewLifecycleOwner) {
            showUnitDetails(it)
        }
    }

    private fun loadVehicle() {
        vehicle = getActivityViewModel().vehicle
        // A null vehicle or a null isGpsInstalled counts as not installed, and the views are left
        // untouched.
        if (!(vehicle?.isGpsInstalled ?: false)) return
        if (vehicle?.isExpired == true) {
            // The order matters: the reset clears the distance text and hides the renewal views,
            // then updateRenewalUi shows whatever the status allows. The shimmer stays visible
            // until showUnitDetails hides it.
            resetViews()
            updateRenewalUi()
            observeUnitModel()
            vehicle?.uniqueId?.let {
                VehicleFragmentDataManager.getInstance().getAndFetch(it)
            }
        }
    }

    private fun resetViews() {
        requireView().findViewById<TextView>(R.id.tv_distance_travelled).text = ""
        requireView().findViewById<View>(R.id.shimmer_details).show()
        requireView().findViewById<View>(R.id.tv_renewal_requested).hide()
        requireView().findViewById<View>(R.id.tv_expired_since).hide()
        requireView().findViewById<View>(R.id.tv_renewal).hide()
    }

    /**
     * Builds one text view: a bold teal heading, a lead phrase, the bold teal distance to one
     * decimal with its unit, then a closing phrase. The shimmer is hidden first.
     */
    private fun showUnitDetails(model: UnitModel) {
        requireView().findViewById<View>(R.id.shimmer_details).hide()
        requireView().findViewById<TextView>(R.id.tv_distance_travelled).apply {
            text = SpannableString(getString(R.string.did_you_know)).applySpanStyle(
                color = ContextCompat.getColor(requireContext(), R.color.teal),
                style = Typeface.BOLD,
                textSizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics).toInt()
            )
            append(
                String.format(
                    getString(R.string.str_newline),
                    getString(R.string.space_str, getString(R.string.your_expired_vehicle_travelled))
                )
            )
            append(
                SpannableString(model.getValueUptoOneDecimalWithUnit()).applySpanStyle(
                    color = ContextCompat.getColor(requireContext(), R.color.teal),
                    style = Typeface.BOLD,
                    textSizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics).toInt()
                )
            )
            append(getString(R.string.space_str, getString(R.string.since_expiration_date)))
        }
    }

    /**
     * Returns without opening a dialog when there is no vehicle or id. Otherwise it passes the
     * vehicle id, source, current screen and fragment tag as dialog arguments.
     */
    private fun openRenewalDialog() {
        val id = vehicle?.uniqueId?.toLong() ?: return
        val bundle = Bundle()
        bundle.putLong("VEH_ID", id)
        bundle.putString("SOURCE", "VEHICLE_DETAIL")
        bundle.putString("SCREEN", getActivityViewModel().getScreen())
        bundle.putString("FRAGMENT", "RENEWAL_SINGLE_VEH")
        val dialog = RenewalDialogFragment.newInstance(bundle)
        dialog.show(childFragmentManager, "RENEWAL_DIALOG")
        var screen_name = AnalyticsKeys.RENWAL_BADGE_CLICKED
        // an expiring vehicle logs the expiring key as the button name
        if (vehicle?.isExpiring == true)
            screen_name = AnalyticsKeys.EXP_RENWAL_BADGE_CLICKED
        // The click is logged after the dialog is shown. It records the activity view model's
        // screen and the chosen button key.
        AnalyticsParams()
            .put(AnalyticsKeys.SCREEN_NAME, getActivityViewModel().getScreen())
            .put(AnalyticsKeys.BUTTON_NAME, screen_name)
            .run {
                Analytics.logEvent(AnalyticsKeys.BUTTON_CLICKED, this)
            }
    }

    private fun setupRenewalClick() {
        requireView().findViewById<TextView>(R.id.tv_renewal).setOnClickListener {
            openRenewalDialog()
        }
    }

    /**
     * A null renewal_status shows the shimmer, hides both renewal views and leaves the
     * expired-since text as it was. A non-null status always fills and shows the expired-since
     * text.
     */
    private fun updateRenewalUi() {
        if (vehicle?.renewal_status == null) {
            requireView().findViewById<View>(R.id.shimmer_details).show()
            requireView().findViewById<View>(R.id.tv_renewal_requested).hide()
            requireView().findViewById<View>(R.id.tv_renewal).hide()
        } else {
            if (FeatureManager.getInstance().isFeatureEnabled("general_vehicle_renewal")) {
                requireView().findViewById<TextView>(R.id.tv_renewal).setVisibilityTriState(
                    isVisible = !(vehicle?.let { it.renewal_status == 0 } ?: false),
                    showForGone = true
                )
                requireView().findViewById<TextView>(R.id.tv_renewal_requested).setVisibilityTriState(
                    isVisible = (vehicle?.let { it.renewal_status == 0 } ?: false),
                    showForGone = true
                )
            } else {
                requireView().findViewById<View>(R.id.tv_renewal).hide()
                requireView().findViewById<View>(R.id.tv_renewal_requested).hide()
            }
            requireView().findViewById<View>(R.id.tv_expired_since).show()
            requireView().findViewById<TextView>(R.id.tv_expired_since).text = BannerTextFormatter.formatExpiredSince(vehicle, resources)
        }
    }

    /**
     * Every change notification reloads the vehicle, whatever its id or flag.
     */
    override fun onValueChanged(id: Long, flag: Boolean) {
        loadVehicle()
    }

    /**
     * This callback runs after onCreateView, so the requireView calls inside loadVehicle find a
     * view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadVehicle()
        setupRenewalClick()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setupUI(inflater, container, R.layout.expired_layout)
    }

    @Subscribe
    fun onReceiveRenewalData(vehicleRenewalEvent: VehicleRenewalEvent) {
        // The && short-circuits, so the String cast is reached only for the renewed message, which
        // must also name the current vehicle.
        if (vehicleRenewalEvent.message == "DETAIL_VEH_RENEWED" && vehicleRenewalEvent.`object` as String == vehicle?.uniqueId) {
            // EventBus delivers on the posting thread by default, so the view changes are moved
            // onto the main scope.
            MainScope().launch {
                requireView().findViewById<View>(R.id.tv_renewal_requested).show()
                requireView().findViewById<View>(R.id.tv_renewal).hide()
            }
        }
    }

    @Subscribe
    fun onReceiveVehicleData(event: BaseEvent) {
        // The message and type are filtered on the Default dispatcher. The field update and view
        // work then hop back to the main scope.
        CoroutineScope(Dispatchers.Default).launch {
            if (event.message == "notify_single_vehicle_updated_success") {
                val vehicle = event.`object` as? Vehicle
                if (vehicle != null && vehicle.uniqueId == this@ExpiredVehicleFragment.vehicle?.uniqueId) {
                    MainScope().launch {
                        this@ExpiredVehicleFragment.vehicle = vehicle
                        // The main-thread block may run after the view is gone, and
                        // updateRenewalUi's requireView calls would throw without one.
                        if (view != null) {
                            updateRenewalUi()
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when a subscriber registers twice, so registration first checks whether
        // this fragment is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Events are not received between onStop and the next onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun getScreenName(): String? {
        return "expired_fragment"
    }

    companion object {
        /**
         * Takes no arguments, because the vehicle comes from the activity view model.
         */
        fun create(): ExpiredVehicleFragment = ExpiredVehicleFragment()
    }
}
