package app.datepicker

import app.util.DateTimeUtils
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import range.RangeValue

/**
 * The ranges the date-range filter offers, in millis in the user's time zone, worked out when read:
 * each ends now unless it is a closed past period (yesterday, last week, last month).
 */
class DateTimeFilterManager @Inject constructor() {

    companion object {
        /** The default data interval in minutes: the first option of the interval spinners. */
        const val duration = 1
    }

    /** The range the user last picked for a custom option; null until one is picked. */
    var selectedRange: RangeValue<Long, Long>? = null

    private fun now(): Long = System.currentTimeMillis()

    private fun calendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone(DateTimeUtils.getTimeZoneId())).apply {
        timeInMillis = now()
    }

    private fun Calendar.startOfDay(): Calendar = apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private fun lastDays(days: Int): RangeValue<Long, Long> =
        RangeValue(calendar().startOfDay().apply { add(Calendar.DAY_OF_MONTH, -(days - 1)) }.timeInMillis, now())

    fun getLastNHoursRange(hours: Int): RangeValue<Long, Long> =
        RangeValue(now() - TimeUnit.HOURS.toMillis(hours.toLong()), now())

    val startOfTodayRange: RangeValue<Long, Long>
        get() = RangeValue(calendar().startOfDay().timeInMillis, now())

    val yesterdayRange: RangeValue<Long, Long>
        get() {
            val today = calendar().startOfDay().timeInMillis
            val yesterday = calendar().startOfDay().apply { add(Calendar.DAY_OF_MONTH, -1) }.timeInMillis
            return RangeValue(yesterday, today - 1)
        }

    val lastSevenDaysRange: RangeValue<Long, Long>
        get() = lastDays(7)

    val lastFifteenDaysRange: RangeValue<Long, Long>
        get() = lastDays(15)

    val lastThirtyDaysRange: RangeValue<Long, Long>
        get() = lastDays(30)

    val thisWeekRange: RangeValue<Long, Long>
        get() = RangeValue(calendar().startOfDay().apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }.timeInMillis, now())

    val lastWeekRange: RangeValue<Long, Long>
        get() {
            val weekStart = calendar().startOfDay().apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }
            val end = weekStart.timeInMillis - 1
            return RangeValue(weekStart.apply { add(Calendar.WEEK_OF_YEAR, -1) }.timeInMillis, end)
        }

    val thisMonthRange: RangeValue<Long, Long>
        get() = RangeValue(calendar().startOfDay().apply { set(Calendar.DAY_OF_MONTH, 1) }.timeInMillis, now())

    val lastMonthRange: RangeValue<Long, Long>
        get() {
            val monthStart = calendar().startOfDay().apply { set(Calendar.DAY_OF_MONTH, 1) }
            val end = monthStart.timeInMillis - 1
            return RangeValue(monthStart.apply { add(Calendar.MONTH, -1) }.timeInMillis, end)
        }

    /** From the start of time to now. */
    val allRange: RangeValue<Long, Long>
        get() = RangeValue(0L, now())
}
