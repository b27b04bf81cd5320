/*
 * Runs the splash screen that decides where the app goes at startup. onCreate shows the layout and
 * animation, stores the last known location in preferences and, for a logged-in user whose cluster
 * is not marked as updated, refreshes the cluster URL before continuing. It then registers the
 * network callbacks and opens AppUpdateActivity, first fetching a brand profile when
 * AppUtils.isDebug() is true. The update screen's result either finishes the splash, reopens the
 * update screen, sends a logged-out user to login, or starts initialisation. Initialisation
 * finishes through EventBus messages that lead to proceedToHome, so the bus must stay registered
 * from onCreate until that point.
 */
package com.ixlevio.splash

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.ixlevio.R
import com.ixlevio.common.activity.AppUpdateActivity
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.common.eventbus.BaseEvent
import com.ixlevio.common.manager.AppInitialiser
import com.ixlevio.common.manager.DataFetcher
import com.ixlevio.user.login.SubLoginActivity
import analytics.AnalyticsKeys
import analytics.ScreenTracker
import app.binding.SplashBinding
import app.brand.BrandProfileController
import colors.ColorsHelper
import app.di.component.AppComponent
import events.BrandProfileEvent
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import app.login.LoginRepository
import app.navigation.IntentNavigator
import network.Tracker
import app.update.network.NetworkAvailabilityCallback
import preferences.PreferenceStore
import util.AppUtils
import app.util.OnboardingNavigator
import app.util.UserSession
import app.util.logout
import com.ixlevio.common.manager.data.TaltaZoDataManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import dagger.Lazy

class SplashActivity : ToolbarActivity() {

    companion object {
        /**
         * Lazily created once and held by the companion object, so each splash instance hands the
         * same object to the connectivity manager.
         */
        val tracker by lazy { Tracker() }

        /** Asks the server for version info each time a network becomes available. */
        val updateCallback by lazy { NetworkAvailabilityCallback() }
    }

    /**
     * Dagger's Lazy delays creating the navigator until get() is called, which happens only in
     * proceedToHome.
     */
    @Inject
    lateinit var activityNavigator: Lazy<IntentNavigator>

    @Inject
    lateinit var eventLogger: Lazy<ColorsHelper>

    /**
     * fetchBrandProfile here is called only when AppUtils.isDebug() is true, and its outcome comes
     * back as a BrandProfileEvent to onBrandProfileFetched.
     */
    @Inject
    internal lateinit var appInitializerApiService: BrandProfileController

    @Inject
    lateinit var loginRepository: Lazy<LoginRepository>

    @Inject
    lateinit var userUtil: UserSession

    /**
     * Reads splashViewBinding on first use, so it must not be touched before onCreate assigns the
     * binding; loadSplashAnimation runs only after setContentView.
     */
    private val splashImage by lazy {
        splashViewBinding.splashImage
    }

    /**
     * First read from onInitialisableEvent, which can only run after onCreate has set the binding.
     */
    private val internetBar by lazy { splashViewBinding.internetBarParent.internetBar }

    private var locationClient: FusedLocationProviderClient? = null
    private lateinit var splashViewBinding: SplashBinding
    /**
     * Tags AppUpdateActivity launches, so onActivityResult ignores results from any other request.
     */
    private val appUpdateRequestCode = 1
    /**
     * Written under last_known_location when fine location permission is missing, so readers get a
     * text value instead of an unset key.
     */
    private val noLocationMessage = "No Location Permission Granted"

    private fun logScreenView() {
        ScreenTracker.logScreenView("Splash")
    }

    private fun initEmpty() {}

    private fun ensureLocationPermission() {
        // A true result means the user was sent to an onboarding step, so initialisation is skipped here.
        val isRedirected = OnboardingNavigator.handleOnboardingRedirect(this)
        if (isRedirected.not()) {
            initialiseApp()
        }
    }

    private fun injectDependencies() {
        AppComponent.getInstance().component.injectSplashActivity(this)
    }

    /**
     * Both branches end at openAppUpdate: the debug branch gets there only after
     * onBrandProfileFetched sees a success message.
     */
    private fun navigateToNextScreen() {
        if (AppUtils.isDebug()) {
            appInitializerApiService.fetchBrandProfile()
        } else {
            openAppUpdate()
        }
    }

