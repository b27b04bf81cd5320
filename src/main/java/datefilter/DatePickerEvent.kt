/*
 * Event holding a message, an optional payload and a date picker report type; construction throws
 * when the message is null.
 */
package datefilter

import com.ixlevio.common.eventbus.BaseEvent
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment

class DatePickerEvent(message: String?, `object`: Any?, private val dateListener: DatePickerFragment.ReportType?) : BaseEvent(message!!, `object`) {

    companion object

    fun getDateListener(): DatePickerFragment.ReportType? {
        return dateListener
    }

}
