/*
 * Holds the state and logic behind a fuel statistics screen: spinner listeners and date picker
 * events update the shared filter fields (timeRange, vehicleId, selectedInterval,
 * selectedSensorIds), and requestStatistics publishes them as one request on requestLiveData.
 * fetchStatistics starts a repository load and shows the loader, and onDataLoaded hides it and
 * stores the result in responseData. bindStatistics must then be called to turn responseData into
 * summary texts, the sensor list, the three chart point lists and the first date range. EventBus
 * registration follows the observed lifecycle's start and stop, so date picker events are handled
 * only while started.
 */
package com.ixlevio.sensor.viewmodels

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.component.AppComponent
import app.ui.colors.getStringResource
import app.ui.colors.registerEventBus
import app.ui.colors.secondsToMillis
import app.ui.colors.unregisterEventBus
import app.util.ToastUtils
import chart.FuelStatisticsChartHelper
import com.ixlevio.R
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.sensor.model.AlertsDataModel
import com.ixlevio.sensor.model.FuelSensor
import com.ixlevio.sensor.model.FuelStatisticRequestModel
import com.ixlevio.sensor.model.FuelStatisticResponseData
import com.ixlevio.sensor.model.SensorValue
import com.ixlevio.sensor.model.TimeRange
import datefilter.DatePickerEvent
import network.Resource
import app.datepicker.DateTimeFilterManager
import sensors.SensorsRepository
import com.github.mikephil.charting.data.Entry
import intervals.TimeIntervalHelper
import kotlinx.coroutines.launch
import range.RangeValue
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Dependencies are injected in init. onStart and onStop fire only after this instance is added as
 * an observer to a Lifecycle.
 */
class FuelStatisticsViewModel : ViewModel(), LifecycleObserver {
    @Inject
    lateinit var sensorsRepository: SensorsRepository
    @Inject
    lateinit var chartBuilder: FuelStatisticsChartHelper
    var vehicleId: Long? = null
    /**
     * Holds seconds, not milliseconds. It is set only by getSpinnerSelectedItem and stays null
     * until the first date pick.
     */
    var timeRange: TimeRange? = null
    var responseData: FuelStatisticResponseData? = null

    val showLoaderLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Boolean>()
    /**
     * Starts at DateTimeFilterManager.duration, which intervalSelectedListener compares against to
     * skip the spinner's first callback.
     */
    var selectedInterval = DateTimeFilterManager.duration
    /**
     * Holds at most one id, because the sensor listener clears it before adding. Empty stands for
     * the overall selection.
     */
    val selectedSensorIds = arrayListOf<Long>()
    val requestLiveData = MutableLiveData<FuelStatisticRequestModel>()

    var refuelingAlerts: List<AlertsDataModel>? = emptyList()
    var possibleFuelTheftAlerts: List<AlertsDataModel>? = emptyList()

    val fuelPoints = ArrayList<Entry>()
    val refuelPoints = ArrayList<Entry>()
    val theftPoints = ArrayList<Entry>()
    /**
     * Keeps the exact Long timestamp for each entry, because the Float x can lose precision. For
     * example, near 1,700,000,000 a Float can only hold multiples of 128.
     */
    val pointTimestamps: MutableMap<Entry, Long> = linkedMapOf()

    val totalRefuelText = MutableLiveData<String>()
    val totalFuelTheftText = MutableLiveData<String>()
    val fuelConsumptionText = MutableLiveData<String>()
    val distanceTravelledText = MutableLiveData<String>()
    val fuelEfficiencyText = MutableLiveData<String>()
    val fuelCapacityText = MutableLiveData<String>()
    val averageSpeedText = MutableLiveData<String>()

    val sensorsLiveData = MutableLiveData<ArrayList<FuelSensor>>()
    val dateRangeLiveData = MutableLiveData<RangeValue<Long?, Long>>()