    /**
     * softInit runs in a new IO scope that is not tied to this activity, and the path home then
     * continues only through onInitialisableEvent.
     */
    private fun initialiseApp() {
        val isDataLoaded = AppInitialiser.getInstance().isInitialised()
        if (isDataLoaded) {
            proceedToHome()
        } else {
            ScreenTracker.logEvent(AnalyticsKeys.initialisation, ScreenTracker.Platform.FIREBASE)
            CoroutineScope(Dispatchers.IO).launch {
                AppInitialiser.getInstance().softInit()
            }
        }
    }

    /**
     * Unregistering first means later initialisation events cannot reach this activity and start a
     * second navigation. getBundleExtra gives null when the launching intent carried no
     * targeted_intent_bundle.
     */
    private fun proceedToHome() {
        unregisterEventBus(this)
        activityNavigator.get().openLandingWithBundle(
            this,
            intent.getBundleExtra("targeted_intent_bundle")
        )
        PreferenceStore.getInstance().setValue("is_new_user", false)
        finish()
    }

    /**
     * Called from both success branches of onInitialisableEvent; it navigates first and then
     * records an error entry under the initialisation key.
     */
    private fun continueAfterFirebaseError() {
        proceedToHome()
        ScreenTracker.logError(AnalyticsKeys.initialisation, null, ScreenTracker.Platform.FIREBASE)
    }

    private fun loadSplashAnimation() {
        Glide.with(this).load(R.raw.splash).into(splashImage)
    }

    private fun openAppUpdate() {
        startActivityForResult(Intent(this, AppUpdateActivity::class.java), appUpdateRequestCode)
    }

