@file:JvmMultifileClass
@file:JvmName("ViewUtilsKt")

package app.ui.colors

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.util.DeviceInfo
import app.util.DimenUtils
import app.util.ThemeColors
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R

/** The same as [stringResource]: the string from the application context. */
fun Any.getStringResource(@StringRes string: Int): String = stringResource(string)

/** Shown when visible, else GONE. */
fun View.setVisible(visible: Boolean) {
    if (visible) show() else hide()
}

fun View.toggleVisibility(visible: Boolean) = setVisible(visible)

@JvmName("setViewVisibleOn")
fun View.setViewVisible(visible: Boolean) = setVisible(visible)

fun setViewVisible(view: View?, visible: Boolean) {
    view?.setVisible(visible)
}

fun setVisibleOrGone(view: View?, visible: Boolean) {
    view?.setVisible(visible)
}

@JvmName("setVisibleOrGoneOn")
fun View.setVisibleOrGone(visible: Boolean) = setVisible(visible)

/** A string of the application, for view models that hold no context. */
fun getString(@StringRes string: Int): String = Unit.stringResource(string)

fun dpToPx(dp: Float, context: Context): Float = DeviceInfo.dpToPx(dp, context)

/** Pixels for this many dp on the device's display, rounded. */
fun Float.dpToPx(): Int = DimenUtils.dpToPx(this)

/** The same as [setVisibilityTriState]. */
fun View.visibleIf(isVisible: Boolean, showForGone: Boolean = true) = setVisibilityTriState(isVisible, showForGone)

fun View.showView() = show()

/** Shown when [visible], else GONE. */
fun View.showIf(visible: Boolean) = setVisible(visible)

fun View.setVisibleIf(visible: Boolean) = setVisible(visible)

fun View.setVisibleOrHide(visible: Boolean) = setVisible(visible)

fun TabLayout.setTabsVisible(visible: Boolean) = setVisible(visible)

/** Enabled at full opacity, or disabled and dimmed to half. */
fun View.setViewEnabled(enable: Boolean) {
    isEnabled = enable
    alpha = if (enable) 1f else 0.5f
}

/** Enabled only for a user who may write; see [setViewEnabled]. */
fun View.setWritePermissionsEnabled(writable: Boolean) = setViewEnabled(writable)

/** Seconds since the epoch as milliseconds. */
fun Long.epochSecondsToMillis(): Long = secondsToMillis()

/** The text in the brand colour while [highlighted], else in the plain list text colour. */
fun TextView.toggleBrandColor(highlighted: Boolean) {
    setTextColor(
        if (highlighted) ThemeColors.getBrandColor()
        else ContextCompat.getColor(context, R.color.listprimary_black)
    )
}

/** The bitmap scaled to [widthDp] dp wide, its height in proportion. */
fun Bitmap.scaleBitmapDp(widthDp: Int): Bitmap {
    val widthPx = DimenUtils.dpToPx(widthDp.toFloat())
    val heightPx = if (width == 0) widthPx else Math.round(height.toFloat() * widthPx / width)
    return Bitmap.createScaledBitmap(this, widthPx, heightPx, true)
}
