package com.ixlevio.vehicle1.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.passbook.event.PassbookEvent
import app.vehicle.ui.ExpiredVehicleFragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.base.ObservingFragment
import com.ixlevio.fuel.NoGpsFragment
import com.ixlevio.vehicle1.location.fragment.LocationFragment
import events.TaltazoEvent
import features.FeatureManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vehicle.manager.VehicleFragmentDataManager
import vk.VehicleStatusViewModel

/**
 * Host of one vehicle's screens. The extra "vehicle_detail_fragment" names the screen
 * ("expired_fragment", "no_gps_fragment"; anything else, including none, is the live view) and the
 * vehicle id is stored under that same name.
 */
class VehicleDetailActivity : BaseActivity() {

    private val statusViewModel: VehicleStatusViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout(R.layout.activity_vehicle_detail, R.id.vehicle_detail_root)
    }

    override fun onViewReady(rootView: View) {
        val extras = intent.extras ?: Bundle()
        val screen = extras.getString("vehicle_detail_fragment")
        val vehicleId = extras.getLong(screen)
        val vehicle = VehicleFragmentDataManager.getInstance().getVehicleById(vehicleId)
        setupToolbar(vehicle?.vehicleNumber ?: "", true)
        // the title opens the vehicle's details (device, display name, icon); their result comes back below
        getToolbar()?.setOnClickListener { activityNavigator.openVehicleIconDetail(this, null, vehicleId) }
        statusViewModel.vehicle = vehicle
        statusViewModel.setScreen(screen ?: "location_fragment")
        statusViewModel.selectedVehicleId.value = vehicleId
        if (supportFragmentManager.findFragmentById(R.id.vehicle_detail_container) == null) {
            val fragment = createScreen(screen, vehicleId)
            supportFragmentManager.beginTransaction()
                .replace(R.id.vehicle_detail_container, fragment, screen)
                .commit()
            // the shown screen follows the selected vehicle (ObservingFragment.onValueChanged)
            (fragment as? ObservingFragment)?.beginObserving()
        }
    }

    /** The live view's menu leads to the vehicle's other map screens: its route history, an ETA, vehicles near it. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (statusViewModel.getScreen() != "location_fragment") return super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_vehicle_detail, menu)
        menu.findItem(R.id.action_vehicle_eta).isVisible = FeatureManager.getInstance().isFeatureEnabled("vehicle_eta")
        menu.findItem(R.id.action_vehicles_nearby).isVisible =
            FeatureManager.getInstance().isFeatureEnabled("general_nearest_asset_locator")
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val vehicleId = statusViewModel.selectedVehicleId.value ?: return super.onOptionsItemSelected(item)
        when (item.itemId) {
            // Landing opens the history of the vehicle this event names
            R.id.action_route_history -> EventBus.getDefault().post(TaltazoEvent("open_vehicle_detail_history_fragment", vehicleId))
            R.id.action_vehicle_eta -> activityNavigator.openVehicleAsset(this, vehicleId, null, statusViewModel.vehicle?.vehicleIcon)
            R.id.action_vehicles_nearby -> activityNavigator.openVehicleAssetDetail(this, vehicleId)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun createScreen(screen: String?, vehicleId: Long): Fragment = when (screen) {
        "expired_fragment" -> ExpiredVehicleFragment.create()
        "no_gps_fragment" -> NoGpsFragment.newInstance(vehicleId)
        else -> LocationFragment.create()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** The live view's full-screen map hides the action bar; collapsing the map shows it again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPassbookEvent(event: PassbookEvent) {
        when (event.message) {
            "hide_action_bar" -> supportActionBar?.hide()
            "show_action_bar" -> supportActionBar?.show()
        }
    }

    /**
     * The icon screen (request 2525) returns the chosen icon kind and display name; the display
     * name becomes the title and both are handed to the shown screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2525 && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra(displayNameKey)?.let { setToolbarTitle(it) }
            supportFragmentManager.findFragmentById(R.id.vehicle_detail_container)
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val iconKindKey = "icon_kind"
        const val displayNameKey = "display_name"
    }
}
