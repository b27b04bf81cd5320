/*
 * Gives a DriverNameComparator this sorter, whose type check enables name ordering.
 */
package drivers.sort

import com.ixlevio.common.base.BaseSorter
import com.ixlevio.drivers.model.base.DriverModel

class DriverNameSorter : BaseSorter<DriverModel>() {
    override fun getComparator(): Comparator<DriverModel> {
        return DriverNameComparator(this)
    }
}
