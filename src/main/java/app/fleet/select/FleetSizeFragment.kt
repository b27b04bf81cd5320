/*
 * Lets the user pick a fleet size for the vehicle type passed in the fragment arguments, then
 * uploads that choice. Choosing a size shows a progress bar, sends a FleetModel through
 * FleetRepository, and blocks further choices until a FleetUploadEvent arrives on the EventBus.
 * That event handler resets the state, and on success it records the upload and moves on through
 * onboarding. The shared-element enter transition is postponed in onCreate and started once the
 * parent view is about to draw. The time between onStart and onStop is logged under an event name
 * chosen from the vehicle type.
 */
package app.fleet.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater
import analytics.Analytics2
import analytics.AnalyticsKeys
import analytics.ScreenTracker
import app.binding.FragmentSelectFleetSizeBinding
import app.callback.SelectionListener
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import preferences.PreferenceStore
import app.tracking.RefEventLogger
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import app.util.OnboardingNavigator
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.onboarding.activities.FleetInfoInputActivity
import fleet.FleetModel
import fleet.FleetUploadEvent
import fleet.api.FleetRepository
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vehicletype.VehicleCategory
import vehicletype.VehicleType

class FleetSizeFragment : Fragment(), SelectionListener {
    lateinit var binding: FragmentSelectFleetSizeBinding
    /**
     * Set in onStart and read in reportScreenDuration from onStop, so each start/stop pair logs
     * one visible span.
     */
    private var startTimeMillis: Long = 0
    /**
     * Filled from the arguments in onFragmentViewInflated; while it is null, onIndexSelected
     * submits nothing.
     */
    private var selectedVehicleType: VehicleType? = null
    // Blocks further selections until the upload result arrives
    private var sizeSelected = false

    override fun onCancel() {
        Analytics2.trackEvent("Fleet_size_back")
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * The chosen index is sent as the second FleetModel value, next to the type id.
     */
    override fun onIndexSelected(index: Int) {
        if (!sizeSelected) {
            Analytics2.trackEvent("Fleet_size_range_icon")
            binding.progressBar.visibility = View.VISIBLE
            selectedVehicleType?.let { vehicleType ->
                fleetRepository.submitFleetModel(FleetModel(vehicleType.getTypeId(), index))
            }
            sizeSelected = true
        }
    }

    @Inject
    lateinit var fleetRepository: FleetRepository

    @Inject
    lateinit var onboardingHelper: IntentNavigator

    /**
     * Injection runs at construction, so both injected fields are set before any lifecycle
     * callback, including when the system recreates the fragment.
     */
    init {
        AppComponent.get().getComponent().inject(this)
    }

    private fun reportScreenDuration() {
        RefEventLogger.logRefWithValue(
            ScreenTracker.getScreenName().orEmpty(),
            eventName,
            System.currentTimeMillis() - startTimeMillis
        )
        ScreenTracker.trackEvent("Select Vehicles Number")
    }

    /**
     * Read from the arguments on each access. Unknown type ids fall back to the truck key, so a
     * BIKE type id yields the bike event name and any id not listed yields the truck one.
     */
    private val eventName: String
        get() = when ((requireArguments().get("EXTRA_VEHICLE_TYPE") as VehicleType).getTypeId()) {
            VehicleCategory.TRUCK.num -> AnalyticsKeys.getTruckEventName()
            VehicleCategory.BUS.num -> AnalyticsKeys.getBusEventName()
            VehicleCategory.TAXI.num -> AnalyticsKeys.getTaxiEventName()
            VehicleCategory.CAR.num -> AnalyticsKeys.getCarEventName()
            VehicleCategory.BIKE.num -> AnalyticsKeys.getBikeEventName()
            VehicleCategory.OTHER.num -> AnalyticsKeys.getOtherEventName()
            else -> AnalyticsKeys.getTruckEventName()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Upload results are received from onCreate until onDestroy, so a result posted while
        // stopped still clears the selection state.
        registerEventBus(this)
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        // Held back until onViewCreated's pre-draw callback calls startPostponedEnterTransition.
        postponeEnterTransition()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_fleet_size, container, false)
        val view = binding.root
        binding.setListener(this)
        return view
    }

    /**
     * Runs on the main thread, so it can touch the progress bar and start activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFleetDataUpload(event: FleetUploadEvent) {
        binding.progressBar.hide()
        sizeSelected = false
        // Messages that match neither the success nor the failure message only hide the progress
        // bar and allow a new selection.
        when (event.message) {
            FleetUploadEvent.getUploadSuccessMessage() -> {
                PreferenceStore.getInstance()!!.put("FLEET_INFO_UPLOADED", true)
                // If the helper reports no redirect, the splash screen is opened with the task
                // cleared instead.
                val shouldRedirect = OnboardingNavigator.handleOnboardingRedirect(requireActivity())

                if (!shouldRedirect) {
                    IntentNavigator.openSplashClearTask(requireActivity())
                }
            }
            FleetUploadEvent.getUploadFailureMessage() -> {
                ToastUtils.showError("${event.`object`}")
            }
        }
    }

    fun onFragmentViewInflated() {
        val transitionName = requireArguments().getString("EXTRA_TRANSITION_NAME")
        val vehicleType = requireArguments().getParcelable<VehicleType>("EXTRA_VEHICLE_TYPE")

        selectedVehicleType = vehicleType

        val statusBarColor = vehicleType?.getStatusBarColor()?.let { ContextCompat.getColor(requireContext(), it) }

        // The host must be FleetInfoInputActivity, because the cast has no fallback.
        val fleetInfoActivity = activity as FleetInfoInputActivity

        // Needs the EXTRA_VEHICLE_TYPE argument; without it this non-null assertion throws.
        fleetInfoActivity.applyStatusBarColor(statusBarColor!!)

        binding.vehicleIcon.transitionName = transitionName

        val vehicleIcon = ContextCompat.getDrawable(requireContext(), selectedVehicleType?.getIconId()!!)
        binding.vehicleIcon.setImageDrawable(vehicleIcon)

        val rectangleBackground = ContextCompat.getColor(requireContext(), selectedVehicleType?.getBgColor()!!)
        binding.colorBackground.setBackgroundColor(rectangleBackground)

        val loadAnimation = AnimationUtils.loadAnimation(context, R.anim.left_to_right)
        binding.contentContainer.startAnimation(loadAnimation)
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        reportScreenDuration()
    }

    override fun onDestroy() {
        unregisterEventBus(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets the icon's transitionName before the pre-draw hook starts the transition, so the
        // shared element can be matched.
        onFragmentViewInflated()
        val parent = view.parent as ViewGroup
        // Waits for the parent's first pre-draw so the views are laid out when the postponed
        // transition runs.
        parent.doOnPreDraw {
            startPostponedEnterTransition()
        }
    }

    companion object {
        /**
         * Stores the two argument keys that onFragmentViewInflated and eventName read back.
         */
        fun newInstance(transitionName: String, vehicleType: VehicleType): FleetSizeFragment {
            val fleetSizeFragment = FleetSizeFragment()
            val bundle = Bundle()
            bundle.putString("EXTRA_TRANSITION_NAME", transitionName)
            bundle.putParcelable("EXTRA_VEHICLE_TYPE", vehicleType)
            fleetSizeFragment.arguments = bundle
            return fleetSizeFragment
        }
    }
}
