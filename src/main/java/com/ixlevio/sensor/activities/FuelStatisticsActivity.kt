/*
 * Shows fuel statistics for one vehicle, with summary texts, a fuel chart and legend, a tank
 * selector, refuel and theft alerts and a date picker, all fed by FuelStatisticsViewModel through
 * LiveData observers. onCreate reads the vehicle id first, then wires the views and registers
 * every observer. Each request model the view model emits goes to fetchStatistics, whose result is
 * handed to onDataLoaded. updateEventList then binds the statistics off the main thread before it
 * fills the alert dialog and redraws the chart. The view model is also a lifecycle observer of
 * this activity.
 */
package com.ixlevio.sensor.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import databinding.ActivityFuelStatisticsBinding
import app.binding.FuelChartLegendItemBinding
import app.fuel.alerts.FuelStatisticAlertsFragment
import app.ui.colors.setVisibilityTriState
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.fuel.pricehistory.FuelPriceHistoryController
import com.ixlevio.sensor.model.FuelSensor
import com.ixlevio.sensor.model.FuelStatisticRequestModel
import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel
import fueltank.FuelTankSpinnerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import interval.TimeIntervalAdapter
import range.RangeValue

class FuelStatisticsActivity : BaseActivity() {

    private lateinit var binding: ActivityFuelStatisticsBinding

    private val viewModel by viewModels<FuelStatisticsViewModel>()

    lateinit var fuelTankSpinnerAdapter: FuelTankSpinnerAdapter

