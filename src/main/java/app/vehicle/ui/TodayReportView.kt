/*
 * Inflates the today-report layout and fills in the distance, travel time and stopped time from
 * one TodayReport.
 */
package app.vehicle.ui

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import app.util.DateTimeUtils
import com.ixlevio.R
import com.ixlevio.landing.vehiclefragment.model.TodayReport
import android.widget.TextView

class TodayReportView(private val report: TodayReport) {
    fun createView(inflater: LayoutInflater, resources: Resources): View {
        // Inflated with no parent, so the caller must attach the returned view.
        val view = inflater.inflate(R.layout.view_today_report, null)
        // A null distance shows the no-data hyphen string instead.
        view.findViewById<TextView>(R.id.distance).text = report.distance?.getValueUptoOneDecimalWithUnit() ?: view.context.getString(R.string.hyphen_no_data)
        // Both times are divided by 1000 before formatting, so 90000 becomes 90. A null time stays
        // null and is passed on as is.
        view.findViewById<TextView>(R.id.travel_time).text = DateTimeUtils.getFormattedDuration(report.runningTime?.div(1000), resources)
        view.findViewById<TextView>(R.id.stopped_time).text = DateTimeUtils.getFormattedDuration(report.stoppageTime?.div(1000), resources)
        return view
    }
}
