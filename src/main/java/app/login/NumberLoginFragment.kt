/*
 * Sends a validated phone number for an OTP and waits for the outcome on the event bus. A click
 * validates the number through PhoneNumberController, shows the progress bar and asks
 * PhoneLoginViewModel to send the OTP. The reply comes back as a LoginEvent, which hides the bar
 * and then either opens the OTP screen or shows a toast. The controller is created for each view
 * and tied to the view lifecycle. The fragment is on the bus only between onStart and onStop, so
 * replies posted while it is stopped are not delivered here.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.VerifyPhoneNoBinding
import app.navigation.IntentNavigator
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.user.data.model.ValidateNumberResponse
import dependencies.PhoneLoginViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Sign-in by mobile number: the number (with its country code) is sent to the server, which texts
 * an OTP; the OTP screen then finishes the sign-in.
 */
class NumberLoginFragment : Fragment() {

    companion object {
        fun newInstance(): NumberLoginFragment = NumberLoginFragment()
    }

    private val viewModel by viewModels<PhoneLoginViewModel>()
    private lateinit var binding: VerifyPhoneNoBinding
    private var phoneNumberController: PhoneNumberController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VerifyPhoneNoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller observes the view's lifecycle, not the fragment's, so a new one follows
        // each view created after the fragment comes back from the back stack.
        phoneNumberController = PhoneNumberController(
            childFragmentManager,
            null,
            null,
            R.string.enter_phone_number,
            binding.clPhoneNo.root,
        ).also { viewLifecycleOwner.lifecycle.addObserver(it) }
        binding.sendOtp.setOnClickListener { onSendOtpClick() }
    }

    private fun onSendOtpClick() {
        // Nothing is sent when validation reports false in its first component or the controller
        // is still null; on success the second and third components give the country and the
        // number.
        phoneNumberController
            ?.validateNumber(false)
            ?.takeIf { it.first }
            ?.let { (_, country, number) ->
                binding.progressBar.show()
                // A missing country code or number is sent as an empty string rather than stopping
                // the request.
                viewModel.sendPhoneOtp(country?.country_code.orEmpty(), number.orEmpty())
            }
    }

    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNumberValidated(event: LoginEvent) {
        when (event.message) {
            "number_received_success" -> {
                binding.progressBar.hide()
                // Only a ValidateNumberResponse with a phoneId moves on to the OTP screen; a
                // payload of another type, or one without an id, falls to the generic error toast.
                val response = event.`object` as? ValidateNumberResponse
                if (response?.phoneId != null) {
                    IntentNavigator().openEnterOtp(requireActivity(), response.number, response.phoneId, "sign_in")
                } else {
                    ToastUtils.showToast(getString(R.string.some_err_occ))
                }
            }

            "number_received_failure" -> {
                binding.progressBar.hide()
                // The failure payload is shown only when it is a String; any other payload passes
                // null to the toast.
                ToastUtils.showToast(event.`object` as? String)
            }
        }
    }
}
