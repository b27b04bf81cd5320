/*
 * Provides an abstract dialog fragment that shows a subclass-supplied layout in a titleless
 * dialog. onCreateDialog builds the dialog around createContentView. onActivityCreated then
 * restyles the framework's dialog window, either as full screen and transparent or as a full-width
 * sheet with an animation, and applies the subclass's cancel rule. Subclasses supply the layout id
 * and both flags, and may override createContentView to return an already inflated view.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import app.ui.colors.hideSystemBars
import com.ixlevio.R

abstract class BaseDialogFragment2 : DialogFragment() {
    /**
     * Holds the dialog built in onCreateDialog; getBaseDialog returns it, and it stays null until
     * that call.
     */
    private var dialog: Dialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // createContentView must return a view here; a null result, as when no activity is
        // attached, throws.
        val contentView = createContentView()!!
        dialog = Dialog(contentView.context)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Outside touches start disabled; onActivityCreated later overwrites this with
        // isDialogCancelable.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(contentView)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return dialog!!
    }

    fun getBaseDialog(): Dialog? {
        return dialog
    }

    /** Closes the dialog, as DialogFragment.dismiss does. */
    fun dismissDialog() = dismiss()

    abstract fun isDialogCancelable(): Boolean
    abstract fun isFullScreen(): Boolean

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getDialog()?.let {
            val window = it.window
            if (window != null) {
                // Full screen drops the dim and background so the content fills the whole window;
                // otherwise the width fills the screen and the height wraps the content.
                if (isFullScreen()) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window.hideSystemBars()
                    window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                } else {
                    window.attributes?.windowAnimations = R.style.DialogWindowAnimation
                    window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            it.setCancelable(isDialogCancelable())
            it.setCanceledOnTouchOutside(isDialogCancelable())
        }
    }

    open fun createContentView(): View? {
        // Inflates against a throwaway LinearLayout so the root gets layout params without being
        // attached; returns null when no activity is attached.
        return activity?.let {
            it.layoutInflater?.inflate(
                getLayoutId(),
                LinearLayout(activity), false
            )
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
}
