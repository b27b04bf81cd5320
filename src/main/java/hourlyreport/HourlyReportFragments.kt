/*
 * Shows a vehicle's hourly report as a list: fetchReport asks the server for one vehicle's hours
 * between two times, and buildRows turns the reply into label and value rows.
 */
package hourlyreport

import android.os.Bundle
import app.date.DateFormats
import app.di.component.AppComponent
import com.ixlevio.R
import com.ixlevio.reports.hourly.HourlyReportRequestResponse
import java.util.Date
import java.util.concurrent.TimeUnit
import reports3.ListReportFragment

/** The hourly report of a vehicle: per hour, the distance covered and the top and average speed. */
class HourlyReportFragments : ListReportFragment() {

    override val reportKey = "hourly_report"

    override fun setupComponent() {
        AppComponent.getInstance().getComponent().inject(this)
    }

    override fun fetchReport(startTime: Long, endTime: Long) =
        httpReportRequest.fetchHourlyReport(vehicleId, startTime, endTime)

    /**
     * A reply that is not a list, and any element that is not an hourly response, is dropped, so
     * an odd reply gives no rows; the time is in seconds, e.g. 3600 becomes 3,600,000 ms before
     * formatting, and a missing figure shows as 0.0.
     */
    override fun buildRows(response: Any?): List<Pair<String, String>> =
        (response as? List<*>)?.filterIsInstance<HourlyReportRequestResponse>()?.map { hour ->
            val time = hour.time?.let { DateFormats.dateTimeAmPm().format(Date(TimeUnit.SECONDS.toMillis(it))) }
            (time ?: getString(R.string.hyphen_no_data)) to getString(
                R.string.hourly_report_row, hour.distance ?: 0.0, hour.maxSpeed ?: 0.0, hour.avgSpeed ?: 0.0
            )
        } ?: emptyList()

    companion object {
        // The vehicle goes in the arguments so it survives the fragment being recreated.
        fun newInstance(vehicleId: Long) = HourlyReportFragments().apply {
            arguments = Bundle().apply { putLong("vehicle_id", vehicleId) }
        }
    }
}
