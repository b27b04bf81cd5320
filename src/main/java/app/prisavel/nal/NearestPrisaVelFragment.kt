/*
 * Runs a map screen that finds nearby vehicles around a chosen center point, filling in the hooks
 * that BaseNalMapFragment declares. The center comes from one of two paths. One is the device
 * location, which reaches locationListener after permission is granted. The other is a place
 * picked on the autocomplete screen, which comes back through onActivityResult. Both paths set the
 * center, redraw the map and refresh vehicle data. The overrides then switch the progress bar,
 * search prompt and vehicle list as results arrive.
 */
package app.prisavel.nal

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentNearestPrisaVelBinding
import app.ui.colors.hide
import app.ui.colors.setVisible
import app.ui.colors.show
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.ixlevio.R
import com.ixlevio.prisavel.model.VehicleLocation
import app.util.LocationFetcher
import app.util.ToastUtils
import app.util.UserSession
import analytics.Analytics
import analytics.EventLogger
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker

class NearestPrisaVelFragment : BaseNalMapFragment() {
    /**
     * Set in getBindingRootView and cleared in onDestroyView, so every access goes through safe
     * calls and does nothing once the view is gone.
     */
    private var binding: FragmentNearestPrisaVelBinding? = null

    /**
     * Created in setupListeners and dropped in onDestroyView; until it exists, the
     * stopLocationUpdates and fetchLocation calls are skipped.
     */
    private var mapController: LocationFetcher? = null
    
    private var locationListener: LocationFetcher.LocationCallback? = object : LocationFetcher.LocationCallback {
        override fun onLocationResult(location: Location?) {
            // Holds the UI work until the fragment is resumed, so a location that arrives while
            // paused is applied on return instead of to a stopped screen.
            lifecycleScope.launchWhenResumed {
                if (!isSafe()) return@launchWhenResumed
                if (location != null) {
                    val LatLng = LatLng(location.latitude, location.longitude)
                    // The center is set before redraw and refresh so both use the new point; the
                    // camera moves last, keeping the current zoom.
                    setCenter(LatLng)
                    redrawMap()
                    binding?.searchLocation?.text = getString(R.string.your_location)
                    refreshVehicleData()
                    mapUtil.moveToLatLngZoom(
                        LatLng,
                        getMap(), mapUtil.zoom
                    )
                } else {
                    // With no location, the screen falls back to the search prompt and stops the
                    // spinner that onCurrentLocationClick started.
                    binding?.searchLocation?.setText(R.string.search_location_here)
                    binding?.progressBar?.hide()
                    showSearchPrompt()
                }
            }
        }
    }

    override fun getScreenName(): String = "NAL_Dashboard"

    private fun onSetLocationClick(view: View) {
        // Stops updates so a late location fix cannot replace the place the user is about to pick;
        // the disabled layout blocks a second launch until onResume enables it again.
        mapController?.stopLocationUpdates()
        activityNavigator.openPlacesAutocomplete(activity)
        binding?.editLocationLayout?.setEnabled(false)
    }

    private fun onCurrentLocationClick(view: View) {
        EventLogger.logEvent("Asset_Locator_Map_Current_Location")
        showLoading()
        checkPermissionTakePermission()
    }

    private fun onRetryClick(view: View) {
        showChangeRadiusDialog()
    }

    private fun showSearchPrompt() {
        binding?.commonNalLayout?.searchPanel?.messageText?.text =
            getString(R.string.enter_your_location_by_searching_above)
        binding?.commonNalLayout?.searchPanel?.hintText?.show()
        binding?.commonNalLayout?.searchPanel?.hintLayout?.show()
        binding?.commonNalLayout?.vehicleList?.hide()
    }

    override fun onMapSetupComplete() {
        binding?.editLocationLayout?.setOnClickListener(::onSetLocationClick)
        binding?.commonNalLayout?.currentLocationButton?.setOnClickListener(::onCurrentLocationClick)
        binding?.commonNalLayout?.retryLayout?.setOnClickListener(::onRetryClick)
    }

    override val mapFragmentId: Int
        get() = R.id.map_fragment

    override suspend fun updateVehicleList(
        vehicleDetails: ArrayList<VehicleLocation>,
        nalCenter: LatLng
    ) {
        // Puts the red pointer marker at nalCenter on the map.
        mapUtil.createMarker(nalCenter, R.drawable.ic_location_pointer_red, getMap(), true)
    }

    override fun setEmptyState(isListNotEmpty: Boolean) {
        // An empty list switches the message to no vehicles found and hides the hint; the hint
        // layout and the list are always given opposite visibility.
        if (isListNotEmpty.not()) {
            binding?.commonNalLayout?.searchPanel?.messageText?.text =
                getString(R.string.no_vehicles_found)
            binding?.commonNalLayout?.searchPanel?.hintText?.hide()
        }
        binding?.commonNalLayout?.searchPanel?.hintLayout?.setVisible(isListNotEmpty.not())
        binding?.commonNalLayout?.vehicleList?.setVisible(isListNotEmpty)
    }

