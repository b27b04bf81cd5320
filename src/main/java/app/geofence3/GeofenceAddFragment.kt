/*
 * Hosts the screen for creating or editing a geofence on a Google map. The map arrives
 * asynchronously from the child TouchSupportMapFragment, and only then is a GeofenceMapController
 * built from the binding, the Geofence in the arguments and the map; until that point, save and
 * place results pass through a null controller and do nothing. While the fragment is started, UI
 * requests reach it as GeofenceEvent messages on EventBus. Location results from LocationFetcher
 * are posted back onto the same bus as success or failure events. Time between onStart and onStop
 * is reported to analytics as add or edit screen time.
 */
package app.geofence3

import analytics.Analytics
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import app.binding.GeofenceAddBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.libraries.places.api.model.Place
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.user.geofence.model.Geofence
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import app.geofence2.GeofenceMapController
import geofencing.GeofenceEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.KeyboardUtils
import app.util.LocationFetcher
import app.util.MapUtils
import app.util.ToastUtils

class GeofenceAddFragment : BaseFragment(), OnMapReadyCallback, MapProvider {

    @Inject
    lateinit var activityNavigator: IntentNavigator

    @Inject
    lateinit var repository: MapUtils
    lateinit var binding: GeofenceAddBinding

    private var mapFragment: TouchSupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    private var locationFetcher: LocationFetcher? = null
    /**
     * Created together with the fragment so that the touch and back-key handlers can call
     * collapseFab on it, but it is attached to the layout only in onMapReady.
     */
    val configFragment: MapConfigFragment = MapConfigFragment.newInstance()


    private var mapController: GeofenceMapController? = null
    /**
     * Wall-clock milliseconds taken in onStart; trackScreenTime subtracts this value from the time
     * at onStop.
     */
    private var startTime:Long =0L

    private fun trackScreenTime() {
        // The flag is written by newInstance; a missing arguments bundle or key counts as add
        // mode.
        val isGeofenceEdit=arguments?.getBoolean("edit_geofence") ?:false
        val(event, screenName)=if(isGeofenceEdit)Pair(AnalyticsKeys.editGeofenceEvent(),"Edit Geofence")
        else Pair(AnalyticsKeys.addGeofenceEvent(), "Add Geofence")
        // For example, onStart at 10_000 ms and onStop at 25_000 ms reports 15_000 ms under the
        // time-spent key, against the previous screen, before the current screen name is updated.
        Analytics.trackEvent(event, (ScreenTracker.previousScreen()), AnalyticsParams().add(
            AnalyticsKeys.timeSpentKey(),
            (System.currentTimeMillis() - startTime)
        ))
        ScreenTracker.setCurrentScreen(screenName)
    }

    companion object {
        fun newInstance(titleText: Int, fence: Geofence?): GeofenceAddFragment {
            val fragment = GeofenceAddFragment()
            val bundle = Bundle()
            // Edit mode is any title other than the add-geofence string, so
            // R.string.title_add_geofence gives add mode and every other resource id gives edit
            // mode. A null fence is stored as a null parcelable.
            bundle.putBoolean("edit_geofence", titleText != R.string.title_add_geofence)
            bundle.putParcelable("geofence", fence)
            fragment.arguments = bundle
            return fragment
        }
    }

    //region lifecycle callbacks
    override fun onCreateView(
        layoutInflator: LayoutInflater,
        parent: ViewGroup?,
        savedInstance: Bundle?
    ): View {
        binding = GeofenceAddBinding.inflate(layoutInflator)
        setView(binding.root)
        return binding.root
    }

    override fun onFragmentViewInflated() {
        // Injection must run before activityNavigator is used. initMapFragment only starts the
        // async map load, so the controller does not exist yet when this returns.
        setupComponents()
        initMapFragment()
        setHasOptionsMenu(true)
        locationFetcher = LocationFetcher(requireContext())
    }

