package statusreport

import android.os.Bundle
import app.date.DateFormats
import app.di.component.AppComponent
import com.ixlevio.R
import com.ixlevio.reports.input.InputRequestResponse
import java.util.Date
import java.util.concurrent.TimeUnit
import reports3.ListReportFragment

/**
 * An on/off input report of a vehicle (ignition, AC, door, drum or compressor, named by its report key):
 * each change of the input with its time.
 */
class ReportFragments : ListReportFragment() {

    override val reportKey = "input_report"

    private val inputKey: String
        get() = requireArguments().getString("report_key").orEmpty()

    override fun setupComponent() {
        AppComponent.getInstance().getComponent().inject(this)
    }

    override fun getScreenName(): String? = inputKey

    override fun fetchReport(startTime: Long, endTime: Long) =
        httpReportRequest.fetchInputReport(vehicleId, INPUT_NUMBERS[inputKey] ?: 1, startTime, endTime)

    override fun buildRows(response: Any?): List<Pair<String, String>> {
        val readings = (response as? InputRequestResponse)?.data ?: return emptyList()
        // Only the changes are listed: a reading equal to the one before it adds no row.
        return readings.filterIndexed { i, r -> i == 0 || (r.value ?: 0.0) != (readings[i - 1].value ?: 0.0) }.map { r ->
            val time = r.time?.let { DateFormats.dateTimeAmPm().format(Date(TimeUnit.SECONDS.toMillis(it))) }
            (time ?: getString(R.string.hyphen_no_data)) to getString(if ((r.value ?: 0.0) > 0) R.string.input_on else R.string.input_off)
        }
    }

    companion object {
        /** The server's input number of each on/off report (0 and 2 are the fuel and temperature inputs). */
        private val INPUT_NUMBERS = mapOf(
            "engine_report" to 1, "ac_report" to 3, "door_report" to 4, "drum_report" to 5, "compressor_report" to 6
        )

        fun newInstance(reportKey: String, vehicleId: Long) = ReportFragments().apply {
            arguments = Bundle().apply {
                putString("report_key", reportKey)
                putLong("vehicle_id", vehicleId)
            }
        }
    }
}
