package com.ixlevio.common.base

import android.app.Dialog
import android.os.Bundle
import analytics.ScreenTracker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The base of the app's bottom sheets. The dialog comes from createDialog (a bottom sheet in the
 * sheet's theme unless overridden); applyDialogStyle and applyWindowFlags then adjust it.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /** The sheet's theme; 0 keeps the fragment's own theme. */
    open val themeResId: Int
        get() = 0

    open fun getScreenName(): String? = javaClass.simpleName

    open fun createDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState)

    open fun applyDialogStyle() {}

    open fun applyWindowFlags() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (themeResId != 0) setStyle(STYLE_NORMAL, themeResId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = createDialog(savedInstanceState)

    override fun onStart() {
        super.onStart()
        applyDialogStyle()
        applyWindowFlags()
        ScreenTracker.trackScreen(getScreenName())
    }
}
