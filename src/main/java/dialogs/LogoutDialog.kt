package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.BaseDialogFragment
import app.binding.LogoutBinding
import org.greenrobot.eventbus.EventBus
import app.login.LoginEvent

class LogoutDialog : BaseDialogFragment() {

    lateinit var binding: LogoutBinding

    private fun setupListeners() {
        binding.btnLogout.setOnClickListener { view -> onLogoutClick(view) }
    }

    /**
     * The logout event is posted first, then the dialog is cancelled and the host activity
     * finished.
     */
    private fun onLogoutClick(view: View) {
        EventBus.getDefault().post(LoginEvent("logout_from_other_accounts"))
        baseDialog.cancel()
        requireActivity().finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is created before super.onCreate, so createContentView and setupListeners
        // can use it.
        binding = LogoutBinding.inflate(requireActivity().getLayoutInflater())
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setupListeners()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun isFullScreen(): Boolean = false

    override fun isDismissible(): Boolean = false

    override fun createContentView(): View {
        return binding.root
    }

    companion object {
        /**
         * The source goes in the fragment arguments, which Android restores when the fragment is
         * recreated.
         */
        fun newInstance(source: String): LogoutDialog {
            return LogoutDialog().apply {
                arguments = Bundle().apply {
                    putString("dialog_source", source)
                }
            }
        }
    }
}
