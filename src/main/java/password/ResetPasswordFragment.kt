/*
 * Sets a new password for the user whose id is passed in the arguments. It first checks the
 * password and confirmation with PasswordValidator, then sends the password through
 * SetPasswordViewModel. A response with data shows LogoutDialog, which is given the source, and
 * stores the returned user id in PrefsStore under "user_id". An error shows its message in a
 * toast. Both arguments come from newInstance: "source" controls the profile header, and "USER_ID"
 * is parsed into the integer sent with the request.
 */
package password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.ResetPasswordBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import app.di.component.AppComponent
import dialogs.LogoutDialog
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.colors.togglePasswordVisibility
import javax.inject.Inject
import network.Resource
import passwordreset.SetPasswordViewModel
import prefs.PrefsStore
import dagger.Lazy
import app.util.PasswordValidator
import app.util.ToastUtils

class ResetPasswordFragment : BaseFragment() {

    companion object {
        fun newInstance(source: String?, userId: String?): ResetPasswordFragment {
            val fragment = ResetPasswordFragment()
            val bundle = Bundle()
            bundle.putString("source", source)
            bundle.putString("USER_ID", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Injection happens in the initializer. sharedPref is a dagger Lazy, so PrefsStore is only
     * obtained at its first get() in onResetResponse.
     */
    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    lateinit var sharedPref: Lazy<PrefsStore>
        @Inject set

    private lateinit var binding: ResetPasswordBinding
    private val viewModel: SetPasswordViewModel by viewModels()

    override fun getScreenName(): String? {
        return "Reset Password"
    }

    private fun setClickListeners() {
        binding.imgShowPass.setOnClickListener { onShowPasswordClicked(it) }
        binding.imgShowConfirmPass.setOnClickListener { onShowConfirmPasswordClicked(it) }
        binding.buttonSave.setOnClickListener { onResetPasswordClicked(it) }
        binding.backArrowIv.setOnClickListener { onBackClicked(it) }
        binding.buttonCancel.setOnClickListener { onCancelClicked(it) }
    }

    private fun onShowPasswordClicked(view: View?) {
        binding.password.togglePasswordVisibility(binding.imgShowPass)
    }

    private fun onShowConfirmPasswordClicked(view: View?) {
        binding.confirmPassword.togglePasswordVisibility(binding.imgShowConfirmPass)
    }

    private fun onResetPasswordClicked(view: View?) {
        // Both fields are passed to the validator; when it returns false, no request is made and
        // the UI is left unchanged.
        val isValid = PasswordValidator.validateNewPassword(binding.password.text.toString(), binding.confirmPassword.text.toString())
        if (isValid) {
            binding.progressBar.show()
            binding.buttonSave.isEnabled = false
            // USER_ID is stored as a string and parsed as a decimal Int, for example "42" becomes
            // 42.
            val userId = arguments?.getString("USER_ID")?.toInt() as Int
            // Only the password field is sent, since the confirmation serves only for validation.
            viewModel.updatePassword(userId, binding.password.text.toString()).observe(this@ResetPasswordFragment.viewLifecycleOwner) {
                onResetResponse(it)
            }
        }
    }

    /**
     * Each emission hides progress and re-enables Save before the result is inspected.
     */
    private fun onResetResponse(result: Resource<ResetPasswordResponse>) {
        binding.progressBar.hide()
        binding.buttonSave.isEnabled = true
        // Inside this run block, data refers to the response's own data field.
        result.data?.run {
            // A missing source is passed to the dialog as an empty string.
            val arg = requireArguments().getString("source") ?: ""
            LogoutDialog.newInstance(arg)
                .show(childFragmentManager, "success_change_password_dialog_tag")
            // A returned userID of "17" is stored as 17; a missing data or userID stores 0.
            sharedPref.get().putInt("user_id", data?.userID?.toInt() ?: 0)
        } ?: run {
            result.error?.run {
                ToastUtils.showToast(this.message)
            }
        }
    }

    private fun onBackClicked(view: View?) {
        requireActivity().onBackPressed()
    }

    private fun onCancelClicked(view: View?) {
        // Cancel behaves the same as the back arrow.
        requireActivity().onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ResetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
        setupComponents()

        // When the source is "profile", the activity title replaces the hidden in-screen heading
        // and back arrow.
        if (arguments?.getString("source") == "profile") {
            requireActivity().title = getString(R.string.reset_password)
            binding.backArrowIv.hide()
            binding.resetPwdHeading.hide()
        }
    }

    override fun setViewId(): Int {
        return 0
    }

    override fun setupComponents() {
        //Do nothing
    }
}
