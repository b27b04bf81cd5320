package app.ui.sheet

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.R
import com.ixlevio.common.base.LockableBottomSheetBehavior
import app.util.KeyboardUtils

/**
 * Base for bottom sheet dialog fragments.
 *
 * Extends [BottomSheetDialogBase] and adds:
 *  - A 500ms delayed expand-to-full-height after the sheet appears, with dragging locked
 *  - Window adjustment via [KeyboardUtils]
 *  - White background drawable applied when the dialog style is applied
 */
abstract class BottomSheetFragment : BottomSheetDialogBase() {

    /**
     * Nothing is scheduled if there is no view yet. The 500ms delay runs after the sheet has
     * appeared.
     */
    private fun expandSheetDelayed() {
        view?.postDelayed({
            expandBottomSheet(this)
        }, 500L)
    }

    /**
     * The parent's behavior is replaced with a LockableBottomSheetBehavior before
     * BottomSheetBehavior.from reads it, which the cast below depends on.
     */
    private fun expandBottomSheet(bottomSheeItemFragment: BottomSheetFragment) {
        val view = bottomSheeItemFragment.view
        if (view != null) {
            val parentView = view.parent
            if (parentView != null) {
                (parentView as View).layoutParams?.let {
                    /* Setting the Layout Behaviour as Lockable Bottom Sheet Behaviour */
                    (it as CoordinatorLayout.LayoutParams).behavior =
                        LockableBottomSheetBehavior<View>()
                }
                /* Getting the Bottom Sheet Behaviour */
                val behavior = BottomSheetBehavior.from(bottomSheeItemFragment.view?.parent as View)
                // Expanded with dragging disabled, so the sheet stays at full height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                (behavior as LockableBottomSheetBehavior<*>).setDraggable(false)
            }
        }
    }

    /**
     * requireView and requireContext throw if there is no view or context, so this needs an
     * attached fragment with a view.
     */
    private fun applyBackground(drawableId: Int) {
        if (view != null && context == null) {
            return
        }
        requireView().background = ContextCompat.getDrawable(requireContext(), drawableId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expandSheetDelayed()
    }

    override fun applyDialogStyle() {
        dialog?.window?.let { KeyboardUtils.adjustWindowForKeyboard(it) }
        applyBackground(R.drawable.bg_savings_calculator_white)
    }
}
