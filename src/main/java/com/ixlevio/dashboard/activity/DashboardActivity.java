/*
 * Shows one of many dashboard screens as a fragment inside wallet_frame_layout, chosen by a string
 * tag. onViewReady registers a factory for each tag on a ReportPagerManager, then
 * handleIntentRouting picks the tab. For links to the app's deep-link host, the tab comes from the
 * URI's "screen" parameter or its first query parameter, and a parsed payment-gateway result may
 * be attached; otherwise the router picks the tab from the Intent. The factories read Intent
 * extras only when they run, so extras written during routing reach the new fragment.
 * currentFragmentTag records the shown tab, and back handling, search callbacks and permission
 * results use it to find the fragment.
 */
package com.ixlevio.dashboard.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.ixlevio.R;
import com.ixlevio.common.base.BaseScreen;
import com.ixlevio.common.base.MediaPickerBaseActivity;
import com.ixlevio.common.eventbus.BaseEvent;
import com.ixlevio.dashboard.moneyrequest.fragment.CheckPaymentLoadingFragment;
import com.ixlevio.dashboard.moneyrequest.fragment.LoadMoneyRequestFragment;
import com.ixlevio.dashboard.moneyrequest.fragment.SelectPaymentModeFragment;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse;
import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.taltazo.AddVehiclesForTaltazoFragment;
import com.ixlevio.taltazo.AddedVehiclesTaltazoFragment;
import com.ixlevio.taltazo.model.FastCertficateUserDetails;
import com.ixlevio.fuel.ApplyTaltazoFragment;
import com.ixlevio.fuel.InstallationCertificateFragment;
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier;
import com.ixlevio.notification.NotificationDataUtil;

import java.util.ArrayList;

import analytics.Analytics;
import app.prisavel.nal.NearestPrisaVelFragment;
import org.greenrobot.eventbus.EventBus;
import deeplink.DeepLinkEvent;
import deeplink.DeepLinkHandler;
import drivers.edit.EditDriverFragment;
import drivers.DriversFragment;
import common.events.MessageEvent;
import gartaza.CreateLimitFragment;
import gartaza.GartaZa;
import gartaza.GartaZaFragment;
import helpdesk.HelpdeskFragment;
import landing.ReportPagerManager;
import app.login.VerifyPhoneNumberFragment;
import minimumbalance.MinimumBalanceFaqFragment;
import payments.PgCheckStatusParser;
import dashboard.performance.PerformanceFragment;
import performance.PerformanceData;
import app.util.PermissionHelper;
import app.ui.colors.ColorStyler;
import app.ui.colors.ViewUtilsKt;
import app.vehiclename.VehicleNameFragment;
import wallet.WalletPassbookFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnActionExpandListener so that expanding or collapsing the search menu item is passed
 * on to the fragment that is currently shown.
 */
public class DashboardActivity extends MediaPickerBaseActivity implements MenuItem.OnActionExpandListener {

    /**
     * Built in onViewReady and stays null until then, which is why onBackPressed checks it before
     * use.
     */
    private ReportPagerManager fragmentRouter;
    /**
     * getScreenTitle compares the "active_breached_limit_fragment" extra with this value and with
     * BREACHED_LIMIT_STATE. Any other value, including the missing-extra default -1, gives the
     * deactivated title.
     */
    public static final Integer ACTIVE_LIMIT_STATE = 0;
    public static final Integer BREACHED_LIMIT_STATE = 2;
    /**
     * Set only by handleIntentRouting. onBackPressed, the search callbacks and
     * onRequestPermissionsResult look up the fragment under this tag, so it must match the tag of
     * the tab that was shown.
     */
    private String currentFragmentTag = "performance_fragment";

    /**
     * Sends toolbar up navigation through onBackPressed, so it gets the same per-fragment handling
     * and task-root check as the back key.
     */
    @Override
    public void handleUpNavigation() {
        onBackPressed();
    }

    @Override
    protected void onViewReady(View v) {
        // The router must exist before handleIntentRouting runs, because routing looks up and
        // re-registers tabs on it.
        initFragmentRouter(getIntent());
        handleIntentRouting(getIntent(), fragmentRouter);
    }

