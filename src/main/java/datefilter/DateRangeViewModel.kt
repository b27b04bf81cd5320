/*
 * Turns an array of option codes into date filter choices for display. Each recognised code
 * becomes a DateInterval with an id, a localized label, a time range read from the injected
 * DateTimeFilterManager and a fixed key; the two custom entries also carry the manager's current
 * selected range. The manager is injected when the view model is constructed, so buildDateRanges
 * depends on that injection having run first.
 */
package datefilter

import android.content.Context
import androidx.lifecycle.ViewModel
import app.datepicker.DateInterval
import app.datepicker.DateTimeFilterManager
import app.di.component.AppComponent
import com.ixlevio.R
import javax.inject.Inject

class DateRangeViewModel : ViewModel() {
    /**
     * Set by the injection in init; reading it before injection throws because it is lateinit.
     */
    @Inject lateinit var dateTimeFilterManager: DateTimeFilterManager


    init {
        // Runs at construction so the manager is ready before any call to buildDateRanges.
        AppComponent.getInstance().component.inject(this)
    }

    /**
     * Output keeps input order with one entry per recognised code, so duplicate codes give
     * duplicate entries and unknown codes are skipped; for example, codes "3", "99", "0" yield
     * Last 7 Days then Last 1 Hour. The context supplies only the labels.
     */
    fun buildDateRanges(dateRanges : Array<CharSequence>, context : Context): List<DateInterval> {
        val listDateRanges: MutableList<DateInterval> = mutableListOf()
        dateRanges.forEach {
            // Codes are compared as exact strings, so "03" or " 3" match nothing; apart from the
            // custom entries, each interval id equals its numeric code.
            when (it.toString()) {
                "0" -> {
                    // The hour range is requested when the list is built, so it is measured from
                    // that moment.
                    listDateRanges.add(
                        DateInterval(
                            0,
                            context.getString(R.string.last_1_hour),
                            dateTimeFilterManager.getLastNHoursRange(1),
                            "Last_1_Hour"
                        )
                    )
                }
                "1" -> {
                    listDateRanges.add(
                        DateInterval(
                            1,
                            context.getString(R.string.today),
                            dateTimeFilterManager.startOfTodayRange,
                            "Today"
                        )
                    )
                }
                "2" -> {
                    listDateRanges.add(
                        DateInterval(
                            2,
                            context.getString(R.string.yesterday),
                            dateTimeFilterManager.yesterdayRange,
                            "Yesterday"
                        )
                    )
                }
                "3" -> {
                    listDateRanges.add(
                        DateInterval(
                            3,
                            context.getString(R.string.last_7_days),
                            dateTimeFilterManager.lastSevenDaysRange,
                            "Last_7_Days"
                        )
                    )
                }
                "4" -> {
                    listDateRanges.add(
                        DateInterval(
                            4,
                            context.getString(R.string.last_30_days),
                            dateTimeFilterManager.lastThirtyDaysRange,
                            "Last_30_Days"
                        )
                    )
                }
                "5" -> {
                    // Custom entry: its id is Int.MAX_VALUE rather than the code, keeping it apart
                    // from the preset ids, and it pairs a last seven days range with the manager's
                    // currently selected range.
                    listDateRanges.add(
                        DateInterval(
                            Int.MAX_VALUE,
                            context.getString(R.string.custom_time),
                            dateTimeFilterManager.lastSevenDaysRange,
                            "Custom_Date",
                            selectedDateRange = dateTimeFilterManager.selectedRange
                        )
                    )
                }
                "6" -> {
                    // Ids follow the code, so ids 5 and 14 never appear in the output; those two
                    // codes map to Int.MAX_VALUE.
                    listDateRanges.add(
                        DateInterval(
                            6,
                            context.getString(R.string.last_15_days),
                            dateTimeFilterManager.lastFifteenDaysRange,
                            "Last_15_Days"
                        )
                    )
                }
                "7" -> {
                    listDateRanges.add(
                        DateInterval(
                            7,
                            context.getString(R.string.last_month),
                            dateTimeFilterManager.lastMonthRange,
                            "Last_Month"
                        )
                    )
                }
                "8" -> {
                    listDateRanges.add(
                        DateInterval(
                            8,
                            context.getString(R.string.this_month),
                            dateTimeFilterManager.thisMonthRange,
                            "This_Month"
                        )
                    )
                }
                "9" -> {
                    listDateRanges.add(
                        DateInterval(
                            9,
                            context.getString(R.string.this_week),
                            dateTimeFilterManager.thisWeekRange,
                            "This_Week"
                        )
                    )
                }
                "10" -> {
                    listDateRanges.add(
                        DateInterval(
                            10,
                            context.getString(R.string.last_week),
                            dateTimeFilterManager.lastWeekRange,
                            "Last_Week"
                        )
                    )
                }
                "11" -> {
                    listDateRanges.add(
                        DateInterval(
                            11,
                            context.getString(R.string.last_6_hours),
                            dateTimeFilterManager.getLastNHoursRange(6),
                            "Last_6_Hours"
                        )
                    )
                }
                "12" -> {
                    listDateRanges.add(
                        DateInterval(
                            12,
                            context.getString(R.string.last_12_hours),
                            dateTimeFilterManager.getLastNHoursRange(12),
                            "Last_12_Hours"
                        )
                    )
                }
                "13" -> {
                    listDateRanges.add(
                        DateInterval(
                            13,
                            context.getString(R.string.all_text),
                            dateTimeFilterManager.allRange,
                            "All(From_start_to_till_date)"
                        )
                    )
                }
                "14" -> {
                    // Second custom variant with the same id and label as code "5" but a last week
                    // range and a different key; if both codes are given, two entries share
                    // Int.MAX_VALUE.
                    listDateRanges.add(
                        DateInterval(
                            Int.MAX_VALUE,
                            context.getString(R.string.custom_time),
                            dateTimeFilterManager.lastWeekRange,
                            "Custom_Time",
                            selectedDateRange = dateTimeFilterManager.selectedRange
                        )
                    )
                }
                "15" -> {
                    // Hour-based presets pass the hour count directly: 24 here, 48 under code
                    // "16".
                    listDateRanges.add(
                        DateInterval(
                            15,
                            context.getString(R.string.last_24_hours),
                            dateTimeFilterManager.getLastNHoursRange(24),
                            "Last_24_Hours"
                        )
                    )
                }
                "16" -> {
                    listDateRanges.add(
                        DateInterval(
                            16,
                            context.getString(R.string.last_48_hours),
                            dateTimeFilterManager.getLastNHoursRange(48),
                            "Last_48_Hours"
                        )
                    )
                }
            }
        }
        // A new list is built on each call; nothing is cached in the view model.
        return listDateRanges
    }

}
