/*
 * Hosts the landing screen: a tab pager held by LandingActivityViewHolder, a toolbar with a search
 * action and an overflow drop-down, and a set of EventBus subscribers that turn posted messages
 * into navigation. onCreate wires the event bus, the overflow menu, deep-link handling, the
 * language prompt, consent and app-update listening, and onViewReady creates landingController,
 * which nearly every later call reaches through a null-safe call. Deep links come from the
 * activity intent, a stored pending link or DeepLinkEvent messages, and tab-bound ones run through
 * openDeeplinkScreen after a delay. Overflow entries are five fixed items, filtered by feature
 * flags and permissions, plus named links added when a third-party-links message arrives.
 */
package com.ixlevio.landing.landingdashboard

import analytics.Analytics
import analytics.Analytics2
import alerts.subscriptions.ui.AlertsAndSubscriptionFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import app.appupdate.AppUpdateHelper
import cards.CardListFragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.base.BaseScreen
import com.ixlevio.common.customviews.powermenu.CustomPowerMenu
import com.ixlevio.common.customviews.powermenu.PowerMenuAnimation
import com.ixlevio.common.eventbus.BooleanEvent
import com.ixlevio.common.eventbus.UpdateStatusEvent
import com.ixlevio.common.manager.RatingManager
import com.ixlevio.fuel.ConfirmTaltazoDialog
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import com.ixlevio.landing.dashboard.model.wallet.WalletMeta
import com.ixlevio.maintenanceReminders.models.MaintenanceDeepLinkEvent
import com.ixlevio.reports.model.ReportCardData
import consent.ConsentAgreementRepository
import consent.ConsentEvent
import app.vehicle.dialog.ConsentAgreementDialog
import consent.ShowConsentDialogResponse
import contactevents.ContactUploadEvent
import contacts.ContactsHelper
import dashboard.DashboardFragment
import common.events.MessageEvent
import deeplink.DeepLinkEvent
import deeplink.DeepLinkHandler
import events.TaltazoEvent
import app.document.DocumentCreativeFragment
import features.FeatureManager
import features.InAppNotifManager
import app.di.component.AppComponent
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import javax.inject.Inject
import app.passbook.event.ActionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.dashboard.service.DashboardHttpService
import app.model.KeyDownObj
import app.model.ThirdPartyLink
import landingrefresh.LandingRefreshListener
import app.landing.LandingActivityViewHolder
import app.language.LanguageDialogFragment
import app.language.LanguageDialogListener
import app.maintenance.MaintenanceFragment
import menuadapter.OnMenuItemClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import features.FeatureFlags
import overflowmenu.OverflowMenuAdapter
import overflowmenu.OverflowMenuItem
import payments.PgCheckStatusParser
import payments.PgTxnState
import performance.PerformanceData
import permissions.PermissionsManager
import preferences.PreferenceStore
import prefs.PrefsStore
import dagger.Lazy
import app.reports.events.ReportEvent
import app.quaviro.QuaviRo
import reports3.ReportsFragment
import app.ui.colors.registerEventBus
import app.ui.colors.setActivityTheme
import app.ui.colors.unregisterEventBus
import app.util.DeviceInfo
import app.util.PermissionHelper
import app.util.ThemeColors
import app.util.UserSession
import cydania.CydaNiaFragment
import cyvivo.CyviVoFragment

/**
 * Implements the search item's expand and collapse callbacks, the in-app update install listener,
 * the landing refresh callback and the language dialog callback, so all of these are routed back
 * into this activity.
 */
