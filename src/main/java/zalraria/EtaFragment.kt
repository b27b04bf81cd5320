/*
 * Shows on a map a vehicle's estimated arrival at a chosen place. When the map is ready, the place
 * passed in the arguments is posted as an EtaEvent. A place later picked through places
 * autocomplete is posted the same way, from onActivityResult. The event handler marks the place,
 * shows its address and asks EtaApiService for an ETA. The same handler takes success events,
 * which draw the route, fill in time and distance and place the vehicle marker, and failure
 * events, which show a toast. A MapConfigFragment child is added once and collapsed by a back
 * press or a map touch. The fragment is on the EventBus from attach to detach.
 */
package zalraria

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.libraries.places.api.model.Place
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.vehicle1.eta.model.ETAResponse
import com.ixlevio.vehicle1.eta.model.LocoPlace
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import app.binding.EtaBinding
import app.di.component.AppComponent
import org.greenrobot.eventbus.EventBus
import app.navigation.IntentNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.colors.setActionBarBackground
import javax.inject.Inject
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import app.util.DateTimeUtils
import app.util.MapUtils
import banner.BannerTextFormatter

class EtaFragment : BaseFragment(), View.OnClickListener, OnMapReadyCallback, MapProvider {

    private lateinit var binding: EtaBinding
    /**
     * Created with the fragment rather than the view, so the same instance survives view
     * recreation and the isAdded check below can detect it.
     */
    private val mapConfigFragment = MapConfigFragment.newInstance()
    @Inject
    lateinit var mapUtils: MapUtils
    @Inject
    lateinit var activityNavigator: IntentNavigator
    @Inject
    lateinit var etaHttpApiService: EtaApiService
    /**
     * Stays null if the child found by R.id.eta_map is missing or of another type, and then
     * onMapReady is never requested.
     */
    private var mapFragment: TouchSupportMapFragment? = null
    private var googleMap: GoogleMap? = null