    override fun onStart() {
        super.onStart()
        startTime=System.currentTimeMillis()
        // Registering in onStart and unregistering in onStop means GeofenceEvents posted while the
        // fragment is stopped are not delivered here.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        trackScreenTime()
        unregisterEventBus(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapController?.release()
    }
    //endregion

    //region map initialisation and callback
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // A null geofence, as when newInstance got null, is handed to the controller unchanged.
        val parcelGeofence = arguments?.getParcelable<Geofence>("geofence")
        mapController = GeofenceMapController(
            binding,
            parcelGeofence,
            googleMap
        )

        // Any press on the map collapses the config fragment's FAB, and the listener returns true
        // for every event, including a null one.
        mapFragment?.setTouchListener(object : TouchSupportMapFragment.TouchListener {
            override fun onTouch(motionEvent: MotionEvent?): Boolean {
                motionEvent?.let {
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        configFragment.collapseFab()
                    }
                }
                return true
            }
        })

        // The isAdded check keeps a repeated onMapReady from adding the config fragment twice; the
        // back-key listener is installed only on that first add.
        if (!configFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .add(R.id.map_config_container, configFragment).commit()
            setupBackKeyListener()
        }
    }
    //endregion

    //region event configuration
    private fun initMapFragment() {
        mapFragment = childFragmentManager
            .findFragmentById(com.ixlevio.R.id.map_fragment) as TouchSupportMapFragment?
        mapFragment?.getMapAsync(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("Unused")
    fun onGeofenceEvents(event: GeofenceEvent) {

        when (event.message) {
            "open_place_picker_activity" -> {
                // Only these two messages are handled. Any other message is ignored here,
                // including the location success and failure events this fragment posts itself.
                activityNavigator.openPlacesAutocomplete(activity)
            }
            "check_loc_per" -> {
                checkPermissionTakePermission()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for request code 2779 carrying a Place under
        // selected_place_model reaches the controller. A missing extra, a non-Place parcelable or
        // a null controller all end silently.
        if (requestCode == 2779
            && resultCode == Activity.RESULT_OK
            && data != null
        ) {
            data.let {
                if (!data.hasExtra("selected_place_model")) return
                val place = data.getParcelableExtra<Parcelable>("selected_place_model") as? Place
                    ?: return
                mapController?.onPlaceSelected(place)
            }
        }
    }


    private fun setupBackKeyListener() {
        if (view != null) {
            setOnKeyListener(view)
        }
    }

    private fun setOnKeyListener(view: View?) {
        view?.let {
            with(it) {
                // The root view has to be focusable and focused before it receives key events.
                isFocusableInTouchMode = true
                requestFocus()
                // The listener returns whatever collapseFab returns, so a back press is consumed
                // only when that call returns true. Every other key, and the key-up half of back,
                // returns false and passes through.
                setOnKeyListener { _, keyCode, event ->
                    if (event?.action == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                            configFragment.collapseFab()
                    } else {
                        false
                    }
                }
            }
        }
    }
    //endregion

    override fun onLocationPermissionGranted() {
        super.onLocationPermissionGranted()
        // Each update goes to locationListener, which posts it on EventBus instead of handling it
        // here.
        locationFetcher?.startLocationUpdates(locationListener)
    }

    override fun onLocationPermissionDenied() {
        super.onLocationPermissionDenied()
        ToastUtils.showToast(requireContext().getString(R.string.loc_perm_denied))
    }

    private val locationListener = object : LocationFetcher.LocationCallback {
        override fun onLocationResult(location: Location?) {
            // Results that arrive while isSafe() is false are dropped; all others are posted from
            // the UI thread.
            if (isSafe()) {
                requireActivity().runOnUiThread {
                    postLocationEvent(location)
                }
            }
        }

        private fun postLocationEvent(location: Location?) {
            // A null location becomes on_loc_fetch_failure, and any non-null location is attached
            // to on_loc_fetch_success.
            if (location == null) {
                EventBus.getDefault().post(GeofenceEvent("on_loc_fetch_failure"))
            } else {
                EventBus.getDefault().post(GeofenceEvent("on_loc_fetch_success", location))
            }
        }
    }

    override fun setupComponents() {
        // inject dependencies by initialising dependency injection comp.
        AppComponent.getInstance().getComponent().inject(this)
    }

    /**
     * Null until onMapReady has run.
     */
    override fun getMap() = googleMap

    override fun getScreenName(): String? = null

    override fun setViewId(): Int = 0

    //region menu callbacks
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.geofence_save -> {
                // The keyboard is hidden before saving. If the map is not ready, the controller is
                // null and nothing is saved, yet the item is still reported as handled.
                KeyboardUtils.hideKeyboard(requireView(), requireContext())
                mapController?.saveGeofence()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_geofence, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    //endregion

}
