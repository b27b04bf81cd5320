package drivers.sort

import com.ixlevio.drivers.model.base.DriverModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2.13: the driver list is ordered by name, leading numbers compared as numbers. */
@RunWith(RobolectricTestRunner::class)
class DriverNameSorterTest {

    @Test
    fun driversSortByNameWithLeadingNumbersAsNumbers() {
        val drivers = listOf("Ravi", "10 Suresh", "Amit", "9 Kiran").map { DriverModel(name = it) }

        val sorted = drivers.sortedWith(DriverNameSorter().getComparator()).map { it.name }

        assertEquals(listOf("9 Kiran", "10 Suresh", "Amit", "Ravi"), sorted)
    }
}
