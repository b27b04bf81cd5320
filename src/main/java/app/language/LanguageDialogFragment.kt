/*
 * Shows a cancelable, non-fullscreen dialog about changing the language, with a cancel icon and a
 * confirm action. The binding is made in onCreate and handed to the base class through
 * createContentView. onCreateView wires the clicks and fills the description before calling the
 * base implementation. Confirming notifies the hosting activity, then closes the dialog.
 */
package app.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ChangeLanguageDialogBinding
import app.dialog.BaseDialogFragment2
import app.ui.colors.insertImageSpan
import com.ixlevio.R

class LanguageDialogFragment : BaseDialogFragment2() {
    lateinit var binding: ChangeLanguageDialogBinding

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate runs, so binding already exists during the base class's
        // onCreate.
        binding = ChangeLanguageDialogBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindClicks()
        binding.descriptionTv.text = getString(R.string.language_dialog_desc)
        binding.descriptionTv.insertImageSpan("[three_dot_icon]", R.drawable.ic_three_dots_box)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createContentView(): View = binding.root

    override fun getLayoutId(): Int = 0

    override fun isDialogCancelable(): Boolean = true

    override fun isFullScreen(): Boolean = false

    private fun bindClicks() {
        binding.apply {
            cancelIv.setOnClickListener(::onCancelClick)
            changeLanguageTv.setOnClickListener(::onConfirmClick)
        }


    }

    private fun onCancelClick(view: View) {
        this.requireDialog().cancel()
    }

    private fun onConfirmClick(view: View) {
        // The safe cast yields null when the activity does not implement the interface; then the
        // dialog only closes.
        val listener = requireActivity() as? LanguageDialogListener
        listener?.onLanguageConfirmed()
        this.requireDialog().cancel()
    }
}
