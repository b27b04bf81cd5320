/*
 * Turns each caller's arguments into an Intent and starts it at once, with no waiting or shared
 * flow between methods. Explicit intents name a screen class and carry extras; several hosts such
 * as DashboardActivity, VehicleAssetActivity and UserPropertyActivity get a different extra key
 * per screen. Implicit intents use a URI scheme (tel, mailto, geo, upi, https), and some are
 * checked with resolveActivity or wrapped in try/catch, so a missing app gives a toast or nothing.
 * Flags shape the back stack: NEW_TASK lets a non-Activity context start a screen, and NEW_TASK
 * plus CLEAR_TASK resets the task to splash, login, landing or dashboard. Replies come back
 * through fixed request codes on the calling activity or through a launcher the caller registered.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.ixlevio.R;
import com.ixlevio.solsaRel.activities.AlertAndSubscriptionActivity;
import com.ixlevio.ixdetix.IxdeTixActivity;
import com.ixlevio.dashboard.activity.DashboardActivity;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse;
import com.ixlevio.dashboard.moneyrequest.fragment.SelectPaymentModeFragment;
import com.ixlevio.datetimepicker.DateTimePickerActivity;
import com.ixlevio.datetimepicker.DateTimeRangePickerActivity;
import com.ixlevio.detailpages.DetailPageActivity;
import com.ixlevio.device.DeviceNavigationActivity;
import com.ixlevio.documents.DocumentAttachmentDisplayActivity;
import com.ixlevio.documents.DocumentNavigationActivity;
import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.taltazo.kycFlow.KYCActivity;
import com.ixlevio.taltazo.model.FastCertficateUserDetails;
import com.ixlevio.taltazo_new.activities.BuyTaltazoNewActivity;
import com.ixlevio.googlePlaces.activity.GooglePlacesAutocompleteActivity;
import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.landing.landingdashboard.VideoPlayerLandscapeActivity;
import com.ixlevio.language.activity.SelectLanguageActivity;
import com.ixlevio.maintenanceReminders.activities.AddServiceScheduleNavigationActivity;
import com.ixlevio.maintenanceReminders.activities.ServiceRecordNavigationActivity;
import com.ixlevio.maintenanceReminders.activities.ServiceScheduleNavigationActivity;
import com.ixlevio.onboarding.activities.FleetInfoInputActivity;
import com.ixlevio.onboarding.activities.OnBoardingActivityLight;
import com.ixlevio.onboarding.activities.SelectRegionActivity;
import com.ixlevio.reportIssue.activities.ExistingIssuesActivity;
import com.ixlevio.reportIssue.activities.ReportIssueActivity;
import com.ixlevio.reportIssue.models.Attachment;
import com.ixlevio.sensor.activities.FuelStatisticsActivity;
import com.ixlevio.sensor.activities.FuelStatisticsChartLandscapeActivity;
import com.ixlevio.sensor.activities.SensorInformationActivity;
import com.ixlevio.sensor.model.FuelStatisticResponseData;
import com.ixlevio.splash.SplashActivity;
import com.ixlevio.user.data.EnterOtpActivityLight;
import com.ixlevio.user.data.UserPropertyActivity;
import com.ixlevio.user.geofence.model.Geofence;
import com.ixlevio.user.login.SubLoginActivity;
import com.ixlevio.user.profile.SelectUnitActivity;
import com.ixlevio.user.resetPassword.ResetPasswordActivity;
import com.ixlevio.vehicle1.VehicleAssetActivity;
import com.ixlevio.vehicle1.activity.VehicleDetailActivity;
import com.ixlevio.vehicle1.activity.VehicleIconDetailActivity;
import com.ixlevio.vehicle1.eta.model.LocoPlace;
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail;
import com.ixlevio.vehicle1.model.VehicleDetails;
import com.ixlevio.wallet.vehicleSelection.VehicleSelectionActivity;
import com.ixlevio.webview.WebViewActivity;
import com.ixlevio.webview.drivinglicense.DrivingLicenseWebActivity;
import com.ixlevio.webview.generalWebView.GeneralWebViewActivity;

import range.RangeValue;

import config.RemoteConfig;

import customtab.CustomTabCallback;
import customtab.CustomTabLauncher;

import deeplink.DeepLinkHandler;

import events.EventDispatcher;

import java.util.TimeZone;

import java.util.ArrayList;

import gartaza.GartaZa;

import performance.PerformanceData;

import user.UserUpdateEvent;

import app.util.DeviceInfo;
import app.util.DateTimeUtils;
import app.util.ThemeColors;
import app.util.ToastUtils;

/**
 * Builds and starts intents for in-app screens and for external apps (dialer, mail, maps, UPI,
 * share sheet). The only state is the lazily created deepLinkHandler, so one instance can serve many
 * calls.
 */
public class IntentNavigator {
    /**
     * Created by showToastIfNotEmpty on its first call that has a non-null context and a non-empty
     * link, then reused for every later link, even when a later call passes a different context.
     */
    private DeepLinkHandler deepLinkHandler;

