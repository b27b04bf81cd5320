/*
 * Requests a password reset using either an e-mail address or a phone number with its country
 * code. On a response that carries data, it opens the reset-password screen through
 * IntentNavigator. isEmailMode chooses which input is shown and read: onToggleModeClicked flips
 * it, and updateInputMode brings the views and the toggle label in line with it. onViewCreated
 * sets up the input mode, wires the clicks and creates the PhoneNumberController. The "source"
 * argument is passed on to the next screen, and when it equals "profile" the back arrow and
 * heading are hidden.
 */
package password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.ForgotPasswordBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import app.di.component.AppComponent
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.colors.toggleVisibility
import javax.inject.Inject
import app.navigation.IntentNavigator
import network.Resource
import passwordreset.ResetPasswordViewModel
import app.util.ToastUtils

class ForgotPasswordFragment : BaseFragment() {

    companion object {
        /**
         * A null source is stored as null, so the "profile" check in onViewCreated fails and the
         * full header stays visible.
         */
        fun newInstance(source: String?): ForgotPasswordFragment {
            val fragment = ForgotPasswordFragment()
            val bundle = Bundle()
            bundle.putString("source", source)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var activityNavigator: IntentNavigator
        @Inject set

    private lateinit var binding: ForgotPasswordBinding
    // true while the e-mail input is shown, false while the phone input is shown
    private var isEmailMode = false
    private var phoneController: PhoneNumberController? = null

    private val viewModel: ResetPasswordViewModel by viewModels()

    /**
     * Injection runs in the initializer, before any lifecycle callback, so activityNavigator is
     * set by the time onResetResponse uses it.
     */
    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    override fun getScreenName(): String? {
        return "Forgot Password"
    }

    /**
     * Only the visible input is read, and the other fields stay null; validateForm decides whether
     * anything is sent.
     */
    private fun onSubmitClicked(view: View?) {
        var email: String? = null
        var phone: String? = null
        var countryCode: String? = null

        if (isEmailMode) {
            email = binding.emailInput.text.toString()
        } else {
            // Values are taken only when the first component of validateNumber's result is true.
            // Otherwise, or while phoneController is still null, countryCode and phone stay null
            // and validateForm receives nulls.
            phoneController?.validateNumber(false)?.takeIf { it.first }?.let { (_, countryFormat, phoneNumber) ->
                countryCode = countryFormat?.country_code
                phone = phoneNumber
            }
        }

        if (viewModel.validateForm(email, countryCode, phone, isEmailMode)) {
            // The button stays disabled and the progress bar stays visible until onResetResponse
            // runs, so taps during a pending request start nothing new.
            binding.submitButton.isEnabled = false
            binding.progressBar.show()
            // Observing with viewLifecycleOwner stops updates once the view is destroyed. The
            // submitted email, phone and countryCode are captured so the next screen gets exactly
            // what was sent.
            viewModel.resetPassword(email, countryCode, phone)?.observe(this@ForgotPasswordFragment.viewLifecycleOwner) {
                onResetResponse(email, phone, countryCode, it)
            }
        }
    }

    /**
     * Every emission re-enables the button and hides progress before checking the result. If there
     * is neither data nor an error, nothing further happens.
     */
    private fun onResetResponse(email: String?, phone: String?, countryCode: String?, result: Resource<ResetPasswordResponse>) {
        binding.submitButton.isEnabled = true
        binding.progressBar.hide()
        val response = result.data
        if (response != null) {
            // The user id and phone come from the server response, while email_id, phone_no and
            // country_code are the values the user typed.
            activityNavigator.openResetPassword(requireActivity(), "verify_phone",
                Bundle().apply {
                    putString("source", arguments?.getString("source"))
                    putString("USER_ID", response.data?.userID)
                    putString("PHONE", response.data?.phoneNumber)
                    putString("email_id", email)
                    putString("phone_no", phone)
                    putString("country_code", countryCode)
                })
        } else {
            result.error?.run {
                // A null error message falls back to something_went_wrong.
                ToastUtils.showToast(message ?: getString(R.string.something_went_wrong))
            }
        }
    }

    private fun onToggleModeClicked(view: View?) {
        isEmailMode = !isEmailMode
        updateInputMode()
    }

    private fun onBackClicked(view: View?) {
        requireActivity().onBackPressed()
    }

    /**
     * The controller observes the view lifecycle rather than the fragment's, so it follows each
     * view recreation.
     */
    private fun setupPhoneController() {
        val phoneContainer = binding.phoneLayout.phoneWidgetLayout
        phoneController = PhoneNumberController(
            childFragmentManager,
            initialNumber = null,
            defaultCountryCode = null,
            placeHolderText = R.string.enter_phone_number,
            view = phoneContainer
        ).also { viewLifecycleOwner.lifecycle.addObserver(it) }
    }

    /**
     * On its first call from onViewCreated, phoneController is still null, so resetInput is
     * skipped. Each switch clears the input being hidden, so no stale value survives a mode
     * change.
     */
    private fun updateInputMode() {
        val showPhoneInput = !isEmailMode
        val showEmailInput = isEmailMode

        binding.phoneLayout.phoneWidgetLayout.toggleVisibility(showPhoneInput)
        binding.inputLayout.toggleVisibility(showEmailInput)

        if (isEmailMode) {
            phoneController?.resetInput()
            binding.toggleModeButton.text = getString(R.string.continue_phone)
        } else {
            // The cast picks a setText overload for the null argument.
            binding.emailInput.setText(null as String?)
            binding.toggleModeButton.text = getString(R.string.continue_email)
        }
    }

    fun setClickListeners() {
        binding.submitButton.setOnClickListener { onSubmitClicked(it) }
        binding.toggleModeButton.setOnClickListener { onToggleModeClicked(it) }
        binding.backArrowIv.setOnClickListener { onBackClicked(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ForgotPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupComponents() {
        //Do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateInputMode()
        setClickListeners()
        setupPhoneController()

        if (arguments?.getString("source") == "profile") {
            requireActivity().title = getString(R.string.title_forgot_password)
            binding.backArrowIv.hide()
            binding.forgotPwdHeading.hide()
        }

    }

    override fun setViewId(): Int {
        return 0
    }

    override fun onFragmentViewInflated() {
        //Do nothing
    }
}