    /**
     * From Android N it follows the default network, and below N it uses a request that needs the
     * internet capability. One builder builds a separate request for each callback.
     */
    private fun registerNetworkCallback() {
        val networkClientManager =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                networkClientManager.registerDefaultNetworkCallback(tracker)
                networkClientManager.registerDefaultNetworkCallback(updateCallback)
            } else {
                val builder = NetworkRequest.Builder()
                builder.addCapability(NET_CAPABILITY_INTERNET)
                networkClientManager.registerNetworkCallback(builder.build(), tracker)
                networkClientManager.registerNetworkCallback(builder.build(), updateCallback)
            }
        } catch (e: IllegalArgumentException) {
            // The callbacks are shared by the process: a later splash finds them registered
            // already, and the manager refuses them again.
        }
    }

    /**
     * lbClusterId is true only for a logged-in user with a non-empty brand id. Example: logged in,
     * brand id present, is_cluster_updated false gives callNormally false, so the cluster is
     * fetched. A true result continues the flow, and a false result logs the user out. A
     * logged-out user always continues at once.
     */
    private fun fetchClusterUrl() {
        val lbClusterId = userUtil.isLoggedIn() && UserSession.getBrandId().isNullOrEmpty() == false
        // A logged-in user whose cluster is not marked as updated refreshes it before continuing
        val callNormally = !lbClusterId ||
            PreferenceStore.getDefaultInstance().getBoolean("is_cluster_updated", false) != false

        if (callNormally) {
            registerNetworkCallback()
            startAppFlow()
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                loginRepository.get().fetchClusterUrl {
                    if (it) {
                        registerNetworkCallback()
                        startAppFlow()
                    } else {
                        userUtil.logout()
                    }
                }
            }
        }
    }

    /**
     * initEmpty has no body, so this amounts to navigateToNextScreen.
     */
    private fun startAppFlow() {
        initEmpty()
        navigateToNextScreen()
    }

    /**
     * Permission is checked on baseContext. lastLocation can succeed with a null location, which
     * saveLastKnownLocation handles. Nothing is stored if the task fails.
     */
    private fun requestLastKnownLocation() {
        if (ContextCompat.checkSelfPermission(
                baseContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            PreferenceStore.getInstance()
                .setValue("last_known_location", noLocationMessage)
        } else {
            locationClient?.lastLocation?.addOnSuccessListener { location ->
                saveLastKnownLocation(location)
            }
        }
        SubLoginActivity().finish()
        SubLoginActivity().setResult(RESULT_OK)
    }

    /**
     * Example: latitude 12.5 and longitude 77.6 are stored as "12.5,77.6". A null location stores
     * the no_loc_avl string instead.
     */
    private fun saveLastKnownLocation(location: Location?) {
        if (location != null) {
            PreferenceStore.getInstance().setValue(
                "last_known_location",
                "${location.latitude},${location.longitude}"
            )
        } else {
            PreferenceStore.getInstance()
                .setValue("last_known_location", getString(R.string.no_loc_avl))
        }
    }


    /**
     * A logged-out user goes to login and the splash finishes. A logged-in user goes through the
     * onboarding check, which may lead to initialiseApp.
     */
    private fun proceedAfterUpdate() {
        if (userUtil.isLoggedIn().not()) {
            UserSession.setTruecallerLoginShown(false)
            IntentNavigator.openLoginWithUsername(this)
            finish()
        } else {
            System.currentTimeMillis().let {
                ensureLocationPermission()
            }
        }
    }

    /**
     * RESULT_CANCELED and any unlisted code, such as RESULT_OK (-1), both continue through
     * proceedAfterUpdate. Code 1 closes the splash, and code 2 opens the update screen again.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == appUpdateRequestCode) {
            // Result codes reported back by AppUpdateActivity
            when (resultCode) {
                RESULT_CANCELED -> {
                    proceedAfterUpdate()
                }

                1 -> {
                    finish()
                }

                2 -> {
                    openAppUpdate()
                }

                else -> {
                    proceedAfterUpdate()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The client must exist before requestLastKnownLocation reads it; if it did not, the
        // null-safe call would quietly skip the lookup.
        locationClient = LocationServices.getFusedLocationProviderClient(this)
        // Registering before any fetch starts lets the brand-profile and initialisation events
        // find this subscriber.
        registerEventBus(this)
        // Injection must finish before fetchClusterUrl, which reads the injected userUtil and
        // loginRepository.
        injectDependencies()
        splashViewBinding = SplashBinding.inflate(layoutInflater)
        setContentView(splashViewBinding.root)
        loadSplashAnimation()
        requestLastKnownLocation()
        lifecycleScope.launch(Dispatchers.IO) {
            // Clearing the stored login id runs on IO in parallel with fetchClusterUrl, not before
            // it.
            UserSession.saveLoginId(null)
        }
        fetchClusterUrl()
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Runs on the main thread, so startActivityForResult is safe to call here. An error message
     * starts another fetch, whose result comes back here, and any other message is ignored.
     */
    fun onBrandProfileFetched(event: BrandProfileEvent) {
        val message = event.message
        if (message == "brand_profile_fetched") {
            openAppUpdate()
        } else if (message == "brand_profile_fetch_error") {
            appInitializerApiService.fetchBrandProfile()
        }
    }

    override fun isHomeEnabled(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers exits where proceedToHome never ran, such as finishing on update result 1 or
        // after login.
        unregisterEventBus(this)
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * For app_data_received_success, the landing screen opens only if initialisation is complete
     * and no Taltazo is initialised. For example, initialised with no Taltazo leads home, while
     * initialised with one Taltazo does nothing here.
     */
    fun onInitialisableEvent(initEvent: BaseEvent) {
        when (initEvent.message) {
            "app_data_received_success" -> {
                lifecycleScope.launch {
                    val isLoaded = AppInitialiser.getInstance().isInitialised()
                    if (isLoaded) {
                        if (TaltaZoDataManager.getInstance().isAnyTaltazoInitialised() == false) {
                            continueAfterFirebaseError()
                        }
                    }

                }
            }

            "app_initialiser_initialised_success" -> {
                lifecycleScope.launch {
                    // While a manual data load is running, the landing screen waits until a Taltazo
                    // is initialised; with no load running it opens at once.
                    val isManualCallInitiated = DataFetcher.getInstance().isDataLoading()
                    if (isManualCallInitiated) {
                        if (TaltaZoDataManager.getInstance().isAnyTaltazoInitialised()) {
                            continueAfterFirebaseError()
                        }
                    } else {
                        continueAfterFirebaseError()
                    }
                }
            }

            "internet_available" -> {
                // These two messages only toggle the offline bar and do not affect navigation.
                internetBar.hide()
            }

            "internet_unavailable" -> {
                internetBar.show()
            }

            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
        System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Logs the splash screen view each time the activity stops, including after it finishes
        // and hands off to another screen.
        logScreenView()
    }
}
