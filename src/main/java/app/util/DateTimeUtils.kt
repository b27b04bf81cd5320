package app.util

import android.content.Context
import android.content.res.Resources
import app.date.DateFormats
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import preferences.PreferenceStore
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Dates and durations as shown to the user, in the user's time zone (saved from the profile as
 * USER_TIMEZONE, else the device's).
 */
object DateTimeUtils {

    /** A screen shown at least this long counts as a visit for the rating prompt. */
    const val MIN_SCREEN_TIME = 30_000L

    /** Time on a screen after which the rating prompt may show. */
    const val TIMEOUT_MILLIS = 30_000L

    @JvmStatic
    val timeoutMillis: Long = TIMEOUT_MILLIS

    /** A session longer than this counts as engaged use for the rating prompt. */
    const val SESSION_THRESHOLD_MILLIS = 60_000L

    @JvmStatic
    fun getTimeZoneId(): String {
        val saved = PreferenceStore.getInstanceOrNull()?.getString("USER_TIMEZONE", null)
        return if (saved.isNullOrEmpty()) TimeZone.getDefault().id else saved
    }

    /** "25 Dec 2025" for epoch milliseconds; "" for null. */
    @JvmStatic
    fun formatDate(epochMillis: Long?): String =
        epochMillis?.let { DateFormats.dateMonthName().format(Date(it)) } ?: ""

    /** The same for milliseconds sent as text; "" when it is not a number. */
    @JvmStatic
    fun formatDate(epochMillis: String?): String = formatDate(epochMillis?.trim()?.toLongOrNull())

    @JvmStatic
    fun formatCreationDate(epochMillis: Long?): String = formatDate(epochMillis)

    @JvmStatic
    fun formatCreationDate(epochMillis: String?): String = formatDate(epochMillis)

    /** "25 Dec 2025 09:45 AM" for epoch milliseconds; "" for null. */
    @JvmStatic
    fun formatTimestamp(epochMillis: Long?): String =
        epochMillis?.let { DateFormats.dateTimeAmPm().format(Date(it)) } ?: ""

    @JvmStatic
    fun formatTimestamp(epochMillis: String?): String = formatTimestamp(epochMillis?.trim()?.toLongOrNull())

    @JvmStatic
    fun formatTimestamp(timeStamp: Long, context: Context?): String = formatTimestamp(timeStamp)

    /** Epoch seconds sent as text, shown as date and time. */
    @JvmStatic
    fun formatEpoch(epochSeconds: String?): String =
        formatTimestamp(epochSeconds?.trim()?.toLongOrNull()?.let { TimeUnit.SECONDS.toMillis(it) })

    /** "09:45 AM, 25 Dec 2025" for epoch milliseconds. */
    @JvmStatic
    fun formatTime(epochMillis: Long?, context: Context?): String =
        epochMillis?.let { DateFormats.timeDateShort().format(Date(it)) } ?: ""

    /** The date part of a time: "25 Dec 2025". */
    @JvmStatic
    fun getFormattedTime(epochMillis: Long): String = DateFormats.dateMonthName().format(Date(epochMillis))

    @JvmStatic
    fun millisToSeconds(millis: Long): Long = TimeUnit.MILLISECONDS.toSeconds(millis)

    /** Milliseconds floored to the whole second. */
    @JvmStatic
    fun roundDown(millis: Long): Long = millis - millis % 1000L

    /** Milliseconds floored to a multiple of unitMillis; a unit of 0 or less leaves them as they are. */
    @JvmStatic
    fun roundDownTo(unitMillis: Long, millis: Long): Long = if (unitMillis <= 0) millis else millis - millis % unitMillis

    @JvmStatic
    fun roundDownTo(unitMillis: Int, millis: Long): Long = roundDownTo(unitMillis.toLong(), millis)

    @JvmStatic
    fun addDays(epochMillis: Long, days: Int): Long = epochMillis + TimeUnit.DAYS.toMillis(days.toLong())

    /** The start of tomorrow in the user's time zone, in epoch milliseconds. */
    @JvmStatic
    fun getNextDayBeginningTime(): Long {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneId()))
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * A duration given in seconds as text: "2 hrs 5 mins" (with seconds: "2 hrs 5 mins 7 secs";
     * short units: "2h 5m"). Zero parts are left out except a lone zero; "" when not a number.
     */
    @JvmStatic
    fun formatDuration(seconds: String?, withSeconds: Boolean, shortUnits: Boolean): String {
        val total = seconds?.trim()?.toDoubleOrNull()?.toLong() ?: return ""
        return durationText(total, withSeconds, shortUnits, LocoApplication.getContext().resources)
    }

    @JvmStatic
    fun convertDateTimeFromDuration(seconds: String?, withSeconds: Boolean, shortUnits: Boolean): String =
        formatDuration(seconds, withSeconds, shortUnits)

    /** A duration in seconds, as formatDuration without seconds. */
    @JvmStatic
    fun getFormattedDuration(seconds: Long?, resources: Resources): String =
        seconds?.let { durationText(it, false, false, resources) } ?: ""

    /** The time between two epoch-millisecond instants, as getFormattedDuration. */
    @JvmStatic
    fun timeDifference(startMillis: Long?, endMillis: Long?, resources: Resources): String {
        if (startMillis == null || endMillis == null) return ""
        return durationText(Math.abs(endMillis - startMillis) / 1000L, false, false, resources)
    }

    /** How long a vehicle has been in its state, from milliseconds: "2 hrs 5 mins". */
    @JvmStatic
    fun getVehicleMovementSince(durationMillis: Long, context: Context): String =
        durationText(TimeUnit.MILLISECONDS.toSeconds(durationMillis), false, false, context.resources)

    private fun durationText(totalSeconds: Long, withSeconds: Boolean, shortUnits: Boolean, resources: Resources): String {
        val seconds = Math.max(totalSeconds, 0L)
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60
        val parts = ArrayList<String>()
        if (hours > 0) parts.add(resources.getString(if (shortUnits) R.string.duration_hours_short else R.string.duration_hours, hours))
        if (minutes > 0) parts.add(resources.getString(if (shortUnits) R.string.duration_minutes_short else R.string.duration_minutes, minutes))
        if (withSeconds && secs > 0) parts.add(resources.getString(if (shortUnits) R.string.duration_seconds_short else R.string.duration_seconds, secs))
        if (parts.isEmpty()) {
            parts.add(
                if (withSeconds) resources.getString(if (shortUnits) R.string.duration_seconds_short else R.string.duration_seconds, 0L)
                else resources.getString(if (shortUnits) R.string.duration_minutes_short else R.string.duration_minutes, 0L)
            )
        }
        return parts.joinToString(" ")
    }
}
