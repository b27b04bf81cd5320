package chart

import l3.n_2
import m3.f_2
import t3.j_2

class FloatValueFormatter : f_2 {
  override fun a(
    value: Float,
    entry: n_2?,
    dataSetIndex: Int,
    viewPortHandler: j_2?
  ): String {
    return formatValue(value)
  }

  private fun formatValue(value: Float): String {
    return if (value % 1 == 0f) value.toInt().toString() else value.toString()
  }
}
