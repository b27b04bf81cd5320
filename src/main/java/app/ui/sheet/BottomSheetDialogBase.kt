package app.ui.sheet

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixlevio.R
import com.ixlevio.common.base.BaseBottomSheetFragment

/**
 * [BaseBottomSheetFragment] whose dialog is a [BottomSheetDialog] using the white bottom sheet theme.
 */
abstract class BottomSheetDialogBase: BaseBottomSheetFragment() {
    /**
     * Uses themeResId, so a subclass overriding themeResId also changes this dialog's theme.
     */
    override fun createDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), themeResId)
    }

    override val themeResId: Int
        get() = R.style.BottomSheetDialogThemeWhite
}
