package app.vehicle.filter

import com.ixlevio.common.base.ListEntry
import com.ixlevio.landing.vehiclefragment.model.Vehicle

class NoFilterEvent : ListEntry<Vehicle> {
    override fun matches(vehicle: Vehicle): Boolean {
        // Unexpired vehicles with GPS whose movement status is 5 (awaiting data).
        return !vehicle.isExpired && vehicle.isGpsInstalled && vehicle.movementStatus == 5
    }
}
