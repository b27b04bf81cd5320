/*
 * Shows a non-cancelable consent dialog whose accept button starts a request through the injected
 * ConsentAgreementRepository. The dialog closes once an emission carries data. Injection happens
 * in the constructor and the accept listener is attached in onCreateView. Each tap swaps the
 * button for a loader until the request reports back, and an error brings the button back so the
 * user can try again.
 */
package app.vehicle.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.ConsentAgreementBinding
import app.dialog.BaseDialogFragment2
import app.di.component.AppComponent
import consent.ConsentAgreementRepository
import app.ui.colors.hide
import app.ui.colors.setInvisible
import app.ui.colors.show
import app.util.ToastUtils
import com.ixlevio.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class ConsentAgreementDialog : BaseDialogFragment2() {

    lateinit var binding: ConsentAgreementBinding

    @Inject
    lateinit var consentAgreementRepository: ConsentAgreementRepository

    override fun isDialogCancelable() = false

    override fun isFullScreen() = false

    /**
     * The listener hides the button and detaches itself, so a second tap cannot start another
     * request while one is running.
     */
    private val acceptClickListenerLazy = lazy {
        View.OnClickListener {
            binding.acceptButton.setInvisible()
            binding.dialogLoader.llLoader.show()
            binding.acceptButton.setOnClickListener(null)
            postConsentRequest()
        }
    }

    private val acceptClickListener by acceptClickListenerLazy

    /**
     * Injection runs at construction, so consentAgreementRepository is set before any lifecycle
     * callback or tap uses it.
     */
    init {
        setupComponent()
    }

    private fun setupComponent() {
        AppComponent.getInstance().getComponent().inject3(this)
    }

    private fun bindAcceptListener() {
        binding.acceptButton.setOnClickListener(acceptClickListener)
    }

    private fun postConsentRequest() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Each emission is handled in turn. Data dismisses the dialog, and an error restores
            // the button and its listener and shows the message. The loader is hidden in both
            // cases, and also when an emission carries neither data nor an error.
            consentAgreementRepository.getConsentStatus().collect {
                // UI updates for each emitted result run on the main thread
                withContext(Dispatchers.Main) {
                    if (it.data != null) {
                        dialog?.dismiss()
                    }
                    it.error?.let { error ->
                        binding.acceptButton.show()
                        binding.acceptButton.setOnClickListener(acceptClickListener)
                        ToastUtils.showToast(error.message)
                    }
                    binding.dialogLoader.llLoader.hide()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate, so bindAcceptListener and
        // createContentView find it ready.
        binding = ConsentAgreementBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindAcceptListener()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createContentView() = binding.root

    override fun getLayoutId(): Int {
        return R.layout.dialog_consent_agreement_update
    }

    companion object
}
