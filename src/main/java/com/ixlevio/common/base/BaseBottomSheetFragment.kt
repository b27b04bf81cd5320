package com.ixlevio.common.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

    /** Window flags added to the sheet's dialog window when it starts; 0 adds none. */
    open fun getExtraFlags(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (themeResId != 0) setStyle(STYLE_NORMAL, themeResId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = createDialog(savedInstanceState)

    /** The sheet's layout, inflated by onCreateView; 0 when the sheet builds its view and passes it to setView. */
    open fun getLayoutResId(): Int = 0

    /** Called by sheets that bind their views once the content view is set. */
    open fun setupViews() {}

    private var contentView: View? = null

    /** Makes [view] the sheet's content view: onCreateView returns it through getView(). */
    fun setView(view: View?) {
        contentView = view
    }

    override fun getView(): View? = contentView ?: super.getView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutResId = getLayoutResId()
        if (layoutResId != 0) setView(inflater.inflate(layoutResId, container, false))
        return contentView
    }

    fun dismissSheet() {
        dismiss()
    }

    /** Whether back and a touch outside close the sheet. */
    fun setSheetCancelable(cancelable: Boolean) {
        isCancelable = cancelable
    }

    override fun onStart() {
        super.onStart()
        applyDialogStyle()
        applyWindowFlags()
        getExtraFlags().takeIf { it != 0 }?.let { dialog?.window?.addFlags(it) }
        ScreenTracker.trackScreen(getScreenName())
    }
}
