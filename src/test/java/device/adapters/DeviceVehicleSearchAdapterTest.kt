/*
 * Checks that DeviceVehicleSearchAdapter filters its vehicles by number regardless of case. Each
 * search is reported to the first callback as a pair: whether adding a new vehicle should be
 * offered, and the query.
 */
package device.adapters

import devices.PortableInstallationVehicle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Assigning a device: the vehicle search of the assign step. */
@RunWith(RobolectricTestRunner::class)
class DeviceVehicleSearchAdapterTest {

    @Test
    fun searchKeepsMatchingVehiclesAndOffersAddingWhenNoneMatch() {
        var lastSearch: Pair<Boolean, String>? = null
        val adapter = DeviceVehicleSearchAdapter(
            listOf(PortableInstallationVehicle(1, "KA01AB1234"), PortableInstallationVehicle(2, "MH12XY0009")),
            { isAddNew, query -> lastSearch = isAddNew to query },
            {}
        )
        // With the add-new option on, a query that matches nothing reports true, as "DL99" does
        // below.
        adapter.setAddNewVehicleVisible(true)

        adapter.setSearchQuery("ka01")
        assertEquals(1, adapter.itemCount)
        assertEquals(false to "ka01", lastSearch)

        adapter.setSearchQuery("DL99")
        assertEquals(0, adapter.itemCount)
        assertEquals(true to "DL99", lastSearch)
    }
}
