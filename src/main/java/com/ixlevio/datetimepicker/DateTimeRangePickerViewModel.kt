package com.ixlevio.datetimepicker

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import java.util.Date
import java.util.TimeZone

/**
 * State of the date-time range picker: the allowed dates, the picked start and end (dates from the
 * calendar, times from the time pickers), their display texts, and the result handed back.
 */
class DateTimeRangePickerViewModel(
    private val timeFormatter: TimeFormatter,
    private val resources: Resources,
    userTimezone: String
) : ViewModel() {

    companion object {
        const val KEY_DEFAULT_START_TIME_IN_MILLIS = "default_start_time_in_millis"
        const val KEY_DEFAULT_END_TIME_IN_MILLIS = "default_end_time_in_millis"
        const val KEY_TIME_ZONE = "time_zone"
        const val KEY_MIN_DATE_IN_MILLIS = "min_date_in_millis"
        const val KEY_MAX_DATE_IN_MILLIS = "max_date_in_millis"
        const val KEY_SHOW_TIME_PICKER = "show_time_picker"
        const val KEY_MAX_DAY_RANGE = "max_day_range"
    }

    var timeZone: TimeZone = TimeZone.getTimeZone(userTimezone)
        private set
    private val zone: DateTimeZone get() = DateTimeZone.forTimeZone(timeZone)

    lateinit var minDateTime: DateTime
        private set
    lateinit var maxDateTime: DateTime
        private set
    var maxDayRange: Int = Int.MAX_VALUE
        private set
    var showTimePicker: Boolean = false
        private set

    val startDateTime = MutableLiveData<DateTime>()
    val endDateTime = MutableLiveData<DateTime>()
    val startTimeText = ObservableField<String>()
    val endTimeText = ObservableField<String>()
    val errorMessage = MutableLiveData<String>()

    /** Reads the picker's arguments; a missing default start is the start of the first allowed day, a missing end the last allowed moment. */
    fun handleArgs(args: Bundle) {
        args.getString(KEY_TIME_ZONE)?.let { timeZone = TimeZone.getTimeZone(it) }
        minDateTime = DateTime(args.getLong(KEY_MIN_DATE_IN_MILLIS), zone)
        maxDateTime = DateTime(args.getLong(KEY_MAX_DATE_IN_MILLIS), zone)
        maxDayRange = args.getInt(KEY_MAX_DAY_RANGE, Int.MAX_VALUE)
        showTimePicker = args.getBoolean(KEY_SHOW_TIME_PICKER)
        val start = if (args.containsKey(KEY_DEFAULT_START_TIME_IN_MILLIS))
            DateTime(args.getLong(KEY_DEFAULT_START_TIME_IN_MILLIS), zone) else minDateTime.withTimeAtStartOfDay()
        val end = if (args.containsKey(KEY_DEFAULT_END_TIME_IN_MILLIS))
            DateTime(args.getLong(KEY_DEFAULT_END_TIME_IN_MILLIS), zone) else maxDateTime
        setDateTime(startDateTime, start)
        setDateTime(endDateTime, end)
    }

    /**
     * The calendar's selection: its first day becomes the start date and its last day the end date,
     * each keeping its time of day; an empty selection keeps both.
     */
    fun updateSelectedDates(dates: List<Date>) {
        if (dates.isEmpty()) return
        // the calendar's days are the device zone's midnights (LocalDate.toDate), read back as dates there
        val first = LocalDate.fromDateFields(dates.first())
        val last = LocalDate.fromDateFields(dates.last())
        val start = startDateTime.value ?: minDateTime
        val end = endDateTime.value ?: maxDateTime
        setDateTime(startDateTime, start.withDate(first.year, first.monthOfYear, first.dayOfMonth))
        setDateTime(endDateTime, end.withDate(last.year, last.monthOfYear, last.dayOfMonth))
    }

    /** Sets [dateTime] into [target] when it lies within the allowed dates and keeps the start before the end; else posts an error. */
    fun validateAndSetDateTime(target: MutableLiveData<DateTime>, dateTime: DateTime) {
        val start = if (target === startDateTime) dateTime else startDateTime.value
        val end = if (target === endDateTime) dateTime else endDateTime.value
        when {
            dateTime.isBefore(minDateTime.withTimeAtStartOfDay()) || dateTime.isAfter(maxDateTime) ->
                errorMessage.postValue(resources.getString(R.string.date_out_of_range_error))
            start != null && end != null && start.isAfter(end) ->
                errorMessage.postValue(resources.getString(R.string.start_after_end_error))
            else -> setDateTime(target, dateTime)
        }
    }

    /** The picked range in millis, or null (with an error posted) when the start is after the end. */
    fun createResultIntent(): Intent? {
        val start = startDateTime.value ?: return null
        val end = endDateTime.value ?: return null
        if (start.isAfter(end)) {
            errorMessage.postValue(resources.getString(R.string.start_after_end_error))
            return null
        }
        return Intent()
            .putExtra(KEY_DEFAULT_START_TIME_IN_MILLIS, start.millis)
            .putExtra(KEY_DEFAULT_END_TIME_IN_MILLIS, end.millis)
    }

    private fun setDateTime(target: MutableLiveData<DateTime>, dateTime: DateTime) {
        target.value = dateTime
        (if (target === startDateTime) startTimeText else endTimeText).set(timeFormatter.format(dateTime))
    }
}
