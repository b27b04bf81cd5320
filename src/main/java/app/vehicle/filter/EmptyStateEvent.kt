/*
 * Matches any vehicle without GPS installed, whatever its expiry or movement state.
 */
package app.vehicle.filter

import com.ixlevio.common.base.ListEntry
import com.ixlevio.landing.vehiclefragment.model.Vehicle

class EmptyStateEvent : ListEntry<Vehicle> {
    override fun matches(vehicle: Vehicle): Boolean {
        return !vehicle.isGpsInstalled
    }
}
