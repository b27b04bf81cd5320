/*
 * Lists the sensors of one vehicle in a grid, with pull-to-refresh and an info dialog per sensor.
 * The view model is built from the "vehicle_id" extra, and the screen closes at once if that
 * vehicle is missing. Two loading flags, lastUpdatedLiveData and sensorDataLiveData, gate
 * showLoaderLiveData. The loader hides, and the vehicle number and list are redrawn, only when
 * both flags are false. A fetch result clears the sensor flag and parses the JSON into the
 * adapter's list. The visible time between onStart and onStop is reported through fireScreenEvent.
 */
package com.ixlevio.sensor.activities

import app.analytics.SensorInfoLogger
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.sensor.viewmodels.SensorInformationViewModel
import app.binding.SensorInformationBinding
import dialogs.SensorInfoDialog
import analytics.AnalyticsKeys
import app.ui.colors.hide
import app.ui.colors.setVisible
import app.ui.colors.show
import vehicle.factory.VehicleViewModelFactory
import org.json.JSONObject
import network.Resource
import app.util.ToastUtils
import app.fuel.alerts.FuelSensorUtil

class SensorInformationActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {


    /**
     * If the extra is absent the factory receives 0L.
     */
    private val viewModel by viewModels<SensorInformationViewModel> {
        VehicleViewModelFactory(
            intent.getLongExtra("vehicle_id", 0L)
        )
    }
    lateinit var binding: SensorInformationBinding

    private var startTime: Long = 0

    private fun observeLoader() {
        viewModel.showLoaderLiveData.observe(this@SensorInformationActivity, ::onLoaderChanged)
    }

    private fun fetchSensors(shouldShowLoader: Boolean) {
        binding.lastUpdatedTv.text = getString(R.string.refreshing)
        // If fetchSensorsDetails returns null nothing is observed, and the sensor flag is not
        // cleared by this path.
        viewModel.fetchSensorsDetails(shouldShowLoader)?.observe(
            this@SensorInformationActivity,
            ::onSensorsFetched
        )
    }

    private fun onSensorsFetched(json: Resource<JSONObject>?) {
        binding.lastUpdatedTv.hide()
        // postValue delivers later on the main thread, so the loader check in onSensorDataChanged
        // runs after this handler returns.
        viewModel.sensorDataLiveData.postValue(false)
        handleSensorResponse(json)
    }

    private fun setupRecyclerView() {
        // The grid starts with a zero item count and is rebuilt with the real size in
        // updateSensorList.
        binding.sensorsRecycler.layoutManager = viewModel.getGridLayoutManager(0)
        binding.sensorsRecycler.adapter = viewModel.vehicleSensorAdapter
        binding.sensorsRecycler.itemAnimator = DefaultItemAnimator()
    }

    private fun onLoaderChanged(show: Boolean) {
        binding.llLoader.setVisible(show)
        // The swipe spinner is stopped together with the loader, but showing the loader never
        // starts it.
        if (!show) binding.swipeRefresh.isRefreshing = false
    }

    private fun observeIconClicks() {
        viewModel.sensorIconClickedLiveData.observe(
            this@SensorInformationActivity,
            ::onSensorIconClicked
        )
    }

    private fun onSensorIconClicked(isSensorIconClicked: Boolean) {
        if (!isSensorIconClicked) {
            return
        }
        showSensorInfoDialog()
    }

    private fun observeLiveData() {
        viewModel.lastUpdatedLiveData.observe(this@SensorInformationActivity, ::onLastUpdatedChanged)
        viewModel.sensorDataLiveData.observe(this@SensorInformationActivity, ::onSensorDataChanged)
    }

    private fun onLastUpdatedChanged(isLastUpdatedLoading: Boolean) {
        hideLoaderIfDone(
            isLastUpdatedLoading = isLastUpdatedLoading,
            isSensorDataLoading = viewModel.sensorDataLiveData.value
        )
    }

    private fun onSensorDataChanged(isSensorDataLoading: Boolean) {
        hideLoaderIfDone(
            isLastUpdatedLoading = viewModel.lastUpdatedLiveData.value,
            isSensorDataLoading = isSensorDataLoading
        )
    }

    // The loader is hidden only once both the last-updated and sensor data requests have finished
    private fun hideLoaderIfDone(isLastUpdatedLoading: Boolean?, isSensorDataLoading: Boolean?) {
        // Null counts as still loading. For example, lastUpdated false with sensor data null keeps
        // the loader visible.
        if (isLastUpdatedLoading == false && isSensorDataLoading == false) {
            viewModel.showLoaderLiveData.postValue(false)
            showVehicleNumber()
        }
    }

    private fun showVehicleNumber() {
        // A null vehicle sets null text, which leaves the label empty.
        binding.vehicleNumberTv.text = viewModel.vehicle?.vehicleNumber
        updateSensorList()
    }

    private fun handleSensorResponse(json: Resource<JSONObject>?) {
        // An error shows a toast and ignores any data. A null response does nothing, with no
        // toast.
        if (json?.error != null) {
            ToastUtils.showErrorToast()
            return
        }
        json?.data?.also {
            viewModel.setSensorDataList(FuelSensorUtil.parseSensors(it))
        }
    }

    private fun showSensorInfoDialog() {
        // The dialog and its analytics event need sensorData, a name and a description all to be
        // non-null. Otherwise the click is dropped silently.
        val sensorData = viewModel.sensorData ?: return
        val sensorName = sensorData.sensorName ?: return
        val description = sensorData.description ?: return
        SensorInfoDialog.newInstance(sensorName, description)
            .show(supportFragmentManager, "sensor_info_dialog")
        viewModel.fireInfoIconCLickEvent(sensorName)
    }

    private fun updateSensorList() {
        viewModel.sensorDataList?.also {
            // The layout manager is replaced using the item count before the items are handed to
            // the adapter.
            binding.sensorsRecycler.layoutManager = viewModel.getGridLayoutManager(it.size)
            viewModel.vehicleSensorAdapter.setItems(it)
        }
    }

    override fun onRefresh() {
        SensorInfoLogger.logSensorInfoEvent(AnalyticsKeys.sensorRefreshEvent())
        // Both flags are raised so the loader waits for both requests to finish again.
        viewModel.lastUpdatedLiveData.postValue(true)
        viewModel.sensorDataLiveData.postValue(true)
        binding.lastUpdatedTv.show()
        // No loader is requested here, because the swipe spinner already shows progress.
        fetchSensors(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this@SensorInformationActivity,
                R.layout.activity_sensor_information
            )
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        lifecycle.addObserver(viewModel)

        if (viewModel.vehicle == null) {
            ToastUtils.showVehicleNotFound()
            finish()
            // Returning here stops the observers, the adapter and the fetch from being set up for
            // a missing vehicle.
            return
        }

        binding.swipeRefresh.setOnRefreshListener(this)
        setupToolbar(getString(R.string.more_information), true)

        observeLiveData()
        observeLoader()
        observeIconClicks()
        setupRecyclerView()
        fetchSensors(true)
        // This shows the vehicle number and any list the view model already holds before the fetch
        // returns.
        showVehicleNumber()
        viewModel.setSensorAdapterFragmentManager(supportFragmentManager)
    }

    override fun onStart() {
        super.onStart()
        // This is reset on every start, so each onStop reports only the latest visible span.
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        viewModel.fireScreenEvent(startTime)
    }

    companion object {
    }

}
