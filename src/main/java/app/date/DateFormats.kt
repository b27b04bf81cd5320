package app.date

import app.util.DateTimeUtils
import app.util.LocaleHelper
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Factory for locale- and timezone-aware [SimpleDateFormat] instances.
 *
 * Every method creates a fresh instance per call, using the locale from [LocaleHelper]
 * and the time zone id read from [DateTimeUtils] at call time.
 */
object DateFormats {

    /** "09:45 AM" */
    fun timeOnly12h(): SimpleDateFormat = createFormat("hh:mm a")

    /** "09:45 AM, 25 Dec 2025" */
    fun timeDateShort(): SimpleDateFormat = createFormat("hh:mm a, dd MMM yyyy")

    /** "09:45 AM, Thursday, 25 Dec 2025" */
    fun timeWeekdayDate(): SimpleDateFormat = createFormat("hh:mm a, EEEE, dd MMM yyyy")

    /** "25 December 2025" */
    fun longDate(): SimpleDateFormat = createFormat("d MMMM yyyy")

    /** "2025-12-25" */
    fun isoDate(): SimpleDateFormat = createFormat("yyyy-MM-dd")

    /** "25-12-2025" */
    fun dashedDate(): SimpleDateFormat = createFormat("dd-MM-yyyy")

    /** "25 Dec 2025 09:45 AM" */
    fun dateTimeAmPm(): SimpleDateFormat = createFormat("dd MMM yyyy hh:mm a")

    /** "25 Dec 2025\n09:45 AM" */
    fun dateTimeMultiline(): SimpleDateFormat = createFormat("dd MMM yyyy\nhh:mm a")

    /** "09:45" */
    fun time24h(): SimpleDateFormat = createFormat("HH:mm")

    /** "25-12 09 AM" */
    fun shortDateHourAmPm(): SimpleDateFormat = createFormat("dd-MM hh a")

    /** "25-12-2025  09:45 AM" (two spaces) */
    fun dashedDateTime(): SimpleDateFormat = createFormat("dd-MM-yyyy  hh:mm a")

    /** "25/12/2025" */
    fun slashDate(): SimpleDateFormat = createFormat("dd/MM/yyyy")

    /** "25 Dec 2025" */
    fun dateMonthName(): SimpleDateFormat = createFormat("dd MMM yyyy")

    /** "09:45 AM" */
    fun hourMinuteAmPm(): SimpleDateFormat = createFormat("hh:mm a")

    /**
     * Returns a new instance on every call, so no SimpleDateFormat, which is not synchronized, is
     * shared between callers. Locale and zone are read at this moment, so later changes only
     * affect formats created afterwards.
     */
    fun createFormat(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, LocaleHelper.getLocale()).apply {
            // TimeZone.getTimeZone returns GMT for an unrecognised id, so a bad id gives GMT times
            // instead of an error.
            timeZone = TimeZone.getTimeZone(DateTimeUtils.getTimeZoneId())
        }
}
