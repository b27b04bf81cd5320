package sensors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.sensor.model.FuelCapacityRequest
import com.ixlevio.sensor.model.FuelCapacityResponse
import com.ixlevio.sensor.model.FuelStatisticRequestModel
import com.ixlevio.sensor.model.FuelStatisticResponseData
import com.ixlevio.sensor.model.SensorAllVehicleResponse
import com.ixlevio.sensor.model.SensorData
import com.ixlevio.sensor.model.SensorsDataResponseModel
import com.ixlevio.sensor.model.VehicleSensorsModel
import app.fuel.alerts.FuelSensorUtil
import app.util.AppLogger
import com.ixlevio.initlializer.notify.DataManagerEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import javax.inject.Inject
import network.Resource
import network.api.FleetApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The server calls behind a vehicle's sensors: fuel statistics and fuel tank capacities. */
class SensorsRepository @Inject constructor(private val httpApiService: FleetApiService) {

    /** The fuel statistics asked for; the LiveData gets the data, or the error when the call fails. */
    fun fetchFuelStatistics(request: FuelStatisticRequestModel): LiveData<Resource<FuelStatisticResponseData>> {
        val liveData = MutableLiveData<Resource<FuelStatisticResponseData>>()
        httpApiService.getFuelGraphData(request).enqueue(object : Callback<FuelStatisticResponseData> {
            override fun onResponse(call: Call<FuelStatisticResponseData>, response: Response<FuelStatisticResponseData>) {
                val result = Resource<FuelStatisticResponseData>()
                val body = response.body()
                if (response.isSuccessful && body != null) result.success(body)
                else result.error(IllegalStateException("HTTP ${response.code()}"))
                liveData.postValue(result)
            }

            override fun onFailure(call: Call<FuelStatisticResponseData>, t: Throwable) {
                liveData.postValue(Resource<FuelStatisticResponseData>().apply { error(t) })
            }
        })
        return liveData
    }

    /**
     * Saves the tank capacities of [sensorData]'s device; [callback] gets whether it worked, the message
     * to show and the answer. [source] names the screen that asked.
     */
    fun saveFuelCapacity(
        sensorData: SensorData,
        request: FuelCapacityRequest,
        source: String,
        callback: (Boolean, String, FuelCapacityResponse) -> Unit
    ) {
        httpApiService.createFuelTankConfiguration(request).enqueue(object : Callback<FuelCapacityResponse> {
            override fun onResponse(call: Call<FuelCapacityResponse>, response: Response<FuelCapacityResponse>) {
                val body = response.body() ?: FuelCapacityResponse(false, response.message())
                callback(response.isSuccessful && body.success, body.message.orEmpty(), body)
            }

            override fun onFailure(call: Call<FuelCapacityResponse>, t: Throwable) {
                callback(false, t.message.orEmpty(), FuelCapacityResponse(false, t.message))
            }
        })
    }

    /**
     * The current sensor values of the given vehicles (GET v5/vehicles/current_sensors_data);
     * [onResult] gets the answer, or null when the call fails.
     */
    fun fetchSensorsAsync(truckIds: List<Long>, onResult: (SensorAllVehicleResponse?) -> Unit) {
        httpApiService.getAllVehiclesSensorData(truckIds, truckIds.size).enqueue(object : Callback<SensorAllVehicleResponse> {
            override fun onResponse(call: Call<SensorAllVehicleResponse>, response: Response<SensorAllVehicleResponse>) {
                onResult(response.body())
            }

            override fun onFailure(call: Call<SensorAllVehicleResponse>, t: Throwable) {
                onResult(null)
            }
        })
    }

    /**
     * One vehicle's current sensor values (GET v5/trucks/{id}/current_sensor_values), handed to
     * SensorDataManager as a "single_vehicle_sensor_update" event.
     */
    fun fetchSensorDataById(truckId: Long) {
        httpApiService.getTruckSensorValues(truckId).enqueue(object : Callback<SensorsDataResponseModel> {
            override fun onResponse(call: Call<SensorsDataResponseModel>, response: Response<SensorsDataResponseModel>) {
                val data = response.body()?.data ?: return
                val sensors = VehicleSensorsModel(truckId.toInt(), FuelSensorUtil.parseSensors(JSONObject(data.toString())))
                EventBus.getDefault().post(DataManagerEvent("single_vehicle_sensor_update", sensors))
            }

            override fun onFailure(call: Call<SensorsDataResponseModel>, t: Throwable) {
                AppLogger.logWarning("sensor values of $truckId not fetched: ${t.message}")
            }
        })
    }
}
