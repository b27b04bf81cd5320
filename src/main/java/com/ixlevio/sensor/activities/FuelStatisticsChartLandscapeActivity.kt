/*
 * Shows fuel statistics as a chart with a legend in a separate screen whose toolbar button simply
 * closes it. onCreate binds the layout to FuelStatisticsViewModel, stores the parcelable
 * "fuel_statistic" intent extra on the view model, fills the legend, and then starts the chart
 * build. The build runs bindStatistics on a background dispatcher and only afterwards hands the
 * view model's fuel, refuel, theft and timestamp series to chartBuilder on the main thread. The
 * view model also observes the activity lifecycle.
 */
package com.ixlevio.sensor.activities

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.sensor.model.FuelStatisticResponseData
import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel
import app.binding.FuelChartLegendItemBinding
import app.binding.FuelStatisticsBinding
import app.ui.colors.hideStatusBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FuelStatisticsChartLandscapeActivity : BaseActivity() {
    private lateinit var binding: FuelStatisticsBinding
    private val viewModel by viewModels<FuelStatisticsViewModel>()


    // Prepares the chart data off the main thread, then draws the chart on the main thread
    private fun buildFuelStatisticChart() {
        // This scope is tied to the activity lifecycle, so the work is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            // updateChart runs only after bindStatistics has finished, so it reads the point lists
            // as that call left them.
            val asyncJob = async(Dispatchers.Default) { viewModel.bindStatistics() }
            asyncJob.await()
            updateChart()
        }
    }

    private fun loadStatisticsFromIntent() {
        // This is null if the launching intent carried no "fuel_statistic" extra.
        viewModel.responseData = intent.getParcelableExtra<FuelStatisticResponseData>("fuel_statistic")
    }

    private fun populateLegend() {
        // Clearing first keeps a repeated call from adding a second set of legend rows.
        binding.layoutFuelStatisticChart.fuelChartLegendLl.removeAllViews()
        val inflater = LayoutInflater.from(this@FuelStatisticsChartLandscapeActivity)
        viewModel.chartBuilder.getLegendModels(this@FuelStatisticsChartLandscapeActivity)
            .forEach {
                // Each row is inflated with attachToRoot false so it takes the container's layout
                // params, then it is added explicitly below.
                val legendView = FuelChartLegendItemBinding.inflate(
                    inflater,
                    binding.layoutFuelStatisticChart.fuelChartLegendLl,
                    false
                )
                legendView.legendText.text = it.chartName
                // The legend drawable is placed on the start side of the text at its intrinsic
                // size.
                legendView.legendText.setCompoundDrawablesWithIntrinsicBounds(
                    it.legendDrawable,
                    null,
                    null,
                    null
                )
                binding.layoutFuelStatisticChart.fuelChartLegendLl.addView(legendView.root)
            }
    }

    private fun updateChart() {
        with(viewModel.chartBuilder) {
            // The activity context, the four data series and the chart view are passed in, so the
            // chart reflects the view model state at this moment.
            buildChart(
                this@FuelStatisticsChartLandscapeActivity,
                viewModel.fuelPoints,
                viewModel.refuelPoints,
                viewModel.theftPoints,
                viewModel.pointTimestamps,
                binding.layoutFuelStatisticChart.fuelChart
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil
            .setContentView(
                this@FuelStatisticsChartLandscapeActivity,
                R.layout.activity_fuel_statistics_chart_landscape
            )
        hideStatusBar()
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        lifecycle.addObserver(viewModel)
        setupToolbar(getString(R.string.fuel_statistics), true)
        binding.layoutFuelStatisticChart.orientationButton.setDrawableEnd(R.drawable.ic_change_orientation_portrait)
        // finish closes this screen and returns to whichever activity launched it.
        binding.layoutFuelStatisticChart.orientationButton.setOnClickListener { finish() }
        // The intent data must be on the view model before the legend and chart steps below run.
        loadStatisticsFromIntent()
        populateLegend()
        buildFuelStatisticChart()
    }
}
