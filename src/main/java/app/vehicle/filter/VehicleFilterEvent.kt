package app.vehicle.filter

import com.ixlevio.common.base.ListEntry
import com.ixlevio.landing.vehiclefragment.model.Vehicle

/** Vehicles in the vehicle state (loading, in transit…) with the given id. */
class VehicleFilterEvent(private val stateId: Int) : ListEntry<Vehicle> {
    override fun matches(vehicle: Vehicle): Boolean = vehicle.state == stateId
}
