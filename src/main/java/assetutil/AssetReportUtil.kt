package assetutil

import app.asset.AssetInputResponseData
import com.github.mikephil.charting.data.Entry
import javax.inject.Inject

/** Turns an asset report's readings into chart points: x is the row's position in the list, y its reading. */
class AssetReportUtil @Inject constructor() {

    /** Fuel readings for "fuel_report", temperatures otherwise; a row without a reading counts as 0. */
    fun buildChartData(reportType: String?, list: List<AssetInputResponseData?>): List<Entry> =
        list.mapIndexed { index, row ->
            val value = if (reportType == "fuel_report") row?.fuelValue else row?.temperatureValue
            Entry(index.toFloat(), value ?: 0f)
        }
}
