package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.ui.colors.hideSystemBars

object KeyboardUtils {

    @JvmStatic
    fun hideKeyboard(view: View?, context: Context?) {
        if (view == null || context == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: activity?.window?.decorView
        hideKeyboard(view, activity)
    }

    @JvmStatic
    fun hideKeyboard(fragment: Fragment) = hideKeyboard(fragment.view, fragment.context)

    @JvmStatic
    fun showKeyboard(context: Context?, view: View?) {
        if (view == null || context == null) return
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** The window resizes above the keyboard so the focused field stays visible. */
    @JvmStatic
    fun setSoftInputAdjust(window: Window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    @JvmStatic
    fun adjustWindowForKeyboard(window: Window) = setSoftInputAdjust(window)

    @JvmStatic
    fun hideSystemBars(window: Window?) = window.hideSystemBars()

    /** Focuses the field, opens the keyboard and resizes the activity's window above it. */
    @JvmStatic
    fun setupKeyboardHandling(activity: Activity, field: EditText) {
        setSoftInputAdjust(activity.window)
        showKeyboard(activity, field)
    }

    /** Opens the keyboard while the field has focus and hides it when the field loses focus. */
    @JvmStatic
    fun setupKeyboardBehavior(context: Context?, field: EditText) {
        field.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) showKeyboard(context, v) else hideKeyboard(v, context)
        }
    }
}