    // Interval options offered by the interval spinner
    private val timeIntervals by lazy { listOf(1, 30, 15, 5) }
    /**
     * Each item's secondParam is the interval value that gets sent in requests.
     */
    val intervalList: List<RangeValue<String, Int>> = TimeIntervalHelper.buildIntervals(timeIntervals)

    /**
     * Spinner selection handlers
     */
    val intervalSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
            // An Android Spinner reports position 0 on its first layout. While no other interval
            // has been chosen, that callback would only repeat the default request.
            if (position == 0 && selectedInterval == DateTimeFilterManager.duration) return
            selectedInterval = intervalList[position].secondParam
            requestStatistics()
        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {}
    }

    val sensorSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
            // Skips the spinner's first position-0 callback while nothing is selected yet.
            if (position == 0 && selectedSensorIds.isEmpty()) return
            selectedSensorIds.clear()
            // Position 0 is the overall entry added by prependOverallSensor, and its null sensorId
            // leaves the list empty. If sensorsLiveData has no value, nothing is added.
            sensorsLiveData.value
                ?.get(position)
                ?.sensorId
                ?.toLong()
                ?.let { selectedSensorIds.add(it) }
            requestStatistics()
        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {}
    }

    /**
     * Data fetching and binding
     */

    private fun buildChartEntries(
            sensorValues: List<SensorValue>?,
            refuelAlerts: List<AlertsDataModel>?,
            theftAlerts: List<AlertsDataModel>?
    ) {
        // Clearing first stops points from an earlier response from piling up when bindStatistics
        // runs again.
        fuelPoints.clear()
        refuelPoints.clear()
        theftPoints.clear()
        pointTimestamps.clear()

        // Convert fuel sensor values (x-axis = timestamp, y-axis = value)
        sensorValues?.sortedBy { it.timeStamp }?.forEach { value ->
            val x = value.timeStamp?.toFloat() ?: return@forEach
            // Items with a null timestamp or a null value are skipped. return@forEach only moves
            // on to the next item.
            val y = value.value?.toFloat() ?: return@forEach
            val entry = Entry(x, y, getStringResource(R.string.fuel_text))
            pointTimestamps[entry] = value.timeStamp
            fuelPoints.add(entry)
        }

        // Convert refueling alerts
        refuelAlerts?.sortedBy { it.timeStamp }?.forEach { alert ->
            val x = alert.timeStamp?.toFloat() ?: return@forEach
            val y = alert.value?.toFloat() ?: return@forEach
            val entry = Entry(x, y, getStringResource(R.string.refuel))
            pointTimestamps[entry] = alert.timeStamp
            refuelPoints.add(entry)
        }

        // Convert theft alerts
        theftAlerts?.sortedBy { it.timeStamp }?.forEach { alert ->
            val x = alert.timeStamp?.toFloat() ?: return@forEach
            val y = alert.value?.toFloat() ?: return@forEach
            val entry = Entry(x, y, getStringResource(R.string.fuel_theft))
            pointTimestamps[entry] = alert.timeStamp
            theftPoints.add(entry)
        }
    }

    /**
     * Posts a list only when there are two or more sensors. For example, 3 sensors become 4 items
     * with "overall" first. With 0 or 1 sensor, sensorsLiveData keeps its old value. A null list
     * passes the check and posts only the overall item.
     */
    private fun prependOverallSensor(list: List<FuelSensor>?) {
        if (list?.isEmpty() == true || list?.size == 1) return
        ArrayList<FuelSensor>().also {
            it.add(FuelSensor(null, getStringResource(R.string.overall), null, null))
            list?.let { sensors -> it.addAll(sensors) }
            sensorsLiveData.postValue(it)
        }
    }

    /**
     * Sets requestLiveData.value synchronously, so it must run on the main thread. The spinner
     * callbacks and the MAIN-mode subscriber both call it there.
     */
    private fun requestStatistics() {
        FuelStatisticRequestModel(
            timeRange,
            vehicleId,
            selectedInterval,
            selectedSensorIds
        ).also {
            requestLiveData.value = it
        }
    }

    fun bindStatistics() {
        val resp = responseData?.data
        // When there are no sensor values, a toast is shown on viewModelScope and the fuel line
        // stays empty. Alerts and summaries are still bound.
        val sensorValues = if (resp?.sensors.isNullOrEmpty()) {
            viewModelScope.launch {
                ToastUtils.show(getStringResource(R.string.data_not_available))
            }
            emptyList()
        } else {
            resp?.sensors ?: emptyList()
        }

        val refuelAlerts = resp?.alerts?.refuelingAlert
        val theftAlerts = resp?.alerts?.possibleFuelTheftAlert

        // These fields are overwritten with whatever the response holds, null included.
        refuelingAlerts = refuelAlerts
        possibleFuelTheftAlerts = theftAlerts

        val fuelSensors = resp?.fuelSensors
        prependOverallSensor(fuelSensors)

        // Summary values
        totalRefuelText.postValue(resp?.totalRefuel?.getValueWithUnit())
        totalFuelTheftText.postValue(resp?.totalFuelTheft?.getValueWithUnit())
        fuelConsumptionText.postValue(resp?.fuelConsumption?.getValueWithUnit())
        distanceTravelledText.postValue(resp?.distanceTravelled?.getValueWithUnit())
        fuelEfficiencyText.postValue(resp?.fuelEfficiency?.getValueWithUnit())
        fuelCapacityText.postValue(resp?.fuelCapacity?.getValueWithFullUnit())
        averageSpeedText.postValue(resp?.averageSpeed?.getValueWithUnit())

        // Charts

        buildChartEntries(sensorValues, refuelAlerts, theftAlerts)

        // Date range, set only once
        if (dateRangeLiveData.value == null) {
            // The start is the installation time, converted from seconds to milliseconds, and may
            // be null. The end is the current time.
            dateRangeLiveData.postValue(RangeValue(
                resp?.installationTs?.secondsToMillis(),
                System.currentTimeMillis()
            ))
        }
    }

    /**
     * API Call
     */

    @Suppress("ReturnCount")
    fun onDataLoaded(dataWrapper: Resource<FuelStatisticResponseData>) {
        // The loader is hidden on both the error path and the success path.
        showLoaderLiveData.value = false
        val isError = dataWrapper.error != null
        // On error, responseData keeps the earlier response.
        if (isError) {
            errorLiveData.value = true
            return
        }
        errorLiveData.value = false
        // When data is null, responseData keeps the previous response; bindStatistics must be called
        // separately to bind it.
        responseData = dataWrapper.data ?: return
    }

    /**
     * Shows the loader and clears the error flag before the load starts. onDataLoaded is the step
     * that resets them.
     */
    fun fetchStatistics(
            fuelStatisticRequestModel: FuelStatisticRequestModel
    ): LiveData<Resource<FuelStatisticResponseData>> {
        showLoaderLiveData.value = true
        errorLiveData.value = false
        return sensorsRepository.fetchFuelStatistics(fuelStatisticRequestModel)
    }

    init {
        // This must run before sensorsRepository or chartBuilder are used. Reading a lateinit
        // field before it is set throws.
        AppComponent.getInstance().component.injectFuelStatisticsViewModel(this)
    }

    /**
     * EventBus lifecycle
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        registerEventBus()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        unregisterEventBus()
    }

    /**
     * Receive date range from picker
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
        // Other screens' date picks arrive on the same bus and are filtered out here.
        if (datePickerBus.getDateListener() == DatePickerFragment.ReportType.FUEL_STATISTICS) {
            // A payload that is not a RangeValue is ignored. The generic arguments are not checked
            // at runtime.
            val pair = datePickerBus.`object` as? RangeValue<Long, Long> ?: return
            // Converting milliseconds to seconds truncates. For example, 1,700,000,000,999 ms
            // becomes 1,700,000,000 s.
            timeRange = TimeRange(
                TimeUnit.MILLISECONDS.toSeconds(pair.firstParam),
                TimeUnit.MILLISECONDS.toSeconds(pair.secondParam)
            )
            requestStatistics()
        }
    }
}
