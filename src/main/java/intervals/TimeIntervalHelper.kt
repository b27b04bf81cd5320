package intervals

import app.ui.colors.getStringResource
import com.ixlevio.R
import range.RangeValue

/** The options of a data-interval spinner: each interval (minutes) with its label ("15 min"). */
object TimeIntervalHelper {

    fun buildIntervals(minutes: List<Int>): List<RangeValue<String, Int>> =
        minutes.map { RangeValue(getStringResource(R.string.interval_minutes).format(it), it) }
}