    /**
     * Each tag's factory is a lambda, so it reads the Intent only when the router invokes it, not
     * at registration. handleIntentRouting later registers "load_money_request_page" and
     * "wallet_passbook" again, with factories that know about deep links.
     */
    private void initFragmentRouter(final Intent activityIntent) {
        fragmentRouter = new ReportPagerManager(getSupportFragmentManager(), "performance_fragment");
        fragmentRouter.addTab("verify_phone", 1, () -> createVerifyPhoneFragment());
        fragmentRouter.addTab("performance_fragment", 1, () -> createPerformanceFragment(activityIntent));
        fragmentRouter.addTab("load_money_request_page", 1, () -> createLoadMoneyRequestFragment(activityIntent));
        fragmentRouter.addTab("SELECT_PAYMENT_MODE_FRAGMENT", R.string.select_payment_mode, () -> createSelectPaymentModeFragment(activityIntent));
        fragmentRouter.addTab("wallet_passbook", 1, () -> createWalletPassbookFragment(activityIntent));
        fragmentRouter.addTab("asset_locator_fragment", 1, () -> createPrisaVelFragment());
        fragmentRouter.addTab("support_fragment", 1, () -> HelpdeskFragment.Factory.newInstance());
        fragmentRouter.addTab("driver_fragment", 1, () -> createDriverFragment(activityIntent));
        fragmentRouter.addTab("vehicle_name_list_fragment", 1, () -> createVehicleNameListFragment(activityIntent));
        fragmentRouter.addTab("driver_edit_fragment", 1, () -> createDriverEditFragment(activityIntent));
        fragmentRouter.addTab("apply_taltazo_fragment", R.string.apply_for_taltazo, () -> createApplyTaltazoFragment(activityIntent));
        fragmentRouter.addTab("install_taltazo_certi", R.string.apply_for_taltazo_certi, () -> createTaltazoCertificateFragment());
        fragmentRouter.addTab("create_new_limit_fragment", R.string.create_new_limit, () -> createNewLimitFragment(activityIntent));
        fragmentRouter.addTab("mab_or_mmb_faq_fragment", R.string.minimum_account_balance, () -> createMabMmbFaqFragment(activityIntent));
        fragmentRouter.addTab("TALTAZO_CHECK_PAYMENT_STATUS_FRAGMENT", R.string.checking_taltazo_payment, () -> createTaltazoPaymentStatusFragment(activityIntent));
        fragmentRouter.addTab("PG_CHECK_STATUS_FRAGMENT", R.string.checking_payment_status, () -> createPgStatusFragment(activityIntent));
        fragmentRouter.addTab("active_breached_limit_fragment", R.string.create_new_limit, () -> createActiveBreachedLimitFragment(activityIntent));
        fragmentRouter.addTab("add_vehicles_for_taltazo_request", R.string.add_vehicles_for_taltazo_requests, () -> AddVehiclesForTaltazoFragment.Companion.newInstance());
        fragmentRouter.addTab("added_vehicles_for_taltazo_request_fragment", R.string.added_vehicles, () -> createAddedVehiclesFragment());
    }

    /**
     * Reads getIntent() when called rather than the Intent captured at registration, so it sees
     * the activity's current Intent.
     */
    private Fragment createAddedVehiclesFragment() {
        ArrayList<String> requestIds = getIntent().getStringArrayListExtra("request_ids");
        return AddedVehiclesTaltazoFragment.AddedVehiclesFragmentFactory.newInstance(requestIds);
    }

    /**
     * Expects a Parcelable stored under the same key as the tab tag.
     */
    private static Fragment createPerformanceFragment(Intent activityIntent) {
        PerformanceData performanceData =
                activityIntent
                        .getExtras()
                        .getParcelable("performance_fragment");
        return PerformanceFragment.newInstance(performanceData);
    }

    private static Fragment createActiveBreachedLimitFragment(Intent activityIntent) {
        // The blocked flag is passed as -1 when the "IS_BLOCKED" extra is absent.
        return GartaZaFragment.Companion.newInstance((GartaZa) activityIntent.getParcelableExtra("limit_obj"),
                activityIntent.getStringExtra("taltazo_id"), activityIntent.getIntExtra("IS_BLOCKED", -1));
    }

