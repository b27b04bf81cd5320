package com.ixlevio.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton

/** The app's button. */
class LocoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialButton(context, attrs) {

    /** Shows [title] with the icon [iconRes] before it. */
    fun setTitleWithIcon(title: String?, @DrawableRes iconRes: Int) {
        text = title
        icon = ContextCompat.getDrawable(context, iconRes)
    }

    /** Fills the button with the colour [colorRes]. */
    fun setButtonBackground(@ColorRes colorRes: Int) {
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /** Shows the icon [iconRes] after the text. */
    fun setDrawableEnd(@DrawableRes iconRes: Int) {
        icon = ContextCompat.getDrawable(context, iconRes)
        iconGravity = ICON_GRAVITY_END
    }
}
