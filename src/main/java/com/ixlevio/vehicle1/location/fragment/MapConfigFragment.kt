/*
 * Shows map settings controls for terrain, satellite, traffic and an optional vehicle number
 * switch. It takes the map from a parent fragment or activity that is a MapProvider and builds the
 * view model around it. Clicks post MapConfigEvent on EventBus, and mapActions applies those
 * events to the view model. The view model's live data then drives the updateXView methods. Every
 * registered instance receives every event, so each one reacts to a click in any of them.
 */
package com.ixlevio.vehicle1.location.fragment

import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.tintWithPrimary
import app.ui.colors.unregisterEventBus
import com.google.android.gms.maps.GoogleMap
import com.ixlevio.R
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.base.ScreenNamed
import com.ixlevio.common.eventbus.BaseEvent
import com.ixlevio.common.widget.LocoFloatingActionButtonMap
import com.ixlevio.common.widget.LocoSwitchCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import analytics.AnalyticsTracker

class MapConfigFragment : Fragment() {
    companion object {
        /**
         * The flag is read back under the same key in onActivityCreated to show or hide the
         * vehicle number switch and label, and it defaults to hidden.
         */
        fun newInstance(showVehicleNumberSwitch: Boolean = false): MapConfigFragment {
            val f = MapConfigFragment()
            f.arguments = Bundle().apply {
                putBoolean("show_vehicle_number", showVehicleNumberSwitch)
            }
            return f
        }
    }

    /**
     * Stays uninitialized when no provider gives a map, and both onActivityCreated and mapActions
     * check isInitialized before using it.
     */
    private lateinit var mapConfigViewModel: MapConfigViewModel
    /**
     * Comes from the parent fragment or activity when it is ScreenNamed, otherwise null, and is
     * passed to every analytics call.
     */
    var screenName: String? = null

    private fun createViewModelInstance(googleMap: GoogleMap): MapConfigViewModel {
        // The factory only runs when this fragment has no view model yet, so an existing one is
        // handed the current map.
        return ViewModelProvider(
            this, MapConfigViewModelFactory(googleMap)
        )[MapConfigViewModel::class.java].also { it.googleMap = googleMap }
    }

