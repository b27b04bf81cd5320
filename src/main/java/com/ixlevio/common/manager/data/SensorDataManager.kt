/*
 * Caches VehicleSensorsModel objects per vehicle id and refreshes them from SensorsRepository.
 * Refreshes come in bulk through fetchSensorData, or one vehicle at a time through events and
 * getAndFetch. Bulk responses become models by reparsing each vehicle's raw data as JSON with
 * FuelSensorUtil. The models are then written into the cache and announced with an
 * update_vehicle_ui VehicleManagerNotifier post. startJobToFetchFuelSensor adds a polling
 * coroutine that waits for a summarized OBD fuel reading from ReportRepository and swaps it in for
 * the vehicle's fuel sensor entry.
 */
package com.ixlevio.common.manager.data

import com.ixlevio.common.manager.DataManager
import com.ixlevio.common.manager.Initialisable
import com.ixlevio.common.manager.InitialisableEvent
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.sensor.model.SensorAllVehicleResponse
import com.ixlevio.sensor.model.SensorData
import com.ixlevio.sensor.model.VehicleSensorsModel
import app.di.component.AppComponent
import app.fuel.alerts.FuelSensorUtil
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.reports.ReportRepository
import sensors.SensorsRepository
import app.ui.colors.registerEventBus

class SensorDataManager : DataManager<VehicleSensorsModel>() {
    companion object {
        @Volatile
        private var instance: SensorDataManager? = null

        @JvmStatic
        fun getInstance(): SensorDataManager {
            return instance
                ?: synchronized(SensorDataManager::class.java) {
                    instance
                        ?: SensorDataManager().also { instance = it }
                }
        }
    }

    init {
        // Registering here subscribes onDataReceivedEvents as soon as the singleton is built;
        // destroyManager undoes it.
        registerEventBus(this)
        AppComponent.getInstance().getComponent().inject(this)
    }

    private fun parseAndUpdateVehicles(data: SensorAllVehicleResponse?) {
        // A null response changes nothing and posts nothing. A response with no vehicle list still
        // updates the cache with an empty list and still posts the UI update.
        data?.let { sensorAllVehicleResponse ->
            val vehicleSensorsList = mutableListOf<VehicleSensorsModel>()
            // Vehicles with a null truckID are dropped by mapNotNullTo. Each vehicle's data is
            // turned back into text and reparsed, and JSONObject throws JSONException if that text
            // is not a JSON object.
            sensorAllVehicleResponse.data?.let { carsDTOs ->
                carsDTOs.mapNotNullTo(vehicleSensorsList) { carsDTO ->
                    carsDTO.truckID?.toInt()
                        ?.let { VehicleSensorsModel(it, FuelSensorUtil.parseSensors(JSONObject(carsDTO.data.toString()))) }
                }
            }
            updateData(vehicleSensorsList)
            EventBus.getDefault().post(VehicleManagerNotifier("update_vehicle_ui"))
        }
    }

    fun fetchSensorData(objectUniqueIds: List<Long>) {
        // The response goes straight to parseAndUpdateVehicles, so results appear in the cache and
        // through the UI post, not as a return value.
        sensorsRepository.fetchSensorsAsync(objectUniqueIds) {
            parseAndUpdateVehicles(it)
        }
    }

    override fun destroyManager() {
        // Clearing the reference means any later getInstance builds a new manager that registers
        // itself again.
        instance = null
        unRegisterEventBus()
    }
    @Inject
    lateinit var sensorsRepository: SensorsRepository

    @Inject
    lateinit var httpReportRequest:ReportRepository