    /**
     * A single dialog instance is kept for the whole activity, so the alerts set in
     * updateEventList are still there whenever either fuel button opens it.
     */
    private var refuelDialogController = FuelStatisticAlertsFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fuel_statistics)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        lifecycle.addObserver(viewModel)
        setupToolbar(getString(R.string.fuel_statistics), true)
        binding.layoutFuelStatisticChart.orientationButton.apply {
            setDrawableEnd(R.drawable.ic_change_orientation_landscape)
            setOnClickListener(this@FuelStatisticsActivity::onOpenChartClick)
        }
        // Runs before any observer is registered, so the view model already holds the vehicle id
        // when a request model is first handled.
        loadVehicleId()
        setupDatePicker()
        setupIntervalSpinner()
        setupFuelTankSpinner()
        observeFuelEvents()
        setupClickListeners()
        observeRequestModel()
        observeShowLoader()
        observeApiFailure()
        observeViewModel()
        setupReloadButton()
        populateChartLegend()
        // The controller is built on the price history list and no reference to it is kept here.
        FuelPriceHistoryController(findViewById(R.id.fuel_price_history_recycler))

    }

    // Helpers to bind text to the fuel detail views
    private fun bindFuelTotalText(text: String) {
        binding.layoutFuelDetail.fuelTotalText.text = text
    }

    private fun bindFuelAverageText(text: String) {
        binding.layoutFuelDetail.fuelAverageText.text = text
    }

    private fun bindFuelDistanceText(text: String) {
        binding.layoutFuelDetail.fuelDistanceText.text = text
    }

    private fun bindFuelDurationText(text: String) {
        binding.layoutFuelDetail.fuelDurationText.text = text
    }

    private fun bindFuelUsageText(text: String) {
        binding.layoutFuelDetail.fuelUsageText.text = text
    }

    private fun bindFuelCostText(text: String) {
        binding.layoutFuelDetail.fuelCostText.text = text
    }

    private fun bindFuelLevelText(text: String) {
        binding.layoutFuelDetail.fuelLevelText.text = text
    }

    private fun observeViewModel() {
        viewModel.fuelCapacityText.observe(this, ::bindFuelTotalText)
        viewModel.fuelConsumptionText.observe(this, ::bindFuelAverageText)
        viewModel.distanceTravelledText.observe(this, ::bindFuelDistanceText)
        viewModel.fuelEfficiencyText.observe(this, ::bindFuelDurationText)
        viewModel.totalRefuelText.observe(this, ::bindFuelUsageText)
        viewModel.totalFuelTheftText.observe(this, ::bindFuelCostText)
        viewModel.averageSpeedText.observe(this, ::bindFuelLevelText)
        setupDateRangeObserver()
    }

    private fun setupDateRangeObserver() {
        val liveData = viewModel.dateRangeLiveData
        // The guard stops a second observer from being added to the date range LiveData if one is
        // already registered, which would call updateDatePicker twice per emission.
        if (!liveData.hasObservers()) {
            liveData.observe(this, ::updateDatePicker)
        }
    }

    private fun updateDatePicker(event: RangeValue<Long?, Long>) {
        // Does nothing if no DatePickerFragment is attached under date_time_picker.
        getDatePickerFragment()?.updateCustomRange(event)
    }

    private fun setupReloadButton() {
        binding.layoutApiFailure.reloadButton.setOnClickListener {
            "initReloadButton: ${viewModel.requestLiveData.value}"
            // Repeats the last request after a failure, and does nothing if no request model has
            // been emitted yet.
            viewModel.requestLiveData.value?.let { fetchStatistics(it) }
        }
    }

    private fun observeFuelEvents() {
        viewModel.sensorsLiveData.observe(this) { renderFuelEvents(it) }
    }

    private fun setupIntervalSpinner() {
        val adapter = TimeIntervalAdapter(this, viewModel.intervalList)
        binding.layoutInterval.spinner.apply {
            this.adapter = adapter
            setSelection(0)
            onItemSelectedListener = viewModel.intervalSelectedListener
        }
    }

    private fun setupFuelTankSpinner() {
        fuelTankSpinnerAdapter = FuelTankSpinnerAdapter(this, arrayListOf())
        binding.layoutFuelDetail.layoutFuelTankSpinner.spinner.apply {
            this.adapter = fuelTankSpinnerAdapter
            setSelection(0)
            onItemSelectedListener = viewModel.sensorSelectedListener
        }
    }

    private fun renderFuelEvents(events: ArrayList<FuelSensor>) {
        // The flag is true only when there are more than two sensors, so 3 sensors gives true and
        // 2 gives false.
        setVisibilityTriState(binding.layoutFuelDetail.layoutFuelTankSpinner.root, events.size > 2)
        fuelTankSpinnerAdapter.updateItems(events)
    }

    private fun observeShowLoader() {
        viewModel.showLoaderLiveData.observe(this) { renderProgress(it) }
    }

    private fun renderProgress(show: Boolean) {
        setVisibilityTriState(binding.progressView.root, show)
    }

    private fun observeApiFailure() {
        viewModel.errorLiveData.observe(this@FuelStatisticsActivity) { renderApiFailure(it) }
    }

    private fun renderApiFailure(isFailure: Boolean) {
        // The failure panel and the scrollable content always get opposite flags.
        setVisibilityTriState(binding.layoutApiFailure.root, isFailure)
        setVisibilityTriState(binding.scrollableLayout, !isFailure)
    }

    private fun observeRequestModel() {
        viewModel.requestLiveData.observe(this) { handleRequestModel(it) }
    }

    private fun handleRequestModel(requestModel: FuelStatisticRequestModel) {
        fetchStatistics(requestModel)
    }

    private fun setupClickListeners() {
        binding.layoutFuelDetail.apply {
            addFuelButton.setOnClickListener(this@FuelStatisticsActivity::onAddFuelClick)
            removeFuelButton.setOnClickListener(this@FuelStatisticsActivity::onRemoveFuelClick)
        }
    }

    private fun onOpenChartClick(view: View) {
        openFuelChartScreen()
    }

    private fun onAddFuelClick(view: View) {
        // Tab index 0 is passed for adding fuel and 1 for removing it, in onRemoveFuelClick.
        showRefuelDialog(0)
    }

    private fun onRemoveFuelClick(view: View) {
        showRefuelDialog(1)
    }

    private fun populateChartLegend() {
        // Clearing first keeps repeated calls from stacking duplicate legend rows.
        binding.layoutFuelStatisticChart.fuelChartLegendLl.removeAllViews()
        val inflater = LayoutInflater.from(this)
        // Each row is inflated with attachToRoot false and added by hand, with the legend drawable
        // placed on the start side of the text.
        viewModel.chartBuilder.getLegendModels(this).forEach { model ->
            val itemBinding = FuelChartLegendItemBinding.inflate(
                inflater,
                binding.layoutFuelStatisticChart.fuelChartLegendLl,
                false
            )
            itemBinding.legendText.text = model.chartName
            itemBinding.legendText.setCompoundDrawablesWithIntrinsicBounds(
                model.legendDrawable,
                null,
                null,
                null
            )
            binding.layoutFuelStatisticChart.fuelChartLegendLl.addView(itemBinding.root)
        }
    }

    private fun showRefuelDialog(alertType: Int) {
        refuelDialogController.setSelectedTab(alertType)
        // The same fragment instance is shown each time under one fixed tag.
        refuelDialogController.show(supportFragmentManager, "refuel_alert_dialog")
    }

    private fun renderChart() {
        // Reads the point lists that bindStatistics filled in the view model, so it must run only
        // after that binding has finished.
        viewModel.chartBuilder.buildChart(
            this,
            viewModel.fuelPoints,
            viewModel.refuelPoints,
            viewModel.theftPoints,
            viewModel.pointTimestamps,
            binding.layoutFuelStatisticChart.fuelChart
        )
    }

    private fun updateEventList() {
        // The coroutine is tied to the activity lifecycle, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            val deferredResult = async(Dispatchers.IO) {
                viewModel.bindStatistics()
            }
            // Awaiting here keeps the dialog and the chart from reading the view model's alert and
            // point fields before bindStatistics has filled them on the IO dispatcher.
            deferredResult.await()
            // When responseData or its data is null, the totals are passed as null.
            refuelDialogController.setAlerts(
                viewModel.refuelingAlerts,
                viewModel.possibleFuelTheftAlerts,
                viewModel.responseData?.data?.totalRefuel?.getValueWithUnit(),
                viewModel.responseData?.data?.totalFuelTheft?.getValueWithUnit()
            )
            renderChart()
        }
    }

    private fun openFuelChartScreen() {
        activityNavigator.openFuelStatisticsChart(this, viewModel.responseData)
    }

    private fun getDatePickerFragment(): DatePickerFragment? {
        val fragment = supportFragmentManager.findFragmentById(R.id.date_time_picker)
        // The safe cast gives null when the fragment is missing or of another type, so callers use
        // safe calls.
        return fragment as? DatePickerFragment
    }

    private fun setupDatePicker() {
        getDatePickerFragment()?.setHost(
            DatePickerFragment.ReportType.FUEL_STATISTICS
        )
    }

    private fun fetchStatistics(requestModel: FuelStatisticRequestModel) {
        // A null result means nothing is observed. Otherwise each emission of this LiveData runs
        // onDataLoaded and then updateEventList, and every call adds an observer tied to this
        // activity.
        val liveData = viewModel.fetchStatistics(requestModel)
        liveData?.observe(this@FuelStatisticsActivity) { dataWrapper ->
            viewModel.onDataLoaded(dataWrapper)
            updateEventList()
        }
    }

    private fun loadVehicleId() {
        // The id falls back to 0L when the intent has no vehicle_id extra.
        viewModel.vehicleId = intent.getLongExtra("vehicle_id", 0L)
    }
}
