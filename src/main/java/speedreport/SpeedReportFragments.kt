/*
 * Supplies ListReportFragment with a speed report. fetchReport asks httpReportRequest for the
 * vehicle's hours in the range. buildRows turns each hour into a time label and a speed and
 * distance text, and onRowsBuilt draws one bar per hour. Both steps read the response through
 * hours, so the bars and rows come in the same order.
 */
package speedreport

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.date.DateFormats
import app.di.component.AppComponent
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.ixlevio.R
import com.ixlevio.reports.speed.SpeedReportRequestResponse
import java.util.Date
import java.util.concurrent.TimeUnit
import reports3.ListReportFragment

/** The speed and distance report of a vehicle: a bar per hour of its top speed, and the hours listed. */
class SpeedReportFragments : ListReportFragment() {

    override val reportKey = "speed_report"

    override fun setupComponent() {
        AppComponent.getInstance().getComponent().inject(this)
    }

    override fun fetchReport(startTime: Long, endTime: Long) =
        httpReportRequest.fetchSpeedReport(vehicleId, startTime, endTime)

    /**
     * A response that is not a list gives an empty result, and list elements of another type are
     * dropped, so a bad response gives no rows and no bars.
     */
    private fun hours(response: Any?) =
        (response as? List<*>)?.filterIsInstance<SpeedReportRequestResponse>() ?: emptyList()

    /**
     * The time is in seconds since the epoch and is converted to milliseconds. A null time shows
     * the no-data text, and null speeds or a null distance show as 0.0.
     */
    override fun buildRows(response: Any?): List<Pair<String, String>> = hours(response).map { hour ->
        val time = hour.time?.let { DateFormats.dateTimeAmPm().format(Date(TimeUnit.SECONDS.toMillis(it))) }
        (time ?: getString(R.string.hyphen_no_data)) to getString(
            R.string.speed_report_row, hour.maxSpeed ?: 0.0, hour.avgSpeed ?: 0.0, hour.distance ?: 0.0
        )
    }

    override fun onRowsBuilt(response: Any?) {
        // Bars are placed by list position, not by time. Three hours give bars at x = 0, 1 and 2,
        // each as tall as its maxSpeed, and a null maxSpeed gives height 0.
        val bars = hours(response).mapIndexed { index, hour -> BarEntry(index.toFloat(), (hour.maxSpeed ?: 0.0).toFloat()) }
        // The chart is hidden when there are no hours, but its data is still set.
        binding.speedChart.visibility = if (bars.isEmpty()) View.GONE else View.VISIBLE
        binding.speedChart.data = BarData(BarDataSet(bars, getString(R.string.title_speed_report)).apply {
            color = ContextCompat.getColor(requireContext(), R.color.fuel_chart_line)
        })
    }

    companion object {
        /**
         * The vehicle id goes into the arguments, so it survives when the fragment is recreated.
         */
        fun newInstance(vehicleId: Long) = SpeedReportFragments().apply {
            arguments = Bundle().apply { putLong("vehicle_id", vehicleId) }
        }
    }
}
