/*
 * Matches vehicles that have GPS installed and are also expired.
 */
package app.vehicle.filter

import com.ixlevio.common.base.ListEntry
import com.ixlevio.landing.vehiclefragment.model.Vehicle

class DefaultListEvent : ListEntry<Vehicle> {
    override fun matches(vehicle: Vehicle): Boolean {
        return vehicle.isGpsInstalled && vehicle.isExpired
    }
}
