package app.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication

/**
 * The brand colour (set from the brand profile, else the app's primary colour) and colour and
 * drawable look-ups on the application context.
 */
object ThemeColors {

    @ColorInt
    private var brand: Int? = null

    @JvmStatic @ColorInt
    fun getBrandColor(): Int = brand ?: getDefaultColor()

    /** The brand colour when one is set, else the given colour. */
    @JvmStatic @ColorInt
    fun brandColorFor(@ColorInt fallback: Int): Int = brand ?: fallback

    @JvmStatic
    fun hasBrandColor(): Boolean = brand != null

    @JvmStatic
    fun setBrandColor(@ColorInt color: Int?) {
        brand = color
    }

    @JvmStatic @ColorInt
    fun getDefaultColor(): Int = getColorCompat(R.color.colorPrimary)

    @JvmStatic @ColorInt
    fun getPrimaryColor(): Int = getDefaultColor()

    @JvmStatic @ColorInt
    fun getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(LocoApplication.getContext(), colorRes)

    @JvmStatic @ColorInt
    fun getColor(@ColorRes colorRes: Int): Int = getColorCompat(colorRes)

    @JvmStatic
    fun getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? =
        ContextCompat.getDrawable(LocoApplication.getContext(), drawableRes)

    /** The colour with its alpha replaced (0 transparent … 255 opaque). */
    @JvmStatic @ColorInt
    fun withAlpha(@ColorInt color: Int, alpha: Int): Int =
        Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))

    /** The brand colour at the alpha of the given colour resource. */
    @JvmStatic @ColorInt
    fun brandColorWithAlpha(@ColorRes colorRes: Int): Int = withAlpha(getBrandColor(), Color.alpha(getColorCompat(colorRes)))
}
