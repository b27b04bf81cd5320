/*
 * A fixed-size dialog that cannot be cancelled and tells the user an issue was reported. Its
 * confirm button dismisses the dialog and asks the host activity to close when that activity
 * implements CoordinateCloseListener.
 */
package app.reportdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DialogIssueReportedBinding
import app.coordinate.CoordinateCloseListener
import app.dialog.BaseDialogFragment2
import com.ixlevio.R

class IssueReportedDialog : BaseDialogFragment2() {
    lateinit var binding: DialogIssueReportedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflating here, ahead of onCreateView, means bindListeners and createContentView both
        // find binding set.
        binding = DialogIssueReportedBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindListeners()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun bindListeners() {
        binding.confirmButton.setOnClickListener {
            onConfirmClicked(it)
        }
    }

    private fun onConfirmClicked(view: View) {
        // If the activity doesn't implement the listener, the safe cast gives null and only the
        // dismiss takes place.
        dismiss()
        (requireActivity() as? CoordinateCloseListener)?.onCloseRequested()
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isDialogCancelable(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_issue_reported
    }
}