@Suppress("TooManyFunctions", "LargeClass")
class LandingActivity :
    BaseActivity(),
    MenuItem.OnActionExpandListener,
    InstallStateUpdatedListener,
    LandingRefreshListener,
    LanguageDialogListener {

    /**
     * Used only by openReportActivity to open a report by vehicle id and card type.
     */
    @Inject
    lateinit var reportsNavigator: QuaviRo

    /**
     * Only its getThirdPartyLinks call is used here, from refreshLandingData during onCreate.
     */
    @Inject
    lateinit var landingHttpApiService: DashboardHttpService

    @Inject
    lateinit var appRatingManager: RatingManager

    @Inject
    lateinit var consentAgreementRepository: ConsentAgreementRepository

    /**
     * Wrapped in dagger Lazy, so the store is resolved on the first get() call inside
     * showLanguageDialogIfNeeded rather than at injection.
     */
    @Inject
    lateinit var sharedPrefNonDeleting: Lazy<PrefsStore>

    /**
     * Stays null until onViewReady runs; the many ?. calls on it make menu, back and lifecycle
     * callbacks do nothing before that point.
     */
    var landingController: LandingActivityViewHolder? = null
        private set

    private var optionsMenu: Menu? = null
    /**
     * Set while the search action view is expanded and sent with the vehicle-detail analytics
     * event so that event records whether the tap came during a search.
     */
    private var menuExpanded = false
    private var overflowMenuItem: MenuItem? = null

    /**
     * Built on first access, which happens in setupOverflowMenu during onCreate, and holds the
     * five fixed items in this order. The width is half the screen width, for example 540 for a
     * 1080-pixel-wide screen.
     */
    private val powerMenu: CustomPowerMenu<OverflowMenuItem, OverflowMenuAdapter> by lazy {
        CustomPowerMenu.Builder(this@LandingActivity, OverflowMenuAdapter())
            .addItem(profileItem)
            .addItem(geofenceItem)
            .addItem(driverItem)
            .addItem(helpdeskItem)
            .addItem(nearestVehicleItem)
            .setWidth(DeviceInfo.getScreenWidth(this@LandingActivity).toInt() / 2)
            .setAnimated(false)
            .setAnimation(PowerMenuAnimation.SHOWUP_TOP_RIGHT)
            .setMarginX(10f)
            .setMarginY(10f)
            .build()
    }

    private val profileItem: OverflowMenuItem by lazy {
        OverflowMenuItem(
            ContextCompat.getDrawable(
                this@LandingActivity,
                R.drawable.circle_red_white_border
            ), getString(R.string.title_profile)
        )
    }

    private val geofenceItem: OverflowMenuItem by lazy {
        OverflowMenuItem(
            ContextCompat.getDrawable(
                this@LandingActivity,
                R.drawable.circle_red_white_border
            ), getString(R.string.geofence_title)
        )
    }

    private val driverItem: OverflowMenuItem by lazy {
        OverflowMenuItem(
            ContextCompat.getDrawable(
                this@LandingActivity,
                R.drawable.circle_red_white_border
            ), getString(R.string.manage_driver)
        )
    }

    private val helpdeskItem: OverflowMenuItem by lazy {
        OverflowMenuItem(
            ContextCompat.getDrawable(
                this@LandingActivity,
                R.drawable.circle_red_white_border
            ), getString(R.string.helpdesk_title)
        )
    }

    private val nearestVehicleItem: OverflowMenuItem by lazy {
        OverflowMenuItem(
            ContextCompat.getDrawable(
                this@LandingActivity,
                R.drawable.circle_red_white_border
            ), getString(R.string.small_find_nearest_vehicle)
        )
    }

    /**
     * Delays used by openDeeplinkScreen: the short one when the pager adapter already exists, the
     * long one when it does not or when the controller is still null.
     */
    private val shortDelayMillis = 500L
    private val longDelayMillis = 3000L

    /**
     * Screens that getCurrentScreenName does not recognise return null, and then nothing is
     * tracked.
     */
    private fun trackCurrentScreen() {
        val currentScreen = getCurrentScreenName() ?: return
        Analytics.trackScreen(currentScreen)
    }

    private fun refreshLandingData() {
        landingHttpApiService.getThirdPartyLinks()
    }

    private fun getCurrentScreenName(): String? {
        // Maps the fragment type of the selected tab to the analytics screen name; an unlisted
        // fragment type or a missing controller gives null, which callers pass on as is.
        val fragment: Fragment = landingController?.selectedFragment ?: return null
        return when (fragment) {
            is DashboardFragment -> "Dashboard"
            is CardListFragment -> "Cards"
            is CyviVoFragment -> "Vehicles"
            is ReportsFragment -> "Reports"
            is CydaNiaFragment -> "Vahan"
            is DocumentCreativeFragment -> "Documents"
            is MaintenanceFragment -> "Maintenance Fragment"
            is AlertsAndSubscriptionFragment -> "Alerts and subscription"
            else -> null
        }
    }

    /**
     * Recomputes each fixed item's visibility from its flag every time it runs, which is in
     * onCreate and again whenever the search view collapses. The nearest-vehicle item follows a
     * FeatureManager feature instead of a FeatureFlags key.
     */
    private fun setupOverflowMenu() {
        profileItem.setVisible(
            FeatureFlags.getInstance().isEnabled("HOME_OVERFLOW_PROFILE_NAME")
        )
        geofenceItem.setVisible(
            FeatureFlags.getInstance().isEnabled("HOME_OVERFLOW_GEOFENCE_NAME")
        )
        driverItem.setVisible(
            FeatureFlags.getInstance().isEnabled("HOME_OVERFLOW_MANAGE_DRIVER_NAME")
        )
        helpdeskItem.setVisible(
            FeatureFlags.getInstance().isEnabled("HOME_OVERFLOW_HELPDESK_NAME")
        )
        nearestVehicleItem.setVisible(
            FeatureManager.getInstance().isFeatureEnabled("general_nearest_asset_locator")
        )
        // Registering the listener here also forces the lazy powerMenu to be built if it was not
        // yet.
        powerMenu.setOnMenuItemClickListener(overflowMenuListener)
    }

    private val overflowMenuListener = OnMenuItemClickListener<OverflowMenuItem> { position, item ->
        handleOverflowSelection(position, item)
    }

    /**
     * Shown with no timeout so the user must act; it is called both from the install listener and
     * from the sticky update event subscriber.
     */
    private fun showRestartSnackbar() {
        Snackbar.make(
            findViewById<CoordinatorLayout>(R.id.parent_landing_activity_layout),
            R.string.restart_to_update,
            Snackbar.LENGTH_INDEFINITE
        ).setAction(R.string.reload_lower) {
            // Completing the update first and then unregistering stops further install-state
            // callbacks from showing the snackbar again for the same download.
            AppUpdateHelper.getAppUpdateManager().completeUpdate()
            AppUpdateHelper.getAppUpdateManager().unregisterListener(this)
        }.show()
    }

    /**
     * Chooses the action by comparing the tapped item's title with each fixed item's string,
     * ignoring case, not by position. A title matching none of them is treated as a dynamic link
     * and its url is opened as a deep link.
     */
    private fun handleOverflowSelection(position: Int, item: OverflowMenuItem) {
        powerMenu.dismiss()
        Analytics.trackEvent(getCurrentScreenName(), item.title)
        when {
            getString(R.string.title_profile).equals(item.title, true) -> {
                activityNavigator.openViewProfile(this)
                // The stored value is the same key setupOverflowMenu reads, so it decides what
                // visibility this item gets the next time that method runs. The geofence, driver
                // and helpdesk branches below do the same with their own keys.
                FeatureFlags.getInstance().putInt("HOME_OVERFLOW_PROFILE_NAME", 2)
                profileItem.setVisible(false)
                Analytics2.logEvent("Home_Profile")
            }

            getString(R.string.geofence_title).equals(item.title, true) -> {
                activityNavigator.openGeofenceList(this)
                FeatureFlags.getInstance().putInt("HOME_OVERFLOW_GEOFENCE_NAME", 0)
                geofenceItem.setVisible(false)
                Analytics2.logEvent("Home_Geofence")
            }

            getString(R.string.manage_driver).equals(item.title, true) -> {
                activityNavigator.openDriversDashboard(this)
                FeatureFlags.getInstance().putInt("HOME_OVERFLOW_MANAGE_DRIVER_NAME", 0)
                driverItem.setVisible(false)
                Analytics2.logEvent("Home_Drivers")
            }

            getString(R.string.helpdesk_title).equals(item.title, true) -> {
                activityNavigator.openDashboardSupport(this)
                FeatureFlags.getInstance().putInt("HOME_OVERFLOW_HELPDESK_NAME", 0)
                helpdeskItem.setVisible(false)
                Analytics2.logEvent("Home_HelpDesk")
            }

            getString(R.string.small_find_nearest_vehicle).equals(item.title, true) -> {
                // Unlike the other fixed items, this branch stores no flag and leaves the item's
                // visibility unchanged.
                activityNavigator.openPrisaVel(this)
            }

            else -> activityNavigator.handleDeeplink(this, item.url, false)
        }
    }

    /**
     * Runs the block on the main thread after a wait so the pager has time to exist. Example: with
     * no controller yet it waits 3000 ms, then 500 ms more if the pager adapter is set or 3000 ms
     * more if not, so up to 6000 ms in total. If the controller is still null after the first
     * wait, the block never runs.
     */
    private fun openDeeplinkScreen(block: suspend (LandingActivityViewHolder) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            if (landingController == null) {
                delay(longDelayMillis)
            }
            landingController?.let { controller ->
                val delayTime = if (controller.hasPagerAdapter()) {
                    shortDelayMillis
                } else {
                    longDelayMillis
                }
                delay(delayTime)
                block(controller)
            }
        }
    }

    /**
     * A stored pending deep link takes priority over the intent's data URI. A stored value that is
     * blank is neither handled nor removed.
     */
    private fun handleDeeplinkIntent() {
        val preference = PreferenceStore.getInstance()
        if (preference.hasKey("pending_deeplink")) {
            val pendingDeeplink = preference.getString("pending_deeplink", "").takeIf {
                it.isNotBlank()
            }
            pendingDeeplink?.let {
                // Removed before handling so the same link is not replayed on a later intent; the
                // third argument is true only when the link's host differs from the app's own
                // deep-link host.
                preference.remove("pending_deeplink")
                activityNavigator.handleDeeplink(
                    this,
                    it,
                    Uri.parse(it).host != getString(R.string.ixlevio_deeplink_host)
                )
            }
        } else if (intent.data != null) {
            val uriString = intent.data.toString()
            // Links on the app's own host are tagged with DECODED_LINK before DeepLinkHandler
            // receives the intent; other hosts are passed on without the extra.
            if (Uri.parse(uriString).host == getString(R.string.ixlevio_deeplink_host)) {
                intent.putExtra("DECODED_LINK", true)
            }
            DeepLinkHandler.handle(intent)
        }
    }

    /**
     * Removes items from the menu rather than hiding them. A permission object that is null makes
     * each "== false" check false, so the item stays; for example, a missing geofence permission
     * object keeps the geofence item.
     */
    private fun updateOverflowVisibility() {
        if (!FeatureManager.getInstance().isFeatureEnabled("settings_support_tickets") ||
            PermissionsManager.getSupportIssuesPermissions()?.manage == false
        ) {
            powerMenu.removeItem(helpdeskItem)
        }
        if (PermissionsManager.getGeofencesPermissions()?.isReadable == false) {
            // Checked first because the items may already have been removed on an earlier call;
            // the helpdesk removal above has no such check.
            if (powerMenu.items?.contains(geofenceItem) == true) {
                powerMenu.removeItem(geofenceItem)
            }
        }
        if (PermissionsManager.getDriversPermissions()?.isReadable == false ||
            UserSession.isDriverAccount()
        ) {
            if (powerMenu.items?.contains(driverItem) == true) {
                powerMenu.removeItem(driverItem)
            }
        }
    }

    /**
     * Picks the bulleted three-dot icon while the HOME_OVERFLOW_NAME flag is enabled and the plain
     * one otherwise; onOptionsItemSelected swaps to the plain icon as soon as the menu is opened.
     */
    private fun updateThreeDotIcon() {
        overflowMenuItem?.setIcon(
            if (FeatureFlags.getInstance().isEnabled("HOME_OVERFLOW_NAME")) {
                ThemeColors.getDrawableCompat(R.drawable.ic_three_dot_bullet)
            } else {
                ThemeColors.getDrawableCompat(R.drawable.ic_three_dot)
            }
        )
    }

    private fun showLanguageDialogIfNeeded() {
        // The stored flag defaults to true, so on a fresh store the dialog is shown once to
        // eligible devices and then the flag is set to false.
        if (sharedPrefNonDeleting.get().getBoolean("SHOW_CHANGE_LANGUAGE_DIALOG", true) &&
            DeviceInfo.isLanguageDialogEligible()
        ) {
            LanguageDialogFragment().show(supportFragmentManager, "change_language_dialog_tag")
            sharedPrefNonDeleting.get().putBoolean("SHOW_CHANGE_LANGUAGE_DIALOG", false)
        }
    }

    override fun onContentViewSet() {
        // Fields marked @Inject are assigned by this call; they are lateinit, so reading any of
        // them before it runs throws UninitializedPropertyAccessException.
        AppComponent.getInstance().release()
        AppComponent.getInstance().getComponent().injectLandingActivity(this)
    }

    override fun onViewReady(view: View) {
        setupToolbar("", false)
        supportActionBar?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.bg_toolbar_icon_and_text
            )
        )
        // From here on the controller exists, so the null-safe calls elsewhere in this activity
        // start taking effect.
        landingController = LandingActivityViewHolder(view, supportFragmentManager)
    }

    override fun onLanguageConfirmed() {
        activityNavigator.openLanguageSelection(this, "change_language_dialog")
    }

    override fun onLandingRefresh() {
        landingController?.refreshDashboardIfVisible()
    }

    override fun onStateUpdate(installState: InstallState) {
        // Other install states, such as downloading or failed, are ignored here.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showRestartSnackbar()
        }
    }

    @Subscribe(sticky = true)
    fun listenUpdateCompleteStatus(event: UpdateStatusEvent?) {
        // No update status is read from the event, so this prompt is never shown from here.
        val updateStatus: String? = null
        if (updateStatus == "DO_UPDATE") {
            showRestartSnackbar()
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    /**
     * Sticky, so an event posted earlier is delivered on registration in onCreate; at that point
     * the activity is not yet resumed, so that delivery shows nothing, while onStart asks
     * RatingManager separately.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun observeRateUsFlag(isRateUsFlagEnabled: BooleanEvent?) {
        if (isRateUsFlagEnabled != null &&
            isRateUsFlagEnabled.flag &&
            !isFinishing &&
            lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) {
            RatingManager.showRatingIfNeeded(this, "LANDING")
        }
    }

    override fun onBackPressed() {
        // Any tab other than the first consumes the back press through onPageResumed; only on tab
        // 0 is an in-app notification cleared and the activity allowed to go back.
        if (landingController?.view?.findViewById<ViewPager2>(R.id.view_pager)?.currentItem != 0) {
            landingController?.onPageResumed()
        } else {
            if (InAppNotifManager.notifShowing) {
                InAppNotifManager.reset()
            }
            super.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactUploadEventsReceived(contactMessageEvent: ContactUploadEvent?) {
        // Registers the contacts helper again only after a successful contact upload response;
        // other messages and a null event are ignored.
        if (contactMessageEvent?.message == "on_contact_response_success") {
            ContactsHelper.register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops after the base setup when the app has not been initialised, so none of the layout,
        // injection, event bus or listener work below happens for that launch.
        if (!isAppInitialised()) return
        setActivityTheme(R.style.LocoColorHighlightTheme)
        initLayout(
            R.layout.activity_landing,
            com.sragconnect1.R.id.parent_landing_activity_layout
        )
        // Registered before the data request and deep-link handling so the @Subscribe methods here
        // can already receive events that those calls may cause.
        registerEventBus(this)
        refreshLandingData()
        setupOverflowMenu()
        handleDeeplinkIntent()
        ContactsHelper.register(this)
        showLanguageDialogIfNeeded()
        // Resets the rating state on every creation; onStart and observeRateUsFlag later decide
        // whether to show the prompt.
        appRatingManager.resetRating()

        if (FeatureManager.getInstance().isFeatureEnabled("agreements_consent")) {
            consentAgreementRepository.fetchConsentAgreement()
        }

        AppUpdateHelper.getAppUpdateManager().registerListener(this)
    }

    /**
     * The menu is rebuilt here, so the overflow icon, the search view bound to the current
     * fragment and the overflow item removals are all reapplied each time the options menu is
     * created.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.landing_menu, menu)
        val searchItem = menu?.findItem(R.id.action_search)
        overflowMenuItem = menu?.findItem(R.id.action_three_dots)
        optionsMenu = menu
        updateThreeDotIcon()
        // The search action view is handed to the current fragment only when it is a BaseScreen;
        // other fragments get no search callbacks.
        val searchView = MenuItemCompat.getActionView(searchItem) as SearchView
        searchView.textDirection = View.TEXT_DIRECTION_LOCALE
        searchItem?.setOnActionExpandListener(this)
        (landingController?.currentFragment as? BaseScreen)?.initSearch(searchView)
        updateOverflowVisibility()
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDashboardEvent(dashboardEventBus: MessageEvent) {
        when {
            // Builds a "name=value" style query from the wallet meta, with the value URL-encoded
            // as UTF-8 (for example "a b" becomes "a+b"). If encoding throws, params stays null
            // and the web view opens without them.
            dashboardEventBus.message == "open_web_link" -> {
                val meta = dashboardEventBus.`object` as? WalletMeta
                val url = meta?.url
                var params: String? = null
                try {
                    params = String.format(
                        getString(R.string.str_equal_str),
                        meta?.paramName,
                        URLEncoder.encode(meta?.paramValue, "UTF-8")
                    )
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                activityNavigator.openWebView(
                    this,
                    url,
                    getString(R.string.prepaid_wallet_payment),
                    params,
                    false
                )
            }

            dashboardEventBus.message == "third_party_links_success" -> {
                val links = dashboardEventBus.`object` as? ThirdPartyLink

                if (links != null && links.success == true &&
                    !links.dataList.isNullOrEmpty()
                ) {
                    // The menu is reset to the fixed items before the links are added, so
                    // repeated success events don't stack duplicate entries.
                    powerMenu.clearItems()
                    powerMenu.setItems(listOf(profileItem, geofenceItem, driverItem, helpdeskItem, nearestVehicleItem))

                    // Null entries and entries without a name are skipped; each added item keeps
                    // its url, which handleOverflowSelection opens through the deep-link branch
                    // when tapped.
                    links.dataList?.filterNotNull()?.forEach {
                        it.name?.let { name ->
                            val item = OverflowMenuItem(
                                ContextCompat.getDrawable(
                                    this@LandingActivity,
                                    R.drawable.circle_red_white_border
                                ), name, url = it.url
                            )
                            // New link items start with their visibility off, unlike the fixed
                            // items whose visibility comes from flags.
                            item.setVisible(false)
                            powerMenu.addItem(item)
                        }
                    }
                    updateOverflowVisibility()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeeplinkRecieved(deepLinkingEventBus: DeepLinkEvent) {
        // Unknown messages fall through with no action.
        when (deepLinkingEventBus.message) {
            "deeplink_buy_taltazo" -> {
                activityNavigator.openBuyTaltazo(this, null)
            }

            "other_deeplink" -> {
                (deepLinkingEventBus.`object` as? Uri)?.let {
                    activityNavigator.handleDeeplink(this, it.toString(), false)
                }
            }

            "home_tab" -> {
                val uri = deepLinkingEventBus.`object` as? Uri ?: return
                // A home_tab link without a "screen" query parameter is dropped before any delay
                // starts.
                val targetScreen = uri.getQueryParameter("screen") ?: return
                // The tab is selected first; the pager creates its page on its next layout, so the
                // url check below waits for currentFragment to be the Vahan screen.
                openDeeplinkScreen {
                    it.selectTabByName(targetScreen)
                    delay(shortDelayMillis)
                    // Checking if Vahan is enabled: if it is we are checking if the url is not null
                    if (CydaNiaFragment.isVahanTabEnabled()) {
                        // The url, trimmed of leading and trailing whitespace and control
                        // characters, is passed on only when the Vahan tab is enabled, the link
                        // carries a non-empty url and the visible page is that screen.
                        if (!uri.getQueryParameter("url").isNullOrEmpty() &&
                            it.currentFragment != null &&
                            it.currentFragment is CydaNiaFragment
                        ) {
                            (it.currentFragment as? CydaNiaFragment)?.setUrlToLoad(
                                uri.getQueryParameter("url")?.trim { char -> char <= ' ' }
                            )
                        }
                    }
                }
            }

            "deeplink_maintenance" -> {
                val maintenanceDeepLinkingParams = deepLinkingEventBus.`object` as? Uri
                "onDeeplinkRecieved:maintenance $maintenanceDeepLinkingParams"
                // The reminder-list event is posted only after the openDeeplinkScreen delay, so it
                // goes out once the pager is likely in place; the event carries the link's Uri,
                // which may be null.
                openDeeplinkScreen {
                    EventBus.getDefault().post(
                        MaintenanceDeepLinkEvent(
                            "OPEN_REMINDER_LIST_SCREEN",
                            maintenanceDeepLinkingParams
                        )
                    )
                }
            }

            "taltazo_list" -> {
                openDeeplinkScreen {
                    // This activity is itself subscribed to this notifier, so
                    // onTaltazoManagerEvent also receives it and switches to the cards tab.
                    EventBus.getDefault().post(TaltazoManagerNotifier("open_taltazo_list"))
                }
            }

            "apply_taltazo_payment_status" -> {
                "APPLY_FAST_PAYMENT_STATUS" + intent.data
                // The payment result is parsed from the activity's current intent, not from the
                // event object, so it reflects whatever intent setIntent last stored.
                val pgCheckStatusResponse = PgCheckStatusParser.parse(intent)

                // A null response or a null status opens nothing.
                if (pgCheckStatusResponse?.status != null) {
                    "pgCheckStatusResponse?.status" + pgCheckStatusResponse.status
                    openDeeplinkScreen {
                        "Sleep for 2.5 sec" + pgCheckStatusResponse.status
                        // Only SUCCEEDED or DELAYED open the taltazo cards screen; every other
                        // non-null status goes back to the buy flow with the parsed response.
                        if (pgCheckStatusResponse.status == PgTxnState.SUCCEEDED.enumValue ||
                            pgCheckStatusResponse.status == PgTxnState.DELAYED.enumValue
                        ) {
                            EventBus.getDefault().post(
                                TaltazoManagerNotifier(
                                    "open_taltazo_cards_screen",
                                    pgCheckStatusResponse
                                )
                            )
                        } else {
                            activityNavigator.openBuyTaltazoWithResponse(
                                this,
                                pgCheckStatusResponse
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The update listener, the component, the controller and the event bus are all released
        // after the base destroy call; the update listener is unregistered here even if the
        // snackbar action already did so.
        AppUpdateHelper.getAppUpdateManager().unregisterListener(this)
        AppComponent.getInstance().release()
        landingController?.destroy()
        unregisterEventBus(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Every key press is posted to the event bus before the default handling runs, and the
        // default result is what is returned.
        EventBus.getDefault().post(
            ActionEvent(
                "KEY_DOWN_EVENT",
                KeyDownObj(keyCode, event)
            )
        )
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reverses onMenuItemActionExpand: it restores the tab layout and input, re-applies the
     * overflow flags through setupOverflowMenu and shows the three-dot item again.
     */
    override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
        (landingController?.currentFragment as? BaseScreen)?.onMenuItemActionCollapse()
        landingController?.showTabLayout()
        menuExpanded = false
        landingController?.setInputLocked(false)
        setupOverflowMenu()
        overflowMenuItem?.setVisible(true)

        return true
    }

    /**
     * While searching, the tabs are hidden, pager input is locked and the overflow item is hidden
     * so the search view has the toolbar.
     */
    override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
        (landingController?.currentFragment as? BaseScreen)?.onMenuItemActionExpand()
        landingController?.hideTabLayout()
        landingController?.setInputLocked(true)
        overflowMenuItem?.setVisible(false)
        menuExpanded = true
        return true
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        Analytics2.logEvent("Home_Three_Dot")
        return super.onMenuOpened(featureId, menu)
    }

    /**
     * setIntent must come before handleDeeplinkIntent, which reads the activity's intent; without
     * it the old launch intent's data would be handled again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleDeeplinkIntent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opening the drop-down also clears the new-items marker: if HOME_OVERFLOW_NAME is
        // enabled, it stores 1 and switches to the plain icon at once.
        if (item.itemId == R.id.action_three_dots) {
            trackCurrentScreen()
            Analytics2.logEvent("Home_Three_Dot")

            powerMenu.showAsDropDown(findViewById(R.id.action_three_dots))
            if (FeatureFlags.getInstance().isEnabled("HOME_OVERFLOW_NAME")) {
                FeatureFlags.getInstance()
                    .putInt("HOME_OVERFLOW_NAME", 1)
                overflowMenuItem?.setIcon(ThemeColors.getDrawableCompat(R.drawable.ic_three_dot))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The base result handling runs first, then the permissions are requested again through
        // PermissionHelper and the contacts helper receives the request code and grant results.
        PermissionHelper.requestPermissions(this, permissions)
        ContactsHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onStart() {
        super.onStart()
        // These calls rely on landingController, which exists by now only if onViewReady has
        // already run.
        landingController?.markStartTime()
        landingController?.refreshTabAlertState()
        landingController?.trackScreen()
        RatingManager.showRatingIfNeeded(this, "LANDING")
    }

    override fun onStop() {
        super.onStop()
        // Tab analytics are sent on every stop, paired with markStartTime in onStart.
        landingController?.sendTabAnalytics()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openDetailFragment(activityEventBus: TaltazoEvent?) {
        activityEventBus ?: return
        when (activityEventBus.message) {
            "open_card_detail_fragment" -> {
                val cardId = activityEventBus.`object` as? String
                // The card id arrives as a String and is converted to Long; a null id passes null.
                activityNavigator.openCardDetail(this, cardId?.toLong())
            }

            "open_yes_request_page" -> {
                activityNavigator.openLoadMoney(this, 2)
            }

            "open_dashboard_pref_detail_fragment" -> {
                activityNavigator.openPerformance(
                    this,
                    activityEventBus.`object` as? PerformanceData
                )
            }

            "open_vehicle_detail_history_fragment" -> {
                activityNavigator.openVehicleHistory(this, activityEventBus.`object` as? Long)
            }

            "open_vehicle_detail_fragment" -> {
                Analytics2.logEventWithState("Frag_Veh_Item", menuExpanded)
                activityNavigator.openVehicleDetail(this, activityEventBus.`object` as? Long)
            }

            "open_vehicle_detail_navigate_fragment" -> {
            }

            "open_no_gps_fragment" -> {
                activityNavigator.openNoGpsVehicle(this, activityEventBus.`object` as? Long)
            }

            "open_veh_expired_fragment" -> {
                activityNavigator.openExpiredVehicleDetail(this, activityEventBus.`object` as? Long)
            }

            "open_attach_taltazo_dialog" -> {
                val activateTaltazoId = activityEventBus.`object`.toString()
                ConfirmTaltazoDialog.instance(activateTaltazoId)
                    .show(supportFragmentManager, "attach_taltazo_dialog")
            }

            "open_wallet_passbook" -> {
                activityNavigator.openWalletPassbook(this, activityEventBus.`object` as Int)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openReportActivity(actionEvent: ReportEvent?) {
        if (actionEvent?.message == "open_vehicle_report_activity") {
            // A report opens only when the object is ReportCardData with a non-null card type,
            // which is converted to Int for openReportByType.
            val reportCardData = actionEvent.`object` as? ReportCardData
            reportCardData?.cardType?.let {
                reportsNavigator.openReportByType(
                    this,
                    reportCardData.vehicleId,
                    it.toInt()
                )
            }
        }
    }

    /**
     * Only forwards tabName to setBuyTaltazoText; no tab is switched here.
     */
    fun selectTab(tabName: String?) {
        landingController?.setBuyTaltazoText(tabName)
    }

    /** The toll tags are listed on the Cards tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaltazoManagerEvent(event: TaltazoManagerNotifier) {
        if (event.message == "open_taltazo_list" || event.message == "open_taltazo_cards_screen") selectTab("cards")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showConsentDialog(consentEvent: ConsentEvent?) {
        // The dialog is shown only for this message when the response says showDialog is true; a
        // null or false response shows nothing.
        if (consentEvent?.message == "response_success_get_show_dialog") {
            val response = consentEvent.`object` as? ShowConsentDialogResponse
            if (response?.showDialog == true) {
                ConsentAgreementDialog().show(
                    supportFragmentManager,
                    "consent_agreement_dialog_tag"
                )
            }
        }
    }
}