    override fun showLoading() {
        binding?.progressBar?.apply {
            // Repeated calls leave a bar that is already visible untouched.
            if (visibility != View.VISIBLE) {
                show()
            }
        }
    }

    override fun showError(message: String) {
        ToastUtils.showToast(message)
    }

    override fun onRadiusUpdated(radius: Int) {
        binding?.commonNalLayout?.radiusText?.text =
            getString(
                R.string.radius_fab_text,
                radius,
                UserSession.getDistanceUnit()
            )
    }
    
    override fun getBindingRootView(): View? {
        binding = FragmentNearestPrisaVelBinding.inflate(layoutInflater)
        return binding?.root
    }
    
    override fun initComponents() {
        Analytics.logEvent(
            AnalyticsKeys.nalScreenViewedEvent(),
            AnalyticsParams()
                .putString(AnalyticsKeys.userIdKey(), UserSession.getUserId())
        )
    }
    
    override fun onStopTracking(startTime: Long) {
        // Time spent is now minus startTime, for example 6000 - 1000 = 5000 ms.
        Analytics.logScreenEvent(
            AnalyticsKeys.nalScreenTimeEvent(),
            ScreenTracker.getPreviousScreen(),
            AnalyticsParams()
                .putLong(
                    AnalyticsKeys.timeSpentKey(),
                    System.currentTimeMillis() - startTime
                )
        )
        // Set after logging, so this event still reports the screen seen before this one.
        ScreenTracker.setPreviousScreen("Find Nearest Vehicle")
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2779: result of the place search screen
        if (requestCode == 2779 && resultCode == Activity.RESULT_OK && data?.hasExtra("selected_place_model") == true) {
            (data.getParcelableExtra<Parcelable>("selected_place_model") as? Place)?.let {
                // Both an address and a latLng are needed; if either is missing, nothing changes.
                it.address?.run {
                    it.latLng?.let { latLng ->
                        setCenter(latLng)
                        redrawMap()
                        refreshVehicleData()
                        binding?.searchLocation?.text = this
                        // Saved so getSearchText can fall back to it when the field is empty.
                        defaultSearchText = this
                    }
                }
            }
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view and fetcher references so nothing here holds them after the view is
        // destroyed.
        binding = null
        mapController = null
        super.onDestroy()
    }

    override fun onLocationPermissionDenied() {
        ToastUtils.showToast(getString(R.string.location_permission_denied))
        binding?.searchLocation?.setText(R.string.search_location_here)
        showSearchPrompt()
        binding?.progressBar?.hide()
    }

    override fun onLocationPermissionGranted() {
        mapController?.fetchLocation(locationListener)
    }
    
    override fun onResume() {
        super.onResume()
        binding?.editLocationLayout?.setEnabled(true)
    }
    
    override fun getSearchText(): String {
        // An empty field, for example "", returns defaultSearchText, while "Main St" is returned
        // as is.
        return binding?.searchLocation?.text?.toString()?.takeIf { it.isNotEmpty() } ?: defaultSearchText
    }
    
    override fun hideLoading() {
        binding?.progressBar?.hide()
    }
    
    override fun setRecyclerAdapter(nalRecyclerAdapter: VehicleLocationAdapter) {
        // The vertical list gets dividers that follow the same orientation.
        val layoutManager = LinearLayoutManager(binding?.root?.context, RecyclerView.VERTICAL, false)
        val dividerItem =
            DividerItemDecoration(binding?.root?.context, layoutManager.orientation)
        binding?.commonNalLayout?.vehicleList?.layoutManager = layoutManager
        binding?.commonNalLayout?.vehicleList?.addItemDecoration(dividerItem)
        binding?.commonNalLayout?.vehicleList?.adapter = nalRecyclerAdapter
    }
    
    override fun setupListeners() {
        if (mapController == null) {
            mapController = LocationFetcher(requireContext())
        }
        // Turns on the map's own location layer; if getMap returns null, this step is skipped.
        getMap()?.isMyLocationEnabled = true
        binding?.commonNalLayout?.retryLayout?.show()
        binding?.commonNalLayout?.radiusText?.text =
            getString(
                R.string.radius_fab_text,
                radius,
                UserSession.getDistanceUnit()
            )
        // Fills the field from getSearchText, so a saved place from an earlier pick is shown
        // again.
        binding?.searchLocation?.text = getSearchText()

        // Only an empty (not missing) search text asks for the current location
        if (getSearchText()?.isEmpty() == true) {
            checkPermissionTakePermission()
        } else {
            refreshVehicleData()
        }
    }

    companion object {
        fun create(): NearestPrisaVelFragment {
            return NearestPrisaVelFragment()
        }
    }
}
