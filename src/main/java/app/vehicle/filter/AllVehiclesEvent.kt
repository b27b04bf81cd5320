/*
 * A filter that keeps every vehicle, whatever its expiry, GPS or status.
 */
package app.vehicle.filter

import com.ixlevio.common.base.ListEntry
import com.ixlevio.landing.vehiclefragment.model.Vehicle

class AllVehiclesEvent : ListEntry<Vehicle> {
    override fun matches(vehicle: Vehicle): Boolean = true
}
