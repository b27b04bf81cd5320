/*
 * Shows a tooltip for a highlighted fuel chart entry. refreshContent fills the value and timing
 * texts from the entry and the timestamp map. getOffsetForDrawingAtPoint places the bubble
 * relative to the touched point, and draw reuses that offset and the same width and height tests
 * to pick the edge and position of a 15px pointer before drawing the layout inside a white
 * outlined path. highlightIndex and lastDrawnIndex persist across refreshContent calls so the
 * chart is invalidated only when the highlighted data set changes.
 */
package app.ui.sheet

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixlevio.R
import app.date.DateFormats
import app.util.ThemeColors
import java.util.concurrent.TimeUnit
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

@SuppressLint("ViewConstructor")
class FuelChartMarker(
    context: Context,
    allEventMap: Map<Entry, Long>,
) : MarkerView(context, R.layout.layout_fuel_chart_marker) {

    /**
     * Data set index of the latest highlight, overwritten on every refreshContent call.
     */
    private var highlightIndex = 0
    /**
     * Data set index that last caused chartView.invalidate(); starting at -1 makes the first
     * highlight always invalidate.
     */
    private var lastDrawnIndex = -1

    /**
     * Looked up by entry; an entry with no key leaves the timing text as it was.
     */
    private val eventTimestamps = allEventMap

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {

        val strokePaint = Paint().apply {
            strokeWidth = 4f
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            color = ThemeColors.brandColorFor(
                ContextCompat.getColor(
                    context,
                    R.color.dark_sky_blue
                )
            )
        }

        // Drawn before the stroke so the outline stays visible over the fill.
        val fillPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }

        val chartView = chartView
        val w = width.toFloat()
        val h = height.toFloat()

        // Same offset MarkerView applies, so the path and the translated layout line up.
        val msg = getOffsetForDrawingAtPoint(posX, posY)

        val saveId: Int = canvas.save()

        //Background Drawing
        val topAdjust = 15f
        // Same threshold as getOffsetForDrawingAtPoint(): this is the case where it places the marker 15px below the
        // point, so the pointer goes on top.
        val path = if (posY < h + topAdjust) {
            Path().apply {
                moveTo(0f, 0f)
                // Pointer position follows getOffsetForDrawingAtPoint()'s horizontal shift: right edge when shifted by the
                // full width, centre when shifted by half, left edge otherwise.
                if (posX > chartView.width - w) {
                    // Notch at the top-right corner with its tip at (w, -15), matching offset.x =
                    // -w, which puts the point at the marker's right edge.
                    lineTo(w - topAdjust, 0f)
                    lineTo(w, -topAdjust)
                    lineTo(w, 0f)
                } else if (posX > w / 2) {
                    // 14px-wide notch with its tip at (w/2, -15), matching the half-width shift
                    // that centres the marker on the point.
                    lineTo((w / 2) - 7, 0f)
                    lineTo((w / 2), -topAdjust)
                    lineTo((w / 2) + 7, 0f)
                } else {
                    lineTo(0f, -topAdjust)
                    lineTo(topAdjust, 0f)
                }
                lineTo(0f + w, 0f)
                lineTo(0f + w, 0f + h)
                lineTo(0f, 0f + h)
                lineTo(0f, 0f)

                // With offset.y = 15, the tip at local -15 lands exactly on the point.
                offset(+msg.x + posX, +msg.y + posY)
            }
        } else {
            // Marker above the point: offset.y is -h-19, so the tip at local h+15 ends 4px above
            // the point.
            Path().apply {
                moveTo(0f, 0f)
                lineTo(0f + w, 0f)
                lineTo(0f + w, 0f + h)
                if (posX > chartView.width - w) {
                    lineTo(w, h + topAdjust)
                    lineTo(w - topAdjust, 0f + h)
                    lineTo(0f, 0f + h)
                } else if (posX > w / 2) {
                    lineTo((w / 2) + 7, 0f + h)
                    lineTo(w / 2, h + topAdjust)
                    lineTo((w / 2) - 7, 0f + h)
                    lineTo(0f, 0f + h)
                } else {
                    lineTo(topAdjust, 0f + h)
                    lineTo(0f, h + topAdjust)
                    lineTo(0f, 0f + h)
                }
                lineTo(0f, 0f)
                offset(+msg.x + posX, +msg.y + posY)
            }
        }

        canvas.drawPath(path, fillPaint)
        canvas.drawPath(path, strokePaint)
        // Moves the origin to the bubble's top-left so the inflated layout is drawn inside the
        // path.
        canvas.translate(posX + msg.x, posY + msg.y)
        // Resolves to the one-argument View.draw, not this override, so it paints the layout
        // without recursing.
        draw(canvas)
        canvas.restoreToCount(saveId)
    }

    override fun refreshContent(e: Entry?, highlight: Highlight) {
        highlightIndex = highlight.dataSetIndex
        if (e != null) {
            val curFuelValue = e.y
            // The entry's data object, a colon and its y value, passed as the argument of
            // fuel_in_l.
            val fuelValue = "${e.data} : $curFuelValue".let {
                context.getString(R.string.fuel_in_l, it)
            }
            val triggerTs: Long? = eventTimestamps[e]

            findViewById<TextView>(R.id.fuel_event_value_tv).text = fuelValue
            triggerTs?.also {
                findViewById<TextView>(R.id.fuel_event_timing_tv).text =
                    DateFormats.dateTimeAmPm().format(TimeUnit.MILLISECONDS.toMicros(it))
            }

            // Moving between entries of the same data set skips the redraw.
            if (lastDrawnIndex != highlightIndex) {
                chartView.invalidate()   // INVALIDATE ONLY HERE
                lastDrawnIndex = highlightIndex
            }
        }

        super.refreshContent(e, highlight)
    }

    override fun getOffsetForDrawingAtPoint(xpos: Float, ypos: Float): MPPointF {
        val offset = getOffset()
        val chartView = chartView
        val width = width.toFloat()
        val height = height.toFloat()
        // Height 100: ypos 80 is within 115, giving 15 (below the point); ypos 300 gives -119
        // (above).
        offset.y = if (ypos <= height + 15) 15f else -height - 15 - 4f
        // Chart width 1000, marker 200: xpos 900 gives -200, xpos 400 gives -100, xpos 50 gives 0.
        offset.x = if (xpos > chartView.width - width) {
            -width
        } else {
            if (xpos > width / 2) -width / 2 else 0f
        }
        return offset
    }
}
