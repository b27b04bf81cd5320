/*
 * Shows the signed-in user's profile screen: contact details, phone verification, KYC status,
 * timezone and settings rows that open other screens. Each onResume calls observeUserData, which
 * shows a progress overlay and observes the view model's user data; onUserDataChanged then either
 * leaves the screen or fills the views through bindUserData and attaches the row click listeners.
 * Timezones arrive through a separate view-model stream and only decide whether the timezone row
 * is tappable. EventBus events (deep links and login results) are received between onCreate and
 * onDestroy and can trigger a fresh observeUserData, possibly with a deferred KYC action.
 */
package app.profile

import analytics.Analytics
import analytics.Analytics2
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.binding.FragmentProfileBinding
import app.di.component.AppComponent
import app.login.LoginEvent
import app.navigation.IntentNavigator
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setInvisible
import app.ui.colors.setVisibilityTriState
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import app.util.ThemeColors
import app.util.ToastUtils
import app.util.UserSession
import app.util.logout
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.taltazo.kycFlow.KycFlowStatus
import com.ixlevio.user.data.model.TimezoneModel
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.profile.SelectTimezoneActivity
import network.Resource
import deeplink.DeepLinkEvent
import dialogs.ResetPasswordDialog
import org.greenrobot.eventbus.EventBus
import features.FeatureFlags
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionsManager
import prefs.PrefsStore
import dagger.Lazy
import analytics.AnalyticsTracker
import user.UserRepository
import user.UserUpdateEvent

class ProfileFragment : BaseFragment() {

    @Inject
    lateinit var uiUtil: UserRepository

    @Inject
    lateinit var activityNavigator: IntentNavigator

    @Inject
    lateinit var userUtil: UserSession

    @Inject
    lateinit var sharedPref: Lazy<PrefsStore>

    /**
     * Wall-clock millis captured in onStart; trackScreenTime subtracts it to report time spent on
     * the screen.
     */
    private var startTime: Long = 0
    private lateinit var binding: FragmentProfileBinding
    private val viewModel by viewModels<ProfileViewModel>()
    /**
     * Last non-null timezone list from the view model; the timezone row opens the picker only when
     * this holds two or more entries.
     */
    private var timezones: List<String>? = null
    /**
     * KYC status of the row last shown by showKycStatus; onKycStatusClick passes it to
     * handleKycStatus.
     */
    private var kycStatus: Int? = 0
    /**
     * Set by a "kyc_form" deep link so the next non-null user data runs handleKycStatus with the
     * fresh status, then cleared.
     */
    private var pendingKycUpdate = false

    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    /**
     * Called after each non-null user-data load, so listeners are only live once bindUserData has
     * filled the views. The password row is visible only when passwordPermissions is non-null and
     * its reset flag is true; a null permissions object counts as false.
     */
    fun setClickListeners() {
        binding.logoutLayout.setOnClickListener(::onLogoutClick)
        binding.languageLayout.setOnClickListener(::onLanguageClick)
        binding.selectIconLayout.setOnClickListener(::onVehicleIconClick)
        binding.changePasswordLayout.setOnClickListener(::onChangePasswordClick)
        binding.selectUnitLayout.setOnClickListener(::onAccountClick)
        binding.phoneNumberLayout.setOnClickListener(::onPhoneNumberClick)
        binding.timezoneLayout.setOnClickListener(::onTimezoneClick)

        binding.changePasswordLayout.setVisibilityTriState(
            PermissionsManager.passwordPermissions?.reset == true
        )
    }

    /**
     * Used before a re-fetch after OTP validation; onUserDataChanged reattaches the listeners
     * through setClickListeners when the new data arrives.
     */
    private fun removeClickListeners() {
        binding.logoutLayout.setOnClickListener(null)
        binding.languageLayout.setOnClickListener(null)
        binding.phoneNumberLayout.setOnClickListener(null)
        binding.changePasswordLayout.setOnClickListener(null)
        binding.timezoneLayout.setOnClickListener(null)
        binding.selectUnitLayout.setOnClickListener(null)
    }

    /**
     * The timezone arrow starts hidden until updateTimezoneArrow learns how many timezones exist;
     * the icon row is shown only for non-standard entities and otherwise keeps its layout
     * visibility.
     */
    private fun initViews() {
        binding.ivTimezoneArrow.hide()

        if (UserSession.isNonStandardEntity()) {
            binding.selectIconLayout.show()
        }
    }

