/*
 * Runs the username-and-password login screen, and login results reach it in two ways. The
 * repository posts LoginEvent messages on the event bus, which getLoginResponse handles on the
 * main thread. The view model's LiveData for errors, loading and login success drives the toasts,
 * the progress dialog and navigation. A successful credential login starts a token login, and the
 * loaded user data is handed back to the view model; a true loginSuccess value then leads to
 * onboarding or a splash restart. The fragment also reports how long the screen was visible
 * between onStart and onStop.
 */
package app.login

import analytics.Analytics
import analytics.Analytics2
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.binding.LoginBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.login.model.LoginResponseData
import network.Resource
import dependencies.LoginFragmentViewModel
import app.di.component.AppComponent
import dialogs.ResetPasswordDialog
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import javax.inject.Inject
import loading.LoadingDialog
import app.navigation.IntentNavigator
import network.NetworkUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefsStore
import dagger.Lazy
import user.ServerUrls
import app.util.OnboardingNavigator
import app.util.ToastUtils

/**
 * Registers itself as the click listener for every control in setClickListeners, so onClick tells
 * the controls apart by view id.
 */
class LoginFragment :
    BaseFragment(),
    View.OnClickListener {

    companion object {

        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    /**
     * Built in onFragmentViewInflated and shown or dismissed by the loading observer. Being
     * lateinit, it must be assigned before loading first emits, or access throws.
     */
    private lateinit var dialog: LoadingDialog

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes together with
     * the fragment.
     */
    private val viewModel by viewModels<LoginFragmentViewModel>()

    lateinit var binding: LoginBinding

    /**
     * Read only in setLanguageText for the saved language name; the Lazy wrapper resolves the
     * store on the first get().
     */
    @Inject
    lateinit var sharedPrefNonDeleting: Lazy<PrefsStore>

    @Inject
    lateinit var sharedPrefDeleting: Lazy<PrefsStore>

    /**
     * Opens the language-selection, reset-password and splash-restart screens.
     */
    @Inject
    lateinit var activityNavigator: IntentNavigator

    override fun setViewId(): Int {
        return R.layout.activity_login
    }

    /**
     * Injection of the lateinit fields has to happen here, before any of them is read.
     */
    override fun setupComponents() {
        val component = AppComponent.getInstance().getComponent()
        component.inject3(this)
    }

    override fun getScreenName(): String? = null

    /**
     * Event-bus registration and the LiveData observers are set up once per fragment instance. The
     * observers use the fragment, not its view, as lifecycle owner, so they persist across view
     * recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus(this)
        observeToasts()
        observeLoading()
        observeLoginSuccess()
    }

    /**
     * Mirrors the registration in onCreate, so login events keep arriving while the view is gone
     * but stop once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }

    override fun initViewBindingWithView(view: View) {
        binding = LoginBinding.bind(view)
    }

    /**
     * Only builds and configures the dialog; showing and hiding it is left to updateLoadingDialog.
     * It is not cancelable, so the user cannot dismiss it while signing in.
     */
    private fun showProgressDialog() {
        dialog = LoadingDialog(context)
        dialog.setMessage(getString(R.string.signing_in))
        dialog.setCancelable(false)
    }

    /**
     * Runs once the view exists; the dialog has to be built here before any click can start a
     * login that toggles loading.
     */
    override fun onFragmentViewInflated() {
        showProgressDialog()
        setClickListeners()
        setLanguageText()
    }

    private fun observeToasts() {
        viewModel.errorMessage.observe(this) { message ->
            ToastUtils.showMessage(message)
        }
    }

    private fun observeLoading() {
        viewModel.loading.observe(this) { isLoading ->
            updateLoadingDialog(isLoading)
        }
    }

    private fun observeLoginSuccess() {
        viewModel.loginSuccess.observe(this) { success ->
            navigateAfterLogin(success)
        }
    }

    /**
     * All five listeners point at this fragment. A new control needs both a listener here and an
     * id branch in onClick.
     */
    private fun setClickListeners() {
        with(binding) {
            forgotPassword.setOnClickListener(this@LoginFragment)
            loginButton.setOnClickListener(this@LoginFragment)
            showPasswordLayout.setOnClickListener(this@LoginFragment)
            openMobileButton.setOnClickListener(this@LoginFragment)
            languageSelector.languageContainer.setOnClickListener(this@LoginFragment)
        }
    }

    /**
     * Falls back to "English" when no language name has been saved; the name fills the placeholder
     * of the language_string format.
     */
    private fun setLanguageText() {
        val languageName = sharedPrefNonDeleting.get().getString(
            "user_language_name",
            "English",
        )
        binding.languageSelector.languageText.text = String.format(
            getString(R.string.language_string),
            languageName,
        )
    }

    /**
     * A null transformation means the password is currently shown. The first branch hides it and
     * sets the "show" icon; the second reveals it and sets the "hide" icon.
     */
    private fun togglePasswordVisibility() {
        if (binding.passwordInput.transformationMethod == null) {
            binding.passwordInput.transformationMethod = PasswordTransformationMethod()
            binding.showPassIcon.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_show_password_black)
        } else {
            binding.passwordInput.transformationMethod = null
            binding.showPassIcon.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_hide_password_black)
        }
        // Puts the cursor back at the end of the text after the swap; skipped when the field holds
        // no text object.
        binding.passwordInput.text?.let { text ->
            binding.passwordInput.setSelection(text.length)
        }
    }

    /**
     * Runs on the main thread for every LoginEvent posted on the bus, including ones from other
     * login flows; any message other than these three is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLoginResponse(loginEvent: LoginEvent) {
        when (loginEvent.message) {
            "on_login_success" -> handleSuccessMessage(loginEvent)
            "on_login_failure" -> handleFailedMessage(loginEvent)
            "logout_from_other_accounts" -> handleOtherAccountsLogouts()
        }
    }

    /**
     * Null counts as not loading, so the dialog is dismissed.
     */
    private fun updateLoadingDialog(isLoading: Boolean?) {
        if (isLoading == true) dialog.show() else dialog.dismiss()
    }

    /**
     * Does nothing on false or null. When the onboarding redirect takes over, the activity is left
     * alone; otherwise the splash is restarted and this activity finished, so Back does not return
     * to login.
     */
    private fun navigateAfterLogin(loginSuccess: Boolean?) {
        if (loginSuccess == true) {
            val redirected = OnboardingNavigator.handleOnboardingRedirect(requireActivity())
            if (!redirected) {
                activityNavigator.openSplashRestart(requireActivity())
                requireActivity().finish()
            }
        }
    }

    private fun showToast(message: String?) {
        ToastUtils.showToast(message)
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after state has been saved, at the
     * cost that this addition may not survive a state restore.
     */
    private fun handleOtherAccountsLogouts() {
        val dialog = ResetPasswordDialog()
        childFragmentManager
            .beginTransaction()
            .add(dialog, "logout_change_password_dialog_tag")
            .commitAllowingStateLoss()
    }

    /**
     * Expects a LoginResponseData payload. Any other type, or a missing cluster URL or auth token,
     * ends the flow here with no toast and the loading state unchanged.
     */
    private fun handleSuccessMessage(loginEvent: LoginEvent) {
        val loginResponseData = loginEvent.`object` as? LoginResponseData
        val clusterUrl = loginResponseData?.clusterUrl
        val token = loginResponseData?.dataBody?.user?.authToken

        if (clusterUrl == null || token == null) return

        // The response is passed as ServerUrls only if it is one; otherwise null is passed.
        val userDataLiveData = viewModel.loginWithToken(
            token,
            loginResponseData as? ServerUrls,
        )

        // Attaches an observer only when none is active. If loginWithToken hands back the same
        // LiveData, a second success event then adds no duplicate observer that would handle each
        // result twice.
        if (!userDataLiveData.hasActiveObservers()) {
            userDataLiveData.observe(this) { result ->
                onUserDataLoaded(result)
            }
        }
    }

    /**
     * Error and data are checked separately: an error shows its message and clears loading, and
     * data is forwarded to the view model. A null result does nothing.
     */
    private fun onUserDataLoaded(result: Resource<UserDataResponse>?) {
        result?.error?.let {
            showToast(it.message)
            (viewModel.loading as MutableLiveData<Boolean>).value = false
        }

        result?.data?.let { viewModel.onReceiveUserDataAfterLogin(it) }
    }

    /**
     * The payload is the repository's error text; if it is not a String, the toast receives null.
     * Loading is cleared directly through a cast to MutableLiveData.
     */
    private fun handleFailedMessage(loginEvent: LoginEvent) {
        showToast(loginEvent.`object` as? String)
        (viewModel.loading as MutableLiveData<Boolean>).value = false
    }

    /**
     * Marks when the screen became visible, for trackLoginTime.
     */
    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        trackLoginTime()
    }

    /**
     * Sends the visible time in milliseconds: started at 10,000 and stopped at 25,000 gives
     * 15,000. It then calls ScreenTracker.trackScreen with "Login" on every onStop.
     */
    private fun trackLoginTime() {
        val event = AnalyticsKeys.getLoginEvent()
        Analytics.sendEvent(
            event,
            ScreenTracker.getCurrentScreen(),
            AnalyticsParams().put(AnalyticsKeys.getLoginTimeKey(), System.currentTimeMillis() - startTime),
        )
        ScreenTracker.trackScreen("Login")
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.login -> {
                // Without a network, no request is made and only a toast appears.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToastFromRes(R.string.no_internet)
                    return
                }
                Analytics2.trackEvent("Login_Screen_Login")
                val user = binding.usernameInput.text?.toString()
                val pass = binding.passwordInput.text?.toString()

                // Raw field text, possibly null, is passed on without checks here.
                viewModel.submitCredentials(user, pass)
            }

            R.id.language_container -> {
                activityNavigator.openLanguageSelection(
                    requireContext(),
                    "login",
                )
            }
            R.id.show_password -> {
                togglePasswordVisibility()
            }
            R.id.forgot_password -> {
                view.visibility = View.VISIBLE
                // Tags the reset-password screen with "login" as its source.
                val intentData = Bundle()
                intentData.putString(
                    "source",
                    "login",
                )
                activityNavigator.openResetPassword(
                    activity,
                    "forgot_password",
                    intentData,
                )
                Analytics2.trackEvent("Login_forgot_password")
            }
            // Switches to mobile-number login and finishes this activity, so the two login screens
            // are not stacked; with no attached activity, nothing is finished.
            R.id.open_mobile_number -> {
                IntentNavigator.openNumberLogin(requireActivity())
                Analytics2.trackEvent("Login_Screen_Proceed_With_Mobile_Number")
                activity?.apply {
                    finish()
                }
            }
        }
    }

    /**
     * Epoch milliseconds at the last onStart, read by trackLoginTime.
     */
    private var startTime: Long = 0
}
