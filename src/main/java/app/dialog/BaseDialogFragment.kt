package app.dialog

import analytics.ScreenTracker

/**
 * [BaseDialogFragment2] for dialogs that say whether they may be dismissed (isDismissible, by
 * default yes) instead of isDialogCancelable, with no full-screen mode unless asked, and that are
 * recorded as a screen when shown. Dialogs that build their own Dialog override onCreateDialog.
 */
abstract class BaseDialogFragment : BaseDialogFragment2() {

    open fun getScreenName(): String? = javaClass.simpleName

    open fun isDismissible(): Boolean = true

    override fun isDialogCancelable(): Boolean = isDismissible()

    override fun isFullScreen(): Boolean = false

    /** The layout createContentView inflates; dialogs that build their own view leave it 0. */
    override fun getLayoutId(): Int = 0

    override fun onStart() {
        super.onStart()
        ScreenTracker.trackScreen(getScreenName())
    }
}
