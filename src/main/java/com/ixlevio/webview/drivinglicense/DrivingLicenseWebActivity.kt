/*
 * Hosts a CalvaLixController web page for driving-licence lookup and turns its results into driver
 * records. The controller's DriverWebViewEvent either opens the drivers dashboard or carries an
 * AfterScrapConfig. That config is mapped to a DriverCreateRequest and passed to driverRepository.
 * A MessageEvent with the create result then shows a toast and, on success, moves the controller
 * to phone-number entry. onCreate must load extras and inflate the binding before calling
 * onViewReady. The event bus stays registered from onCreate to onDestroy, so results are handled
 * even while the activity is stopped.
 */
package com.ixlevio.webview.drivinglicense

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.binding.WebViewScrapBinding
import app.date.DateFormats
import app.di.component.AppComponent
import app.calvalix.CalvaLixController
import app.calvalix.DriverWebViewEvent
import app.ui.colors.ColorStyler
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import app.util.KeyboardUtils
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.drivers.model.creation.DriverCreateRequest
import scrapdata.AfterScrapConfig
import driver.data.DriverRepository
import event.MessageEvent
import analytics.Analytics
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import java.text.ParseException
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DrivingLicenseWebActivity : BaseActivity() {
    /**
     * Created in onViewReady; onDestroy calls its onDestroy, which needs it to exist by then.
     */
    private lateinit var drivingLicenseViewHolder: CalvaLixController
    private var url: String? = null
    private lateinit var title: String
    private var startTime = 0L
    /**
     * Kept only so the keyboard can be hidden after a driver is saved.
     */
    private lateinit var rootView: View

    /**
     * Reports the time between the last onStart and this onStop, then sets the tracked screen to
     * "Verify Drivers".
     */
    private fun reportTimeSpent() {
        Analytics.sendEvent(
            AnalyticsKeys.calvaLixTimeSpentEvent(),
            ScreenTracker.currentScreen(), AnalyticsParams()
                .put(
                    AnalyticsKeys.timeSpentKey(), System.currentTimeMillis() - startTime
                )
        )
        ScreenTracker.trackScreen("Verify Drivers")
    }

    @Inject
    lateinit var driverRepository: DriverRepository
    lateinit var binding: WebViewScrapBinding

    /**
     * Copies the scraped fields one to one; the date of birth becomes epoch seconds, and a null or
     * unparsable date leaves dob unset.
     */
    private fun buildDriverRequest(driverPageConfig: AfterScrapConfig): DriverCreateRequest {
        return DriverCreateRequest().apply {
            licenseStatus = driverPageConfig.status
            name = driverPageConfig.name
            initialIssueDate = driverPageConfig.dateOfIssue
            initialIssuePlace = driverPageConfig.initialIssuingOffice
            licenseNumber = driverPageConfig.licenseNumber
            phoneNumber = driverPageConfig.phoneNumber
            try {
                driverPageConfig.dateOfBirth?.let {
                    // Integer division of milliseconds, e.g. 1000000000123 ms gives 1000000000 s.
                    dob = DateFormats.dashedDate().parse(it)?.time?.div(1000)
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }

    private fun loadIntentExtras() {
        val i = intent
        url = i.getStringExtra("url")
        title = i.getStringExtra("title") ?: getString(R.string.app_name)
    }

    private fun configureToolbar() {
        getToolbar()?.let {
            setSupportActionBar(it)
            it.title = title
            it.setTitleTextColor(ContextCompat.getColor(this, R.color.white))

            it.setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    override fun onContentViewSet() {
        AppComponent.getInstance().getComponent().injectDrivingLicenseWebActivity(this)
    }

    override fun onViewReady(view: View) {
        rootView = view
        setupToolbar(title, true)
        drivingLicenseViewHolder = CalvaLixController(this, binding, url)
        configureToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =
            WebViewScrapBinding.inflate(layoutInflater)
        // Must run before onViewReady, which reads title and url.
        loadIntentExtras()
        setContentView(binding.root)
        val parentLayout: CoordinatorLayout = binding.root
        // onViewReady is called directly here, so the controller exists before any bus event can
        // arrive.
        onViewReady(parentLayout)
        // Unregistered only in onDestroy, unlike WebViewActivity's onStart and onStop pairing.
        registerEventBus()
        AppComponent.getInstance().getComponent().injectDrivingLicenseWebActivity(this)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        ColorStyler.applyStatusBarColor(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        drivingLicenseViewHolder.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(driverWebViewEventBus: DriverWebViewEvent) {
        if (driverWebViewEventBus.message == "open_driver_page") {
            activityNavigator.openDriversDashboard(this)
            // Closes this screen once the dashboard is opened, so back does not return to the
            // lookup.
            finish()
        } else if (driverWebViewEventBus.message == "save_driver") {
            driverRepository.createDriver(
                buildDriverRequest(driverWebViewEventBus.`object` as AfterScrapConfig)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(driversEventBus: MessageEvent) {
        // On success the controller switches to phone-number entry and the keyboard is hidden
        // using rootView.
        if (driversEventBus.message == "create_driver_success") {
            ToastUtils.showToast(getString(R.string.successfully_added_driver))
            drivingLicenseViewHolder.showPhoneNumberEntry()
            KeyboardUtils.hideKeyboard(rootView, this)
        } else if (driversEventBus.message == "create_driver_failure") {
            // The failure message is the event object if it is a String, otherwise null is passed
            // to the toast.
            ToastUtils.showToast(driversEventBus.`object` as? String)
        }
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        reportTimeSpent()
    }
}
