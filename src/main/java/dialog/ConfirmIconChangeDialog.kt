/*
 * Builds the confirmation from four strings kept in the fragment's arguments, so onCreateDialog
 * can rebuild it after the fragment is recreated. Instances must come from newInstance, since
 * requireArguments throws when no arguments are set. The answered flag links the buttons to
 * onDismiss: a button click sets it before the dialog is dismissed, and onDismiss reports a
 * dropped change only when no button did.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Asks whether to apply the picked vehicle icon, with a check box for applying it to all vehicles.
 * The answer goes to the host activity (an IconSelectionCallback): confirmIconChange(checked) on
 * yes, refreshSelectedIcon on no or when the dialog is cancelled.
 */
class ConfirmIconChangeDialog : DialogFragment() {

    /**
     * Stops onDismiss from sending refreshSelectedIcon a second time after a button already
     * answered. It is a plain field, not saved state, so it is false again after recreation.
     */
    private var answered = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val checkBox = CheckBox(requireContext()).apply { text = args.getString(KEY_CHECKBOX_TEXT) }
        val content = LinearLayout(requireContext()).apply {
            // 20 dp converted to pixels. For example, at density 2.0 the sides get 40 px and the
            // top 20 px.
            val padding = (resources.displayMetrics.density * 20).toInt()
            setPadding(padding, padding / 2, padding, 0)
            addView(checkBox)
        }
        return AlertDialog.Builder(requireContext())
            .setMessage(args.getString(KEY_MESSAGE))
            .setView(content)
            .setPositiveButton(args.getString(KEY_POSITIVE)) { _, _ ->
                answered = true
                (activity as? IconSelectionCallback)?.confirmIconChange(checkBox.isChecked)
            }
            .setNegativeButton(args.getString(KEY_NEGATIVE)) { _, _ ->
                answered = true
                (activity as? IconSelectionCallback)?.refreshSelectedIcon()
            }
            .create()
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Back press or an outside tap reaches only this method, so the host still restores its
        // shown icon. The safe cast skips the call when the activity does not implement the
        // callback.
        if (!answered) (activity as? IconSelectionCallback)?.refreshSelectedIcon()
    }

    companion object {
        private const val KEY_MESSAGE = "message"
        private const val KEY_CHECKBOX_TEXT = "checkbox_text"
        private const val KEY_POSITIVE = "positive"
        private const val KEY_NEGATIVE = "negative"

        /**
         * Stores the four texts as arguments rather than fields, because only arguments are
         * restored when the framework re-creates the fragment.
         */
        fun newInstance(message: String, checkboxText: String, positiveText: String, negativeText: String) =
            ConfirmIconChangeDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_MESSAGE, message)
                    putString(KEY_CHECKBOX_TEXT, checkboxText)
                    putString(KEY_POSITIVE, positiveText)
                    putString(KEY_NEGATIVE, negativeText)
                }
            }
    }
}