    /**
     * Yields null both for a null receiver and for a receiver that is not ScreenNamed.
     */
    private fun Any?.resolveScreenName() = (this as? ScreenNamed)?.screenName

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registration lasts until onDestroyView, so mapActions only receives events while the
        // view exists.
        registerEventBus(this)
        return inflater.inflate(R.layout.fragment_map_config, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A parent fragment takes precedence: the let block ends in an assignment, so it returns
        // Unit and the activity branch runs only when there is no parent. The activity is skipped
        // even when the parent gives no map.
        parentFragment?.let {
            (it as? MapProvider)?.getMap()?.let { it1 -> mapConfigViewModel = createViewModelInstance(it1) }
            screenName = it.resolveScreenName()
        } ?: kotlin.run {
            (activity as? MapProvider)?.getMap()?.let { it1 -> mapConfigViewModel = createViewModelInstance(it1) }
            screenName = activity.resolveScreenName()
        }
        // Without a map, nothing below runs, so the switches keep their layout defaults and no
        // click listeners are attached.
        if (!::mapConfigViewModel.isInitialized) return
        if (requireArguments().getBoolean("show_vehicle_number")) {
            requireView().findViewById<View>(R.id.vehicle_number_switch).show()
            requireView().findViewById<View>(R.id.vehicle_number_tv).show()
            // The switch is checked before its listener is attached at the end of this method, so
            // this initial state does not trigger onVehicleNumberSwitchChanged.
            requireView().findViewById<LocoSwitchCompat>(R.id.vehicle_number_switch).isChecked =
                MapConfigViewModel.isShowVehicleNumber()
        } else {
            requireView().findViewById<View>(R.id.vehicle_number_switch).hide()
            requireView().findViewById<View>(R.id.vehicle_number_tv).hide()
        }
        // Observing reads the lazy live data, which also applies the stored settings to the map on
        // first access.
        mapConfigViewModel.terrainEnabled.observe(viewLifecycleOwner) {
            updateTerrainView(it)
        }
        mapConfigViewModel.satelliteEnabled.observe(viewLifecycleOwner) {
            updateSatelliteView(it)
        }
        mapConfigViewModel.trafficEnabled.observe(viewLifecycleOwner) {
            updateTrafficView(it)
        }
        requireView().findViewById<LinearLayout>(R.id.traffic_ll).setOnClickListener {
            onTrafficClick(
                it
            )
        }
        requireView().findViewById<LinearLayout>(R.id.terrain_ll).setOnClickListener {
            onTerrainClick(
                it
            )
        }
        requireView().findViewById<LinearLayout>(R.id.sattelite_ll).setOnClickListener {
            onSatelliteClick(
                it
            )
        }
        requireView().findViewById<LocoFloatingActionButtonMap>(R.id.fab).setOnClickListener {
            onFabClick(
                it
            )
        }
        requireView().findViewById<LocoSwitchCompat>(R.id.vehicle_number_switch)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onVehicleNumberSwitchChanged(buttonView, isChecked)
            }
    }

    fun onFabClick(view: View?) {
        trackMapAction(AnalyticsKeys.fabClick())
        // Expanding here is undone by collapseFab.
        requireView().findViewById<LocoFloatingActionButtonMap>(R.id.fab).setExpanded(true)
    }
    private fun onVehicleNumberSwitchChanged(view: CompoundButton, isChecked: Boolean) {
        // The flag is stored in the shared companion before the event is posted, and mapActions
        // has no case for this message.
        MapConfigViewModel.setShowVehicleNumber(isChecked)
        EventBus.getDefault().post(MapConfigEvent("vehicle_number_switch_click"))
    }

    /**
     * A selected option gets a disabled icon on a primary-tinted background with enabled text. For
     * example, false gives an enabled icon on the unselected background and disabled text.
     */
    private fun updateTerrainView(selected: Boolean) {
        val terrain = requireView().findViewById<ImageView>(R.id.terrain)
        terrain.isEnabled = !selected
        val terrainText = requireView().findViewById<TextView>(R.id.terrain_text)
        terrainText.isEnabled = selected
        if (selected) {
            terrain.setBackgroundResource(R.drawable.bg_map_config_item)
            terrain.background.tintWithPrimary()
        } else terrain.setBackgroundResource(R.drawable.bg_map_config_item_unselected)
    }

    private fun updateSatelliteView(selected: Boolean) {
        val satellite = requireView().findViewById<ImageView>(R.id.sattelite)
        satellite.isEnabled = !selected
        val satelliteText = requireView().findViewById<TextView>(R.id.sattelite_text)
        satelliteText.isEnabled = selected
        if (selected) {
            satellite.setBackgroundResource(R.drawable.bg_map_config_item)
            satellite.background.tintWithPrimary()
        } else satellite.setBackgroundResource(R.drawable.bg_map_config_item_unselected)
    }

    /**
     * Unlike terrain and satellite, the icon's enabled state is left alone, and selection swaps
     * the image between a tinted blue and a grey one.
     */
    private fun updateTrafficView(selected: Boolean) {
        val trafficImage = requireView().findViewById<TextView>(R.id.traffic_text)
        trafficImage.isEnabled = selected
        val trafficView = requireView().findViewById<ImageView>(R.id.traffic)
        if (selected) {
            trafficView.setBackgroundResource(R.drawable.bg_map_config_item)
            trafficView.background.tintWithPrimary()
            trafficView.setImageResource(R.drawable.ic_traffic_blue)
            trafficView.drawable.tintWithPrimary()
        } else {
            trafficView.setBackgroundResource(R.drawable.bg_map_config_item_unselected)
            trafficView.setImageResource(R.drawable.ic_traffic_grey)
        }
    }

    private fun onTrafficClick(view: View?) {
        // EventBus delivers MAIN subscribers directly when posting from the main thread, so
        // toggleTraffic has already run and the tracked value is the new state. For example,
        // traffic off, then a click, logs true.
        EventBus.getDefault().post(MapConfigEvent("traffic_click"))
        AnalyticsTracker.track(
            AnalyticsKeys.trafficClick(),
            screenName,
            AnalyticsParams().put(
                AnalyticsKeys.trafficParam(),
                mapConfigViewModel.trafficEnabled.value ?: false
            )
        )
    }

    private fun onTerrainClick(view: View?) {
        trackMapAction(AnalyticsKeys.terrainClick())
        EventBus.getDefault().post(MapConfigEvent("terrain_click"))
    }

    private fun onSatelliteClick(view: View?) {
        trackMapAction(AnalyticsKeys.satelliteClick())
        EventBus.getDefault().post(MapConfigEvent("satellite_click"))
    }

    private fun trackMapAction(actionKey: String) {
        AnalyticsTracker.track(
            actionKey,
            screenName
        )
    }

    /**
     * Returns true only when it collapsed an expanded fab. It returns false when there is no view
     * or the fab is already collapsed.
     */
    fun collapseFab(): Boolean {
        return view?.findViewById<LocoFloatingActionButtonMap?>(R.id.fab)?.let { fab ->
            if (fab.isExpanded()) {
                fab.setExpanded(false)
                true
            } else false
        } ?: false
    }

    /**
     * Terrain maps to MAP_TYPE_NORMAL and satellite to MAP_TYPE_HYBRID, other messages are
     * ignored, and events are dropped when no view model was created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mapActions(event: MapConfigEvent) {
        if (!::mapConfigViewModel.isInitialized) return
        when (event.message) {
            "terrain_click" -> mapConfigViewModel.funChangeMapView(GoogleMap.MAP_TYPE_NORMAL)
            "satellite_click" -> mapConfigViewModel.funChangeMapView(GoogleMap.MAP_TYPE_HYBRID)
            "traffic_click" -> mapConfigViewModel.toggleTraffic()
        }
    }

    override fun onDestroyView() {
        // Unregistering here pairs with registration in onCreateView.
        unregisterEventBus(this)
        super.onDestroyView()
    }

    /**
     * The message string is what mapActions switches on.
     */
    class MapConfigEvent(message: String) : BaseEvent(message)
}
