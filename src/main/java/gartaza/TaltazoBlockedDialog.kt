/*
 * Shows a fixed title, message and OK label from string resources in a small dialog that the OK
 * text dismisses; it takes no arguments.
 */
package gartaza

import android.view.View
import app.binding.TaltazoBlockedDialogBinding
import app.dialog.BaseDialogFragment2
import com.ixlevio.R

/** Tells that a blocked toll tag cannot get a spending limit; OK closes it. */
class TaltazoBlockedDialog : BaseDialogFragment2() {

    override fun getLayoutId(): Int = R.layout.dialog_taltazo_blocked

    override fun isDialogCancelable(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun createContentView(): View? {
        val binding = TaltazoBlockedDialogBinding.inflate(layoutInflater)
        binding.titleText.setText(R.string.taltazo_blocked_title)
        binding.messageText.setText(R.string.taltazo_blocked_limit_message)
        binding.okText.setText(R.string.ok_text)
        binding.okText.setOnClickListener { dismiss() }
        // The binding's rootView is returned as the content for the base dialog to show.
        return binding.rootView
    }

    companion object {
        fun newInstance(): TaltazoBlockedDialog = TaltazoBlockedDialog()
    }
}
