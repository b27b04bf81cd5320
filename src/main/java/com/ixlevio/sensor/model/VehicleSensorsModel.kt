package com.ixlevio.sensor.model

import model.Alert2

/** The sensor readings of one vehicle, kept by SensorDataManager under the vehicle's id. */
class VehicleSensorsModel(val id: Int, var data: List<SensorData>) : Alert2 {
    override fun getUniqueId(): String = id.toString()
}