    /**
     * Like createAddedVehiclesFragment, reads getIntent() at call time.
     */
    private Fragment createTaltazoCertificateFragment() {
        FastCertficateUserDetails details = getIntent().getParcelableExtra("taltazo_user_obj");
        String taltazoId = getIntent().getStringExtra("taltazo_id");
        return InstallationCertificateFragment.Companion.newInstance(details, taltazoId);
    }

    /**
     * Both payment-status tags build a CheckPaymentLoadingFragment. This gateway variant passes
     * four values and -1 when "PG_AMOUNT" is absent, while the other passes only an invoice id.
     */
    private static Fragment createPgStatusFragment(Intent activityIntent) {
        return CheckPaymentLoadingFragment.Companion.newInstance(activityIntent.getStringExtra("transactionId"), activityIntent.getStringExtra("UNIQUE_ID"), activityIntent.getIntExtra("PG_AMOUNT", -1), activityIntent.getStringExtra("INTENT_RESPONSE"));
    }

    private static Fragment createMabMmbFaqFragment(Intent activityIntent) {
        // The "mab_or_mmb_faq_fragment" extra is passed to the fragment and is also returned by
        // getScreenTitle as the toolbar title.
        return MinimumBalanceFaqFragment.Companion.newInstance(activityIntent.getStringExtra("mab_or_mmb_amount"), activityIntent.getStringExtra("mab_or_mmb_faq_fragment"), activityIntent.getBooleanExtra("free_flow", false));
    }

    private static Fragment createTaltazoPaymentStatusFragment(Intent activityIntent) {
        return CheckPaymentLoadingFragment.Companion.newInstance(activityIntent.getStringExtra("taltazoInvoiceId"));
    }

    private static Fragment createNewLimitFragment(Intent activityIntent) {
        // The "taltazo_id" extra is shared by the limit, apply, certificate and limit-detail
        // factories.
        String taltazoId = activityIntent.getStringExtra("taltazo_id");
        return CreateLimitFragment.Companion.newInstance(taltazoId);
    }

    private static Fragment createApplyTaltazoFragment(Intent activityIntent) {
        String taltazoId = activityIntent.getStringExtra("taltazo_id");
        return ApplyTaltazoFragment.newInstance(taltazoId);
    }

    private static Fragment createDriverEditFragment(Intent activityIntent) {
        DriverModel driverModel = activityIntent.getParcelableExtra("driver_edit_fragment");
        return EditDriverFragment.newInstance(driverModel);
    }

    private static Fragment createVehicleNameListFragment(Intent activityIntent) {
        // A missing vehicle id arrives as 0, and a missing first-time flag as false.
        long vehicleId = activityIntent.getLongExtra("vehicle_name_list_fragment", 0L);
        boolean isFirstTimeCreation = activityIntent.getBooleanExtra("isFirstTimeCreation", false);
        return VehicleNameFragment.Companion.create(vehicleId, isFirstTimeCreation);
    }

    private static Fragment createDriverFragment(Intent activityIntent) {
        String driverId = activityIntent.getStringExtra("driver_fragment");
        return DriversFragment.newInstance(driverId);
    }

    private static Fragment createPrisaVelFragment() {
        return NearestPrisaVelFragment.Companion.create();
    }

    private static Fragment createWalletPassbookFragment(Intent activityIntent) {
        // With no extra the wallet number defaults to 0 here, while the deep-link passbook
        // factories below default to 2.
        return WalletPassbookFragment.Companion.newInstance(activityIntent.getIntExtra("wallet_passbook", 0), null);
    }

    private static Fragment createSelectPaymentModeFragment(Intent activityIntent) {
        // A missing amount arrives as -1.
        return SelectPaymentModeFragment.Companion.newInstance(activityIntent.getLongExtra("data_amount", -1L), activityIntent.getStringExtra("KEY_UPI_ADDRESS"));
    }

    private static Fragment createLoadMoneyRequestFragment(Intent activityIntent) {
        // With no extra the wallet type defaults to -1 here, while createLoadMoneyWalletFragment
        // defaults to 2.
        return LoadMoneyRequestFragment.Companion.newInstance(
                activityIntent.
                        getStringExtra("load_money_request_page"), activityIntent.
                        getIntExtra("wallet_type", -1), null);
    }


