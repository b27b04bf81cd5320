/*
 * A screen where the user changes their password. It inflates its binding and wires click
 * listeners for three visibility toggles, forgot-password, submit and back. On submit it reads the
 * stored username, checks the three fields through the view model, and observes the LiveData that
 * changePassword returns. The result handler restores the button and progress bar, then shows a
 * logout dialog on success or a toast on error, and logs an analytics event for each case. The
 * "source" argument set by newInstance decides the activity title and is passed on to the dialog.
 * Injection runs in onCreate, before any click can reach activityNavigator.
 */
package password

import analytics.Analytics2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.ChangePasswordBinding
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.colors.togglePasswordVisibility
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.user.resetPassword.model.ChangePasswordResponse
import network.Resource
import dialogs.LogoutDialog
import javax.inject.Inject
import preferences.PreferenceStore
import app.util.ToastUtils
import passwordreset.ChangePasswordViewModel

class ChangePasswordFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so only listeners and handlers that run after the view exists may
     * touch it.
     */
    private lateinit var binding: ChangePasswordBinding

    /**
     * Filled by setupComponents during onCreate.
     */
    @Inject
    lateinit var activityNavigator: IntentNavigator

    /**
     * The viewModels() delegate scopes the view model to this fragment, so it outlives
     * configuration changes of the view.
     */
    private val viewModel: ChangePasswordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupComponents()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        // The title changes only when source is exactly "profile". Missing arguments or any other
        // value leave the activity title as it was.
        arguments?.getString("source")?.let { source ->
            if (source == "profile") {
                requireActivity().title = getString(R.string.change_password)
            }
        }
    }

    override fun setupComponents() {
        AppComponent.getInstance().component.inject(this)
    }

    override fun getScreenName(): String = "Change Password"

    override fun setViewId(): Int = 0

    private fun bindClickListeners() {
        binding.forgotPassword.setOnClickListener {
            onForgotPasswordClick(it)
        }

        binding.imgShowCurrentPass.setOnClickListener {
            toggleCurrentPasswordVisibility(it)
        }

        binding.imgShowPassword.setOnClickListener {
            toggleNewPasswordVisibility(it)
        }

        binding.imgShowConfirmPass.setOnClickListener {
            toggleConfirmPasswordVisibility(it)
        }

        binding.submit.setOnClickListener {
            onSubmitClick(it)
        }

        binding.back.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onForgotPasswordClick(view: View) {
        // Forwards this fragment's own arguments, so the reset flow receives the same "source".
        activityNavigator.openResetPassword(requireActivity(), "forgot_password", arguments)
    }

    private fun toggleCurrentPasswordVisibility(view: View) {
        binding.currPassword.togglePasswordVisibility(binding.imgShowCurrentPass)
    }

    private fun toggleNewPasswordVisibility(view: View) {
        binding.password.togglePasswordVisibility(binding.imgShowPassword)
    }

    private fun toggleConfirmPasswordVisibility(view: View) {
        binding.confirmPassword.togglePasswordVisibility(binding.imgShowConfirmPass)
    }

    private fun onSubmitClick(view: View) {
        // Yields null when the stored username is empty or validation fails. In that case no
        // request is sent and the button stays enabled. Because && short-circuits, validation is
        // not run at all for an empty username.
        val loginId = PreferenceStore.getInstance().getString("username", "")
            ?.takeIf { it.isNotEmpty() && checkPasswordValidationOnClick() }

        loginId?.let {
            // Disabling submit keeps a second request from starting while one is pending.
            // handleChangePasswordResult enables it again.
            binding.submit.isEnabled = false
            binding.progressBar.show()
            // Arguments go in the order loginId, new password, current password. Each click
            // observes a fresh LiveData tied to viewLifecycleOwner, so delivery stops once the
            // view is destroyed.
            viewModel.changePassword(loginId, binding.password.text.toString(), binding.currPassword.text.toString())
                .observe(viewLifecycleOwner, ::handleChangePasswordResult)
        }
    }

    private fun checkPasswordValidationOnClick(): Boolean {
        val currentPassword = binding.currPassword.text.toString()
        val newPassword = binding.password.text.toString()
        val confirmPassword = binding.confirmPassword.text.toString()

        // Only this result decides whether the request goes out. The three raw strings are passed
        // unchanged.
        return viewModel.arePasswordsValid(currentPassword, newPassword, confirmPassword)
    }

    private fun handleChangePasswordResult(resource: Resource<ChangePasswordResponse>) {
        // Runs for every delivered resource, whether it holds data or an error.
        binding.submit.isEnabled = true
        binding.progressBar.hide()
        // Data takes precedence, and the error is checked only when data is null. If both are
        // null, only the button and progress bar are reset.
        resource.data?.let {
            // requireArguments throws when no arguments are set, but newInstance always sets them.
            // orEmpty turns a null source into "".
            LogoutDialog.newInstance(requireArguments().getString("source").orEmpty())
                .show(childFragmentManager, "success_change_password_dialog_tag")
            Analytics2.logEvent("CHANGE_PASSWORD_SUCCESS")
        } ?: resource.error?.let {
            ToastUtils.showToast(it.message)
            Analytics2.logEvent("CHANGE_PASSWORD_FAILURE")
        }
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    companion object FragmentFactory {
        /**
         * A null source is stored as null. onViewCreated then skips the title change, and the
         * logout dialog receives "".
         */
        fun newInstance(source: String?): ChangePasswordFragment {
            val fragment = ChangePasswordFragment()
            val args = Bundle()
            args.putString("source", source)
            fragment.arguments = args

            return fragment
        }
    }
}