    /**
     * Static, so callers need no instance. It opens the same SubLoginActivity as openNumberLogin
     * but with the username value, and it keeps the current back stack because no flags are set.
     */
    public static void openLoginWithUsername(Activity activity) {
        Intent intent = new Intent(activity, SubLoginActivity.class);
        intent.putExtra("sub_login_fragments", "username_login");
        activity.startActivity(intent);
    }

    /**
     * The fragment name doubles as the bundle key for the id: for "location_fragment" and id 42
     * the bundle holds vehicle_detail_fragment="location_fragment" and location_fragment=42.
     * vehicleId is unboxed, so a null id throws before anything starts.
     */
    private void openVehicleDetailFragment(Activity activity, Long vehicleId, String fragment) {
        Intent intent = new Intent(activity, VehicleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("vehicle_detail_fragment", fragment);
        bundle.putLong(fragment, vehicleId.longValue());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Same bundle layout as openVehicleDetailFragment, used by openExpiredVehicleDetail and
     * openNoGpsVehicle, which take a plain Context rather than an Activity.
     */
    private void openVehicleDetailInNewTask(Context context, Long vehicleId, String fragment) {
        Intent intent = new Intent(context, VehicleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("vehicle_detail_fragment", fragment);
        bundle.putLong(fragment, vehicleId.longValue());
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK is required because the context here may not be
        // an Activity, and starting an activity from a non-Activity context needs it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Formats the terms string resource with the base URL from RemoteConfig, so the address
     * follows the configured server. The smart picker is off, and the null callback makes
     * openCustomTab use its default toasts and web-view fallback.
     */
    public static void openTermsOfService(Context context) {
        openCustomTab(context, Boolean.FALSE, context.getString(R.string.terms_of_service_url, RemoteConfig.Companion.getInstance().getBaseUrl()), null);
    }

    /**
     * Static and flagged NEW_TASK, so any Context can call it, including the fallback inside
     * openCustomTab; a null title is passed through unchanged.
     */
    public static void openWebPage(Context context, String webUrl, String title) {
        Intent webIntent = new Intent(context, GeneralWebViewActivity.class);
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webIntent.putExtra("url", webUrl);
        webIntent.putExtra("title", title);
        context.startActivity(webIntent);
    }

    /**
     * Returns false, after showing the no_upi_app toast, when there is no package manager or no
     * installed activity resolves the intent. Callers must pass the plain view intent: a chooser
     * wrapper always resolves to the system chooser.
     */
    private Boolean canHandleIntent(Intent upiPaymentIntent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null || upiPaymentIntent.resolveActivity(packageManager) == null) {
            ToastUtils.showToast(context.getString(R.string.no_upi_app));
            return false;
        }
        return true;
    }

    /**
     * Static; opens the phone-number variant of SubLoginActivity, where openLoginWithUsername
     * opens the username variant.
     */
    public static void openNumberLogin(Context context) {
        Intent intent = new Intent(context, SubLoginActivity.class);
        // Login becomes the only activity in a
        // fresh task, and no transition is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("sub_login_fragments", "number_login");
        context.startActivity(intent);
    }

    /**
     * A null useSmartPicker counts as false. A null url or context returns silently, before any
     * callback exists, so neither a toast nor the fallback runs. The launcher also receives the
     * app's deep link host string, the custom tab style resource and the primary theme color.
     */
    public static void openCustomTab(final Context context, Boolean useSmartPicker, final String url, CustomTabCallback customTabCallback) {
        if (useSmartPicker == null) {
            useSmartPicker = Boolean.FALSE;
        }
        if (url == null || context == null) {
            return;
        }
        // Without a caller callback, failures are shown as toasts and the fallback opens the in-app web view.
        CustomTabCallback callbackWrapper = customTabCallback == null ? new CustomTabCallback() {
            @Override
            public void onUrlNotFound() {
                ToastUtils.showToast(context.getString(R.string.no_url_found));
            }

            @Override
            public void onFallback(Context context2, String pageUrl) {
                // The fallback ignores pageUrl and opens the url that was first passed to
                // openCustomTab, through openWebPage, which adds NEW_TASK itself.
                IntentNavigator.openWebPage(context2, url, null);
            }

            @Override
            public void onInvalidUrl() {
                ToastUtils.showToast(context.getString(R.string.invalid_url));
            }
        } : customTabCallback;
        CustomTabLauncher.Companion.launch(context, url, callbackWrapper, context.getString(R.string.ixlevio_deeplink_host), true, R.style.CustomChromeTabStyle, useSmartPicker, true, ThemeColors.getPrimaryColor());
    }

    public static void startDateTimePicker(Activity activity, Long startDateTimePost, Long startDateTimePre, Long startDateTimeInitial, Boolean showTime) {
        // showTime is unboxed and must be non-null. The picker uses the zone id from DateTimeUtils
        // rather than the device default. The result arrives with request code RQC_PICK_DATE.
        activity.startActivityForResult(DateTimePickerActivity.newDateTimePickerIntent(activity, TimeZone.getTimeZone(DateTimeUtils.getTimeZoneId()), startDateTimePost, startDateTimePre, startDateTimeInitial, showTime.booleanValue()), DateTimePickerActivity.RQC_PICK_DATE);
    }

    /**
     * Both values of the end range are unboxed with longValue, so they must be non-null, while the
     * start range's values are passed boxed. The time zone comes from DateTimeUtils, as in
     * startDateTimePicker, and the reply goes to whatever callback was registered with launcher.
     */
    public static void launchDateTimeRangePicker(ActivityResultLauncher<Intent> launcher, Context context, RangeValue<Long, Long> selectedStartDateTime, RangeValue<Long, Long> selectedEndDateTime, int dateTimeRangeSelection, Boolean showTime) {
        launcher.launch(DateTimeRangePickerActivity.Companion.newIntent(context, TimeZone.getTimeZone(DateTimeUtils.getTimeZoneId()), selectedStartDateTime.getFirstParam(), selectedStartDateTime.getSecondParam(), selectedEndDateTime.getFirstParam().longValue(), selectedEndDateTime.getSecondParam().longValue(), dateTimeRangeSelection, showTime));
    }

    public static void openSplashClearTask(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // Every activity in the task is finished and splash
        // becomes the root, so Back cannot return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Sets driver_fragment to the localized drivers title on the dashboard intent. No NEW_TASK
     * flag is added, so the context must be an Activity.
     */
    public void openDriversDashboard(Context context) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("driver_fragment", context.getString(R.string.drivers_title));
        context.startActivity(intent);
    }

    public void openSelectUnit(Activity activity) {
        activity.startActivity(new Intent(activity, SelectUnitActivity.class));
    }

    /**
     * VehicleAssetActivity gets the vehicle id under eta_fragment, together with the place and the
     * icon detail. openVehicleHistory, openVehicleAssetDetail and openVehicleDriverList start the
     * same activity with other keys.
     */
    public void openVehicleAsset(Activity activity, Long id, LocoPlace place, VehicleIconDetail iconDetail) {
        Intent intent = new Intent(activity, VehicleAssetActivity.class);
        intent.putExtra("eta_fragment", id);
        intent.putExtra("place", place);
        intent.putExtra("vehicle_icon_details", iconDetail);
        activity.startActivity(intent);
    }

    /**
     * Builds a UPI pay URI and wraps the view intent in a chooser titled pay_using. The chooser
     * starts only if some app resolves the unwrapped intent; otherwise the only effect is the
     * toast from canHandleIntent.
     */
    public void startUpiPayment(Activity activity, String amount, String upiAddress, String merchantName, String desc) {
        // Standard UPI pay URI: pa payee address, pn payee name, tn note, am amount, cu currency,
        // tr a new transaction reference for each payment.
        // The amount string is passed through unchanged, so the caller must format it as the UPI
        // app expects.
        Uri uri = Uri.parse("upi://pay").buildUpon().appendQueryParameter("pa", upiAddress).appendQueryParameter("pn", merchantName).appendQueryParameter("tn", desc).appendQueryParameter("am", amount).appendQueryParameter("cu", "INR").appendQueryParameter("tr", DeviceInfo.generateRefId()).build();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        intent.putExtra("data_amount", amount);
        Intent upiPaymentIntent = Intent.createChooser(intent, activity.getString(R.string.pay_using));
        upiPaymentIntent.putExtra("data_amount", amount);
        if (canHandleIntent(intent, activity).booleanValue()) {
            // The result comes back to onActivityResult with request code UPI_REQUESTCODE, and the caller must
            // match that code.
            activity.startActivityForResult(upiPaymentIntent, SelectPaymentModeFragment.UPI_REQUESTCODE);
        }
    }

    /**
     * The DriverModel is parcelled into the bundle under driver_edit_fragment, so one key both
     * names the edit screen and carries the driver.
     */
    public void openDriverEdit(FragmentActivity activity, DriverModel driverModel) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("driver_edit_fragment", driverModel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * A bare mailto: URI restricts SENDTO to email apps. The recipient goes into EXTRA_EMAIL as a
     * one-element array, with the fixed subject Enquiry. When nothing resolves, the call does
     * nothing and shows no toast.
     */
    public void sendEnquiryEmail(Context context, String addresses) {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{addresses});
        intent.putExtra("android.intent.extra.SUBJECT", "Enquiry");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Sets active_fragment to the view profile value; openGeofenceList and openSelectIcon start
     * the same activity with their own values for this key.
     */
    public void openViewProfile(Activity activity) {
        Intent intent = new Intent(activity, UserPropertyActivity.class);
        intent.putExtra("active_fragment", "view profile");
        activity.startActivity(intent);
    }

    /**
     * Puts the address straight into the mailto URI and always wraps the intent in a chooser
     * titled by send_email.
     */
    public void sendEmail(Context context, String email) {
        Intent i = new Intent("android.intent.action.SENDTO");
        i.setData(Uri.parse("mailto:" + email));
        context.startActivity(Intent.createChooser(i, context.getString(R.string.send_email)));
    }

    public void openVehicleDetail(Activity activity, Long id) {
        openVehicleDetailFragment(activity, id, null);
    }

    /**
     * Passes the number, the remaining time under the phone_id key, and the login source to the
     * OTP screen; all three are stored as given, nulls included.
     */
    public void openEnterOtp(FragmentActivity activity, String number, Long remainingTime, String loginSource) {
        Intent intent = new Intent(activity, EnterOtpActivityLight.class);
        intent.putExtra("number", number);
        intent.putExtra("phone_id", remainingTime);
        intent.putExtra("source", loginSource);
        activity.startActivity(intent);
    }

    /**
     * vehicleId is stored boxed, so a null id becomes a null extra instead of throwing.
     */
    public void openExistingIssues(Context context, Long vehicleId) {
        Intent intent = new Intent(context, ExistingIssuesActivity.class);
        intent.putExtra("vehicle_id", vehicleId);
        context.startActivity(intent);
    }

    /**
     * Uses the NEW_TASK helper, so a non-Activity context works; expired_fragment is both the
     * screen name and the key for the id.
     */
    public void openExpiredVehicleDetail(Context context, Long vehicleId) {
        openVehicleDetailInNewTask(context, vehicleId, "expired_fragment");
    }

    /**
     * Takes a primitive long, so the id under vehicle_detail_nal is never null, unlike the boxed
     * ids in the other VehicleAssetActivity entry points.
     */
    public void openVehicleAssetDetail(Activity activity, long vehicleId) {
        Intent intent = new Intent(activity, VehicleAssetActivity.class);
        intent.putExtra("vehicle_detail_nal", vehicleId);
        activity.startActivity(intent);
    }

    /**
     * addFlags keeps any flags already set and adds NEW_TASK, so a non-Activity context can start
     * the dashboard. The user details object and the id go along as extras.
     */
    public void openTaltazoCertificateApply(Context context, FastCertficateUserDetails convertLeadResponse, String taltazoId) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("install_taltazo_certi", context.getString(R.string.apply_for_taltazo_certi));
        intent.putExtra("taltazo_user_obj", convertLeadResponse);
        intent.putExtra("taltazo_id", taltazoId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Started for result with request code 2525 on the given VehicleDetailActivity, so the reply
     * reaches that activity's onActivityResult and must be matched against 2525 there.
     */
    public void openVehicleIconDetail(VehicleDetailActivity vehicleDetailActivity, VehicleDetails vehicleDetails, Long vehicleId) {
        Intent intent = new Intent(vehicleDetailActivity, VehicleIconDetailActivity.class);
        intent.putExtra("vehicle_id", vehicleId);
        intent.putExtra("vehicle_icon_details", vehicleDetails);
        vehicleDetailActivity.startActivityForResult(intent, 2525);
    }

    /**
     * NEW_TASK lets any Context start it. DetailPageActivity also serves openCardDetail, which
     * sets card_detail instead of taltazo_detail.
     */
    public void openTaltazoDetail(Context context, String taltazoId) {
        Intent intent = new Intent(context, DetailPageActivity.class);
        intent.putExtra("taltazo_detail", taltazoId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openFuelStatistics(Context context, Long vehicleId, String sensorUuid) {
        Intent intent = new Intent(context, FuelStatisticsActivity.class);
        intent.putExtra("vehicle_id", vehicleId);
        intent.putExtra("sensor_uuid", sensorUuid);
        context.startActivity(intent);
    }

    /**
     * A null activity makes this a silent no-op; otherwise the id and the first-time flag are the
     * only extras.
     */
    public void openVehicleNameList(Activity activity, Long id, boolean isFirstTimeCreation) {
        if (activity != null) {
            Intent intent = new Intent(activity, DashboardActivity.class);
            intent.putExtra("vehicle_name_list_fragment", id);
            intent.putExtra("isFirstTimeCreation", isFirstTimeCreation);
            activity.startActivity(intent);
        }
    }

    public void openFuelStatisticsChart(Context context, FuelStatisticResponseData fuelStatematis) {
        Intent intent = new Intent(context, FuelStatisticsChartLandscapeActivity.class);
        intent.putExtra("fuel_statistic", fuelStatematis);
        context.startActivity(intent);
    }

    /**
     * isAllSelected is unboxed and must be non-null; the list, hint, title and source may be null
     * and are stored as given.
     */
    public void openVehicleSelection(Activity activity, ArrayList<String> selectedVehicles, Boolean isAllSelected, String searchHint, String toolbarTitle, String sourceSelection) {
        Intent intent = new Intent(activity, VehicleSelectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("selected_vehicle_list", selectedVehicles);
        bundle.putBoolean("is_all_selected", isAllSelected.booleanValue());
        bundle.putString("search_hint", searchHint);
        bundle.putString("toolbar_title", toolbarTitle);
        bundle.putString("source_selection", sourceSelection);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void openVerifyPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("verify_phone", context.getString(R.string.verify_your_phone_number));
        context.startActivity(intent);
    }

    public void openGeofenceList(Activity activity) {
        Intent intent = new Intent(activity, UserPropertyActivity.class);
        intent.putExtra("active_fragment", "geofence_fragment");
        activity.startActivity(intent);
    }

    /**
     * Hands the whole playback state to the landscape player (URL, position, mute, playing,
     * finished flag, cover frame) and starts it through the caller's launcher. Any reply therefore
     * goes to the callback registered with that launcher, not to onActivityResult.
     */
    public void openVideoPlayerLandscape(ActivityResultLauncher<Intent> createLauncher, Context context, String videoUrl, Boolean isPlayingVideo, Boolean isVideoMuted, Integer currentVideoPosition, int frameNumber, Boolean didFinishVideo) {
        Intent intent = new Intent(context, VideoPlayerLandscapeActivity.class);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_current_position", currentVideoPosition);
        intent.putExtra("is_video_muted", isVideoMuted);
        intent.putExtra("is_video_playing", isPlayingVideo);
        intent.putExtra("video_cover_image_frame_ms", frameNumber);
        intent.putExtra("is_video_competed", didFinishVideo);
        createLauncher.launch(intent);
    }

    /**
     * Same activity as openVehicleAsset; here history_fragment carries the vehicle id.
     */
    public void openVehicleHistory(Activity activity, Long vehicleId) {
        Intent intent = new Intent(activity, VehicleAssetActivity.class);
        intent.putExtra("history_fragment", vehicleId);
        activity.startActivity(intent);
    }

    public void openWalletPassbook(Activity activity, int passbookType) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        intent.putExtra("wallet_passbook", passbookType);
        activity.startActivity(intent);
    }

    public void openKyc(Activity activity, int value) {
        Intent intent = new Intent(activity, KYCActivity.class);
        intent.putExtra("kyc_status", value);
        activity.startActivity(intent);
    }

    public void openWebView(Activity activity, String url, String title, String postdata, boolean scrappingEnabled) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("post_data", postdata);
        bundle.putBoolean("scrapping_enabled", scrappingEnabled);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void openLanding(Activity activity) {
        activity.startActivity(new Intent(activity, LandingActivity.class));
    }

    /**
     * Formats the number and text into a web send link, and setPackage limits resolution to one
     * messaging app package. If that package is missing, startActivity throws
     * ActivityNotFoundException, and the catch turns it into the no_whatsapp_msg toast.
     */
    public void openWhatsApp(String number, String text, Context context) {
        Uri uri = Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", number, text));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setPackage("com.whatsapp");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(context.getString(R.string.no_whatsapp_msg));
        }
    }

    /**
     * Nests the caller's whole bundle under targeted_intent_bundle, the same key
     * openSplashWithIntent uses.
     */
    public void openLandingWithBundle(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, LandingActivity.class);
        intent.putExtra("targeted_intent_bundle", bundle);
        activity.startActivity(intent);
    }

    /**
     * Helper for subclasses: copies the bundle's entries into the intent's extras and starts cls
     * with no flags.
     */
    protected void startActivityWithBundle(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * CLEAR_TASK finishes every activity in the task, so landing becomes the root and Back leaves
     * the app.
     */
    public void openLandingClearTask(Activity activity) {
        Intent intent = new Intent(activity, LandingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * A geo URI at 0,0 with a q parameter asks the map app to pin the given coordinates, labelled
     * with the vehicle name in parentheses, at zoom 8. NEW_TASK with MULTIPLE_TASK lets the map
     * open in a task of its own.
     */
    public void openMapLocation(LatLng latLong, Context context, String vehicleName) {
        try {
            String uri = "geo:0,0?q=" + latLong.latitude + "," + latLong.longitude + "(" + vehicleName + ")&z=8";
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.apps.maps")));
                } catch (Exception e) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")));
                }
            }
        } catch (Exception e2) {
            // Any exception, including one from the web-page fallback, is caught and dropped here,
            // so a failure shows nothing.
            e2.toString();
        }
    }

    public void openActiveBreachedLimit(Context context, Integer limitStatus, String taltazoId, GartaZa limitObj, int isBlocked) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("active_breached_limit_fragment", limitStatus);
        intent.putExtra("taltazo_id", taltazoId);
        intent.putExtra("IS_BLOCKED", isBlocked);
        intent.putExtra("limit_obj", limitObj);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openVehicleLocation(Activity activity, Long vehicleId) {
        openVehicleDetailFragment(activity, vehicleId, "location_fragment");
    }

    public void openMabMmbFaq(Context context, String amount, String faqType, boolean isFreeFlow) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("mab_or_mmb_faq_fragment", faqType);
        intent.putExtra("mab_or_mmb_amount", amount);
        intent.putExtra("free_flow", isFreeFlow);
        context.startActivity(intent);
    }

    public void openIxdeTix(Context context) {
        Intent intent = new Intent(context, IxdeTixActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * maps_navigation_url is formatted with the source latitude and longitude, then the
     * destination's, so the resource's placeholders must follow that order.
     * getLaunchIntentForPackage returns null when the maps package is absent; the resulting
     * NullPointerException is caught and printed, and nothing opens.
     */
    public void openDirections(Activity activity, LatLng sourceLatLng, LatLng destinationLatLng) {
        try {
            String googleMapUrl = String.format(activity.getString(R.string.maps_navigation_url), Double.valueOf(sourceLatLng.latitude), Double.valueOf(sourceLatLng.longitude), Double.valueOf(destinationLatLng.latitude), Double.valueOf(destinationLatLng.longitude));
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.maps");
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(googleMapUrl));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same launch-intent approach as openDirections, with a navigation URI built from the single
     * destination; a missing maps package also ends in the catch.
     */
    public void openGoogleNavigation(Activity activity, LatLng latLong) {
        try {
            String googleMapUrl = "google.navigation:q=" + latLong.latitude + "," + latLong.longitude;
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.maps");
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(googleMapUrl));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NEW_TASK helper as in openExpiredVehicleDetail, with no_gps_fragment as screen name and id
     * key.
     */
    public void openNoGpsVehicle(Context context, Long vehicleId) {
        openVehicleDetailInNewTask(context, vehicleId, "no_gps_fragment");
    }

    /**
     * Starts nothing itself. The intent has no component and is posted on EventDispatcher inside a
     * UserUpdateEvent tagged open_add_edit_geofence, so whatever subscribes to that event decides
     * what to do with the geofence, title and NEW_TASK flag.
     */
    public void openAddEditGeofence(Geofence geofence, int title) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("geofence", geofence);
        intent.putExtra("title", title);
        intent.putExtra("active_fragment", "add_geofence_fragment");
        EventDispatcher.getDefault().post(new UserUpdateEvent("open_add_edit_geofence", intent));
    }

    /**
     * The caller's bundle becomes the extras as it is, and the result comes back to activity with
     * request code 2000.
     */
    public void openAddServiceSchedule(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, AddServiceScheduleNavigationActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 2000);
    }

    /**
     * Calling overridePendingTransition(0, 0) right after startActivity removes both the enter and
     * exit animations for this switch.
     */
    public void openOnBoarding(Activity activity) {
        activity.startActivity(new Intent(activity, OnBoardingActivityLight.class));
        activity.overridePendingTransition(0, 0);
    }

    public void openAddVehiclesForTaltazo(Context context) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("add_vehicles_for_taltazo_request", "");
        context.startActivity(intent);
    }

    public void openFleetInfoInput(Activity activity, String fragment) {
        Intent intent = new Intent(activity, FleetInfoInputActivity.class);
        intent.putExtra("onboarding_user_input_frag", fragment);
        activity.startActivity(intent);
    }

    /**
     * The request ids list goes with an empty-valued screen key, the same pattern
     * openAddVehiclesForTaltazo uses.
     */
    public void openAddedVehiclesForTaltazo(Context context, ArrayList<String> requestIdsList) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("added_vehicles_for_taltazo_request_fragment", "");
        intent.putStringArrayListExtra("request_ids", requestIdsList);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK goes on the chooser rather than on the inner send intent, because the chooser is
     * the intent actually started.
     */
    public void shareText(Activity activity, String text, String title) {
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.putExtra("android.intent.extra.TEXT", text);
        shareIntent.setType("text/plain");
        Intent chooserIntent = Intent.createChooser(shareIntent, title);
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(chooserIntent);
    }

    /**
     * Shares AlertAndSubscriptionActivity with openSubscriptionAlert; entry_source is
     * alert_details here and create_subscription there.
     */
    public void openAlertDetails(Context context, Long id, String title) {
        Intent intent = new Intent(context, AlertAndSubscriptionActivity.class);
        intent.putExtra("key_alert_id", id);
        intent.putExtra("key_alert_title", title);
        intent.putExtra("entry_source", "alert_details");
        context.startActivity(intent);
    }

    /**
     * Uses the same PG_CHECK_STATUS_FRAGMENT key as openPaymentStatusWithAmount. This variant
     * sends a transactionId; the other sends a unique id, an amount and a serialized response.
     */
    public void openPaymentStatus(Context context, String id) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("PG_CHECK_STATUS_FRAGMENT", context.getString(R.string.checking_payment_status));
        intent.putExtra("transactionId", id);
        context.startActivity(intent);
    }

    public void openApplyTaltazo(Context context, String id) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("apply_taltazo_fragment", "");
        intent.putExtra("taltazo_id", id);
        context.startActivity(intent);
    }

    public void openPaymentStatusWithAmount(Context context, String uniqueId, Integer amount, String serializedIntentResponse) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("PG_CHECK_STATUS_FRAGMENT", context.getString(R.string.checking_payment_status));
        intent.putExtra("UNIQUE_ID", uniqueId);
        intent.putExtra("PG_AMOUNT", amount);
        intent.putExtra("INTENT_RESPONSE", serializedIntentResponse);
        context.startActivity(intent);
    }

    /** Opens the payment result a status check answered with (a link to the dashboard). */
    public void openDeepLink(Context context, String deepLink) {
        navigateToDeepLink(context, deepLink, true);
    }

    /**
     * Hands a payment result link to DashboardActivity, which shows the matching screen for it;
     * clearTask makes that screen the root of a new task.
     */
    public void navigateToDeepLink(Context context, String deepLink, boolean clearTask) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.setData(Uri.parse(deepLink));
        intent.putExtra("afterPayment", true);
        // With clearTask false only NEW_TASK is added, so existing activities stay below the
        // dashboard. The afterPayment extra is set either way, as in openDashboardAfterPayment.
        intent.addFlags(clearTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK : Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openPrisaVel(Activity activity) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        intent.putExtra("asset_locator_fragment", activity.getString(R.string.small_find_nearest_vehicle));
        activity.startActivity(intent);
    }

    /**
     * A null amount makes the call a silent no-op. Otherwise the amount is unboxed into a double
     * extra, and NEW_TASK lets any Context start it.
     */
    public void openWebViewWithAmount(Context context, String url, String title, Double amount) {
        if (amount != null) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            bundle.putDouble("amount", amount);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public void openBuyTaltazo(Context context, String id) {
        Intent intent = new Intent(context, BuyTaltazoNewActivity.class);
        intent.putExtra("taltazo_id", id);
        context.startActivity(intent);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call,
     * so no call permission is needed. callPhone builds the same intent.
     */
    public void dialPhone(Context context, String phoneNumber) {
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * A null response starts the screen without PG_RESPONSE_OBJ, and then the intent carries no
     * extras at all.
     */
    public void openBuyTaltazoWithResponse(Context context, PgCheckStatusResponse response) {
        Intent intent = new Intent(context, BuyTaltazoNewActivity.class);
        if (response != null) {
            intent.putExtra("PG_RESPONSE_OBJ", response);
        }
        context.startActivity(intent);
    }

    /** The same as openPlacesAutocomplete. */
    public void navigateToPlaceSearch(Activity activity) {
        openPlacesAutocomplete(activity);
    }

    /**
     * The Play services check returns 0 for success; any other result skips the launch without a
     * message. The picked place comes back to activity with request code 2779, and any exception
     * is caught and dropped.
     */
    public void openPlacesAutocomplete(Activity activity) {
        try {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.getBaseContext()) == 0) {
                Intent intent = new Intent(activity, GooglePlacesAutocompleteActivity.class);
                activity.startActivityForResult(intent, 2779);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    public void openCardDetail(Activity activity, Long cardId) {
        Intent intent = new Intent(activity, DetailPageActivity.class);
        intent.putExtra("card_detail", cardId);
        activity.startActivity(intent);
    }

    public void openSelectRegion(Context context) {
        context.startActivity(new Intent(context, SelectRegionActivity.class));
    }

    public void openTaltazoPaymentStatus(Context context, String invoiceId) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("TALTAZO_CHECK_PAYMENT_STATUS_FRAGMENT", context.getString(R.string.checking_taltazo_payment));
        intent.putExtra("taltazoInvoiceId", invoiceId);
        context.startActivity(intent);
    }

    public void openReportIssue(Context context, Long vehicleId) {
        Intent intent = new Intent(context, ReportIssueActivity.class);
        intent.putExtra("vehicle_id", vehicleId);
        context.startActivity(intent);
    }

    /**
     * walletId 2 sets the page title to add_money, and any other value, such as 1, uses
     * load_money_title. The id itself is also passed on as wallet_type.
     */
    public void openLoadMoney(Activity activity, int walletId) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        Bundle bundle = new Bundle();
        if (walletId == 2) {
            bundle.putString("load_money_request_page", activity.getString(R.string.add_money));
        } else {
            bundle.putString("load_money_request_page", activity.getString(R.string.load_money_title));
        }
        bundle.putInt("wallet_type", walletId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void openCreateLimit(Context context, String id) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("create_new_limit_fragment", context.getString(R.string.create_new_limit));
        intent.putExtra("taltazo_id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Writes reset_password_fragments into the caller's own bundle before copying it, so the
     * passed bundle is changed and must be non-null.
     */
    public void openResetPassword(Activity activity, String fragment, Bundle bundle) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        bundle.putString("reset_password_fragments", fragment);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The subscription id, name and kind go with entry_source create_subscription, which marks
     * this entry apart from openAlertDetails.
     */
    public void openSubscriptionAlert(Context context, Long id, String name, String kind) {
        Intent intent = new Intent(context, AlertAndSubscriptionActivity.class);
        intent.putExtra("key_subscription_id", id);
        intent.putExtra("key_subscription_name", name);
        intent.putExtra("key_subscription_kind", kind);
        intent.putExtra("entry_source", "create_subscription");
        context.startActivity(intent);
    }

    public void openVehicleDriverList(Context context, boolean isAddUnselectDriver, Long loaderDriverId) {
        Intent intent = new Intent(context, VehicleAssetActivity.class);
        intent.putExtra("driver_name_list", loaderDriverId);
        intent.putExtra("add_unselect_driver", isAddUnselectDriver);
        context.startActivity(intent);
    }

    /**
     * Sets the same extras as navigateToDeepLink with clearTask true, but takes an already parsed
     * Uri. It uses setFlags, which replaces any existing flags instead of adding to them.
     */
    public void openDashboardAfterPayment(Activity activity, Uri pgReturnUrl) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        intent.setData(pgReturnUrl);
        intent.putExtra("afterPayment", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public void openSelectIcon(Activity activity) {
        Intent intent = new Intent(activity, UserPropertyActivity.class);
        intent.putExtra("active_fragment", "select_icon");
        activity.startActivity(intent);
    }

    public void openPerformance(Activity activity, PerformanceData performanceData) {
        Bundle performanceBundle = new Bundle();
        performanceBundle.putParcelable("performance_fragment", performanceData);
        Intent intent = new Intent(activity, DashboardActivity.class);
        intent.putExtras(performanceBundle);
        activity.startActivity(intent);
    }

    /**
     * source must be non-null, because equals is called on it.
     */
    public void openLanguageSelection(Context context, String source) {
        Intent intent = new Intent(context, SelectLanguageActivity.class);
        intent.putExtra("source", source);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The second setFlags replaces the first, so onboarding gets NEW_TASK plus CLEAR_TASK and
        // every other source gets NEW_TASK alone.
        if (source.equals("onboarding")) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The primitive amount is stored under data_amount, the same key startUpiPayment uses for its
     * string amount.
     */
    public void openPaymentMode(Activity activity, long amount, String upiAddress) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("SELECT_PAYMENT_MODE_FRAGMENT", activity.getString(R.string.select_payment_mode));
        bundle.putLong("data_amount", amount);
        bundle.putString("KEY_UPI_ADDRESS", upiAddress);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void openSensorInformation(Context context, Long vehicleId) {
        Intent intent = new Intent(context, SensorInformationActivity.class);
        intent.putExtra("vehicle_id", vehicleId);
        context.startActivity(intent);
    }

    /**
     * Passes the string on to showToastIfNotEmpty with checkMessageEmptiness set to true; the
     * string is handled there as a link.
     */
    public void showToast(Context context, String messageJson) {
        showToastIfNotEmpty(context, messageJson, true);
    }

    public void openServiceRecord(Context context, Bundle serviceRecordNavigationNavExtras) {
        Intent intent = new Intent(context, ServiceRecordNavigationActivity.class);
        intent.putExtras(serviceRecordNavigationNavExtras);
        context.startActivity(intent);
    }

    /**
     * A null context or a null or empty link returns before the handler is created. Otherwise the
     * shared deepLinkHandler, built on first use with this call's context, receives the link.
     */
    public void showToastIfNotEmpty(Context context, String link, boolean checkMessageEmptiness) {
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        if (this.deepLinkHandler == null) {
            this.deepLinkHandler = new DeepLinkHandler(context);
        }
        this.deepLinkHandler.handleLink(link);
    }

    /** Opens an app or web link, as showToastIfNotEmpty does. */
    public void handleDeeplink(Context context, String url, boolean checkMessageEmptiness) {
        showToastIfNotEmpty(context, url, checkMessageEmptiness);
    }

    public void openServiceSchedule(Context context, Bundle serviceScheduleNavigationNavExtras) {
        Intent intent = new Intent(context, ServiceScheduleNavigationActivity.class);
        intent.putExtras(serviceScheduleNavigationNavExtras);
        context.startActivity(intent);
    }

    /**
     * A null deviceType leaves out both device_id and device_number, even when returnId is set, so
     * only entry_source is sent.
     */
    public void openDeviceNavigation(Context context, Integer deviceType, String returnId, String openFragment) {
        Intent intent = new Intent(context, DeviceNavigationActivity.class);
        Bundle bundle = new Bundle();
        if (deviceType != null) {
            bundle.putInt("device_id", deviceType.intValue());
            bundle.putString("device_number", returnId);
        }
        bundle.putString("entry_source", openFragment);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void callPhone(Context context, String phoneNumber) {
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * setFlags first sets NO_ANIMATION, then addFlags adds NEW_TASK and CLEAR_TASK, so all three
     * apply. overridePendingTransition(0, 0) also removes the calling activity's exit animation.
     */
    public void openSplashRestart(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The whole attachment list, the start position and the editable flag travel in one bundle to
     * the display screen.
     */
    public void openDocumentAttachment(ArrayList<Attachment> attachmentList, int position, boolean isEditDocument, Context context) {
        Intent intent = new Intent(context, DocumentAttachmentDisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("attachment_list", attachmentList);
        bundle.putInt("attachment_position", position);
        bundle.putBoolean("is_editable", isEditDocument);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Only the incoming intent's extras are forwarded, nested under targeted_intent_bundle; its
     * action and data are dropped. If it has no extras, the nested bundle is null.
     */
    public void openSplashWithIntent(Activity activity, Intent pushNotificationIntent) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("targeted_intent_bundle", pushNotificationIntent.getExtras());
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public void openDocumentNavigation(Context context, Bundle documentNavigationNavExtras) {
        Intent intent = new Intent(context, DocumentNavigationActivity.class);
        intent.putExtras(documentNavigationNavExtras);
        context.startActivity(intent);
    }

    /**
     * Unlike openSplashRestart, there is no overridePendingTransition call, because that method
     * exists only on Activity and this takes a plain Context.
     */
    public void openSplash(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The splash becomes the sole activity even when
        // started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Same url and title bundle as openWebView but for DrivingLicenseWebActivity, with NEW_TASK so
     * any Context can start it.
     */
    public void openDrivingLicenseWeb(Context context, String webUrl, String title) {
        Intent drivingLicenseWebIntent = new Intent(context, DrivingLicenseWebActivity.class);
        drivingLicenseWebIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("url", webUrl);
        bundle.putString("title", title);
        drivingLicenseWebIntent.putExtras(bundle);
        context.startActivity(drivingLicenseWebIntent);
    }

    /**
     * Takes a LandingActivity specifically and sets support_fragment to true on the dashboard
     * intent, without flags.
     */
    public void openDashboardSupport(LandingActivity context) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("support_fragment", true);
        context.startActivity(intent);
    }
}
