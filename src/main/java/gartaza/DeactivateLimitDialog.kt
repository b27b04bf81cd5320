/*
 * Confirms a deactivation in a small cancellable dialog. On confirm it asks GartaZaApiService to
 * deactivate the limit of the tag id from its arguments, then closes at once without waiting. The
 * outcome reaches other listeners as a deactivate GartaZaEvent.
 */
package gartaza

import android.os.Bundle
import android.view.View
import app.binding.DialogInfoBinding
import app.di.component.AppComponent
import app.dialog.BaseDialogFragment2
import com.ixlevio.R
import javax.inject.Inject

/**
 * Asks before deactivating a toll tag's spending limit; the answer arrives as a GartaZaEvent.
 */
class DeactivateLimitDialog : BaseDialogFragment2() {

    @Inject
    lateinit var gartaZaApiService: GartaZaApiService

    override fun getLayoutId(): Int = R.layout.dialog_info

    override fun isDialogCancelable(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so the service is set before the rest of creation runs.
        AppComponent.getInstance().getComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun createContentView(): View? {
        val binding = DialogInfoBinding.inflate(layoutInflater)
        binding.messageText.setText(R.string.deactivate_limit_question)
        binding.cancelButton.setText(R.string.cancel_caps_moneya)
        binding.confirmButton.setText(R.string.deactivate_limit)
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            // A missing tag id is sent as an empty string; cancel closes without any request.
            gartaZaApiService.deactivateLimit(requireArguments().getString(ARG_TALTAZO_ID) ?: "")
            dismiss()
        }
        return binding.root
    }

    companion object {
        private const val ARG_TALTAZO_ID = "taltazo_id"

        /**
         * Instances must come from here, because requireArguments in the confirm handler throws
         * without arguments.
         */
        fun newInstance(taltazoId: String): DeactivateLimitDialog = DeactivateLimitDialog().apply {
            arguments = Bundle().apply { putString(ARG_TALTAZO_ID, taltazoId) }
        }
    }
}