    /**
     * Read from arguments in onViewCreated. Bundle.getLong returns 0 when the key is absent.
     */
    var vehicleId: Long? = null
    var vehicleMarker: Marker? = null
    var placeMarker: Marker? = null
    var routePolyline: Polyline? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerEventBus(this)
    }

    private fun attachMapFragment() {
        mapFragment = childFragmentManager
            .findFragmentById(R.id.eta_map) as? TouchSupportMapFragment
        // The map arrives later through onMapReady.
        mapFragment?.getMapAsync(this)
    }

    private fun setupKeyListener() {
        binding.root.run {
            isFocusableInTouchMode = true
            // The root view must have focus to receive key events, so it is made focusable in
            // touch mode first.
            requestFocus()
            // Back press collapses the map config panel first
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // A back key down returns whatever collapseFab returns. Every other key
                    // returns false and passes on.
                    mapConfigFragment.collapseFab()
                } else {
                    false
                }
            }
        }
    }

    private fun setupClickListener() {
        binding.changeLocation.setOnClickListener(this)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        setupClickListener()
        // If the place is missing or is not a LocoPlace, the cast gives null and no event is
        // posted.
        val localPlace = requireArguments().getParcelable<Parcelable>("place") as? LocoPlace
        localPlace?.run {
            // Posting the place, instead of handling it here, sends the initial place through the
            // same handler as places picked later.
            EventBus.getDefault().post(EtaEvent(
                "on_place_selected",
                this
            ))
        }
        mapFragment?.setTouchListener(
            object : TouchSupportMapFragment.TouchListener {
                override fun onTouch(ev: MotionEvent?): Boolean {
                    if (ev?.action == MotionEvent.ACTION_DOWN) {
                        mapConfigFragment.collapseFab()
                    }
                    return true
                }
            }
        )
        // Stops the config fragment being added twice if the map becomes ready again. The key
        // listener is set on each new root view.
        if (!mapConfigFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .add(R.id.map_config_container, mapConfigFragment)
                .commit()
        }
        setupKeyListener()
    }

    override fun getMap(): GoogleMap? {
        return googleMap
    }

    // Result of the place picker opened from the change location button
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a result with this request code, RESULT_OK and a selected place extra is handled.
        // Anything else is dropped.
        if (requestCode == 2779) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("selected_place_model")) {
                    val place = data.getParcelableExtra<Place>("selected_place_model") ?: return
                    // The Place may have no latLng, so null coordinates can reach LocoPlace. The
                    // handler then stops before drawing.
                    val locoPlace = LocoPlace(
                        place.address,
                        place.latLng?.latitude,
                        place.latLng?.longitude
                    )
                    EventBus.getDefault().post(EtaEvent("on_place_selected", locoPlace))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrisaVelEventsReceived(event: EtaEvent) {
        when (event.message) {
            "on_place_selected" -> {
                // The old marker and route are removed before the new place is checked, so a place
                // without coordinates leaves the map cleared.
                placeMarker?.remove()
                routePolyline?.remove()
                val place = event.`object` as? LocoPlace ?: return
                val latitude = place.latitude
                val longitude = place.longitude
                if (latitude == null || longitude == null) return
                val latLng = LatLng(
                    latitude.toDouble(),
                    longitude.toDouble()
                )
                placeMarker = mapUtils.createMarker(
                    latLng,
                    R.drawable.ic_location_pointer_red,
                    googleMap
                )
                binding.destination.text = place.address
                // vehicleId is null only if this runs before onViewCreated sets it.
                etaHttpApiService.getETA(vehicleId, latLng)
            }
            "on_nal_response_success" -> {
                (event.`object` as? ETAResponse)?.also { response ->
                    response.polylinePoints?.also {
                        // routePolyline is assigned even when addPolyline gives null, and the
                        // camera zooms only to a non-null polyline.
                        val points = mapUtils.decodePolyline(it)
                        routePolyline = mapUtils.addPolyline(points, googleMap).also { polyline ->
                            polyline?.also { mapUtils.zoomToPolyline(polyline, googleMap) }
                        }
                    }
                    // A null eta passes null to formatDuration.
                    binding.time.text = DateTimeUtils.formatDuration(response.eta?.toString(), false, true)
                    binding.distance.text = response.distance?.valueUptoOneDecimalWithUnit
                }
                // The return below leaves the whole handler, because also is inline. newInstance
                // always stores the icon details key, even for a null value, so containsKey is
                // true for fragments built there.
                vehicleId?.also { id ->
                    BannerTextFormatter.getLocation(id)?.also { location ->
                        if (!requireArguments().containsKey("vehicle_icon_details")) return
                        val iconDetail = requireArguments().getParcelable<VehicleIconDetail>(
                            "vehicle_icon_details"
                        )
                        // The marker is created once, at the first known location. Later responses
                        // reuse it as is and only refresh its icon.
                        if (vehicleMarker == null) {
                            vehicleMarker = mapUtils.addDefaultMarker(
                                location.latLng,
                                googleMap
                            )
                        }
                        vehicleMarker?.also {
                            if (iconDetail != null) {
                                mapUtils.addIconToMarker(
                                    it,
                                    iconDetail,
                                    0f,
                                    BannerTextFormatter.getStatus(id)
                                )
                            }
                        }
                    }
                }
            }
            "on_nal_response_failure" -> {
                // The event object is expected to be the message string, or null.
                Toast.makeText(context, event.`object` as String?, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The chosen place comes back through onActivityResult.
            R.id.change_location -> activityNavigator.openPlacesAutocomplete(activity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EtaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the next view creates a fresh vehicle marker on its own map.
        vehicleMarker = null
        AppComponent.getInstance().release()
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the registration in onAttach.
        unregisterEventBus(this)
    }

    override fun onFragmentViewInflated() {
        attachMapFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        if (activity is AppCompatActivity) {
            activity.supportActionBar?.also { it.setActionBarBackground() }
        }
        setupComponents()
        // Set after injection, so map callbacks that come later see both the services and the id.
        vehicleId = requireArguments().getLong("vehicle_id")
        // BaseScreen has called onFragmentViewInflated (the map is asked for once); the map callbacks,
        // which use mapUtils and etaHttpApiService, run after this injection.
    }

    override fun setupComponents() {
        AppComponent.getInstance().getComponent().inject(this)
    }

    override fun getScreenName(): String {
        return "Vehicle_Item_ETA"
    }

    override fun setViewId(): Int {
        return 0
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(
            vehicleId: Long,
            place: LocoPlace?,
            details: VehicleIconDetail?
        ): Fragment {
            // The argument keys match the ones read by onViewCreated, onMapReady and the event
            // handler. A null place or details is stored as a null value under its key.
            return EtaFragment().apply {
                val bundle = Bundle()
                bundle.putLong("vehicle_id", vehicleId)
                bundle.putParcelable("place", place)
                bundle.putParcelable("vehicle_icon_details", details)
                arguments = bundle
            }
        }
    }
}