    private fun onTimezoneClick(view: View) {
        // A null list counts as size 0, so with zero or one timezone the tap does nothing; with
        // three, the picker opens with all three.
        if ((timezones?.size ?: 0) < 2) return

        val timezoneList = timezones ?: return
        // The list is copied into an ArrayList because putStringArrayListExtra requires that type.
        requireContext().startActivity(Intent(requireContext(), SelectTimezoneActivity::class.java).apply {
            putStringArrayListExtra("TIMEZONE_LIST", ArrayList(timezoneList))
        })
    }

    private fun onKycStatusClick(view: View) {
        handleKycStatus(kycStatus)
    }

    private fun onLogoutClick(view: View) {
        showProgress()
        AnalyticsTracker.trackClickEvent(AnalyticsKeys.logoutEvent(), "Profile")
        Analytics2.logEvent("Logout")
        userUtil.logout()
    }

    /**
     * While the PROFILE_LANGUAGE_ICON badge is active, the first tap sets the flag to 1 and swaps
     * in the blue icon; bindUserData reads the same flag to show or hide the red dot.
     */
    private fun onLanguageClick(view: View) {
        AnalyticsTracker.trackClickEvent(AnalyticsKeys.languageEvent(), "Profile")
        activityNavigator.openLanguageSelection(context, "profile")

        val featureFlags = FeatureFlags.getInstance()
        if (featureFlags.shouldShowBadge("PROFILE_LANGUAGE_ICON")) {
            featureFlags.setValue("PROFILE_LANGUAGE_ICON", 1)
            binding.ivLanguage.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_language_blue
                )
            )
        }
    }

    private fun onVehicleIconClick(view: View) {
        AnalyticsTracker.trackClickEvent(AnalyticsKeys.vehicleIconEvent(), "Profile")
        activityNavigator.openSelectIcon(activity)
        Analytics2.logEvent("Change_vehicle_icon")
    }

    private fun onChangePasswordClick(view: View) {
        AnalyticsTracker.trackClickEvent(AnalyticsKeys.changePasswordEvent(), "Profile")
        activityNavigator.openResetPassword(
            activity,
            "change_password",
            bundleOf("source" to "profile")
        )
        Analytics2.logEvent("Profile_change_password_item")
    }

    /**
     * Opens the unit selection screen; unlike the other rows, this tap sends no analytics event.
     */
    private fun onAccountClick(view: View) {
        activityNavigator.openSelectUnit(requireActivity())
    }

    private fun onPhoneNumberClick(view: View) {
        AnalyticsTracker.trackClickEvent(AnalyticsKeys.phoneNumberEvent(), "Profile")
        Analytics2.logEvent("Home_Profile_Phone_Number")
        activityNavigator.openVerifyPhone(requireActivity(), "profile")
    }

    private fun observeTimezones() {
        viewModel.timezones.observe(viewLifecycleOwner) { model ->
            updateTimezoneArrow(model)
        }
    }

    /**
     * A null model or list hides the arrow but keeps any earlier list in the timezones field. For
     * a list of two, the arrow is given a true visibility flag and taps open the picker.
     */
    private fun updateTimezoneArrow(model: TimezoneModel?) {
        val timezoneList = model?.timezones
        if (timezoneList != null) {
            this.timezones = timezoneList
            binding.ivTimezoneArrow.setVisibilityTriState(timezoneList.size > 1)
        } else {
            binding.ivTimezoneArrow.hide()
        }
    }

    /**
     * PENDING and REJECTED reopen the KYC flow with the current status; VERIFIED and IN_REVIEW
     * only show an informational dialog. Any other value, including null or the initial 0 when it
     * matches no status, does nothing.
     */
    private fun handleKycStatus(status: Int?) {
        when (status) {
            KycFlowStatus.PENDING.statusValue,
            KycFlowStatus.REJECTED.statusValue -> {
                // The let guard unwraps the nullable status for openKyc, which is called with the
                // Int value.
                status?.let {
                    activityNavigator.openKyc(
                        requireActivity(),
                        it
                    )
                }
            }

            KycFlowStatus.VERIFIED.statusValue -> {
                showKycDialog(
                    R.string.kyc_verified,
                    R.string.kyc_verified_desc,
                    R.color.running_color,
                    R.drawable.ic_kyc_verified
                )
            }

            KycFlowStatus.IN_REVIEW.statusValue -> {
                showKycDialog(
                    R.string.kyc_under_process,
                    R.string.kyc_under_process_desc,
                    R.color.light_orange,
                    R.drawable.ic_kyc_under_process
                )
            }
        }
    }

    private fun showKycDialog(
        @StringRes titleRes: Int,
        @StringRes descRes: Int,
        @ColorRes colorRes: Int,
        @DrawableRes iconRes: Int
    ) {
        val dialog = KycStatusDialog.newInstance(titleRes, descRes, colorRes, iconRes)
        // Shown on the child fragment manager so the dialog is tied to this fragment's lifecycle.
        dialog.show(childFragmentManager, "kyc_status_dialog_tag")
    }

    private fun observeUserData() {
        // Returns early when there is no view, because the observer needs viewLifecycleOwner and
        // the progress overlay needs the binding; deep-link and login events can arrive when no
        // view exists.
        if (view == null) return
        showProgress()
        viewModel.user?.observe(viewLifecycleOwner) { resource ->
            onUserDataChanged(resource)
        }
    }

    private fun onUserDataChanged(resource: Resource<*>) {
        hideProgress()
        // A missing payload is treated as a failed load: the user gets a generic error toast and
        // the screen is closed by a back press.
        val userDataResponse = resource.data as UserDataResponse?
        if (userDataResponse == null) {
            ToastUtils.showToast(requireContext().getString(R.string.some_err_occ))
            activity?.onBackPressed()
        } else {
            // The options menu is enabled only once user data exists, so the edit action cannot be
            // used before the profile is loaded.
            setHasOptionsMenu(true)
            bindUserData(userDataResponse)
            setClickListeners()
            // The pending KYC action uses the status from this response rather than the cached
            // field, so a deep link acts on current data.
            if (pendingKycUpdate) {
                handleKycStatus(userDataResponse.kycStatus)
                pendingKycUpdate = false
            }
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeepLinkReceivedEvent(deepLinkingEventBus: DeepLinkEvent) {
        // Only the "kyc_form" message is handled here; the actual KYC action waits until
        // observeUserData delivers data.
        if (deepLinkingEventBus.message == "kyc_form") {
            pendingKycUpdate = true
            observeUserData()
        }
    }

    override fun onStop() {
        super.onStop()
        trackScreenTime()
    }

    /**
     * Time is reported against the previously recorded screen name, which is then overwritten with
     * "Profile". For example, onStart at 10000 ms and onStop at 25000 ms report 15000 ms.
     */
    private fun trackScreenTime() {
        Analytics.trackEvent(
            AnalyticsKeys.screenTimeEvent(),
            ScreenTracker.lastScreen,
            AnalyticsParams().put(
                AnalyticsKeys.timeSpentParam(),
                System.currentTimeMillis() - startTime
            )
        )

        ScreenTracker.lastScreen = "Profile"
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    private fun showProgress() {
        binding.progressLayout.show()
    }

    private fun hideProgress() {
        binding.progressLayout.hide()
    }

    fun bindUserData(userDataResponse: UserDataResponse) {
        with(binding) {
            // A null or empty alert email both fall back to the "add contact email" prompt.
            tvAlertEmail.text = userDataResponse.alertEmail?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.add_contact_email_id)
            tvTimezone.text = userDataResponse.timezone
            tvName.text = userDataResponse.name
            tvLoginId.text = userDataResponse.loginId
            tvProfileName.text = userDataResponse.name
        }

        val sharedPrefEditor = sharedPref.get()
        // The distance unit from the server is written to preferences each time the profile binds,
        // so other screens reading "distance_unit" see the latest value.
        sharedPrefEditor.putString("distance_unit", userDataResponse.distanceUnit)

        when {
            FeatureFlags.getInstance().shouldShowBadge("PROFILE_LANGUAGE_ICON") -> binding.redDotLangauge.show()
            else -> binding.redDotLangauge.setInvisible()
        }

        val phoneNumber = userDataResponse.phoneNumber

        // Without a phone number the row shows a prompt and the verification label is hidden;
        // otherwise the label reads verified only when otpVerified is true, so false and null both
        // show unverified.
        if (phoneNumber == null) {
            binding.tvPhoneNumber.setText(R.string.plz_enter_your_num)
            binding.verifyStatus.hide()
        } else {
            binding.verifyStatus.show()
            binding.tvPhoneNumber.text = phoneNumber?.number

            if (phoneNumber?.otpVerified == true) {
                setVerifyStatus(R.string.verified, R.color.running_color)
            } else {
                setVerifyStatus(R.string.unverified, R.color.errortext_red)
            }
        }

        val kycStatus = userDataResponse.kycStatus

        // Each known KYC status shows the KYC row with its own label and color; any other value
        // hides the row, its divider and the label, and leaves the row without a click listener.
        when (kycStatus) {
            KycFlowStatus.PENDING.statusValue -> {
                showKycStatus(R.string.pending_status, R.color.stopped_color, kycStatus)
            }
            KycFlowStatus.VERIFIED.statusValue -> {
                showKycStatus(R.string.verified, R.color.running_color, kycStatus)
            }
            KycFlowStatus.IN_REVIEW.statusValue -> {
                showKycStatus(R.string.in_review_kyc, R.color.light_orange, kycStatus)
            }

            KycFlowStatus.REJECTED.statusValue -> {
                showKycStatus(R.string.rejected, R.color.cherry_red, kycStatus)
            }

            else -> {
                binding.kycLine.hide()
                binding.updateKycLayout.hide()
                binding.verifyStatusKyc.hide()
            }
        }
    }

    private fun setVerifyStatus(@StringRes textRes: Int, @ColorRes colorRes: Int) {
        binding.verifyStatus.setText(textRes)
        binding.verifyStatus.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
    }

    /**
     * The row's click listener is attached only here, and the status is stored first so a later
     * tap passes it to handleKycStatus.
     */
    private fun showKycStatus(@StringRes textRes: Int, @ColorRes colorRes: Int, value: Int?) {
        binding.kycLine.show()
        binding.updateKycLayout.show()
        binding.verifyStatusKyc.show()
        kycStatus = value
        binding.verifyStatusKyc.setText(textRes)
        binding.verifyStatusKyc.setTextColor(
            ContextCompat.getColor(requireContext(), colorRes)
        )
        binding.updateKycLayout.setOnClickListener(::onKycStatusClick)
    }

    override fun setViewId(): Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupComponents() {
    }

    companion object {
        fun create(): ProfileFragment {
            return ProfileFragment()
        }
    }

    /**
     * Data is reloaded on every resume, so changes made on screens opened from here appear on
     * return.
     */
    override fun onResume() {
        super.onResume()
        observeUserData()
    }

    /**
     * Registration here is paired with unregistration in onDestroy, so events can arrive while the
     * view is gone; observeUserData guards against that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the version_info format string with a fixed literal.
        binding.tvVersion.text =
            getString(R.string.version_info).format("2.7.6")
        observeTimezones()
        initViews()
        binding.profileHeader.setBackgroundColor(ThemeColors.brandColorWithAlpha(R.color.dashboard_offer))
    }

    override fun onFragmentViewInflated() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the shared injection component when the view is torn down, after the fields
        // were injected at construction.
        AppComponent.getInstance().release()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared before inflating so repeated menu creation does not duplicate items.
        menu.clear()
        inflater.inflate(R.menu.user_setting, menu)
        val editItem = menu.findItem(R.id.action_edit)

        if (isSafe() && editItem != null) {
            // The bulleted edit icon is used while the PROFILE_EDIT_ICON badge is active;
            // onOptionsItemSelected sets that flag to 1, so later menus get the plain icon.
            val drawableRes = if (FeatureFlags.getInstance().shouldShowBadge("PROFILE_EDIT_ICON")) {
                ThemeColors.getDrawableCompat(R.drawable.ic_edit_white_bullet)
            } else {
                ThemeColors.getDrawableCompat(R.drawable.ic_edit_white)
            }
            editItem.icon = drawableRes
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun getScreenName(): String? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifyEvents(events: LoginEvent) {
        // After OTP validation the listeners are removed and the profile is reloaded, so the phone
        // verification state refreshes before the rows can be tapped again.
        when (events.message) {
            "otp_validation_success" -> {
                removeClickListeners()
                observeUserData()
            }

            "logout_from_other_accounts" -> {
                // commitAllowingStateLoss avoids an exception if the event arrives after the
                // fragment's state has been saved.
                childFragmentManager.beginTransaction()
                    .add(ResetPasswordDialog(), "logout_change_password_dialog_tag")
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The edit tap posts an "open_edit_profile" event on the default bus instead of navigating
        // directly; both branches return the superclass result.
        return if (item.itemId == R.id.action_edit) {
            AnalyticsTracker.trackClickEvent(AnalyticsKeys.editProfileEvent(), "Profile")
            EventBus.getDefault().post(UserUpdateEvent("open_edit_profile"))
            Analytics2.logEvent("Profile_Edit")
            FeatureFlags.getInstance().setValue("PROFILE_EDIT_ICON", 1)
            super.onOptionsItemSelected(item)
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
