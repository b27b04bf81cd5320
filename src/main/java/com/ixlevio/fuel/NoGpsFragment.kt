/*
 * Shown when a vehicle has no GPS data, over a map-tile background. It reads the vehicle id
 * LiveData of the activity-scoped NoGpsViewModel, checks each emitted id with
 * VehicleFragmentDataManager.isVehicleUnavailable and posts the result to noGpsLiveData.
 * Observation can be started again or stopped by ObjectEvent messages, which arrive only between
 * onStart and onStop. The view model can only be obtained once an activity is attached.
 */
package com.ixlevio.fuel

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.R
import app.binding.NoGpsFragmentBinding
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.eventbus.ObjectEvent
import com.ixlevio.nogps.NoGpsViewModel
import vehicle.manager.VehicleFragmentDataManager
import kotlin.text.equals
import org.greenrobot.eventbus.Subscribe

/**
 * Fragment shown when there is no GPS data for a vehicle.
 */
class NoGpsFragment : BaseFragment() {

    /**
     * Kept from onCreateView; the background is applied to it once inflation is complete.
     */
    private var binding: NoGpsFragmentBinding? = null
    private var viewModel: NoGpsViewModel? = null
    /**
     * Cached from the view model so reset can check for observers and remove them.
     */
    private var vehicleIdLiveData: LiveData<Long>? = null

    companion object {
        /**
         * Constructs and returns a new instance of NoGpsFragment.
         */
        fun newInstance(vehicleId: Long): Fragment {
            val fragment = NoGpsFragment()
            val args = Bundle()
            args.putLong("vehicle_id", vehicleId)
            fragment.arguments = args
            fragment.observeVehicleId()
            return fragment
        }
    }

    override fun setupComponents() {
    }

    /**
     * Inflates the view binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NoGpsFragmentBinding.inflate(inflater)
        return binding?.root
    }

    override fun onFragmentViewInflated() {
        binding?.let {
            it.noGpsLayout?.setBackgroundResource(R.drawable.bg_map_tiles)
        }
    }

    /**
     * Initializes viewModel.
     */
    private fun initViewModel() {
        // Before the fragment is attached, activity is null, so viewModel and vehicleIdLiveData
        // stay null and observeVehicleId returns early.
        if (activity != null && viewModel == null) {
            viewModel = ViewModelProvider(requireActivity()).get(NoGpsViewModel::class.java)
        }
        // Copied only once; later calls reuse the cached LiveData.
        if (vehicleIdLiveData == null) {
            vehicleIdLiveData = viewModel?.vehicleIdLiveData
        }
    }

    /**
     * Observes the current vehicleId from the view model.
     */
    private fun observeVehicleId() {
        initViewModel()
        vehicleIdLiveData ?: return
        // The fragment is the lifecycle owner, so observation follows its lifecycle, and reset can
        // remove it with removeObservers(this).
        vehicleIdLiveData!!.observe(this,
            { vehicleId ->
                val isVehicleNotActiveInCurrentTrip: Boolean = VehicleFragmentDataManager.getInstance(
                    ).isVehicleUnavailable(vehicleId)
                // postValue lets the flag be set from any thread; it is true when the vehicle is
                // unavailable in the current trip.
                viewModel?.noGpsLiveData?.postValue(isVehicleNotActiveInCurrentTrip)
            })
    }

    override fun onStart() {
        super.onStart()
        // Events are received only while started; onStop unregisters.
        registerEventBus()
    }

    override fun getScreenName(): String? = null

    override fun setViewId(): Int = R.layout.no_gps_fragment

    @Subscribe
    fun reset(triggerEvent: ObjectEvent) {
        val message = triggerEvent.message
        // Null or empty messages are ignored.
        if (TextUtils.isEmpty(message)) {
            return
        }
        // The "no_gps_fragment" message starts observing when hasObservers() is false. In every other case,
        // including this message when hasObservers() is true, observers are removed when hasObservers() is true.
        if (message.equals("no_gps_fragment", true)) {
            if (vehicleIdLiveData == null || !vehicleIdLiveData!!.hasObservers()) {
                observeVehicleId()
                return
            }
        }
        if (vehicleIdLiveData != null && vehicleIdLiveData!!.hasObservers()) {
            vehicleIdLiveData!!.removeObservers(this)
        }
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }
}
