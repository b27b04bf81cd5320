package chart

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import app.ui.sheet.FuelChartMarker
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.ixlevio.R
import javax.inject.Inject

/**
 * Draws the fuel statistics chart (fuel level line, refuel and theft points, each in its colour, with a
 * marker showing the touched point's value and time) and the asset report's line chart.
 */
class FuelStatisticsChartHelper @Inject constructor() {

    /** One legend row: a series' name and its colour swatch. */
    data class LegendModel(val chartName: String, val legendDrawable: Drawable?)

    fun getLegendModels(context: Context): List<LegendModel> = listOf(
        LegendModel(context.getString(R.string.fuel_text), swatch(context, R.color.fuel_chart_line)),
        LegendModel(context.getString(R.string.refuel), swatch(context, R.color.refuel_chart_point)),
        LegendModel(context.getString(R.string.fuel_theft), swatch(context, R.color.theft_chart_point))
    )

    fun buildChart(
        context: Context,
        fuelPoints: List<Entry>,
        refuelPoints: List<Entry>,
        theftPoints: List<Entry>,
        pointTimestamps: Map<Entry, Long>,
        chart: LineChart
    ) {
        val fuel = LineDataSet(fuelPoints, context.getString(R.string.fuel_text)).apply {
            color = ContextCompat.getColor(context, R.color.fuel_chart_line)
        }
        val refuel = LineDataSet(refuelPoints, context.getString(R.string.refuel)).apply {
            color = ContextCompat.getColor(context, R.color.refuel_chart_point)
        }
        val theft = LineDataSet(theftPoints, context.getString(R.string.fuel_theft)).apply {
            color = ContextCompat.getColor(context, R.color.theft_chart_point)
        }
        chart.setMarker(FuelChartMarker(context, pointTimestamps))
        chart.data = LineData(fuel, refuel, theft)
    }

    /** The asset report's readings as one line; a touched point is reported to [listener]. */
    fun drawChart(context: Context, chart: LineChart, listener: OnChartValueSelectedListener, entries: List<Entry>) {
        chart.setOnChartValueSelectedListener(listener)
        chart.data = LineData(LineDataSet(entries, "").apply {
            color = ContextCompat.getColor(context, R.color.fuel_chart_line)
        })
    }

    private fun swatch(context: Context, colorRes: Int): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(ContextCompat.getColor(context, colorRes))
        val size = context.resources.getDimensionPixelSize(R.dimen.chart_legend_swatch)
        setSize(size, size)
        setBounds(0, 0, size, size)
    }
}
