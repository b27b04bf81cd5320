/*
 * Matches unexpired vehicles with GPS installed whose movementStatus equals 6.
 */
package app.vehicle.filter

import com.ixlevio.common.base.ListEntry
import com.ixlevio.landing.vehiclefragment.model.Vehicle

class HaltVehiclesEvent : ListEntry<Vehicle> {
    override fun matches(vehicle: Vehicle): Boolean {
        return !vehicle.isExpired && vehicle.isGpsInstalled && vehicle.movementStatus == 6
    }
}
