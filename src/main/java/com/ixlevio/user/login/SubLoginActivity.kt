/*
 * Activity that shows either the username sign-in fragment or the number sign-in fragment, chosen
 * by an intent extra, and may also offer a Truecaller sign-in once. onCreate injects dependencies,
 * registers on the event bus, inflates the layout and shows the fragment. It then observes the
 * view model's error, success and loading LiveData. A Truecaller result goes from onActivityResult
 * to the SDK and comes back as a LoginEvent; a success triggers a token login whose result is
 * handed to the view model, and loginSuccess then reopens the splash. onDestroy unregisters from
 * the bus and clears the SDK.
 */
package com.ixlevio.user.login

import android.content.Intent
import androidx.activity.viewModels
import app.binding.AddDeliveryAddressBinding
import app.di.component.AppComponent
import app.exception.EventException
import app.login.LoginEvent
import app.login.LoginFragment
import app.login.NumberLoginFragment
import app.navigation.IntentNavigator
import app.ui.colors.applyStatusBarColor
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setVisible
import app.ui.colors.unregisterEventBus
import app.util.DeviceInfo
import app.util.OnboardingNavigator
import app.util.ToastUtils
import app.util.UserSession
import com.ixlevio.R
import com.ixlevio.common.base.BaseAppCompatActivity
import com.ixlevio.common.widget.LocoToolbar
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.login.model.LoginResponseData
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope
import network.Resource
import dependencies.SubLoginActivityViewModel
import javax.inject.Inject
import landing.ReportPagerManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import dagger.Lazy

open class SubLoginActivity : BaseAppCompatActivity() {
    private val viewModel by viewModels<SubLoginActivityViewModel>()

    private lateinit var viewBinding: AddDeliveryAddressBinding
    private lateinit var toolbar: LocoToolbar

    @Inject
    lateinit var activityNavigator: Lazy<IntentNavigator>

    @Inject
    lateinit var loginHelper : DeviceInfo


    companion object {
        /**
         * The same key names both the intent extra and the ReportPagerManager passed to
         * showFragment.
         */
        private const val KEY_EXTRA_FRAGMENT = "sub_login_fragments"
        /**
         * The extra must hold this value or FRAGMENT_NUMBER_LOGIN to choose a fragment.
         */
        private const val FRAGMENT_USERNAME_LOGIN = "username_login"
        private const val FRAGMENT_NUMBER_LOGIN = "number_login"
    }

    private fun observeErrorMessages() {
        viewModel.errorMessage.observe(this) { message ->
            showErrorToast(message)
        }
    }

    private fun showErrorToast(message: String?) {
        ToastUtils.showToast(message)
    }

    private fun observeLoginSuccess() {
        viewModel.loginSuccess.observe(this) { isSuccess ->
            handleLoginSuccess(isSuccess)
        }
    }

    private fun handleLoginSuccess(isSuccess: Boolean) {
        // The activity opens the splash restart and finishes only on success when
        // OnboardingNavigator did not redirect. A false value leaves the screen as it is.
        if (isSuccess && !OnboardingNavigator.handleOnboardingRedirect(this)) {
            activityNavigator.get().openSplashRestart(this)
            finish()
        }
    }

    private fun observeLoading() {
        viewModel.loading.observe(this) { isLoading ->
            handleLoading(isLoading)
        }
    }

    private fun handleLoading(isLoading: Boolean) {
        setLoaderVisible(isLoading)
    }

    private fun handleUserDataResult(
        loginResponse: LoginResponseData?,
        result: Resource<UserDataResponse>
    ) {

        // The error and data branches are checked separately, so a resource carrying both shows
        // the toast and also forwards the data.
        result.error?.let {
            showErrorToast(it.message)
            setLoaderVisible(false)
        }

        result.data?.let {
            // isSignUp falls back to false when loginResponse or its dataBody is null.
            viewModel.onReceiveLoginSignUpResponse(it, loginResponse?.dataBody?.isSignUp ?: false)
        }
    }

    private fun restartActivity() {
        // The activity relaunches with its current intent, so the same fragment extra is shown
        // again. Passing 0, 0 suppresses the transition animation.
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
    }

