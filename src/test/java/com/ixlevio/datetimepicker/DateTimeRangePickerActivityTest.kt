/*
 * Opens DateTimeRangePickerActivity through newIntent with a ten-day range and a preselected
 * range, presses Done in its toolbar, and checks what the activity returns and whether it
 * finishes.
 */
package com.ixlevio.datetimepicker

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DateTimeRangePickerActivityTest {

    /**
     * All times below are epoch milliseconds, handed to the picker together with this zone.
     */
    private val zone = TimeZone.getTimeZone("Asia/Kolkata")
    private val hour = 3_600_000L
    // 1 Mar 2024 00:00 IST and the range offered: that day and the nine after it
    private val firstDay = 1709231400000L
    /**
     * 10 × 24 hours minus one millisecond: the last millisecond of the tenth day.
     */
    private val lastDay = firstDay + 10 * 24 * hour - 1

    private fun open(start: Long, end: Long) = Robolectric.buildActivity(
        DateTimeRangePickerActivity::class.java,
        DateTimeRangePickerActivity.newIntent(RuntimeEnvironment.getApplication(), zone, start, end, firstDay, lastDay, 7, true)
    ).setup().get()

    private fun pressDone(activity: Activity) {
        // Runs the Done menu item as a tap on it would.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.dateTimeRangePickerDoneItem, 0)
    }

    @Test
    fun doneHandsBackThePreselectedRange() {
        // Day 3 at 08:00 to day 5 at 20:00; both should come back unchanged in the result extras.
        val start = firstDay + 2 * 24 * hour + 8 * hour
        val end = firstDay + 4 * 24 * hour + 20 * hour
        val activity = open(start, end)

        pressDone(activity)

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals(start, shadow.resultIntent.getLongExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_START_TIME_IN_MILLIS, 0))
        assertEquals(end, shadow.resultIntent.getLongExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_END_TIME_IN_MILLIS, 0))
    }

    @Test
    fun startAfterEndIsNotHandedBack() {
        // Start at day 6 00:00 comes after end at day 2 00:00, so Done must leave the activity
        // open.
        val activity = open(firstDay + 5 * 24 * hour, firstDay + 24 * hour)

        pressDone(activity)

        assertEquals(false, activity.isFinishing)
    }
}