    override fun getAndFetch(uniqueId: String): VehicleSensorsModel? {
        // Starts a fetch for one vehicle and returns the cached entry as it stands now. The id
        // must parse as a Long.
        sensorsRepository.fetchSensorDataById(uniqueId.toLong())
        return getVehicleSensorsById(uniqueId)
    }
    fun getVehicleSensorsById(id: String): VehicleSensorsModel? {
        return getDataObject(id)
    }
    /**
     * Polls every 2 minutes. retryCount rises on a non-summarized response, or on a summarized one
     * with no cached fuel entry to replace, and the loop runs while it is at most 10, so 11 such
     * responses end it after at least 22 minutes.
     */
    fun startJobToFetchFuelSensor(vehicleId: Long, fuelSensorData: SensorData) {
        var retryCount = 0
        val vehicleSensorsData = ArrayList<SensorData>()
        // Each call gets its own scope on Dispatchers.IO, so separate calls poll independently of
        // one another.
        CoroutineScope(Dispatchers.IO).launch {
            val maxRetries = 10

            while ( retryCount <= maxRetries) {
                // Update vehicle sensors data if needed
                val vehicleSensors:VehicleSensorsModel? = getVehicleSensorsById(vehicleId.toString())
                // Refreshes the working copy from the cache only when it differs. as? yields null
                // for data that is not an ArrayList, and the copy is then left empty.
                if (vehicleSensorsData != vehicleSensors?.data) {
                    vehicleSensorsData.clear()
                    vehicleSensorsData.addAll(vehicleSensors?.data as? ArrayList<SensorData> ?: emptyList())
                }
                // A null response or null data cancels at once. Inside this callback cancel() acts
                // on the launched coroutine's scope. Cancellation is cooperative, so the loop
                // stops when delay next throws CancellationException.
                httpReportRequest.fetchObdFuelSensorCard(vehicleId) {
                    it?.data?.let { fuelData ->
                        if (fuelData.isSummarized == true) {
                            // The summarized reading is relabelled "fuel" and replaces every
                            // cached entry whose sensorId is "fuel". After a replacement, the list
                            // is written back to the model and pushed through
                            // updateVehicleSensors, and the coroutine is cancelled.
                            fuelData.sensorId = "fuel"
                            vehicleSensorsData.forEachIndexed { index, vehicleSensor ->
                                if (vehicleSensor.sensorId == "fuel") {
                                    vehicleSensorsData[index] = fuelData
                                    vehicleSensors?.let { it1 ->
                                        it1.data = vehicleSensorsData
                                        getInstance().updateVehicleSensors(it1)
                                        cancel() // Cancel the coroutine
                                    }
                                }
                            }
                            // When no vehicle model is cached, the copy is empty and nothing can
                            // be replaced, so this attempt counts toward the limit.
                            if (vehicleSensorsData.none { sensor -> sensor.sensorId == "fuel" }) {
                                retryCount++
                            }
                        } else {
                            // Retry if fuel is not summarized
                            retryCount++
                        }
                    } ?: cancel()
                }

                // Delay before next iteration
                delay(TimeUnit.MINUTES.toMillis(2))
            }
            // Reached once retryCount passes maxRetries; it cancels the scope created above.
            cancel()
        }
    }

     fun updateVehicleSensors(vehicleSensorData: VehicleSensorsModel) {
        // Writes the model into the cache, then posts update_vehicle_ui. Both the poller and the
        // single_vehicle_sensor_update event use this path.
        vehicleSensorData.let { updateData(it) }
        EventBus.getDefault().post(VehicleManagerNotifier("update_vehicle_ui"))
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDataReceivedEvents(dataManagerEvent: DataManagerEvent) {
        // Only single_vehicle_sensor_update is handled, and its object must be a
        // VehicleSensorsModel.
        when (dataManagerEvent.message) {
            "single_vehicle_sensor_update" -> {
                updateVehicleSensors(dataManagerEvent.`object` as VehicleSensorsModel)
            }
        }
    }

    /**
     * This manager declares no dependencies, does no start-up work in onInit and offers a null
     * initialising event.
     */
    override fun provideDependencies(): List<Initialisable> {
        return listOf<Initialisable>()
    }

    override fun onInit(): Boolean {
        return true
    }

    override fun provideInitialisingEvent(): InitialisableEvent? {
        return null
    }
}
