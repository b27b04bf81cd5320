package com.ixlevio.vehicle1

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.coordinate.HistoryFragment
import app.drivername.DriverNameFragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.vehicle1.eta.model.LocoPlace
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import vehicle.detail.VehicleDetailFragment
import vehicle.manager.VehicleFragmentDataManager
import zalraria.EtaFragment

/**
 * Host of the map screens of one vehicle, chosen by the extra that holds the vehicle id:
 * "history_fragment" (route history), "eta_fragment" (ETA to "place"), "vehicle_detail_nal"
 * (vehicles near this one), "driver_name_list" (a driver for the vehicle's driver card).
 */
class VehicleAssetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout(R.layout.activity_vehicle_detail, R.id.vehicle_detail_root)
    }

    override fun onViewReady(rootView: View) {
        val extras = intent.extras ?: Bundle()
        val screen = createScreen(extras)
        if (screen == null) {
            finish()
            return
        }
        if (supportFragmentManager.findFragmentById(R.id.vehicle_detail_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.vehicle_detail_container, screen)
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the place picker (2779) is started by the activity: its result goes on to the shown screen
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    private fun createScreen(extras: Bundle): Fragment? {
        if (extras.containsKey("driver_name_list")) {
            setupToolbar("", true)
            // the driver id is absent (null) when the vehicle has no driver
            return DriverNameFragment.create(extras.get("driver_name_list") as? Long, extras.getBoolean("add_unselect_driver"))
        }
        val key = listOf("history_fragment", "eta_fragment", "vehicle_detail_nal")
            .firstOrNull { extras.containsKey(it) } ?: return null
        val vehicleId = extras.getLong(key)
        val vehicle = VehicleFragmentDataManager.getInstance().getVehicleById(vehicleId)
        setupToolbar(vehicle?.vehicleNumber ?: "", true)
        return when (key) {
            "history_fragment" -> HistoryFragment.newInstance(vehicleId)
            "eta_fragment" -> EtaFragment.newInstance(
                vehicleId,
                extras.getParcelable<LocoPlace>("place"),
                extras.getParcelable<VehicleIconDetail>("vehicle_icon_details")
            )
            else -> VehicleDetailFragment.newInstance(vehicleId)
        }
    }
}
