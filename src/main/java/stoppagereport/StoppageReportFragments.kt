/*
 * Supplies ListReportFragment with a stoppage report. fetchReport requests the vehicle's stops for
 * the range. buildRows turns each stop into a pair: the start time and duration on the left, and
 * the address on the right.
 */
package stoppagereport

import android.os.Bundle
import app.date.DateFormats
import app.di.component.AppComponent
import app.util.DateTimeUtils
import com.ixlevio.R
import com.ixlevio.reports.stoppage.StoppageReportRequestResponse
import java.util.Date
import java.util.concurrent.TimeUnit
import reports3.ListReportFragment

/** The stoppage report of a vehicle: each stop with when it began, how long it lasted and where. */
class StoppageReportFragments : ListReportFragment() {

    override val reportKey = "stoppage_report"

    override fun setupComponent() {
        AppComponent.getInstance().getComponent().inject(this)
    }

    override fun fetchReport(startTime: Long, endTime: Long) =
        httpReportRequest.fetchStoppageReport(vehicleId, startTime, endTime)

    /**
     * A response that is not a list gives no rows, and elements of another type are skipped.
     */
    override fun buildRows(response: Any?): List<Pair<String, String>> =
        (response as? List<*>)?.filterIsInstance<StoppageReportRequestResponse>()?.map { stop ->
            val start = stop.startTime?.let { DateFormats.dateTimeAmPm().format(Date(TimeUnit.SECONDS.toMillis(it))) }
            // The duration is passed to formatDuration as a string. A null duration passes null.
            val duration = DateTimeUtils.formatDuration(stop.duration?.toString(), false, true)
            // Joins the start time and the duration with str_comma_str. A missing start time shows
            // the no-data text, and a missing address shows the no-location text.
            getString(R.string.str_comma_str, start ?: getString(R.string.hyphen_no_data), duration) to
                (stop.address ?: getString(R.string.no_loc_found))
        } ?: emptyList()

    companion object {
        // The vehicle id goes into the arguments, so it survives when the fragment is recreated.
        fun newInstance(vehicleId: Long) = StoppageReportFragments().apply {
            arguments = Bundle().apply { putLong("vehicle_id", vehicleId) }
        }
    }
}
