/*
 * Lets the user get a passbook report either as a file download or by email. The radio buttons set
 * currentMode. Submit checks the storage permission or the typed email, then asks the parent
 * fragment to request the report and shows a progress bar in place of the button. Results come
 * back as PassbookDownloadEvent messages over EventBus, which the dialog receives only while its
 * view exists. A created report either starts PassbookDownloadService with its token or is emailed
 * through the parent. A failure shows a toast and brings back the submit button.
 */
package wallet.passbook

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.EmailEditLayoutBinding
import app.binding.WalletPassbookDownloadBinding
import app.dialog.BaseDialogFragment2
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import app.util.KeyboardUtils
import app.util.PasswordValidator
import app.util.PermissionHelper
import app.util.ToastUtils
import listeners.PassbookActionListener
import com.ixlevio.R
import com.ixlevio.wallet.PassbookDownloadService
import preferences.PreferenceStore
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import events.PassbookDownloadEvent

class PassbookDownloadDialog : BaseDialogFragment2() {

    lateinit var dialogBinding: WalletPassbookDownloadBinding
    lateinit var editEmailBinding: EmailEditLayoutBinding

    /**
     * These are the only two values currentMode takes. Both onSubmit and the report-success branch
     * of the event handler depend on it.
     */
    private val DOWNLOAD_MODE = "download"
    private val EMAIL_MODE = "email"

    /**
     * The dialog starts in download mode, so a submit before any radio tap checks storage
     * permission rather than the email.
     */
    private var currentMode = DOWNLOAD_MODE


    private val emailTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Any edit clears the invalid-email label, so the error is only shown for the text that
        // was last submitted.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            editEmailBinding.tvInvalidEmail.hide()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Prefills the stored "user_email" value, or empty text if none is stored. It also hides the
     * progress bar and shows the submit button, which re-enables submitting after an earlier
     * request.
     */
    private fun showEmailMode() {
        currentMode = EMAIL_MODE
        dialogBinding.emailEditLayout.root.show()
        dialogBinding.progressBar.hide()
        dialogBinding.submitButton.show()
        dialogBinding.submitButton.text = resources.getString(R.string.send_button_text)
        editEmailBinding.editImage.show()
        editEmailBinding.emailInput.setText(PreferenceStore.getInstance().getString("user_email", ""))
    }

    /**
     * Hides the keyboard and the email section. The progress bar and submit button are left in
     * whatever state they are in.
     */
    private fun showDownloadMode(view: View) {
        currentMode = DOWNLOAD_MODE
        KeyboardUtils.hideKeyboard(view, requireContext())
        dialogBinding.emailEditLayout.root.hide()
        dialogBinding.submitButton.text = resources.getString(R.string.download_button_text)
    }

    /**
     * Runs from onCreateView, after onCreate has created both bindings that these listeners use.
     */
    private fun bindListeners() = with(dialogBinding) {
        submitButton.setOnClickListener { onSubmit() }
        emailRadioButton.setOnClickListener { showEmailMode() }
        pdfRadioButton.setOnClickListener { showDownloadMode(it) }
        closeDownloadDialog.setOnClickListener { dialog?.dismiss() }

        // Tapping into the email field hides the edit icon.
        editEmailBinding.emailInput.setOnClickListener {
            editEmailBinding.editImage.hide()
        }
        editEmailBinding.emailInput.addTextChangedListener(emailTextWatcher)
    }

    /**
     * In download mode without permission, this requests it with code 1003. The download then
     * continues only when a "permission_success_download" event arrives. In email mode, an invalid
     * address shows the error label and sends nothing.
     */
    private fun onSubmit() {
        if (currentMode == DOWNLOAD_MODE) {
            if (PermissionHelper.hasStoragePermission(requireContext())) {
                startDownloadProgress()
            } else {
                PermissionHelper.requestStoragePermissions(requireActivity(), 1003)
            }
        } else {
            val input = editEmailBinding.emailInput.text
            if (PasswordValidator.isValidEmail(input?.toString())) {
                startDownloadProgress()
            } else {
                editEmailBinding.tvInvalidEmail.show()
            }
        }
    }

    /**
     * The request is made by the parent fragment, and only if it implements
     * PassbookActionListener. Its outcome returns later as an event. Hiding the submit button
     * blocks a second submit until a failure event shows it again.
     */
    private fun startDownloadProgress() {
        (requireParentFragment() as? PassbookActionListener)?.requestPassbookReport()
        dialogBinding.progressBar.show()
        dialogBinding.submitButton.hide()
    }

    /**
     * The bindings are inflated before super.onCreate, so both exist by the time onCreateView or
     * createContentView reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        dialogBinding = WalletPassbookDownloadBinding.inflate(requireActivity().layoutInflater)
        editEmailBinding = dialogBinding.emailEditLayout
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindListeners()
        // Paired with unregisterEventBus in onDestroyView, so events are handled only while the
        // view is alive.
        registerEventBus()
        return super.onCreateView(inflater, container, savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
    }

    /**
     * Runs on the main thread, so the view changes below are made from the UI thread. Messages
     * that match no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePassbookDownloadEvent(passbookDownloadEvent: PassbookDownloadEvent) {
        when (passbookDownloadEvent.message) {
            "permission_success_download" -> startDownloadProgress()
            "response_success_create_passbook_report" -> {
                // In download mode the token is passed to the service as the "DOWNLOAD_TOKEN"
                // extra and the dialog closes. In email mode the dialog stays open with its
                // progress bar until an email result event arrives.
                val token = passbookDownloadEvent.`object` as String
                if (currentMode == DOWNLOAD_MODE) {
                    val service = Intent(requireContext(), PassbookDownloadService::class.java)
                    val bundle = Bundle()
                    bundle.putString("DOWNLOAD_TOKEN", token)
                    service.putExtras(bundle)
                    requireContext().startService(service)
                    dismiss()
                } else {
                    val fragment = requireParentFragment() as? PassbookActionListener ?: return
                    fragment.sendPassbookEmail(token, editEmailBinding.emailInput.text?.toString())
                }
            }

            "response_failure_create_passbook_report"-> {
                ToastUtils.showToast(passbookDownloadEvent.`object` as? String)
                dialogBinding.progressBar.hide()
                dialogBinding.submitButton.show()
            }

            "response_partial_failure_create_passbook_report"-> {
                // The payload is cast with as? String, so a non-string payload gives the toast
                // null.
                ToastUtils.showToast(passbookDownloadEvent.`object` as? String)
                dialogBinding.progressBar.hide()
                dialogBinding.submitButton.show()
            }

            "response_success_send_passbook_email"-> {
                ToastUtils.showToast(resources.getString(R.string.report_sent_on_email))
                dismiss()
            }

            "response_failure_send_passbook_email"-> {
                ToastUtils.showToast(passbookDownloadEvent.`object` as? String)
                dialogBinding.progressBar.hide()
                dialogBinding.submitButton.show()
            }
        }
    }

    override fun getLayoutId() = R.layout.dialog_wallet_passbook_download

    override fun isDialogCancelable() = true

    override fun isFullScreen() = false

    override fun createContentView(): View? {
        return dialogBinding.root
    }

    companion object {
    }
}
