/*
 * Shows every tracked vehicle as clustered markers on a Google Map, with a search box to pick one
 * vehicle and a collapsible map-config panel. Control flows from onCreate, which posts a reset
 * event, to the resetLiveData observer, which finds the map fragment and requests the map, then to
 * onMapReady, which wires clustering and listeners and fetches the vehicle list. When the list
 * arrives, markers are drawn, search is set up and the camera centers on the selected vehicle.
 * Map, cluster manager, renderer and selected vehicle all live in the view model, and event-bus
 * registration spans onCreate to onDestroy.
 */
package com.ixlevio.ixdetix

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.maps.android.clustering.ClusterManager
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.base.ScreenNamed
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import tracking.VehicleTrackInfo
import ixdetix.IxdeTixViewModel
import ixdetix.VehicleClusterRenderer
import analytics.Analytics2
import app.binding.ActivityAllVehicleMapBinding
import app.di.component.AppComponent
import app.ui.colors.applyStatusBarColor
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.toggleVisibility
import app.ui.colors.unregisterEventBus
import app.util.KeyboardUtils
import app.util.MapUtils
import app.util.ToastUtils
import network.Resource
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import reports.SuggestionsAdapter

class IxdeTixActivity : BaseActivity(), OnMapReadyCallback, MapProvider, ScreenNamed {
    private var mapFragment: TouchSupportMapFragment? = null
    private lateinit var binding: ActivityAllVehicleMapBinding
    /**
     * Created once per activity instance and only attached to its container from onMapReady.
     */
    private val mapConfigFragment by lazy { MapConfigFragment.newInstance(true) }
    private val vehicleViewModel: IxdeTixViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllVehicleMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        registerEventBus(this)
        AppComponent.getInstance().getComponent().injectIxdeTixActivity(this)
        applyStatusBarColor(this)
        observeViewModel()
        // This is what starts map loading: the resetLiveData observer reacts to it, and without it
        // getMapAsync is never called.
        vehicleViewModel.postResetEvent()
    }

    private fun observeViewModel() {
        with(vehicleViewModel) {
            resetLiveData.observe(this@IxdeTixActivity) { didReset ->
                if (didReset) {
                    // The safe cast leaves mapFragment null if the fragment is missing or of
                    // another type, so no map is requested and setupMapTouchListener later does
                    // nothing.
                    mapFragment = supportFragmentManager.findFragmentById(R.id.map_fragment) as? TouchSupportMapFragment
                    mapFragment?.getMapAsync(this@IxdeTixActivity)
                }
            }
            loadingLiveData.observe(this@IxdeTixActivity) { isLoading ->
                binding.progressBar.toggleVisibility(isLoading)
            }
        }
    }

    /**
     * Returns null until onMapReady has stored the map in the view model.
     */
    override fun getMap(): GoogleMap? = vehicleViewModel.googleMap

    override fun onMapReady(googleMap: GoogleMap) {
        vehicleViewModel.googleMap = googleMap
        vehicleViewModel.mapUtils.setMyLocationButtonEnabled(googleMap, false)
        // The cluster manager needs the GoogleMap, so it can only be built here; as camera-idle
        // listener it re-clusters after each pan or zoom.
        vehicleViewModel.clusterManager = ClusterManager<VehicleTrackInfo>(this, googleMap)
        googleMap.setOnCameraIdleListener(vehicleViewModel.clusterManager)
        vehicleViewModel.setInfoWindowClickListener(::onVehicleInfoClick)
        // Stays visible until loadingLiveData reports false or a fetch error hides it.
        binding.progressBar.show()
        vehicleViewModel.run {
            attachItemClickListener()
            attachClusterClickListener()
        }

        with(binding) {
            mapConfigOptions.setOnClickListener {
                mapConfigFragment.onFabClick(it)
            }
        }

        fetchAllVehicles()
        setupMapTouchListener()
        // Guards against adding the fragment twice if onMapReady runs again after another reset.
        if (!mapConfigFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.map_config_container, mapConfigFragment)
                .commit()
        }
    }

    private fun fetchAllVehicles() {
        vehicleViewModel.fetchVehicleList().observe(this@IxdeTixActivity) { resource ->
            onAllVehiclesFetched(resource)
        }
    }

    private fun onAllVehiclesFetched(resource: Resource<List<VehicleTrackInfo>>) {
        // A null or empty list draws nothing; the error branch below is checked independently, so
        // a resource with both data and error runs both.
        resource.data?.takeIf { it.isNotEmpty() }?.let { vehicles ->
            lifecycleScope.launch {
                vehicleViewModel.setVehicleLocationOnMap(vehicles)
                drawVehicleMarkers(vehicles, vehicleViewModel.mapUtils)
                setupSearchViews()
                vehicleViewModel.centerOnSelectedVehicle()
            }
        }
        resource.error?.let {
            ToastUtils.showToast(it.message)
            binding.progressBar.hide()
        }
    }

    private fun setupSearchViews() {
        binding.cvSearchArea.show()
        // A fresh adapter and fresh listeners are installed each time vehicle data arrives.
        val suggestionsAdapter = SuggestionsAdapter(baseContext)
        with(binding.autocompleteSearch) {
            setAdapter(suggestionsAdapter)
            addTextChangedListener(searchWatcher)
            // Picking a suggestion locks the field (disabled, no cursor, keyboard hidden) and
            // shows ivSearch as the only way to unlock it.
            setOnItemClickListener { _, _, position, _ ->
                val selectedVehicle = suggestionsAdapter.getItem(position)
                vehicleViewModel.selectedVehicle = selectedVehicle
                vehicleViewModel.centerOnSelectedVehicle()
                setText(selectedVehicle.vehicleNumber)
                // Puts the cursor after the last character, e.g. a six-character number gives
                // position 6.
                setSelection(selectedVehicle.vehicleNumber.length)
                binding.ivSearch.show()
                binding.ivSearchClose.hide()
                isEnabled = false
                isCursorVisible = false
                KeyboardUtils.hideKeyboard(this, baseContext)
            }
            isCursorVisible = false
            setOnClickListener {
                this.isCursorVisible = true
                this.showDropDown()
            }
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    this.isCursorVisible = true
                    this.showDropDown()
                }
            }
        }
        // The empty text makes searchWatcher hide this close icon again.
        binding.ivSearchClose.setOnClickListener {
            binding.autocompleteSearch.setText("")
            vehicleViewModel.selectedVehicle = null
        }
        // Undoes the lock set by a suggestion pick, clearing both the text and the selection.
        binding.ivSearch.setOnClickListener {
            binding.autocompleteSearch.apply {
                isEnabled = true
                setText("")
                vehicleViewModel.selectedVehicle = null
            }
            binding.ivSearch.hide()
        }
    }

    private fun onVehicleInfoClick(vehicle: VehicleTrackInfo) {
        Analytics2.logEvent("Veh_Vehicle_Map_Vehicle_item_Info_click")
        activityNavigator.openVehicleDetail(
            this@IxdeTixActivity,
            vehicle.vehicleId,
        )
    }

    // Collapses the map config options as soon as the map is touched.
    private fun setupMapTouchListener() {
        mapFragment?.setTouchListener(object : TouchSupportMapFragment.TouchListener {
            override fun onTouch(event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    mapConfigFragment.collapseFab()
                }
                return true
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMapConfigEvent(mapConfigEventBus: MapConfigFragment.MapConfigEvent) {
        // Only this message clears the map state; any other message is ignored.
        when (mapConfigEventBus.message) {
            "vehicle_number_switch_click" -> {
                with(vehicleViewModel) {
                    clearMapState()
                }
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        with(vehicleViewModel) {
            clearMapState()
        }
    }

    override fun onBackPressed() {
        Analytics2.logEvent("Veh_Vehicle_Full_Map_Back_Click")
        // Back leaves the screen only when collapseFab returns false; otherwise the press is spent
        // on the config options.
        if (!mapConfigFragment.collapseFab()) {
            super.onBackPressed()
        }
    }

    /**
     * Shows the cursor on any edit and ties the close icon to whether the text is non-empty.
     */
    private val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            binding.autocompleteSearch.isCursorVisible = true
        }
        override fun afterTextChanged(s: Editable) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isNotEmpty()) {
                binding.ivSearchClose.show()
            } else {
                binding.ivSearchClose.hide()
            }
        }
    }


    private fun drawVehicleMarkers(vehicles: List<VehicleTrackInfo>, mapUtils: MapUtils) {
        // Does nothing if the cluster manager has not been created, i.e. before onMapReady.
        vehicleViewModel.clusterManager?.run {
            vehicleViewModel.clusterRenderer = (
                VehicleClusterRenderer(
                    context = baseContext,
                    map = vehicleViewModel.googleMap,
                    mapUtils = mapUtils,
                    clusterManager = this,
                )
            )
            // The renderer is set before addItems so the new items are drawn by it.
            renderer = vehicleViewModel.clusterRenderer
            addItems(vehicles)
        }
    }

    override fun getScreenName(): String = "All Vehicle Map"
}