    private fun injectDependencies() {
        AppComponent.getInstance().getComponent().injectSubLoginActivity(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTrueCallerLoginEvent(loginEvent: LoginEvent) {
        when (loginEvent.message) {
            "TRUECALLER_LOGIN_SUCCESS" -> {
                // A safe cast is used, so an object that is not a LoginResponseData becomes null
                // and the event is ignored.
                val loginResponse = loginEvent.`object` as? LoginResponseData
                val clusterUrl = loginResponse?.clusterUrl
                val token = loginResponse?.dataBody?.user?.authToken
                // Both values must be present. clusterUrl is only checked here and is not passed
                // on.
                if (clusterUrl != null && token != null) {
                    val userLiveData = viewModel.loginWithToken(
                        token,
                        loginResponse
                    )
                    // When the returned LiveData already has an observer, a second one is not
                    // attached, so each result is handled once.
                    if (!userLiveData.hasActiveObservers()) {
                        userLiveData.observe(this@SubLoginActivity) { userResource ->
                            handleUserDataResult(loginResponse, userResource)
                        }
                    }
                }
            }
            "TRUECALLER_LOGIN_FAILURE" -> {
                // Only a String object produces a toast and hides the loader; any other object
                // leaves the loader visible.
                val errorMessage = loginEvent.`object` as? String
                errorMessage?.let {
                    showErrorToast(it)
                    setLoaderVisible(false)
                }

            }
        }

    }

    private fun showFragment(extra: String?) {
        // A missing extra leaves the container empty and the toolbar untouched.
        if (extra == null) return
        val pagerManager = ReportPagerManager(
            supportFragmentManager,
            KEY_EXTRA_FRAGMENT
        )
        pagerManager.addTab(FRAGMENT_USERNAME_LOGIN, R.string.sign_in) { createUsernameLoginFragment() }
        pagerManager.addTab(FRAGMENT_NUMBER_LOGIN, R.string.sign_in) { createNumberLoginFragment() }
        // For example, the extra "number_login" selects NumberLoginFragment with the sign_in
        // title.
        val tabHolder = pagerManager.findTab(extra)
        val updatedTile = getString(tabHolder.titleResId)
        setupToolbar(updatedTile,true)
        tabHolder.show(R.id.frame_container, false)
        viewBinding.tool.root.hide()
    }


    private fun createUsernameLoginFragment() = LoginFragment.newInstance()
    private fun createNumberLoginFragment() = NumberLoginFragment.newInstance()

    private fun setLoaderVisible(isVisible: Boolean) {
        viewBinding.viewLoader.llLoader.setVisible(isVisible)
    }

    /**
     * This must run after viewBinding is inflated, because initToolbar reads the toolbar from it
     * and assigns the lateinit toolbar.
     */
    fun setupToolbar(title: String, enableBackButton: Boolean) {
        initToolbar(title)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enableBackButton)
        }
        // The navigation icon behaves like the back button.
        toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick)

    }

    private fun onToolbarNavigationClick(clickedView: android.view.View) {
        onBackPressed()
    }

    protected fun initToolbar(title: String) {
        toolbar = viewBinding.tool.toolbar.toolbar
        toolbar.setTitle(title)
        setSupportActionBar(toolbar)
    }

    fun handleIntentExtras() {
        showFragment(intent.getStringExtra(KEY_EXTRA_FRAGMENT))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 100 are forwarded to the Truecaller SDK.
        if (requestCode == 100) {
            try {
                TruecallerSDK.getInstance().onActivityResultObtained(
                    this@SubLoginActivity, requestCode,
                    resultCode, data
                )
            } catch (e: Exception) {
                // failures from the Truecaller SDK are ignored
            }
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // The order matters: injection comes before anything uses activityNavigator, and the
        // binding is inflated before handleIntentExtras and the observers touch viewBinding.
        super.onCreate(savedInstanceState)
        injectDependencies()
        registerEventBus(this)
        applyStatusBarColor(this)
        viewBinding = AddDeliveryAddressBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        handleIntentExtras()
        observeErrorMessages()
        observeLoginSuccess()
        observeLoading()
        initViews()

    }

    private fun initViews() {
        // The Truecaller sign-in is offered once per logged-out start (the splash resets the flag).
        if (!UserSession.isTruecallerLoginShown()) {
            // The flag is set before the SDK is checked, so an unusable SDK still counts as shown.
            UserSession.setTruecallerLoginShown(true)
            // The view model's trueCallback receives the profile outcome, which comes back through
            // the event bus as a LoginEvent.
            TruecallerSDK.init(TruecallerSdkScope.Builder(this, viewModel.trueCallback).build())
            if (TruecallerSDK.getInstance().isUsable) TruecallerSDK.getInstance().getUserProfile(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with registerEventBus in onCreate, so no events reach the activity after it
        // is destroyed.
        unregisterEventBus(this)
        TruecallerSDK.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageChanged(messageEvent: EventException) {
        val message = messageEvent.message
        // Language changes from both the palette and the dialog restart the activity the same way.
        if (message == "language_changed_from_palette") {
            restartActivity()
        } else if (message == "language_changed_from_dialog") {
            restartActivity()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Android's onNewIntent does not replace getIntent, so restartActivity still relaunches
        // with the original intent's extra.
        showFragment(intent.getStringExtra(KEY_EXTRA_FRAGMENT))
    }


}
