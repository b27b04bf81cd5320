/*
 * Supplies the current time as epoch milliseconds read from java.util.Date, plus a list of five
 * localized speed labels. Some getters return that raw value unchanged, while others pass it
 * through DateTimeUtils.roundDown or DateTimeUtils.roundDownTo(0, ...).
 */
package app.speed

import app.ui.colors.getStringResource
import app.util.DateTimeUtils
import com.ixlevio.R
import java.util.Date

class SpeedTimes {
    companion object

    /**
     * Every time getter below starts from this value, so each call reads the clock again.
     */
    fun nowMillis() = Date().time

    fun currentTimeMillis() = nowMillis()

    fun nowMillisFlooredSeconds() = DateTimeUtils.roundDown(nowMillis())

    fun nowMillisAlt() = nowMillis()

    fun nowMillisFlooredMinutes() = DateTimeUtils.roundDownTo(0, nowMillis())

    fun nowMillisAltTwo() = nowMillis()

    fun nowMillisFlooredHours() = DateTimeUtils.roundDown(nowMillis())

    /**
     * Builds a new list on each call, ordered from low to highest, so indexes 0 to 4 match the
     * five speed resources. A caller can change the list without affecting later calls.
     */
    fun getSpeedLabels(): MutableList<String> {
        var vstrings = mutableListOf<String>()
        vstrings.add(getStringResource(R.string.speed_low))
        vstrings.add(getStringResource(R.string.speed_mid))
        vstrings.add(getStringResource(R.string.speed_high))
        vstrings.add(getStringResource(R.string.speed_higher))
        vstrings.add(getStringResource(R.string.speed_highest))
        return vstrings
    }

    fun nowMillisFlooredMinutesAlt() = DateTimeUtils.roundDownTo(0, nowMillis())

    fun nowMillisAltThree() = nowMillis()

    fun nowMillisFlooredDays() = DateTimeUtils.roundDown(nowMillis())
}
