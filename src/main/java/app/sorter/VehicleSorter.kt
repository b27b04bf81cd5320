package app.sorter

import com.ixlevio.common.base.BaseSorter
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import java.util.Comparator

/**
 * Orders the vehicle list by vehicle number, ignoring case; vehicles without a number go last.
 */
class VehicleSorter : BaseSorter<Vehicle>() {
    override fun getComparator(): Comparator<Vehicle> =
        compareBy(nullsLast(String.CASE_INSENSITIVE_ORDER)) { it.vehicleNumber }
}
