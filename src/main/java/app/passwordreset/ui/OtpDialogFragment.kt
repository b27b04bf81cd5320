/*
 * Runs the password-reset OTP step. The code can be typed in or filled in by the SMS Retriever; it
 * is verified through OtpViewModel, and on success the reset-password screen opens and this
 * activity finishes. When the view is created, the SMS Retriever and a resend countdown start, and
 * the resend link stays disabled until the countdown ends. Verify and resend each return LiveData
 * that is observed on the view lifecycle. The auto-read code arrives as a TaggedEvent only while
 * the fragment is started.
 */
package app.passwordreset.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.event.tagged.TaggedEvent
import app.navigation.IntentNavigator
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import app.util.ToastUtils
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ixlevio.R
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import network.Resource
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import passwordreset.OtpViewModel

/**
 * The forgot-password OTP step: the code sent to the account's phone is verified, then the
 * set-password step opens. Arguments as ForgotPasswordFragment passes them: USER_ID, PHONE,
 * email_id, phone_no, country_code and source.
 */
class OtpDialogFragment : Fragment() {

    private val viewModel by viewModels<OtpViewModel>()
    private lateinit var otpInput: EditText
    private lateinit var progressBar: ProgressBar
    private lateinit var resend: TextView
    private lateinit var timer: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_reset_password_otp, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        otpInput = view.findViewById(R.id.et_otp)
        progressBar = view.findViewById(R.id.progress_bar)
        resend = view.findViewById(R.id.resend_sms)
        timer = view.findViewById(R.id.time)
        view.findViewById<TextView>(R.id.number_text).text =
            getString(R.string.otp_sent_to, arguments?.getString("PHONE").orEmpty())
        view.findViewById<View>(R.id.verify_button).setOnClickListener { verify() }
        resend.setOnClickListener { resendOtp() }
        // The retriever's code comes back through onOtpRead on the event bus, not through this
        // call.
        viewModel.startSmsRetriever(SmsRetriever.getClient(requireActivity()))
        startCountdown()
    }

    private fun startCountdown() {
        // Resend is disabled for each countdown and is enabled again only by onAnimationEnd, which
        // also clears the timer text.
        resend.isEnabled = false
        // Each animation frame writes the animator's current value into the timer text; that value
        // must be an Int, or the cast throws.
        viewModel.startCountdown(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    resend.isEnabled = true
                    timer.text = null
                }
            },
        ) { animator -> timer.text = getString(R.string.otp_timer, animator.animatedValue as Int) }
    }

    private fun verify() {
        // USER_ID is kept as a string argument; a missing or non-numeric id is handled like an
        // empty code and only shows the enter-OTP toast.
        val userId = arguments?.getString("USER_ID")?.toIntOrNull()
        val otp = otpInput.text.toString()
        if (userId == null || otp.isBlank()) {
            ToastUtils.showToast(R.string.enter_otp)
            return
        }
        progressBar.show()
        // Each tap adds a new observer, bound to the view lifecycle so that it is dropped together
        // with the view.
        viewModel.verifyOtp(userId, otp).observe(viewLifecycleOwner) { onVerified(it) }
    }

    private fun onVerified(result: Resource<ResetPasswordResponse>) {
        progressBar.hide()
        // Error and data are checked separately, so a result that carries both shows the toast and
        // still navigates.
        result.error?.let { ToastUtils.showToast(it.message) }
        if (result.data != null) {
            IntentNavigator().openResetPassword(
                requireActivity(),
                "reset_password",
                bundleOf(
                    "USER_ID" to arguments?.getString("USER_ID"),
                    "source" to arguments?.getString("source"),
                ),
            )
            // Finishing the activity means pressing back from the reset screen does not return to
            // this OTP step.
            requireActivity().finish()
        }
    }

    private fun resendOtp() {
        // requireArguments throws when the fragment has no arguments, whereas verify tolerates
        // missing ones.
        val args = requireArguments()
        progressBar.show()
        viewModel.resetPassword(args.getString("email_id"), args.getString("country_code"), args.getString("phone_no"))
            .observe(viewLifecycleOwner) { result ->
                progressBar.hide()
                result.error?.let { ToastUtils.showToast(it.message) }
                // The countdown restarts only when the resend returned data, so after a failed
                // resend the link stays enabled.
                if (result.data != null) startCountdown()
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

    /** The SMS Retriever's four-digit code, as SmsReceiver posts it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOtpRead(event: TaggedEvent) {
        // Other tagged messages are ignored; a payload that is not a String clears the field.
        if (event.message == "read_otp") {
            otpInput.setText(event.`object` as? String)
        }
    }
}
