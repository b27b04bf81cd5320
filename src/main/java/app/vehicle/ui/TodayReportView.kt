package app.vehicle.ui

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import app.util.DateTimeUtils
import com.ixlevio.R
import com.ixlevio.landing.vehiclefragment.model.TodayReport
import kotlinx.android.synthetic.main.view_today_report.view.*

class TodayReportView(private val report: TodayReport) {
    // Inflated with no parent, so layout params on the layout's root are not applied.
    fun createView(inflater: LayoutInflater, resources: Resources): View {
        val view = inflater.inflate(R.layout.view_today_report, null)
        view.distance.text = report.distance?.getValueUptoOneDecimalWithUnit() ?: view.context.getString(R.string.hyphen_no_data)
        // Times come in milliseconds and are passed as seconds, for example 90000 becomes 90; a
        // null time stays null.
        view.travel_time.text = DateTimeUtils.getFormattedDuration(report.runningTime?.div(1000), resources)
        view.stopped_time.text = DateTimeUtils.getFormattedDuration(report.stoppageTime?.div(1000), resources)
        return view
    }
}
