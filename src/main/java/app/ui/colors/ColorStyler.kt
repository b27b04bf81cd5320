/*
 * Applies the theme colours from ThemeColors to drawables, text, image views, progress bars,
 * action bars, toolbars and the status bar. The brand colour (getBrandColor) goes to tints and
 * text. The default colour (getDefaultColor) goes to bar backgrounds and, darkened, to the status
 * bar. Each helper reads ThemeColors at call time and keeps no state, so calling it again after
 * the colours change applies the new values. The ColorStyler object re-exposes several of the
 * top-level functions as static members for Java callers.
 */
package app.ui.colors

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.widget.LocoToolbar
import app.util.ThemeColors
import graphics.ColorUtils

/**
 * A null status, or any value other than the five matched below, falls through to dark_sky_blue.
 * Colours resolve through the application instance rather than a screen context, so no activity is
 * needed.
 */
fun statusColor(status: Int?): Int {
    val context = LocoApplication.getInstance()
    return when {
        status == 3 -> ContextCompat.getColor(context, R.color.`running_color`)
        status == 1 -> ContextCompat.getColor(context, R.color.`stopped_color`)
        status == 2 -> ContextCompat.getColor(context, R.color.`black`)
        status == 5 -> ContextCompat.getColor(context, R.color.`awaiting_data_color`)
        status == 6 -> ContextCompat.getColor(context, R.color.`device_offline_color`)
        else -> ContextCompat.getColor(context, R.color.`dark_sky_blue`)
    }
}

fun Drawable.tintWithPrimary() {
    // SRC_ATOP keeps the drawable's own alpha and paints the brand colour over its visible pixels.
    // Assigning colorFilter replaces any filter set earlier.
    val filter = PorterDuffColorFilter(ThemeColors.getBrandColor(), PorterDuff.Mode.SRC_ATOP)
    colorFilter = filter
}

/**
 * This uses the same SRC_ATOP filter as tintWithPrimary but with the caller's colour, so whichever
 * of the two runs last wins.
 */
fun Drawable.tintWithColor(color: Int) {
    val filter =
        PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    colorFilter = filter
}

fun AppCompatTextView.setTextPrimaryColor() {
    this.setTextColor(ThemeColors.getBrandColor())
}

fun ProgressBar.setIndeterminateTint() {
    val progressColor = ThemeColors.getBrandColor()
    // ColorStateList.valueOf yields one colour for every state, so the spinner keeps the same tint
    // whether enabled, pressed or disabled.
    this.indeterminateTintList = ColorStateList.valueOf(progressColor)
}

/**
 * Loads bg_action_bar and, when it is a LayerDrawable, recolours only its border_color layer with
 * the default colour. The other layers keep the colours defined in the resource.
 */
fun styleActionBarBackground(activity: AppCompatActivity?) {
    activity?.apply {
        val brandPrimary = ThemeColors.getBrandColor()
        val gradientDrawable =
            ContextCompat.getDrawable(this, R.drawable.bg_action_bar)
        val layerDrawable = (gradientDrawable as? LayerDrawable)
        val childDrawable = layerDrawable?.findDrawableByLayerId(R.id.border_color)
        (childDrawable as? GradientDrawable)?.setColor(ThemeColors.getDefaultColor())
        this.supportActionBar?.setBackgroundDrawable(layerDrawable) ?: this.supportActionBar?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.bg_action_bar)
        )
    }
}

fun applyStatusBarColor(activity: Activity?) {
    activity?.window?.let {
        it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The window must draw system bar backgrounds for statusBarColor to take effect. The
        // status bar gets the darkened default colour, while setActionBarColor and setToolbarColor
        // use the default colour unchanged.
        it.statusBarColor = ColorUtils.darkenColor(ThemeColors.getDefaultColor())
    }
}

fun AppCompatImageView.tintImageView() {
    val brandPrimary = ThemeColors.getBrandColor()
    // SRC_IN paints the brand colour only where the image has pixels, using the image's alpha as
    // the mask.
    this.setColorFilter(brandPrimary, PorterDuff.Mode.SRC_IN)
}

fun AppCompatImageView.tintImageViewWithColor(color: Int) {
    this.setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

fun ActionBar.setActionBarBackground() {
    // This is the same ColorDrawable of the default colour that setActionBarColor sets, applied to
    // an ActionBar the caller already holds.
    this@setActionBarBackground.setBackgroundDrawable(ColorDrawable(ThemeColors.getDefaultColor()))
}

fun setActionBarColor(activity: AppCompatActivity?) {
    // A null activity, or an activity without a support action bar, leaves everything unchanged.
    activity?.supportActionBar?.apply {
        setBackgroundDrawable(ColorDrawable(ThemeColors.getDefaultColor()))
    }
}

fun LocoToolbar.setToolbarColor() {
    setBackgroundColor(ThemeColors.getDefaultColor())
}

/**
 * The same stylers under the name screens call them by (`ColorStyler.applyStatusBarColor(this)`,
 * and from Java `ColorStyler.setActionBarColor(activity)`).
 */
object ColorStyler {
    @JvmStatic
    fun statusColor(status: Int?): Int = app.ui.colors.statusColor(status)

    @JvmStatic
    fun tintWithPrimary(drawable: Drawable) = drawable.tintWithPrimary()

    @JvmStatic
    fun styleActionBarBackground(activity: AppCompatActivity?) = app.ui.colors.styleActionBarBackground(activity)

    @JvmStatic
    fun applyStatusBarColor(activity: Activity?) = app.ui.colors.applyStatusBarColor(activity)

    @JvmStatic
    fun setActionBarBackground(actionBar: ActionBar) = actionBar.setActionBarBackground()

    /** The action bar in the brand's default colour, as [setActionBarBackground]. */
    @JvmStatic
    fun styleActionBar(actionBar: ActionBar) = actionBar.setActionBarBackground()

    @JvmStatic
    fun setActionBarColor(activity: AppCompatActivity?) = app.ui.colors.setActionBarColor(activity)

    @JvmStatic
    fun setToolbarColor(toolbar: LocoToolbar) = toolbar.setToolbarColor()
}
