package com.ixlevio.datetimepicker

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
 * State of the single date-time picker: the allowed dates, the picked date and time, its display
 * text, and whether a time may be picked.
 */
class DateTimePickerViewModel(
    private val timeFormatter: TimeFormatter,
    private val resources: Resources,
    userTimezone: String
) : ViewModel() {

    companion object {
        const val KEY_DEFAULT_TIME_IN_MILLIS = "default_time_in_millis"
        const val KEY_TIME_ZONE = "time_zone"
        const val KEY_MIN_DATE_IN_MILLIS = "min_date_in_millis"
        const val KEY_MAX_DATE_IN_MILLIS = "max_date_in_millis"
        const val KEY_SHOW_TIME_PICKER = "show_time_picker"
    }

    private var timeZone: TimeZone = TimeZone.getTimeZone(userTimezone)
    private val zone: DateTimeZone get() = DateTimeZone.forTimeZone(timeZone)

    lateinit var minDateTime: DateTime
        private set
    lateinit var maxDateTime: DateTime
        private set

    val defaultDate = MutableLiveData<DateTime>()
    val showTimePicker = MutableLiveData<Boolean>()
    val dateTimeText = ObservableField<String>()
    val errorMessage = MutableLiveData<String>()

    /**
     * Reads the picker's arguments (the times may be absent): no minimum means the app's earliest
     * date, no maximum now, no default now.
     */
    fun handleArgs(args: Bundle) {
        args.getString(KEY_TIME_ZONE)?.let { timeZone = TimeZone.getTimeZone(it) }
        val now = DateTime.now(zone)
        minDateTime = DateTime(args.longOrNull(KEY_MIN_DATE_IN_MILLIS) ?: DateTimePickerActivity.DEFAULT_MINIMUM_DATE, zone)
        maxDateTime = args.longOrNull(KEY_MAX_DATE_IN_MILLIS)?.let { DateTime(it, zone) } ?: now
        showTimePicker.value = args.getBoolean(KEY_SHOW_TIME_PICKER)
        setDateTime(args.longOrNull(KEY_DEFAULT_TIME_IN_MILLIS)?.let { DateTime(it, zone) } ?: now)
    }

    /** The calendar's selection: its day becomes the picked date, keeping the picked time of day. */
    fun updateSelectedDates(dates: List<Date>) {
        // the calendar's days are the device zone's midnights (LocalDate.toDate), read back as dates there
        val day = LocalDate.fromDateFields(dates.firstOrNull() ?: return)
        val current = defaultDate.value ?: DateTime.now(zone)
        setDateTime(current.withDate(day.year, day.monthOfYear, day.dayOfMonth))
    }

    /** True when [dateTime] lies within the allowed dates; else posts an error. */
    fun validateDateTime(dateTime: DateTime): Boolean {
        val valid = !dateTime.isBefore(minDateTime.withTimeAtStartOfDay()) && !dateTime.isAfter(maxDateTime)
        if (!valid) errorMessage.postValue(resources.getString(R.string.date_out_of_range_error))
        return valid
    }

    /** Sets [dateTime] into [target] when it is valid. */
    fun validateAndSetDateTime(target: MutableLiveData<DateTime>, dateTime: DateTime) {
        if (validateDateTime(dateTime)) {
            target.value = dateTime
            if (target === defaultDate) dateTimeText.set(timeFormatter.format(dateTime))
        }
    }

    private fun setDateTime(dateTime: DateTime) {
        defaultDate.value = dateTime
        dateTimeText.set(timeFormatter.format(dateTime))
    }

    @Suppress("DEPRECATION")
    private fun Bundle.longOrNull(key: String): Long? = get(key) as? Long
}
