/*
 * Collects a phone number and starts OTP delivery for it. The phone controller validates input
 * inside the included layout. The send button either registers the number through addNumber, or
 * requests a new code for the stored phone id when the number is unchanged. Results arrive as
 * LoginEvent on the event bus, which is registered only from onStart to onStop. Either success
 * opens the OTP screen with source "verify_phone_num", which EnterOtpFragment treats as plain
 * number verification, and closes this activity.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import com.ixlevio.R
import com.ixlevio.common.base.BaseScreen
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.user.data.model.AddNumberResponse
import app.navigation.IntentNavigator
import analytics.Analytics2
import javax.inject.Inject
import app.binding.VerifyPhoneNoBinding
import preferences.PreferenceStore
import app.util.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di.component.AppComponent

class VerifyPhoneNumberFragment : BaseScreen() {

    @Inject
    lateinit var httpService: LoginRepository

    @Inject
    lateinit var activityNavigator: IntentNavigator

    /**
     * Used with safe calls throughout. If it were null, phoneId would be null and isNewNumber
     * true, so the add path would run.
     */
    val preferences = PreferenceStore.getInstance()
    private var phoneNumberController: PhoneNumberController? = null
    private lateinit var binding: VerifyPhoneNoBinding
    override fun initSearch(view: SearchView) {
        // no-op
    }

    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    override fun getScreenName(): String? {
        return null
    }

    private fun setupClickListeners() {
        binding.sendOtp.setOnClickListener {
            onSendOtpClick(it)
        }
    }

    /**
     * The validateNumber result is a triple: first is validity, second carries country_code and
     * third the local number. An invalid result stops at takeIf with no request.
     */
    private fun onSendOtpClick(view: View) {
        val source = arguments?.getString("source")
        Analytics2.logEventWithSource(source, "Send_Otp")
        // A default of 0 means no phone id is stored, which forces the add path.
        val phoneId = preferences?.getLong("user_phone_id", 0)
        phoneNumberController
            ?.validateNumber(false)
            ?.takeIf { it.first }
            ?.let {
                // A known phone id with the same number only needs a new OTP; otherwise the number is added
                if (phoneId == 0L || isNewNumber("+${it.second?.country_code}${it.third}")) {
                    // The verified flag is cleared before the new number is sent, so it stays
                    // false if the request fails.
                    preferences?.putBoolean("is_phone_no_verified", false)
                    binding.progressBar.show()
                    // A null country code or number is sent as an empty string.
                    httpService.addNumber(true, it.second?.country_code ?: "", it.third ?: "")
                } else {
                    binding.progressBar.show()
                    httpService.requestOtp(phoneId)
                }
            }
    }

    /**
     * Compares "+" plus country code plus number with the stored "user_number". A missing
     * preference gives "", so any number counts as new.
     */
    private fun isNewNumber(toString: String): Boolean {
        return preferences?.getString("user_number", "") != toString
    }

    private fun setupPhoneController() {
        phoneNumberController = PhoneNumberController(
            childFragmentManager,
            null,
            defaultCountryCode = null,
            placeHolderText = R.string.enter_phone_number,
            view = binding.clPhoneNo.root
        )
        // The controller follows the view lifecycle, not the fragment's. The elvis return cannot
        // trigger, because the field was just assigned.
        viewLifecycleOwner.lifecycle.addObserver(phoneNumberController ?: return)
    }

    /**
     * Both success events pass an AddNumberResponse whose number and id seed the OTP screen.
     */
    private fun navigateToVerify(response: AddNumberResponse) {
        activityNavigator.openEnterOtp(
            activity,
            response.number,
            response.id, "verify_phone_num"
        )
        requireActivity().finish()
    }

    override fun getBindingRootView(): View {
        return binding.root
    }

    companion object Factory {
        fun create(source: String): VerifyPhoneNumberFragment {
            val bundle = Bundle()
            bundle.putString("source", source)
            val fragment = VerifyPhoneNumberFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Runs after onCreateView, so binding is assigned before the controller and listeners read it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupPhoneController()
        setupClickListeners()
        Analytics2.logEventWithSource(arguments?.getString("source"), "Ver_Num_Dialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VerifyPhoneNoBinding.inflate(inflater, container, false)
        return setupUI(inflater, container, R.layout.fragment_verify_phone_no)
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
    fun verifyEvents(events: LoginEvent) {
        // Hidden for every LoginEvent, including messages none of the branches below handle.
        binding.progressBar.hide()
        when (events.message) {
            "number_added_success" -> {
                navigateToVerify(events.`object` as AddNumberResponse)
            }
            "otp_request_sent_success" -> {
                navigateToVerify(events.`object` as AddNumberResponse)
            }
            "number_added_failure" -> {
                // Failure payloads are cast to String, and any other type throws
                // ClassCastException.
                ToastUtils.showToast(events.`object` as String)
            }

            "otp_request_sent_failure" -> {
                ToastUtils.showToast(events.`object` as String)
            }
        }
    }
}
