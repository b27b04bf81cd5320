/*
 * Formats chart point values as text, printing whole numbers without a decimal part.
 */
package chart

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

class FloatValueFormatter : IValueFormatter {
  override fun getFormattedValue(
    value: Float,
    entry: Entry?,
    dataSetIndex: Int,
    viewPortHandler: ViewPortHandler?
  ): String {
    return formatValue(value)
  }

  private fun formatValue(value: Float): String {
    // A value of 3.0 gives "3", while 2.5 keeps its Float form, "2.5".
    return if (value % 1 == 0f) value.toInt().toString() else value.toString()
  }
}
