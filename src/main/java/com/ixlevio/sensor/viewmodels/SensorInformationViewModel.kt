package com.ixlevio.sensor.viewmodels

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.GridLayoutManager
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import app.analytics.SensorInfoLogger
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.sensor.adapters.VehicleSensorAdapter
import com.ixlevio.sensor.model.SensorData
import com.ixlevio.sensor.model.SensorsDataResponseModel
import javax.inject.Inject
import network.Resource
import network.api.FleetApiService
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import sensors.SensorsRepository

/**
 * The live sensor readings of [vehicle]: fetches them, holds the list the sensor grid shows, and
 * the sensor whose info icon was tapped. The loader stays up until both the readings and their
 * last-updated state have arrived.
 */
class SensorInformationViewModel(val vehicle: Vehicle?) : ViewModel(), LifecycleObserver {

    @Inject
    lateinit var httpApiService: FleetApiService

    @Inject
    lateinit var sensorsRepository: SensorsRepository

    @Inject
    lateinit var activityNavigator: IntentNavigator

    val showLoaderLiveData = MutableLiveData<Boolean>()
    val lastUpdatedLiveData = MutableLiveData<Boolean>()
    val sensorDataLiveData = MutableLiveData<Boolean>()
    val sensorIconClickedLiveData = MutableLiveData<Boolean>()

    /** The sensor whose info icon was tapped last. */
    var sensorData: SensorData? = null
        private set

    var sensorDataList: List<SensorData>? = null
        private set

    init {
        AppComponent.getInstance().getComponent().injectSensorInformationViewModel(this)
    }

    val vehicleSensorAdapter = VehicleSensorAdapter(
        vehicle?.uniqueId?.toLongOrNull(), sensorsRepository, activityNavigator, ::onSensorIconClicked
    )

    /** Asks for the vehicle's current sensor values; null (no request) without a vehicle. */
    fun fetchSensorsDetails(showLoader: Boolean): LiveData<Resource<JSONObject>>? {
        val truckId = vehicle?.uniqueId?.toLongOrNull() ?: return null
        if (showLoader) showLoaderLiveData.value = true
        val liveData = MutableLiveData<Resource<JSONObject>>()
        httpApiService.getTruckSensorValues(truckId).enqueue(object : Callback<SensorsDataResponseModel> {
            override fun onResponse(call: Call<SensorsDataResponseModel>, response: Response<SensorsDataResponseModel>) {
                val result = Resource<JSONObject>()
                val data = response.body()?.data
                if (response.isSuccessful && data != null) result.success(JSONObject(data.toString()))
                else result.error(IllegalStateException("HTTP ${response.code()}"))
                lastUpdatedLiveData.postValue(false)
                liveData.postValue(result)
            }

            override fun onFailure(call: Call<SensorsDataResponseModel>, t: Throwable) {
                lastUpdatedLiveData.postValue(false)
                liveData.postValue(Resource<JSONObject>().apply { error(t) })
            }
        })
        return liveData
    }

    /** One column for a single sensor, two otherwise. */
    fun getGridLayoutManager(itemCount: Int): GridLayoutManager =
        GridLayoutManager(LocoApplication.getInstance(), if (itemCount == 1) 1 else 2)

    fun setSensorDataList(list: List<SensorData>) {
        sensorDataList = list
    }

    /** The fuel tiles open the statistics or the tank capacity dialog through [fragmentManager]. */
    fun setSensorAdapterFragmentManager(fragmentManager: FragmentManager) {
        vehicleSensorAdapter.fragmentManager = fragmentManager
    }

    fun fireInfoIconCLickEvent(sensorName: String) {
        SensorInfoLogger.logEventWithProperties(
            AnalyticsKeys.moreSensorsEventKey(),
            AnalyticsParams().put(AnalyticsKeys.eventName(), sensorName)
        )
    }

    /** Logs the time spent on the screen since [startTime]. */
    fun fireScreenEvent(startTime: Long) {
        SensorInfoLogger.logEventWithProperties(
            AnalyticsKeys.timeSpentKey(),
            AnalyticsParams().put(AnalyticsKeys.timeSpentParam(), System.currentTimeMillis() - startTime)
        )
    }

    private fun onSensorIconClicked(sensor: SensorData) {
        sensorData = sensor
        sensorIconClickedLiveData.value = true
    }
}
