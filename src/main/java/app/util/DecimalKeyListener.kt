package app.util

import android.os.Build
import android.text.method.DigitsKeyListener
import androidx.annotation.RequiresApi
import java.util.Locale

/** A key listener for unsigned decimal numbers ("12.5"); with a locale, its decimal separator is used. */
class DecimalKeyListener : DigitsKeyListener {
    @Suppress("DEPRECATION")
    constructor() : super(false, true)

    @RequiresApi(Build.VERSION_CODES.O)
    constructor(locale: Locale) : super(locale, false, true)
}
