/*
 * Runs the OTP entry step of login or phone verification. The "source" argument picks the layout,
 * whether the number can be changed, and what happens after a code is accepted. Typing four
 * characters, or receiving a "read_otp" bus event, sends the code to the view model. Each result
 * comes back as a LoginEvent. For "sign_in" and "forgot_sign_in" the response goes to the view
 * model, whose loginSuccess observer navigates. Any other source finishes the activity. Event-bus
 * registration and the time measured for analytics both run from onStart to onStop.
 */
package app.login

import dependencies.EnterOtpFragmentViewModel
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setVisible
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.user.login.model.SignInOtpResponse
import dagger.Lazy
import config.RemoteConfig
import app.navigation.IntentNavigator
import analytics.Analytics
import analytics.Analytics2
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import javax.inject.Inject
import app.util.KeyboardUtils
import app.util.OnboardingNavigator
import app.util.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.event.tagged.TaggedEvent
import prefs.PrefsStore
import app.di.component.AppComponent
import network.NetworkUtils

class EnterOtpFragment : BaseFragment() {
    @Inject
    lateinit var activityNavigator: IntentNavigator

    @Inject
    lateinit var otpLoggerProvider: Lazy<PrefsStore>

    @Inject
    lateinit var sessionLoggerProvider: Lazy<PrefsStore>

    lateinit var resendSms: TextView

    private lateinit var changeNumber: TextView

    private lateinit var numberText: TextView

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes but not
     * removal of the fragment.
     */
    private val viewModel: EnterOtpFragmentViewModel by viewModels()

    lateinit var etOtp: EditText

    lateinit var time: TextView

    lateinit var progressBar: ProgressBar
    /**
     * Set in onStart and read in reportOtpTiming, so each logged duration covers one started
     * period.
     */
    private var startTime: Long = 0
    /**
     * Kept so onDestroyView can cancel a running countdown. The start listener disables the resend
     * button until the end, so normally only one animator runs at a time.
     */
    private var resendAnimator: ValueAnimator? = null

