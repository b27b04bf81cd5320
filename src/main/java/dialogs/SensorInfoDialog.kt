/*
 * Shows a title and a message in an alert with a single OK button that only closes it; both texts
 * come from the fragment arguments that newInstance fills.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** What a sensor (or a schedule condition) means: its name as the title and its description. */
class SensorInfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(KEY_TITLE))
            .setMessage(requireArguments().getString(KEY_SUMMARY))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_SUMMARY = "summary"

        // The texts travel in arguments rather than fields because the system restores arguments
        // when it re-creates the fragment, and requireArguments in onCreateDialog throws without
        // them.
        fun newInstance(title: String, summary: String) = SensorInfoDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_SUMMARY, summary)
            }
        }
    }
}
