/*
 * Opens SubReportActivity for one report, choosing the bundle key from a numeric report type.
 */
package app.quaviro

import android.app.Activity
import android.os.Bundle
import app.navigation.IntentNavigator
import com.ixlevio.reports.activity.SubReportActivity

open class QuaviRo : IntentNavigator() {
    /**
     * The bundle carries only the id, stored as a Long under reportKey, and is passed to
     * startActivityWithBundle inherited from IntentNavigator.
     */
    private fun openReport(activity: Activity, reportId: Long, reportKey: String) {
        val bundle = Bundle()
        bundle.putLong(reportKey, reportId)
        startActivityWithBundle(activity, SubReportActivity::class.java, bundle)
    }

    /**
     * Types 0 through 11 each pick one key; for example, type 4 with reportId 57 puts 57 under
     * fuel_report. A null reportId, or a type outside that range, starts nothing.
     */
    fun openReportByType(activity: Activity, reportId: Long?, type: Int) {
        reportId?.let {
            when (type) {
                0 -> openReport(activity, reportId, "speed_report")
                1 -> openReport(activity, reportId, "hourly_report")
                2 -> openReport(activity, reportId, "stoppage_report")
                3 -> openReport(activity, reportId, "movement_report")
                4 -> openReport(activity, reportId, "fuel_report")
                5 -> openReport(activity, reportId, "engine_report")
                6 -> openReport(activity, reportId, "temperature_report")
                7 -> openReport(activity, reportId, "compressor_report")
                8 -> openReport(activity, reportId, "ac_report")
                9 -> openReport(activity, reportId, "door_report")
                10 -> openReport(activity, reportId, "drum_report")
                11 -> openReport(activity, reportId, "obd_fuel_report")
            }
        }

    }
}
