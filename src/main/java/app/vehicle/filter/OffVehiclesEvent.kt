package app.vehicle.filter

import com.ixlevio.common.base.ListEntry
import com.ixlevio.landing.vehiclefragment.model.Vehicle

class OffVehiclesEvent : ListEntry<Vehicle> {
    override fun matches(vehicle: Vehicle): Boolean {
        // Unexpired vehicles with GPS whose movement status is 1 (stopped).
        return !vehicle.isExpired && vehicle.isGpsInstalled && vehicle.movementStatus == 1
    }
}
