package graphics

import android.graphics.Color

object ColorUtils {
    /** The same colour with its brightness lowered by a fifth (for a status bar under a toolbar of [color]). */
    fun darkenColor(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] *= 0.8f
        return Color.HSVToColor(Color.alpha(color), hsv)
    }
}