    override fun getScreenName(): String? {
        return null
    }

    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    /**
     * Animates linearly from 0.60 down to 0.0 over 60000 ms. For example, 30 s after start the
     * value is 0.30. Resend is disabled and the time label shown when the animation starts, and
     * they are reversed when it ends.
     */
    private fun startResendTimer() {
        val animator = ValueAnimator.ofFloat(0.60f, 0.0f)
        resendAnimator = animator
        animator.duration = 60000L
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                time.hide()
                resendSms.isEnabled = true
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                resendSms.isEnabled = false
                time.show()
            }
        })
        animator.addUpdateListener {
            updateTimerText(it)
        }
        animator.start()
    }

    private fun updateTimerText(animator: ValueAnimator) {
        // Two decimals are printed, so 0.6 shows as "0.60" and 0.3 as "0.30".
        val value = String.format("%02.02f", animator.animatedValue)
        time.text = value
    }

    /**
     * Runs on every resume and every resend. Success is ignored and a failure is only printed, so
     * the screen still works with manual entry.
     */
    private fun requestSmsRetriever() {
        val client = SmsRetriever.getClient(requireContext())
        val task = client.startSmsRetriever()
        task.addOnSuccessListener(this::onSmsRetrieverStarted)
        task.addOnFailureListener(this::onSmsError)
    }

    private fun onSmsRetrieverStarted(o: Void?) {
    }

    private fun onSmsError(e: Exception) {
        e.printStackTrace()
    }

    /**
     * Logs the milliseconds since onStart against the previously recorded screen, then records
     * "OTP" as the last screen. The order matters: swapping the two calls would attribute the time
     * to "OTP" itself.
     */
    private fun reportOtpTiming() {
        val eventName = AnalyticsKeys.screenTimeEvent
        val params = AnalyticsParams()
            .put(AnalyticsKeys.timeSpent, System.currentTimeMillis() - startTime)
        Analytics.logEvent(eventName, ScreenTracker.lastScreen, params)
        ScreenTracker.updateLastScreen("OTP")
    }

    private fun initViews() {
        numberText = requireView().findViewById<TextView>(R.id.number_text)
        etOtp = requireView().findViewById<EditText>(R.id.et_otp)
        changeNumber = requireView().findViewById<TextView>(R.id.change_number)
        progressBar = requireView().findViewById<ProgressBar>(R.id.progress_bar)
        resendSms = requireView().findViewById<TextView>(R.id.resend_sms)
        time = requireView().findViewById<TextView>(R.id.time)
    }

    /**
     * These observers use the fragment as owner rather than the view lifecycle, so they only
     * deliver while the fragment is at least started.
     */
    private fun observeErrorMessage() {
        viewModel.errorMessage.observe(this) {
            showErrorToast(it)
        }
    }

    private fun showErrorToast(message: String) {
        ToastUtils.showToast(message)
    }

    private fun observeLoading() {
        viewModel.loading.observe(this) {
            updateLoading(it)
        }
    }

    private fun updateLoading(isLoading: Boolean) {
        progressBar.setVisible(isLoading)
    }

    private fun observeVerified() {
        viewModel.loginSuccess.observe(this) {
            onVerifiedNavigate(it)
        }
    }

    /**
     * If handleOnboardingRedirect returns true it has already navigated. Otherwise the app
     * restarts through the splash screen and this activity is closed.
     */
    private fun onVerifiedNavigate(isVerified: Boolean) {
        if (isVerified) {
            if (OnboardingNavigator.handleOnboardingRedirect(requireActivity())) {
            } else {
                activityNavigator.openSplashRestart(requireActivity())
                requireActivity().finish()
            }
        }
    }

    /**
     * In "sign_in" the user goes back to the previous step and remote config is fetched again.
     * Every other source opens phone verification and closes this activity.
     */
    private fun onChangeNumberClick(view: View) {
        if (source == "sign_in") {
            if (isSafe()) requireActivity().onBackPressed()
            RemoteConfig.getInstance().fetch()
        } else {
            Analytics2.logEvent("Enter_Otp_Num_Ver_Change")
            activityNavigator.openVerifyPhone(
                requireActivity(),
                "Enter_Otp_Num_Ver_Change"
            )
            requireActivity().finish()
        }
    }

    /**
     * Offline, only a toast is shown. Online, a new code is requested, the retriever is restarted
     * and the 60 s countdown locks the button.
     */
    private fun onResendClick(view: View) {
        Analytics2.logEvent("Enter_Otp_Num_Ver_Resend")
        if (NetworkUtils.isNetworkAvailable()) {
            requestResend()
            requestSmsRetriever()
            startResendTimer()
        } else ToastUtils.showToast(R.string.no_internet)
    }

    /**
     * Assigned in onFragmentViewInflated. Any read before that, such as in onResume or a bus
     * event, throws UninitializedPropertyAccessException.
     */
    lateinit var source: String
    private fun requestResend() {
        // Bundle.getLong returns 0 for a missing key. It is null only when there are no arguments.
        val phoneId = arguments?.getLong("phone_id")
        // "forgot_sign_in" asks for the OTP status, while every other source asks for a resend.
        if (source == "forgot_sign_in") viewModel.fetchOtpStatus(phoneId)
        else viewModel.resendOtp(phoneId)
    }

    /**
     * Only "forgot_sign_in" hides the change-number link. The number text is set again for all
     * sources in onFragmentViewInflated.
     */
    private fun prefillNumber() {
        if (source == "forgot_sign_in") {
            changeNumber.hide()
            numberText.text = arguments?.getString("number")
        }
    }

    /**
     * Observers are added here, not per view, so they are registered once per fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeErrorMessage()
        observeLoading()
        observeVerified()
    }

    override fun setupComponents() {
    }

    override fun onFragmentViewInflated() {
        initViews()
        // A missing "source" becomes "", which matches none of the named sources and so follows
        // the plain verification path.
        source = requireArguments().getString("source") ?: ""
        prefillNumber()
        (activity as AppCompatActivity).supportActionBar?.setTitle(
            resources.getString(R.string.enter_otp)
        )
        numberText.text = arguments?.getString("number")
        KeyboardUtils.showKeyboard(context, etOtp)
        etOtp.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A complete 4-digit OTP is verified right away
                if (s?.length == 4) {
                    progressBar.show()
                    // Reads the whole field rather than s. The progress bar shown here is hidden
                    // by the failure event or by the loading observer.
                    viewModel.verifyOtp(arguments?.getLong("phone_id"), etOtp.text.toString())
                }
            }
        })
        changeNumber.setOnClickListener(this::onChangeNumberClick)
        resendSms.setOnClickListener(this::onResendClick)
    }

    override fun setViewId(): Int {
        // String?.equals is false for null, so a missing source falls to fragment_enter_otp. Both
        // sign-in sources share one layout.
        return if (arguments?.getString("source").equals("sign_in")) R.layout.fragment_enter_otp_signin
        else if (arguments?.getString("source").equals("forgot_sign_in")) R.layout.fragment_enter_otp_signin
        else R.layout.fragment_enter_otp
    }

    companion object Factory {
        /**
         * Stores the keys "number", "phone_id" and "source" that the rest of this fragment reads
         * back.
         */
        fun create(phoneNumber: String, phoneId: Long, source: String): EnterOtpFragment {
            val bundle = Bundle()
            bundle.putString("number", phoneNumber)
            bundle.putLong("phone_id", phoneId)
            bundle.putString("source", source)
            val fragment = EnterOtpFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // This is the only source comparison that ignores case.
        if (source.equals("forgot_sign_in", ignoreCase = true)) {
            (activity as AppCompatActivity).supportActionBar?.hide()
        }
        requestSmsRetriever()
    }

    /**
     * Registration is bounded by onStart and onStop, so bus events posted while the screen is
     * stopped are not received.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus(this)
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
        reportOtpTiming()
    }

    override fun onDestroyView() {
        // Cancelling here stops the listeners from touching the time label and resend button after
        // the view is gone.
        resendAnimator?.cancel()
        resendAnimator = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun parseOTP(event: TaggedEvent) {
        if (event.message == "read_otp") {
            // The setText call fires the TextWatcher, so a four-character code arriving here is
            // verified without user input. A non-String payload throws ClassCastException.
            etOtp.setText(event.`object` as String)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifyEvents(events: LoginEvent) {
        if (events.message == "otp_validation_success") {
            if (source == "sign_in" || source == "forgot_sign_in") {
                // The safe cast silently drops any payload that is not a SignInOtpResponse, so
                // nothing navigates in that case.
                val response = events.`object` as? SignInOtpResponse
                if (response != null) {
                    viewModel.onReceiveLoginSignUpResponse(response)
                }
            } else {
                // For number verification, success means only a toast and closing the activity.
                Analytics2.logEvent("Num_Ver_Otp_Verified")
                ToastUtils.showToast(R.string.number_verified_successfully)
                progressBar.hide()
                activity?.finish()
            }
        } else if (events.message == "otp_validation_failure") {
            progressBar.hide()
            ToastUtils.showToast(events.`object` as String)
        }
    }
}
