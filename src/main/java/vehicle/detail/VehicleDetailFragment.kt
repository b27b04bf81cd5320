/*
 * Shows one vehicle on a map together with a list of nearby vehicle locations, by implementing the
 * hooks of BaseNalMapFragment. The vehicle id comes in through the fragment arguments and is read
 * in onFragmentViewInflated, and setupListeners then looks the vehicle up through
 * VehicleFragmentDataManager. If the vehicle has coordinates, the map centres on them and the data
 * is refreshed; otherwise a dialog that cannot be cancelled sends the user back. When a location
 * list arrives, updateVehicleList takes this vehicle's entry out of the list and keeps its marker
 * for the locate button. The binding, marker and vehicle are cleared again in onDestroyView.
 */
package vehicle.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import app.prisavel.nal.BaseNalMapFragment
import app.prisavel.nal.VehicleLocationAdapter
import app.binding.VehicleDetailBinding
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import app.ui.colors.hide
import app.ui.colors.setVisible
import app.ui.colors.show
import app.util.ToastUtils
import app.util.UserSession
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.ixlevio.R
import com.ixlevio.prisavel.model.VehicleLocation
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vehicle.manager.VehicleFragmentDataManager

class VehicleDetailFragment : BaseNalMapFragment() {

    private var binding: VehicleDetailBinding? = null
    private var vehicle: Vehicle? = null

    private var vehicleId = 0L // Initialized properly in onFragmentViewInflated

    companion object {
        /**
         * The id is stored under "vehicle_id", which is the same key onFragmentViewInflated reads,
         * so both places must change together.
         */
        fun newInstance(vehicleId: Long): Fragment {
            return VehicleDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong("vehicle_id", vehicleId)
                }
            }
        }
    }

    override val mapFragmentId: Int
        get() = R.id.map_fragment

    override fun onFragmentViewInflated() {
        vehicleId = requireArguments().getLong("vehicle_id")
    }

    override fun getBindingRootView(): View? {
        // Every later use of binding goes through safe calls, so those calls do nothing once
        // onDestroyView has set it to null.
        binding = VehicleDetailBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun initComponents() {
        Analytics.trackEvent(
            AnalyticsKeys.NAL_VEHICLE_DETAIL_SCREEN_OPEN_KEY,
            AnalyticsParams().add(AnalyticsKeys.NAL_ENTRY_COUNTRY_KEY, UserSession.getCountry())
        )
    }

    override fun setRecyclerAdapter(nalRecyclerAdapter: VehicleLocationAdapter) {
        val linearLayoutManager = LinearLayoutManager(binding?.root?.context, RecyclerView.VERTICAL, false)
        val dividerItemDecoration =
            DividerItemDecoration(binding?.root?.context, linearLayoutManager.orientation)

        binding?.commonNalLayout?.recyclerView?.layoutManager = linearLayoutManager
        binding?.commonNalLayout?.recyclerView?.addItemDecoration(dividerItemDecoration)
        binding?.commonNalLayout?.recyclerView?.adapter = nalRecyclerAdapter
    }

    override fun setupListeners() {
        binding?.commonNalLayout?.container?.show()
        // The label is filled from the radius and the user's distance unit, and onRadiusUpdated
        // rewrites the same string whenever the radius changes.
        binding?.commonNalLayout?.radiusText?.text = getString(R.string.radius_fab_text, radius, UserSession.getDistanceUnit())

        val vehicleLiveData =
            VehicleFragmentDataManager.getInstance().getVehicleById(vehicleId)

        vehicle = vehicleLiveData
        // The map is centred and refreshed only when the vehicle, its location and its latLng are
        // all non-null; if any of them is missing, the progress bar is hidden and the not-found
        // dialog is shown.
        vehicle?.location?.latLng?.let {
            setCenter(it)
            refreshVehicleData()
        } ?: run {
            binding?.progressBar?.hide()
            showVehicleNotFoundDialog()
        }
    }

    override fun onMapSetupComplete() {
         // The back button animates the map to sourceMarker, while the container opens the radius
         // dialog.
         binding?.commonNalLayout?.backButton?.setOnClickListener(::onLocateClick)
         binding?.commonNalLayout?.container?.setOnClickListener(::onBackClick)
    }

    private fun showVehicleNotFoundDialog() {
        ConfirmationDialog(
            requireContext(),
            title = "",
            message = getString(R.string.no_location_vehicle_error),
            positiveButtonText = getString(R.string.got_it),
            negativeButtonText = "",
            callback = object : DialogCallback {
                override fun onNegativeClick() {
                }

                override fun onPositiveClick() {
                    // The positive button is the only one that acts, and the dialog cannot be
                    // cancelled, so the user leaves this screen through a back press.
                    requireActivity().onBackPressed()
                }
            },
            isCancelable = false

        )
    }

    private var sourceMarker: Marker? = null

    private fun onLocateClick(view: View) {
        // This does nothing until updateVehicleList has stored a marker.
        sourceMarker?.let { mapUtil.animateToLatLngAtCurrentZoom(it.position, getMap()) }
    }

    private fun onBackClick(view: View) {
        showChangeRadiusDialog()
    }

    override fun onRadiusUpdated(radius: Int) {
        binding?.commonNalLayout?.radiusText?.text = getString(R.string.radius_fab_text, radius, UserSession.getDistanceUnit())
    }

    // Moves this vehicle's entry to the current position, marks it on the map and drops it from the list
    override suspend fun updateVehicleList(
        mutableList: ArrayList<VehicleLocation>,
        currentLatLng: LatLng
    ) {
        withContext(Dispatchers.Default) {
            if (!mutableList.isNullOrEmpty()) {
                val vehicleLocation =
                    mutableList.first { it.vehicleId.toString() == vehicle?.uniqueId }

                vehicleLocation.apply {
                    lat = currentLatLng.latitude.toString()
                    long = currentLatLng.longitude.toString()
                }

                withContext(Dispatchers.Main) {
                    // The marker is added on the main thread, as map calls require. If addMarker
                    // returns null, the previous sourceMarker is kept.
                    addMarker(vehicleLocation)?.let { sourceMarker = it }
                }

                // The list is changed in place, so the caller receives it without this vehicle,
                // which then appears only as a map marker.
                mutableList.remove(vehicleLocation)
            }
        }
    }

    override fun showLoading() {
        binding?.progressBar?.show()
    }

    override fun hideLoading() {
        binding?.progressBar?.hide()
    }

    override fun setEmptyState(hasData: Boolean) {
        // emptyMessage is always hidden, and emptyLayout and recyclerView are always shown
        // opposite to each other.
        binding?.commonNalLayout?.searchPanel?.emptyText?.text = getString(R.string.no_vehicles_found)
        binding?.commonNalLayout?.searchPanel?.emptyMessage?.hide()
        binding?.commonNalLayout?.searchPanel?.emptyLayout?.setVisible(!hasData)
        binding?.commonNalLayout?.recyclerView?.setVisible(hasData)
    }

    override fun showError(message: String) {
        ToastUtils.showToast(message)
    }

    override fun getScreenName(): String = "NAL_Vehicle_Detail"

    override fun onDestroyView() {
        super.onDestroyView()
        // These references are tied to the view, so they are dropped here along with it.
        binding = null
        sourceMarker = null
        vehicle = null
    }
}
