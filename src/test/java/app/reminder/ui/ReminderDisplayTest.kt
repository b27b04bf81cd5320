/*
 * Checks two ReminderDisplay mappings: the INITIATED status value reads "Upcoming", and the MILES
 * unit value reads "Miles" with a capital first letter.
 */
package app.reminder.ui

import com.ixlevio.maintenanceReminders.models.ReminderConditionUnitEnum
import com.ixlevio.maintenanceReminders.models.ReminderStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReminderDisplayTest {

    @Test
    fun initiatedReminderReadsAsUpcomingAndUnitsAreCapitalized() {
        assertEquals("Upcoming", ReminderDisplay.getStatusText(ReminderStatus.INITIATED.value))
        assertEquals("Miles", ReminderDisplay.getUnitLabel(ReminderConditionUnitEnum.MILES.value))
    }
}
