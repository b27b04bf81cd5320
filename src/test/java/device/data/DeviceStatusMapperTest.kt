/*
 * Checks that DeviceStatusMapper.toStatusDisplay turns a status's enumValue into the status label,
 * button text and optional progress text shown for a device. Each is compared with the app's
 * string resources.
 */
package device.data

import com.ixlevio.R
import devices.DeviceAssignmentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceStatusMapperTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun unassignmentInProgressStillShowsAssignedWithItsProgress() {
        // An unassignment still running counts as assigned: the button offers unassigning and a
        // progress line says it is under way.
        val display = DeviceStatusMapper.toStatusDisplay(DeviceAssignmentStatus.UNASSIGNMENT_IN_PROGRESS.enumValue)

        assertEquals(app.getString(R.string.assigned), display.status)
        assertEquals(app.getString(R.string.unassign), display.buttonText)
        assertEquals(app.getString(R.string.unassign_progress), display.progress)
    }

    @Test
    fun failedAssignmentOffersAssignAgainWithoutProgress() {
        val display = DeviceStatusMapper.toStatusDisplay(DeviceAssignmentStatus.ASSIGNMENT_FAILED.enumValue)

        assertEquals(app.getString(R.string.unassigned), display.status)
        assertEquals(app.getString(R.string.assign), display.buttonText)
        // A failed assignment gives no progress text at all, so progress is null rather than an
        // empty string.
        assertNull(display.progress)
    }
}
