/*
 * Builds an AlertDialog in the constructor and shows it there, so creating an instance already
 * displays it; dialog holds the shown instance for later dismissal. A local answered flag lets the
 * dismiss listener tell a button tap from cancelling.
 */
package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A question with two answers, shown as soon as it is created. An empty title or negative text
 * leaves that part out.
 */
class ConfirmationDialog @JvmOverloads constructor(
    context: Context,
    title: String?,
    message: String?,
    positiveButtonText: String?,
    negativeButtonText: String?,
    callback: DialogCallback?,
    isCancelable: Boolean = true,
) {
    val dialog: AlertDialog

    init {
        var answered = false
        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(isCancelable)
            .setPositiveButton(positiveButtonText) { _, _ ->
                answered = true
                // Each positive tap calls all six callback methods, in this order.
                callback?.run {
                    onConfirm(); onPositiveClick(); onPositive(); onOpenClick(); onOpenTerms(); onRetry()
                }
            }
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        if (!negativeButtonText.isNullOrEmpty()) {
            builder.setNegativeButton(negativeButtonText) { _, _ ->
                answered = true
                // The negative tap likewise calls these four methods, in order.
                callback?.run { onCancel(); onNegativeClick(); onSubmitClick(); onSubmitAnyway() }
            }
        }
        // Only a dismissal with no button tap, such as back or an outside tap when cancelable,
        // reaches onDismiss.
        builder.setOnDismissListener { if (!answered) callback?.onDismiss() }
        dialog = builder.show()
    }
}
