/*
 * Shows a single report screen whose report type comes from the launching intent's extras.
 * setupReportTabs registers twelve report tabs with a ReportPagerManager. Each tab is keyed by an
 * extra name, and its factory reads a Long extra under that same key, defaulting to 0. The tab
 * that is shown is the first extra key for which the manager's select returns non-null.
 * Separately, onStart and onStop time each visible session, and a long enough session records
 * "LANDING" through RatingManager. Activity results are passed on to every fragment attached to
 * the activity's fragment manager.
 */
package com.ixlevio.reports.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.manager.RatingManager
import app.ui.colors.setActivityTheme
import hourlyreport.HourlyReportFragments
import landing.ReportPagerManager
import report.obdfuel.ObdReportFragments
import assetreport.SensorReportFragments
import speedreport.SpeedReportFragments
import statusreport.ReportFragments
import stoppagereport.StoppageReportFragments
import app.tripreport.MovementReportFragment
import app.util.DateTimeUtils

class SubReportActivity : BaseActivity() {

    /**
     * Wall-clock time of the latest onStart; onStop subtracts it to get how long the screen stayed
     * visible.
     */
    private var lastStartTime: Long = 0
    /**
     * Built in setupReportTabs and cleared in onDestroy.
     */
    private var reportPager: ReportPagerManager? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTheme(R.style.LocoColorHighlightMaterialTheme)
        initLayout(R.layout.activity_subreport, R.id.parent_coordinator_layout)
    }

    /**
     * Tabs are built only once the layout passed to initLayout is ready, so the fragment container
     * already exists when a tab is shown.
     */
    override fun onViewReady(parentView: View) {
        setupReportTabs(intent)
    }

    private fun setupReportTabs(intent: Intent) {
        // Registration only builds lambdas: a fragment factory runs only for the tab that is
        // actually shown.
        reportPager = ReportPagerManager(supportFragmentManager, "engine_report").apply {
            addTab("compressor_report", R.string.title_compressor_report) { createCompressorFragment(intent) }
            addTab("door_report", R.string.title_door_report) { createDoorFragment(intent) }
            addTab("drum_report", R.string.title_drum_report) { createDrumFragment(intent) }
            addTab("ac_report", R.string.title_ac_report) { createAcFragment(intent) }
            addTab("engine_report", R.string.title_ignition_report) { createEngineFragment(intent) }
            addTab("speed_report", R.string.title_speed_report) { createSpeedFragment(intent) }
            addTab("hourly_report", R.string.title_hourly_report) { createHourlyFragment(intent) }
            addTab("stoppage_report", R.string.title_stoppage_report) { createStoppageFragment(intent) }
            addTab("movement_report", R.string.title_movement_report) { createMovementFragment(intent) }
            addTab("fuel_report", R.string.title_fuel_report) { createFuelFragment(intent) }
            addTab("temperature_report", R.string.title_temperature_report) { createTemperatureFragment(intent) }
            addTab("obd_fuel_report", R.string.title_obd_report) { createObdFuelFragment(intent) }

            // With no extras, or no key that select accepts, findTab receives null. Example: if
            // the extras hold only "speed_report" = 42 and select accepts that key, findTab gets
            // "speed_report", and createSpeedFragment later reads 42.
            val currentTab = findTab(intent.extras?.keySet()?.firstOrNull { select(it) != null })
            // The toolbar title comes from the chosen tab's title string resource.
            setupToolbar(getString(currentTab.titleResId), true)
            // The chosen report fragment goes into the subreport_fcv container.
            currentTab.show(R.id.subreport_fcv, false)
        }
    }

    /**
     * The same key is used twice: once as the report type for the shared ReportFragments class,
     * and once as the extra name for the id.
     */
    private fun createEngineFragment(intent: Intent) =
        ReportFragments.newInstance("engine_report", intent.getLongExtra("engine_report", 0))

    private fun createSpeedFragment(intent: Intent) =
        SpeedReportFragments.newInstance(intent.getLongExtra("speed_report", 0))

    private fun createHourlyFragment(intent: Intent) =
        HourlyReportFragments.newInstance(intent.getLongExtra("hourly_report", 0))

    private fun createAcFragment(intent: Intent) =
        ReportFragments.newInstance("ac_report", intent.getLongExtra("ac_report", 0))

    private fun createDrumFragment(intent: Intent) =
        ReportFragments.newInstance("drum_report", intent.getLongExtra("drum_report", 0))

    private fun createCompressorFragment(intent: Intent) =
        ReportFragments.newInstance("compressor_report", intent.getLongExtra("compressor_report", 0))

    private fun createStoppageFragment(intent: Intent) =
        StoppageReportFragments.newInstance(intent.getLongExtra("stoppage_report", 0))

    private fun createMovementFragment(intent: Intent) =
        MovementReportFragment.newInstance(intent.getLongExtra("movement_report", 0))

    /**
     * SensorReportFragments.create takes the id first and the key second, the reverse of
     * ReportFragments.newInstance.
     */
    private fun createFuelFragment(intent: Intent) =
        SensorReportFragments.create(intent.getLongExtra("fuel_report", 0), "fuel_report")

    private fun createDoorFragment(intent: Intent) =
        ReportFragments.newInstance("door_report", intent.getLongExtra("door_report", 0))

    private fun createTemperatureFragment(intent: Intent) =
        SensorReportFragments.create(intent.getLongExtra("temperature_report", 0), "temperature_report")

    private fun createObdFuelFragment(intent: Intent) =
        ObdReportFragments.newInstance(intent.getLongExtra("obd_fuel_report", 0))

    /**
     * Drops the pager manager reference once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        reportPager = null
    }

    override fun onStart() {
        super.onStart()
        lastStartTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Example: with a start at t = 1,000 ms, a stop at 1,000 + timeoutMillis + 1 ms saves the
        // screen, while a stop at exactly 1,000 + timeoutMillis does not, because the comparison
        // is strict.
        if (System.currentTimeMillis() - lastStartTime > DateTimeUtils.timeoutMillis) {
            RatingManager.saveScreen("LANDING")
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only fragments attached directly to supportFragmentManager receive the result; this loop
        // does not reach their child fragments.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
