package interval

import android.content.Context
import android.widget.ArrayAdapter
import range.RangeValue

/** A data-interval spinner: one row per interval, showing its label (the first value of each pair). */
class TimeIntervalAdapter(context: Context, intervals: List<RangeValue<String, Int>>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, intervals.map { it.firstParam }) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
