/*
 * Hosts the service-schedule navigation graph and picks the graph resource and start destination
 * from the launch intent. onCreate sets the layout and toolbar before initNavGraph, because the
 * nav host fragment must exist before the controller is looked up. A returning activity result
 * with request 2000 and result 100 pops the current destination.
 */
package com.ixlevio.maintenanceReminders.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.R
import com.ixlevio.common.base.MediaPickerBaseActivity
import app.binding.ServiceScheduleNavigationBinding

class ServiceScheduleNavigationActivity : MediaPickerBaseActivity() {
    lateinit var binding: ServiceScheduleNavigationBinding

    /**
     * Lazy, so the lookup runs only after setContentView; a null fragment would make the cast
     * throw.
     */
    private val navController: NavController by lazy {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_service_fragment)
        (fragment as NavHostFragment).navController
    }

    private fun initNavGraph() {
        val graph = navController.navInflater.inflate(
            intent?.extras?.getInt(
                "nav_graph_res",
                R.navigation.nav_graph_service_schedule
            ) ?: R.navigation.nav_graph_service_schedule
        )
        // The start destination is changed only when extras exist; with extras, the dashboard list
        // source opens serviceScheduleFragment, and any other or missing source opens the detail
        // fragment.
        intent?.extras?.let {
            val source = it.getString("entry_source")
            if (source == "SOURCE_DASHBOARD_SERVICE_RECORD_LIST") {
                graph.setStartDestination(R.id.serviceScheduleFragment)
            } else {
                graph.setStartDestination(R.id.serviceScheduleDetailFragment)
            }
        }
        // Passes the launch extras to the start destination as its arguments.
        navController.setGraph(graph, intent.extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServiceScheduleNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(getString(R.string.service_schedule), true)
        initNavGraph()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match; any other pair leaves the back stack alone.
        if (requestCode == 2000 && resultCode == 100) {
            navController.popBackStack()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through onBackPressed.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    companion object
}
