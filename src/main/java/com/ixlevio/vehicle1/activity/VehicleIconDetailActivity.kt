/*
 * Shows one vehicle's device details and a horizontal carousel of vehicle icons, and lets the user
 * rename the vehicle and change its icon. onCreate binds the layout, seeds the view model from the
 * intent, wires the listeners and the carousel, then starts the device and vehicle fetches, whose
 * observers fill the form, the title and the icon list. Icon taps arrive as event-bus events while
 * the activity is started; a confirmation dialog then calls back into confirmIconChange, and the
 * result flows through iconChangeData into the view model. On back, the activity returns the
 * current icon kind and display number as its result unless a rename is still open.
 */
package com.ixlevio.vehicle1.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityVehicleIconDetailBinding
import app.binding.CarouselBaseBinding
import app.binding.VehicleFormBinding
import app.date.DateFormats
import app.di.component.AppComponent
import app.ui.colors.tintWithPrimary
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setVisibilityTriState
import app.ui.colors.show
import app.ui.colors.toUpperCaseLocale
import app.ui.colors.unregisterEventBus
import app.util.KeyboardUtils
import app.util.ThemeColors
import app.util.ToastUtils
import app.vehicleicon.VehicleIconManager
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.model.DeviceDetails
import com.ixlevio.vehicle1.model.VehicleDetails
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import analytics.AnalyticsKeys
import analytics.AnalyticsTracker
import permissions.PermissionBit
import permissions.PermissionsManager
import vehicle.factory.VehicleViewModelFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import dialog.ConfirmIconChangeDialog
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import dialog.IconSelectionCallback
import adapter.VehicleIconAdapter
import event.SelectIconEvent
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VehicleIconDetailActivity : BaseActivity(), IconSelectionCallback {
    /**
     * Filled by the injection call in the init block, so it is set before onCreate runs.
     */
    @Inject lateinit var injectedHelper: VehicleIconManager
    private val tag = VehicleIconDetailActivity::class.java.simpleName
    lateinit var activityBinding: ActivityVehicleIconDetailBinding
    lateinit var vehicleIconsBinding: CarouselBaseBinding
    private var startTime = 0L
    /**
     * The factory receives the vehicle id from the intent, or 0 when the extra is absent.
     */
    private val viewModel: VehicleIconDetailsActivityViewModel by viewModels {
        VehicleViewModelFactory(intent.getLongExtra(VEHICLE_ID_KEY, 0))
    }
    lateinit var vehicleDetailsBinding: VehicleFormBinding

    /**
     * Injection runs at construction, ahead of every lifecycle callback.
     */
    init {
        AppComponent.getInstance().getComponent().injectVehicleIconDetailActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_vehicle_icon_detail)
        activityBinding.lifecycleOwner = this
        activityBinding.viewModel = viewModel
        vehicleIconsBinding = activityBinding.vehicleIconLayout
        vehicleDetailsBinding = activityBinding.vehicleDetailLayout
        // A missing extra, or one of another Parcelable type, yields null, leaving the view
        // model's details and the initial toolbar untouched.
        val vehicleIconDetail: VehicleDetails? =
            intent.getParcelableExtra<Parcelable>(KEY_VEHICLE_ICON_DETAILS) as? VehicleDetails
        vehicleIconDetail?.let {
            viewModel.vehicleDetails = it
        }
        // This first title comes from the intent; fetchDeviceDetails and changeDisplayNumber
        // replace it later through updateTitle.
        vehicleIconDetail?.displayNumber?.let {
            setupToolbar(getString(R.string.details_vehicle_display_name, it), true)
        }
        // The listeners and carousel are set up before the fetches start, so the fetch observers
        // can find the adapter and form views ready.
        setupClickListeners()
        setupIconList()
        observeProgress()
        observeIconChanges()
        // Fetch the vehicle and device details
        fetchDeviceDetails()
        fetchVehicleDetails()
    }

    /**
     * If no action bar exists yet, the full toolbar is set up; otherwise only the existing
     * toolbar's title is replaced.
     */
    private fun updateTitle(displayName: String) {
        val title =
            getString(R.string.details_vehicle_display_name, displayName)
        if (supportActionBar == null) {
            setupToolbar(title, true)
        } else {
            getToolbar()?.title = title
        }
    }

    override fun onViewReady(view: View) {}

    /**
     * startTime marks when the screen became visible; onStop passes it to fireScreenEvent, and the
     * event bus only delivers icon selections between these two callbacks.
     */
    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        viewModel.fireScreenEvent(startTime)
        unregisterEventBus(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppComponent.getInstance().release()
    }

    /**
     * Nullable number, type and serial fields keep their previous text when absent, while the
     * display number and odometer are always written.
     */
    private fun bindDeviceDetails(device: DeviceDetails) = with(vehicleDetailsBinding) {
        inputField.text =
            Editable.Factory.getInstance().newEditable(device.displayNumber)
        valueText.text = device.odometerReading.toString()
        device.number?.let {
            labelText.text = it
        }
        device.deviceType?.let {
            titleText.text = it
        }
        device.serialNumber?.let {
            hintText.text = it
        }
        subtitleText.text = formatInstallationDate(device.installatedTS)
        footerText.text = formatSubscriptionDate(device.subscriptionStartingTs)
        errorText.text = formatSubscriptionDate(device.subscriptionExpiresTs)
    }

    /**
     * Both conditions are set together by the edit button and cleared together by save, so this is
     * true only while a rename is open.
     */
    private fun isEditingDisplayNumber(): Boolean =
        vehicleDetailsBinding.inputField.isEnabled &&
            vehicleDetailsBinding.saveButton.visibility == View.VISIBLE

    private fun showIconChangeDialog() {
        ConfirmIconChangeDialog.newInstance(
            getString(R.string.sure_change_the_vehicle_icon),
            getString(R.string.apply_to_all_vehicles),
            getString(R.string.yes_text),
            getString(R.string.cancel_text).toUpperCaseLocale()
        ).show(
            supportFragmentManager,
            CONFIRM_ICON_CHANGE_DIALOG_TAG
        )
    }

    /**
     * Only the confirm path is handled; declining leaves the rename open.
     */
    private fun showDiscardDialog() {
        ConfirmationDialog(
            this,
            "",
            getString(R.string.discard_vehicle_name_change),
            getString(R.string.yes_text),
            getString(R.string.no_text),
            object : DialogCallback {
                // Yes discards the edit and leaves; No keeps editing
                override fun onConfirm() {
                    finishWithResult()
                }
            },
            false
        )
    }

    /**
     * The caller reads the icon kind and display name from this intent; either may be null if the
     * fetches have not completed.
     */
    private fun finishWithResult() {
        val resultIntent = Intent().apply {
            putExtra(VehicleDetailActivity.iconKindKey, viewModel.vehicleDetails?.iconKind)
            putExtra(VehicleDetailActivity.displayNameKey, viewModel.deviceDetails?.displayNumber)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * The edit button is shown and wired only when the vehicle carries a permissions value;
     * without one its visibility and click handler are left as the layout defines them.
     */
    private fun setupClickListeners() = with(vehicleDetailsBinding) {
        // Check permission for editing the display name
        viewModel.vehicle?.vehiclePermissions?.let { permissions ->
            val permissionLong = permissions.toLong()
            iconImage.setVisibilityTriState(
                PermissionsManager.hasPermission(PermissionBit.UPDATE_PERMISSION, permissionLong)
            )
            iconImage.setOnClickListener {
                // The permission is checked again at click time before the field is unlocked.
                if (PermissionsManager.hasPermission(
                        PermissionBit.UPDATE_PERMISSION,
                        permissionLong
                    )
                ) {
                    inputField.isEnabled = true
                    KeyboardUtils.showKeyboard(this@VehicleIconDetailActivity, inputField)
                    inputField.requestFocus()
                    // Placing the cursor at the end lets the user append to the current name.
                    inputField.setSelection(inputField.length())
                    loaderView.setBackgroundColor(
                        ThemeColors.brandColorFor(
                            ContextCompat.getColor(
                                this@VehicleIconDetailActivity,
                                R.color.textlink_blue
                            )
                        )
                    )
                    // Swapping the edit button for save is what isEditingDisplayNumber later
                    // detects.
                    iconImage.hide()
                    saveButton.show()
                    AnalyticsTracker.trackEvent(AnalyticsKeys.editClickKey)
                }
            }
        }
        // Save restores the read-only look before the request completes; the field text is
        // replaced only when the server returns a new display number.
        saveButton.setOnClickListener {
            KeyboardUtils.hideKeyboard(inputField, this@VehicleIconDetailActivity)
            inputField.isEnabled = false
            iconImage.show()
            loaderView.background = ContextCompat.getDrawable(this@VehicleIconDetailActivity, R.color.border)
            saveButton.hide()
            changeDisplayNumber(inputField.text.toString())
            AnalyticsTracker.trackEvent(AnalyticsKeys.saveClickKey)
        }
    }

    private fun setupIconList() {
        // The view model gets its own copy of the icons, which arrangeIconList can reorder without
        // touching the manager's data.
        viewModel.iconList =
            VehicleIconManager.get().getAllDataCopy()
        viewModel.arrangeIconList()

        // The adapter starts with position 0 selected, matching the initial value of
        // selectedPosition.
        viewModel.selectIconAdapter = VehicleIconAdapter(
            viewModel.iconList,
            0,
            VehicleIconDetailsActivityViewModel.Mode.VEHICLE_ICON
        )

        val layoutManager = LinearLayoutManager(
            this@VehicleIconDetailActivity, LinearLayoutManager.HORIZONTAL, false
        )
        vehicleIconsBinding.carouselRecyclerView.layoutManager = layoutManager
        vehicleIconsBinding.carouselRecyclerView.adapter = viewModel.selectIconAdapter
        vehicleIconsBinding.carouselRecyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                }

                // The dot is recomputed only when the scroll state changes; at the left edge dot 0
                // is lit, otherwise the dot one before the last visible item, e.g. last visible
                // position 4 lights dot 3.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (recyclerView.canScrollHorizontally(-1)) {
                        highlightDot(layoutManager.findLastVisibleItemPosition() - 1)
                    } else {
                        highlightDot(0)
                    }
                }
            }
        )

        addDots()
    }

    /**
     * One dot fewer than the icon count is added, e.g. 5 icons give 4 dots, and a single icon
     * gives none; the count comes from a fresh copy of the manager's data.
     */
    private fun addDots() {
        val totalIcons = VehicleIconManager.get().getAllDataCopy().count()
        if (totalIcons > 1) for (i in 1 until totalIcons) {
            val dot = layoutInflater.inflate(
                R.layout.layout_vehicle_icon_dots,
                RelativeLayout(this),
                false
            )
            dot.findViewById<ImageView>(R.id.vehicle_icon_dots_iv).setImageResource(
                R.drawable.bg_shape_dot_gray
            )

            vehicleIconsBinding.dotsLayout.addView(dot)
        }
        highlightDot(0)
    }

    /**
     * Every dot is first reset to gray, then only the dot at position is made teal and tinted.
     */
    private fun highlightDot(position: Int) {
        if (vehicleIconsBinding.dotsLayout.childCount > 0) {
            for (index in 0 until vehicleIconsBinding.dotsLayout.childCount) {
                vehicleIconsBinding.dotsLayout.getChildAt(index)
                    .findViewById<ImageView>(R.id.vehicle_icon_dots_iv).setImageResource(
                        R.drawable.bg_shape_dot_gray
                    )
            }
        }

        // getChildAt returns null for an out-of-range position, so in that case no dot turns teal.
        vehicleIconsBinding.dotsLayout.getChildAt(position)
            ?.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)?.setImageResource(
                R.drawable.bg_shape_dot_teal
            )
        vehicleIconsBinding.dotsLayout.getChildAt(position)
            ?.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)?.drawable?.let {
                it.tintWithPrimary()
            }
    }

    private fun fetchDeviceDetails() {
        // The loader is hidden on both the error and success paths; on success the details are
        // stored, the title updated and the form filled.
        viewModel.fetchDeviceDetailsData()?.observe(
            this
        ) {
            viewModel.showLoader.value = false
            if (it.error != null) {
                ToastUtils.showErrorToast()
            } else {
                it.data?.let { deviceDetails ->
                    viewModel.deviceDetails = deviceDetails
                    deviceDetails.displayNumber?.let { displayNumber ->
                        updateTitle(displayNumber)
                    }
                    bindDeviceDetails(deviceDetails)
                }
            }
        }
    }

    private fun fetchVehicleDetails() {
        // The view model may return the same LiveData on repeated calls; checking hasObservers
        // keeps one observer registered.
        viewModel.fetchVehicleDetailsData()?.let { vehicleDetailsData ->
            // Avoid adding another observer to data that is already observed
            if (!vehicleDetailsData.hasObservers()) {
                vehicleDetailsData.observe(
                    this
                ) {
                    viewModel.showLoader.value = false
                    if (it.error != null) {
                        ToastUtils.showErrorToast()
                    } else {
                        // The icon list is rearranged against the fetched vehicle and pushed to
                        // the adapter, so the carousel reflects the vehicle's details.
                        it.data?.let { vehicleDetails ->
                            viewModel.vehicleDetails = vehicleDetails
                            viewModel.arrangeIconList()
                            viewModel.selectIconAdapter?.updateItems(viewModel.iconList)
                        }
                    }
                }
            }
        }
    }

    private fun changeDisplayNumber(name: String) {
        // Only a response carrying data updates the stored details, the field and the title;
        // otherwise only the loader is hidden.
        viewModel.changeVehicleDisplayNumber(name)?.observe(
            this
        ) {
            viewModel.showLoader.value = false
            it?.data?.let { newDisplayNumber ->
                viewModel.deviceDetails?.displayNumber = newDisplayNumber
                vehicleDetailsBinding.inputField.text = Editable.Factory.getInstance()
                    .newEditable(newDisplayNumber)
                updateTitle(newDisplayNumber)
            }
        }
    }

    /**
     * Updates this vehicle only; the result is handed to iconChangeData, where observeIconChanges
     * applies it.
     */
    private fun changeVehicleIcon(selectedIcon: VehicleIconDetail) {
        viewModel.changeVehicleIconById(selectedIcon)?.observe(
            this
        ) {
            viewModel.showLoader.value = false
            viewModel.iconChangeData.value = it
        }
    }

    /**
     * Applies the icon to all vehicles; the result goes through the same iconChangeData path as a
     * single-vehicle change.
     */
    private fun changeAllVehicleIcons(selectedIcon: VehicleIconDetail) {
        viewModel.changeAllVehicleIcon(selectedIcon).observe(
            this
        ) {
            viewModel.showLoader.value = false
            viewModel.iconChangeData.value = it
        }
    }

    private fun observeProgress() {
        viewModel.showLoader.observe(
            this
        ) { isLoading ->
            activityBinding.progressView.root.setVisibilityTriState(isLoading)
        }
    }

    private fun observeIconChanges() {
        // A successful change records the new icon kind and marks the confirmed icon as current,
        // so selecting the same service URL again skips the dialog.
        viewModel.iconChangeData.observe(this) { iconKind ->
            iconKind?.data?.let {
                viewModel.vehicleDetails?.iconKind = it
                viewModel.currentCustomIconData = customIconData
            }
        }
    }

    private var selectedIcon: VehicleIconDetail? = null
    private var customIconData: VehicleIconDetail? = null

    /**
     * Callback to refresh the state of the icons.
     * The selected position should reflect the state before confirmation.
     */
    override fun refreshSelectedIcon() {
        // Scrolls back to and reselects the last confirmed position, not the pending one, undoing
        // a selection the user did not confirm.
        viewModel.selectIconAdapter?.apply {
            vehicleIconsBinding.carouselRecyclerView.scrollToPosition(selectedPosition)
            selectPosition(selectedPosition)
            updateItems(viewModel.iconList)
        }
    }

    // Position that is pending confirmation, not yet finalized
    private var pendingPosition = 0

    // Position that is finalized and will be used after confirmation
    private var selectedPosition = 0

    /**
     * The pending position becomes confirmed before the request is sent; customIconData holds the
     * chosen icon until the change result arrives.
     */
    override fun confirmIconChange(isCustom: Boolean) {
        // Update the confirmed position after dialog interaction
        selectedPosition = pendingPosition
        selectedIcon?.let {
            customIconData = it
            // Handle icon change based on user choice in the dialog
            if (isCustom) {
                changeAllVehicleIcons(it)
            } else {
                changeVehicleIcon(it)
            }
        }
    }

    /**
     * The annotation delivers this event on the main thread, so views are touched directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBackgroundThread(selectIconEventBus: SelectIconEvent) {
        if (selectIconEventBus.message == "icon_selected_event") {
            // The payload is cast to Int and used as an index into the view model's icon list, so
            // it must be a position within that list.
            val position = selectIconEventBus.`object` as Int
            selectedIcon = viewModel.iconList[position]
            vehicleIconsBinding.carouselRecyclerView.scrollToPosition(position)
            AnalyticsTracker.trackEventWithValue(
                AnalyticsKeys.screenNameKey,
                AnalyticsKeys.categoryKey,
                selectedIcon?.iconKind
            )
            // Icons without a service URL update selectedIcon but leave pendingPosition unchanged
            // and show no dialog.
            selectedIcon?.serviceUrl?.let { url ->
                pendingPosition = position // Keep track of the pending position separately
                // Check if it differs from the current custom icon data
                if (viewModel.currentCustomIconData?.serviceUrl != url) {
                    showIconChangeDialog()
                }
            }
        }
    }

    /**
     * Back asks before discarding an open rename; otherwise it returns the result immediately.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideKeyboard(activityBinding.parentLayout, this)
        if (isEditingDisplayNumber()) {
            showDiscardDialog()
        } else {
            finishWithResult()
        }
    }

    /**
     * Null becomes an empty string, 0 becomes the no-value placeholder, and any other value is
     * formatted with the short time and date format.
     */
    private fun formatInstallationDate(installationDate: Long?): String {
        return installationDate?.let {
            if (installationDate == 0L) {
                getString(R.string.no_value)
            } else {
                DateFormats.timeDateShort().format(
                    Date(TimeUnit.MILLISECONDS.toMicros(installationDate))
                )
            }
        } ?: ""
    }

    /**
     * Same null and zero handling as formatInstallationDate, but formatted with the date and
     * month-name format.
     */
    private fun formatSubscriptionDate(installationDate: Long?): String {
        return installationDate?.let {
            if (installationDate == 0L) {
                getString(R.string.no_value)
            } else {
                DateFormats.dateMonthName().format(
                    Date(TimeUnit.MILLISECONDS.toMicros(installationDate))
                )
            }
        } ?: ""
    }

    companion object {
        /**
         * Intent extra key for the vehicle id passed to the view model factory.
         */
        private const val VEHICLE_ID_KEY = "vehicle_id"
        /**
         * Intent extra key for the parcelled VehicleDetails read in onCreate.
         */
        private const val KEY_VEHICLE_ICON_DETAILS = "vehicle_icon_details"
        /**
         * Fragment tag under which the icon change confirmation dialog is shown.
         */
        private const val CONFIRM_ICON_CHANGE_DIALOG_TAG = "vehicle_icon_change_dialog"
    }
}
