package com.ixlevio.datetimepicker

import android.content.Context
import android.text.format.DateFormat
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Locale

/** Formats a picked date and time for display, in the device's 12- or 24-hour clock. */
class TimeFormatter(private val context: Context) {

    fun format(dateTime: DateTime): String {
        val pattern = if (DateFormat.is24HourFormat(context)) "dd MMM yyyy, HH:mm" else "dd MMM yyyy, hh:mm a"
        return SimpleDateFormat(pattern, Locale.getDefault()).apply {
            timeZone = dateTime.zone.toTimeZone()
        }.format(dateTime.toDate())
    }
}
