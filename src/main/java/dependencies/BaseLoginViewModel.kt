/*
 * Shared login logic for several screens, ending in a posted login success or error message. A
 * subclass passes the server's user data to fetchConsentStatus, which saves the session,
 * re-injects dependencies and returns the consent-status flow. Each item of that flow goes to
 * onDataReceived. Data starts the dashboard load: sign-up stores regions first, then fetches
 * feature gating, and that callback posts success. loginWithToken sets endpoints and the token
 * before asking for the profile. Endpoint changes trigger re-injection through the URL listener.
 */
package dependencies

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.R
import com.ixlevio.user.data.model.UserDataResponse
import consent.ConsentAgreementRepository
import app.dashboard.service.DashboardHttpService
import app.di.component.AppComponent
import app.ui.colors.getString
import dagger.Lazy
import kotlinx.coroutines.flow.SharedFlow
import app.login.LoginRepository
import config.RemoteConfig
import network.Resource
import network.UrlChangeListener
import consent.BasicSuccessResponse
import prefs.PrefsStore
import user.ServerUrls
import user.UserRepository
import app.util.UserSession
import javax.inject.Inject

/**
 * Subclasses decide isSignUp and what onOtpNeeded does. Injection runs in init, again in
 * fetchConsentStatus, and whenever the remote config reports a URL change.
 */
abstract class BaseLoginViewModel : ViewModel() {
    @Inject lateinit var dashboardHttpService: Lazy<DashboardHttpService>

    @Inject lateinit var userRepository: Lazy<UserRepository>

    @Inject lateinit var consentAgreementRepository: Lazy<ConsentAgreementRepository>

    @Inject lateinit var loginRepository: LoginRepository

    @Inject lateinit var sharedPref: Lazy<PrefsStore>

    /**
     * The three fields are exposed read-only and cast back to MutableLiveData to post. postValue
     * is used because updates arrive from background work such as Dispatchers.Default coroutines.
     */
    var loginSuccess: LiveData<Boolean> = MutableLiveData()
        private set

    var errorMessage: LiveData<String> = MutableLiveData()
        private set

    var loading: LiveData<Boolean> = MutableLiveData()
        private set

    abstract val isSignUp: Boolean

    /**
     * Used as the feature-gating callback. Loading is cleared before success is posted, so
     * observers never see success while loading is still true.
     */
    protected fun onLoginSuccess() {
        Thread.currentThread().name

        (loading as MutableLiveData<Boolean>).postValue(false)

        (loginSuccess as MutableLiveData<Boolean>).postValue(true)
    }

    protected fun showError(error: String) {
        (loading as MutableLiveData<Boolean>).postValue(false)

        (errorMessage as MutableLiveData<String>).postValue(error)
    }

    private fun observeUserData(): LiveData<Resource<UserDataResponse>> {
        return userRepository.get().getUserProfile()
    }

    /**
     * isSignUp is read at call time, so subclasses with a mutable flag must set it before starting
     * the consent flow.
     */
    private fun loadDashboard() {
        when (isSignUp) {
            true -> fetchRegions()
            false -> fetchDashboardConfig()
        }
    }

    private fun fetchDashboardConfig() {
        dashboardHttpService.get().fetchFeatureGating(callback = { onLoginSuccess() })
    }


    /**
     * The session is saved even when loginId is null. In that case neither saveLoginId nor
     * onOtpNeeded runs.
     */
    private fun handleLoginResponse(response: UserDataResponse) {
        UserSession.saveUserSession(response, isSignUp)
        response.loginId?.let {
            UserSession.saveLoginId(it)

            onOtpNeeded(it)
        }
    }

    abstract fun onOtpNeeded(loginId: String)

    /**
     * The cluster URL is set even when serverUrls is null. The web-socket and web URLs are set
     * only when present, so earlier values stay. The listener is registered again on every call.
     */
    fun configureEndpoints(serverUrls: ServerUrls?) {
        RemoteConfig.getInstance().apply {
            setClusterUrl(serverUrls?.clusterUrl)
            serverUrls?.webSocketUrl?.let {
                setWebSocketUrl(it)
            }
            serverUrls?.vahaanWebUrl?.let {
                setVahaanWebUrl(it)
            }
            setUrlChangeListener(connectionListener)
        }
    }

    /**
     * Data and error are checked separately. A resource carrying both starts the dashboard load
     * and also posts an error, with a generic string when the message is null.
     */
    fun onDataReceived(dataWrapper: Resource<BasicSuccessResponse>) {
        when {
            dataWrapper.data != null -> {
                loadDashboard()
            }
        }
        dataWrapper.error?.let {
            showError(it.message ?: getString(R.string.some_err_occ))
        }
    }


    /**
     * Order matters: the session is saved before re-injection, and the consent repository is taken
     * from the fresh injection.
     */
    suspend fun fetchConsentStatus(response: UserDataResponse): SharedFlow<Resource<BasicSuccessResponse>> {
        handleLoginResponse(response)

        injectDependencies()

        return consentAgreementRepository.get().getConsentStatus()
    }

    /**
     * Endpoints and token are set before the profile request, so that request uses them.
     */
    fun loginWithToken(authToken: String, serverUrls: ServerUrls?): LiveData<Resource<UserDataResponse>> {
        configureEndpoints(serverUrls)

        UserSession.setAuthenticationToken(authToken)

        return observeUserData()
    }


    private fun injectDependencies() {
        AppComponent.getInstance().getComponent().inject8(this)
    }

    // Re-injects the dependencies when the endpoint configuration reports a change.
    private val connectionListener = object : UrlChangeListener {
        override fun onUrlChanged() {
            injectDependencies()
        }
    }

    /**
     * The connectionListener initializer runs before this block because it is declared earlier.
     * Subclass properties are not yet initialized here.
     */
    init {
        injectDependencies()
    }

    /**
     * Regions are stored under "KEY_REGIONS". Feature gating is fetched only when region data is
     * present.
     */
    private fun fetchRegions() {
        userRepository.get().fetchRegions(callback = { data ->
            data.data?.let {
                sharedPref.get().putObject(it, "KEY_REGIONS")
                fetchDashboardConfig()
            }
        })
    }
}
