package app.ui.colors

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import app.util.DeviceInfo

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