    private static Fragment createVerifyPhoneFragment() {
        return VerifyPhoneNumberFragment.Factory.create("Verify_Phone_No_Fragment");
    }


    /**
     * Chooses and shows the tab for activityIntent. Both callers pass getIntent() and
     * this.fragmentRouter, so the parameter and the field refer to the same router here.
     */
    private void handleIntentRouting(final Intent activityIntent, final ReportPagerManager fragmentRouter) {
        // Only URIs whose host contains the configured deep-link host string take the deep-link
        // path. Any other Intent goes to the plain lookup at the end.
        if (activityIntent.getData() != null && activityIntent.getData().getHost().contains(getString(R.string.ixlevio_deeplink_host))) {
            ReportPagerManager.ReportTab reportTab;
            // An explicit screen=load_money_request_page selects the load-money tab. Every other
            // deep link is treated as a wallet passbook link.
            if (activityIntent.getData().getQueryParameter("screen") != null
                    && activityIntent.getData().getQueryParameter("screen").equals("load_money_request_page")) {
                // A payment result is attached only when txn_id is present and
                // hasPaymentCallbackParams finds all four callback parameters. Otherwise the plain
                // wallet factory, with default wallet type 2, is registered.
                if (activityIntent.getData().getQueryParameter("txn_id") != null && hasPaymentCallbackParams()) {
                    PgCheckStatusResponse pgCheckStatusResponse = extractPgResponse(activityIntent);
                    // If parsing yields null, no tab is registered here, and the tag keeps
                    // whatever factory was registered before.
                    if (pgCheckStatusResponse != null) {
                        this.fragmentRouter.addTab("load_money_request_page", 1, () ->
                                createLoadMoneyResultFragment(activityIntent, pgCheckStatusResponse));
                    }
                } else {
                    this.fragmentRouter.addTab("load_money_request_page", 1, () -> createLoadMoneyWalletFragment(activityIntent));
                }
                // Looked up by the screen value, which is "load_money_request_page" on this path.
                reportTab = fragmentRouter.getTab(activityIntent.getData().getQueryParameter("screen"));
            } else {
                if (activityIntent.getData().getQueryParameter("txn_id") != null && hasPaymentCallbackParams()) {
                    PgCheckStatusResponse pgCheckStatusResponse = extractPgResponse(activityIntent);
                    if (pgCheckStatusResponse != null) {
                        fragmentRouter.addTab("wallet_passbook", 1, () -> createWalletPassbookResultFragment(activityIntent, pgCheckStatusResponse));
                    }
                } else {
                    fragmentRouter.addTab("wallet_passbook", 1, () -> createWalletPassbookDefaultFragment(activityIntent));
                }
                // The name of the first query parameter is used as the tab tag. For example,
                // "wallet_passbook=3&x=1" selects the "wallet_passbook" tab (also shown for no query),
                // of the wallet the link names.
                String query = activityIntent.getData().getQuery();
                reportTab = fragmentRouter.getTab(query == null ? "wallet_passbook" : query.split("=")[0]);
                // The link's wallet number is copied into the extra that the passbook factories
                // read when they run, which happens after this step. For example,
                // "wallet_passbook=3" gives the fragment wallet 3. A non-numeric value leaves any
                // earlier extra in place, else the default 2.
                String wallet = activityIntent.getData().getQueryParameter("wallet_passbook");
                if (wallet != null) {
                    try {
                        activityIntent.putExtra("wallet_passbook", Integer.parseInt(wallet));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            // Unless afterPayment is true or DeepLinkHandler routed the link here (DECODED_LINK), the
            // URI is handed to Navigator and this activity closes.
            if (!activityIntent.getBooleanExtra("afterPayment", false) && !activityIntent.getBooleanExtra("DECODED_LINK", false)) {
                Navigator.openDeepLink(this, activityIntent.getData());
                finish();
                return;
            }
            // Recorded before showing, so later lookups by tag find the fragment shown below.
            currentFragmentTag = reportTab.getTag();
            reportTab.show(R.id.wallet_frame_layout, false);
            // Clearing the URI means a later onStart no longer passes it to DeepLinkHandler, and a
            // later call to this method takes the non-deep-link path.
            activityIntent.setData(null);
        } else {
            // The router picks the tab from the Intent itself; which extras it reads is decided by
            // ReportPagerManager.
            ReportPagerManager.ReportTab reportTab = fragmentRouter.getTabForIntent(activityIntent);
            currentFragmentTag = reportTab.getTag();
            reportTab.show(R.id.wallet_frame_layout, false);
        }
    }


    /**
     * Deep-link load-money factory with no payment result; the wallet type defaults to 2.
     */
    private static Fragment createLoadMoneyWalletFragment(Intent activityIntent) {
        return LoadMoneyRequestFragment.Companion.newInstance(
                activityIntent.
                        getStringExtra("load_money_request_page"), activityIntent.
                        getIntExtra("wallet_type", 2), null);
    }

    /**
     * Same as createLoadMoneyWalletFragment but passes the parsed gateway response to the
     * fragment.
     */
    private static Fragment createLoadMoneyResultFragment(Intent activityIntent, PgCheckStatusResponse pgCheckStatusResponse) {
        return LoadMoneyRequestFragment.Companion.newInstance(activityIntent.getStringExtra("load_money_request_page"),
                activityIntent.getIntExtra("wallet_type", 2), pgCheckStatusResponse);
    }

    /**
     * Passbook for the wallet in the "wallet_passbook" extra (default 2), carrying the parsed
     * gateway response.
     */
    private static Fragment createWalletPassbookResultFragment(Intent activityIntent, PgCheckStatusResponse pgCheckStatusResponse) {
        return WalletPassbookFragment.Companion.newInstance(activityIntent.getIntExtra("wallet_passbook", 2), pgCheckStatusResponse);
    }


    private static Fragment createWalletPassbookDefaultFragment(Intent activityIntent) {
        return WalletPassbookFragment.Companion.newInstance(activityIntent.
                getIntExtra("wallet_passbook", 2), null);
    }

    /**
     * May return null. Both callers check for null before registering a result factory.
     */
    private PgCheckStatusResponse extractPgResponse(Intent activityIntent) {
        return PgCheckStatusParser.INSTANCE.parse(activityIntent);
    }


    /**
     * Reads getIntent(), not a parameter, and returns true only when all four callback query
     * parameters are present. The amount parameter's name comes from a string resource. With no
     * Intent or no URI the result is false.
     */
    private Boolean hasPaymentCallbackParams() {
        if (getIntent() != null && getIntent().getData() != null) {
            Uri callbackParams = getIntent().getData();
            return callbackParams.getQueryParameter(getString(R.string.amount_small_text)) != null &&
                    callbackParams.getQueryParameter("pg_support_phone") != null &&
                    callbackParams.getQueryParameter("status") != null &&
                    callbackParams.getQueryParameter("txn_epoch") != null;
        } else {
            return false;
        }
    }

    public void hideToolbar() {
        findViewById(R.id.tool).setVisibility(View.GONE);
    }

    /**
     * Uses the same setupToolbar call as onCreate, so a hosted fragment can replace the title
     * chosen by getScreenTitle.
     */
    public void updateToolbarTitle(String title) {
        setupToolbar(title, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment in the manager receives each result, not just the current one, so each
        // fragment must ignore request codes that are not its own.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The three cases below are tried in order against the fragment under currentFragmentTag;
        // only the AddVehicles case stops back from continuing.
        if (fragmentRouter != null && fragmentRouter.getFragmentManager() != null) {
            // An ApplyTaltazoFragment only logs an analytics event, and back then proceeds
            // normally.
            if (fragmentRouter.getFragmentManager().findFragmentByTag(currentFragmentTag) != null && fragmentRouter.getFragmentManager().findFragmentByTag(currentFragmentTag) instanceof ApplyTaltazoFragment) {
                Analytics.logEvent("Taltazo_apply_back");
            } else {
                if (fragmentRouter.getFragmentManager().findFragmentByTag(currentFragmentTag) != null && fragmentRouter.getFragmentManager().findFragmentByTag(currentFragmentTag) instanceof AddVehiclesForTaltazoFragment) {
                    // For AddVehiclesForTaltazoFragment back is consumed here: the fragment is
                    // notified and the activity stays open.
                    EventBus.getDefault().post(new TaltazoManagerNotifier("about_to close_bulk_request"));
                    return;
                } else if (fragmentRouter.getFragmentManager().findFragmentByTag(currentFragmentTag) != null && fragmentRouter.getFragmentManager().findFragmentByTag(currentFragmentTag) instanceof CheckPaymentLoadingFragment) {
                    // The payment-check fragment is told through EventBus, and back then continues
                    // normally.
                    EventBus.getDefault().post(new MessageEvent("CHECK_PG_STATUS_BACK_PRESSED"));
                }
            }
        }
        // When this activity is the task root, home is opened and the activity finishes so that
        // back does not leave the app.
        if (isTaskRoot()) {
            Navigator.openHome(this);
            finish();
        }
        // Runs in every case that reaches here, including after finish() above.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before initLayout inflates the layout.
        ViewUtilsKt.setActivityTheme(this, R.style.LocoColorHighlightMaterialTheme);
        initLayout(R.layout.activity_dashboard, R.id.parent_coordinator_layout);
        ColorStyler.applyStatusBarColor(this);
        // The title is derived from the launching Intent's extras at creation time.
        setupToolbar(getScreenTitle(), true);
    }

    /**
     * Returns the first matching title in this order, so an Intent carrying several marker extras
     * gets the earliest one. Returns an empty string when none match.
     */
    private String getScreenTitle() {
        // Needs both an int extra "wallet_passbook" other than -1 and an int 1 under
        // "performance_fragment". For example, wallet_passbook=3 with performance_fragment=1 gives
        // the prepaid passbook title.
        if (getIntent().getIntExtra("wallet_passbook", -1) != -1
                && 1 == getIntent().getExtras().getInt("performance_fragment")) {
            return getString(R.string.prepaid_wallet_passbook);
        } else if (getIntent().getStringExtra("asset_locator_fragment") != null) {
            return getIntent().getStringExtra("asset_locator_fragment");
        } else if (getIntent().getStringExtra("apply_taltazo_fragment") != null) {
            return getString(R.string.apply_for_taltazo);
        } else if (getIntent().getStringExtra("add_vehicles_for_taltazo_request") != null) {
            return getString(R.string.add_vehicles_for_taltazo_requests);
        } else if (getIntent().getStringExtra("install_taltazo_certi") != null) {
            return getString(R.string.apply_for_taltazo_certi);
        } else if (getIntent().getStringExtra("create_new_limit_fragment") != null) {
            return getString(R.string.create_new_limit);
        } else if (getIntent().getStringExtra("mab_or_mmb_faq_fragment") != null) {
            return getIntent().getStringExtra("mab_or_mmb_faq_fragment");
        } else if (getIntent().getStringExtra("PG_CHECK_STATUS_FRAGMENT") != null) {
            return getString(R.string.checking_payment_status);
        } else if (getIntent().getStringExtra("TALTAZO_CHECK_PAYMENT_STATUS_FRAGMENT") != null) {
            return getString(R.string.checking_taltazo_payment);
        } else if (getIntent().getStringExtra("verify_phone") != null) {
            return getString(R.string.verify_your_phone_number);
        } else if (getIntent().hasExtra("active_breached_limit_fragment")) {
            // The int Integer comparison unboxes the constant, so values 0 and 2 pick the active
            // and breached titles; 1 or a missing extra (-1) gives deactivated.
            if (getIntent().getIntExtra("active_breached_limit_fragment", -1) == ACTIVE_LIMIT_STATE) {
                return getString(R.string.active_limit);
            } else if (getIntent().getIntExtra("active_breached_limit_fragment", -1) == BREACHED_LIMIT_STATE) {
                return getString(R.string.breached_limit);
            } else {
                return getString(R.string.deactivated_limit);
            }
        } else if (getIntent().getStringExtra("added_vehicles_for_taltazo_request_fragment") != null) {
            return getString(R.string.added_vehicles);
        }
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchViewAndroidActionBar;
        // Without a SearchView action view, the method returns before the expand listener is
        // attached.
        if (searchItem != null && searchItem.getActionView() instanceof SearchView) {
            searchViewAndroidActionBar = (SearchView) searchItem.getActionView();
        } else {
            return false;
        }
        if (searchViewAndroidActionBar != null) {
            searchItem.setOnActionExpandListener(this);
            // Any exception here is swallowed, including a current fragment that is missing or is
            // not a BaseScreen; the search view then stays without a handler.
            try {
                ((BaseScreen) fragmentRouter.getFragmentManager().findFragmentByTag(currentFragmentTag)).initSearch(searchViewAndroidActionBar);
            } catch (Exception e) {
            }
        }
        return false;
    }


    /**
     * Casts the current fragment to BaseScreen with no check. Returning true lets the action view
     * collapse.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        ((BaseScreen) fragmentRouter.getFragmentManager().findFragmentByTag(currentFragmentTag)).onMenuItemActionCollapse();
        return true;
    }

    /**
     * Returning true lets the action view expand; the current fragment must be a BaseScreen.
     */
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        ((BaseScreen) fragmentRouter.getFragmentManager().findFragmentByTag(currentFragmentTag)).onMenuItemActionExpand();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so event handlers below run only while the
        // activity is resumed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes fragments and finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onREceivedEvent(final BaseEvent event) {
        String type = event.getMessage();
        switch (type) {
            case "open_asset_locator":
                // Shows the asset locator tab without updating currentFragmentTag.
                fragmentRouter.getTab("asset_locator_fragment").show(R.id.wallet_frame_layout, true);
                break;
            case "taltazo_application_sent_success":
                // The activity finishes first, and then the taltazo list is asked to open.
                finish();
                EventBus.getDefault().post(new TaltazoManagerNotifier("open_taltazo_list"));
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecievingDeeplinkforWallet(final DeepLinkEvent event) {
        String type = event.getMessage();
        switch (type) {
            case "wallet_passbook":
                // A link whose "wallet_passbook" value is missing or not a decimal integer is
                // ignored, as parseInt throws on it.
                Integer walletId;
                // walletId is declared in the first case and reused by the second, since a switch
                // body is one scope; each case assigns it before use.
                try {
                    walletId = Integer.parseInt(((Uri) event.getObject()).getQueryParameter("wallet_passbook"));
                } catch (NumberFormatException ignored) {
                    break;
                }
                // The wallet number is stored as an extra and routing is run again, so the
                // passbook factory reads it when it builds the fragment.
                getIntent().putExtra("wallet_passbook", walletId);
                handleIntentRouting(getIntent(), fragmentRouter);
                break;

            case "load_money_request":
                try {
                    // The wallet comes from the same "wallet_passbook" query parameter, but it is
                    // stored as the load-money wallet type. For example, wallet_passbook=5 gives
                    // wallet_type 5.
                    walletId = Integer.parseInt(((Uri) event.getObject()).getQueryParameter("wallet_passbook"));
                } catch (NumberFormatException ignored) {
                    break;
                }
                getIntent().putExtra("wallet_type", walletId);
                // Stores the tag itself as the extra value that the load-money factories pass on
                // to the fragment.
                getIntent().putExtra("load_money_request_page", "load_money_request_page");
                handleIntentRouting(getIntent(), fragmentRouter);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper gets the same permissions array after the superclass has handled the
        // result.
        PermissionHelper.requestPermissions(this, permissions);
        // Only the fragment under currentFragmentTag receives the result; the call assumes that
        // fragment exists.
        getSupportFragmentManager().findFragmentByTag(currentFragmentTag).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on the first one, using whatever the current Intent
        // carries.
        NotificationDataUtil.Companion.logAnalyticsForNotif(getIntent());
        // EventBus throws when an already registered subscriber registers again, so registration
        // is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Deep-link Intents are passed to DeepLinkHandler from onStart. handleIntentRouting clears
        // the URI once it has shown a tab, so later onStart calls skip this step.
        if (getIntent().getData() != null && getIntent().getData().getHost() != null) {
            DeepLinkHandler.handle(getIntent());
        }
    }

}
