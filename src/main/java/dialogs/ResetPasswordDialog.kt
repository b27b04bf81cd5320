/*
 * Shows a non-dismissible dialog with reset and cancel buttons; dependencies are injected when the
 * object is constructed and the binding is inflated in onCreate. Reset reads the stored user id,
 * asks the repository with it and observes the result against this fragment's lifecycle. When the
 * result carries data, its token is handed to UserSession and the dialog is cancelled; cancel
 * simply closes the dialog.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.BaseDialogFragment
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import app.binding.DialogResetPasswordBinding
import app.di.component.AppComponent
import dagger.Lazy
import network.Resource
import prefs.PrefsStore
import password.ResetPasswordRepository
import app.util.UserSession
import javax.inject.Inject

class ResetPasswordDialog : BaseDialogFragment() {

    lateinit var binding: DialogResetPasswordBinding
    @Inject lateinit var sharedPref: Lazy<PrefsStore>
    @Inject lateinit var resetPasswordRepository: ResetPasswordRepository

    init {
        // Injection runs in the constructor, so sharedPref and resetPasswordRepository are set
        // before any lifecycle callback uses them.
        AppComponent.getInstance().getComponent().inject4(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        binding = DialogResetPasswordBinding.inflate(requireActivity().getLayoutInflater())
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setupListeners()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        return binding.root
    }

    private fun setupListeners() {
        binding.btnReset.setOnClickListener { view -> onResetClick(view) }
        binding.btnCancel.setOnClickListener { view -> onCancelClick(view) }
    }

    private fun onResetClick(view: View) {
        // 0 is the default when no user id is stored; treat it as missing
        val userId = sharedPref.get().getInt("user_id", 0)
                ?.let { if (it == 0) null else it }
        // With no stored id (stored 0), no request is made and the dialog stays open.
        userId?.let {
            // The observer is bound to this fragment, so results only arrive while it is in an
            // active lifecycle state.
            resetPasswordRepository.logout(it).observe(this, { data -> onResetResult(data) })
        }
    }

    private fun onResetResult(d: Resource<ResetPasswordResponse>) {
        // A resource without data leaves the dialog open; inside run the response is the receiver,
        // so data?.token reads its data field, and a null field passes a null token.
        d.data?.run {
            UserSession.setAuthenticationToken(data?.token)
            getBaseDialog()?.cancel()
        }
    }

    private fun onCancelClick(view: View) {
        getBaseDialog()?.cancel()
    }

    override fun isFullScreen(): Boolean = false

    override fun isDismissible(): Boolean = false

    companion object {
    }

}
