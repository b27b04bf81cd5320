package app.util

import android.content.res.Resources
import android.util.TypedValue

object DimenUtils {
    /** Pixels for dp on this device's display, rounded to the nearest pixel. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = Math.round(
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
    )
}
