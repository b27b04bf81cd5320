package app.datepicker

import range.RangeValue

/**
 * One option of the date-range filter: its title, the range it stands for (millis) and the name it is
 * logged under. A custom option also carries the range the user picked.
 */
data class DateInterval(
    val id: Int,
    val title: String,
    val range: RangeValue<Long, Long>,
    val analyticsName: String,
    var selectedDateRange: RangeValue<Long, Long>? = null
) {
    /** The spinner shows the title. */
    override fun toString(): String = title
}
