package app.fleet.select

import adapter.VehicleTypeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import analytics.ScreenTracker
import app.binding.FragmentFleetTypeBinding
import app.tracking.RefEventLogger
import app.util.LocaleHelper
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.onboarding.activities.FleetInfoInputActivity
import vehicletype.VehicleCategory
import vehicletype.VehicleType

class FleetTypeFragment : BaseFragment() {
    /**
     * Lazy, because getString needs an attached context. The list is first built in
     * setupRecyclerView.
     */
    private val vehicleTypes by lazy { createVehicleTypes() }
    /**
     * The adapter shares the same list, so grid items follow its order.
     */
    private val adapter by lazy { VehicleTypeAdapter(vehicleTypes, supportFragmentManager) }
    private var startTimeMillis: Long = 0
    /**
     * The BaseFragment hooks are left inert: there is no screen name, the view id is 0, and setup
     * does nothing.
     */
    override fun getScreenName(): String? = null
    override fun setViewId(): Int {
        return 0
    }

    override fun setupComponents() = Unit
    lateinit var binding: FragmentFleetTypeBinding

    private fun logScreenDuration() {
        RefEventLogger.logRefWithLanguage(
            ScreenTracker.getScreenName(),
            LocaleHelper.readSavedLanguage(activity),
            System.currentTimeMillis() - startTimeMillis
        )
        ScreenTracker.trackEvent("Select Vehicle")
    }

    /**
     * Insertion order sets grid order. TAXI and OTHER are not offered here, though the size screen
     * maps their event names.
     */
    private fun createVehicleTypes(): ArrayList<VehicleType> {
        val vehicleTypes = ArrayList<VehicleType>()
        vehicleTypes.add(
            VehicleType(
                getString(R.string.vehicle_name_truck),
                R.drawable.ic_fleet_truck_vector,
                VehicleCategory.TRUCK.num,
                R.color.fleet_type_truck_bg,
                R.color.fleet_type_truck_status_bar
            )
        )

        vehicleTypes.add(
            VehicleType(
                getString(R.string.vehicle_name_bus),
                R.drawable.ic_fleet_bus_vector,
                VehicleCategory.BUS.num,
                R.color.fleet_type_bus_bg,
                R.color.fleet_type_bus_status_bar
            )
        )
        vehicleTypes.add(
            VehicleType(
                getString(R.string.vehicle_name_car),
                R.drawable.ic_fleet_car_vector,
                VehicleCategory.CAR.num,
                R.color.fleet_type_car_bg,
                R.color.fleet_type_car_status_bar
            )
        )
        vehicleTypes.add(
            VehicleType(
                getString(R.string.vehicle_name_bike),
                R.drawable.ic_fleet_bike_vector,
                VehicleCategory.BIKE.num,
                R.color.fleet_type_bike_bg,
                R.color.fleet_type_bike_status_bar
            )
        )

        return vehicleTypes
    }

    private fun setupRecyclerView() {
        // Two columns, so the four types form a 2 by 2 grid.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFleetTypeBinding.inflate(inflater, container, false)
        setView(binding.root)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        logScreenDuration()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The transition is postponed here rather than in onCreate. It resumes at the parent's
        // pre-draw below.
        postponeEnterTransition()

        val fleetInfoActivity = requireActivity()
        // The status bar is recolored only under FleetInfoInputActivity. Other hosts are skipped
        // instead of failing a cast.
        if (fleetInfoActivity is FleetInfoInputActivity) {
            fleetInfoActivity.applyStatusBarColor(ContextCompat.getColor(requireContext(), R.color.fleet_type_status_color))
        }

        setupRecyclerView()
        val parent = view.parent
        // If the parent is not a ViewGroup, the postponed transition is never started.
        if (parent is ViewGroup) {
            parent.doOnPreDraw {
                startPostponedEnterTransition()
            }
        }
    }

    companion object {
        fun create(): FleetTypeFragment {
            return FleetTypeFragment()
        }
    }
}
