package app.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Random

/** Number formatting for amounts and readings, and checks of numbers that arrive as text. */
object PriceFormatter {

    private val random = Random()

    /** Groups thousands and keeps at most two decimals: 12345.5 gives "12,345.5". */
    @JvmStatic
    fun format(value: Double): String =
        DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(LocaleHelper.getLocale())).format(value)

    @JvmStatic
    fun format(value: Float): String = format(value.toDouble())

    @JvmStatic
    fun format(value: Long): String = format(value.toDouble())

    @JvmStatic
    fun format(value: Int): String = format(value.toDouble())

    /** Always two decimals: 3.5 gives "3.50". */
    @JvmStatic
    fun formatPrice(value: Double): String =
        DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(LocaleHelper.getLocale())).format(value)

    @JvmStatic
    fun isValidNumber(text: String?): Boolean = text?.trim()?.toDoubleOrNull() != null

    /** A positive whole number of epoch time. */
    @JvmStatic
    fun isValidTimestamp(text: String?): Boolean = (text?.trim()?.toLongOrNull() ?: 0L) > 0L

    /** A random whole number from min up to, but not including, max. */
    @JvmStatic
    fun randomInt(min: Int, max: Int): Int = min + random.nextInt(max - min)
}
