package com.ixlevio.device

import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity

/**
 * Host of the device screens (scanner, details, vehicle search, add vehicle). The extra
 * "entry_source" picks the first screen: "source_scanner" the code scanner,
 * "source_select_vehicle" the vehicle search, anything else ("source_details") the device
 * details. The intent extras (device_id, device_number) become that screen's arguments.
 */
class DeviceNavigationActivity : BaseActivity() {

    private val navController: NavController by lazy {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_device_fragment)
        (fragment as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_navigation)
        setupToolbar(getString(R.string.device_details), true)
        initNavGraph()
    }

    private fun initNavGraph() {
        val graph = navController.navInflater.inflate(R.navigation.nav_graph_device)
        graph.setStartDestination(
            when (intent?.extras?.getString("entry_source")) {
                "source_scanner" -> R.id.deviceCodeScannerFragment
                "source_select_vehicle" -> R.id.deviceVehicleSearchFragment
                else -> R.id.deviceDetailsFragment
            }
        )
        navController.setGraph(graph, intent.extras)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else
            super.onOptionsItemSelected(item)
    }
}
