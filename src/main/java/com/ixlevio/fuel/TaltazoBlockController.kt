/*
 * Controls the block switch and the limit section of a taltazo detail screen, and reacts to
 * TaltazoManagerNotifier messages from the event bus. Turning the switch opens a
 * BlockUnblockDialog. The "block_taltazo" and "unblock_taltazo" messages call the HTTP service,
 * and the cancel and failure messages put the switch back. On success the detail is fetched again,
 * and "notify_single_taltazo_updated_success" runs refreshView. refreshView re-reads the taltazo,
 * redraws the switch and the limit rows from it, and binds the listeners again. The fields
 * taltazo, limit and vehicleNumber hold the state that the click handlers read.
 */
package com.ixlevio.fuel

import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import app.ui.colors.visibleIf
import com.google.gson.Gson
import com.ixlevio.R
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.dashboard.activity.DashboardActivity
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo.model.TaltaZo
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import app.navigation.IntentNavigator
import analytics.Analytics2
import analytics.AnalyticsKeys
import javax.inject.Inject
import app.binding.FragmentTaltazoDetailBinding
import org.greenrobot.eventbus.EventBus
import app.util.DateTimeUtils
import app.util.ToastUtils
import permissions.PermissionsManager
import vehicle.manager.VehicleFragmentDataManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import gartaza.GartaZaEvent
import gartaza.GartaZa
import app.di.component.AppComponent

/**
 * Drives the block switch and the limit section of the taltazo detail screen. start() and stop()
 * pair the event-bus registration, and the injected services are usable only after start().
 */
class TaltazoBlockController(
    private val binding: FragmentTaltazoDetailBinding,
    private val taltazoId: String?,
    private val fragmentManager: FragmentManager
) {
    /**
     * Set by loadTaltazo and refreshView. onLimitClick and findCheckRequiredStatus read it to tell
     * whether the taltazo is blocked.
     */
    private var taltazo: TaltaZo? = null
    /**
     * Assigned only in refreshView, and only when limitingReqAtributes is present and not JSON
     * null. In any other case it keeps its last value.
     */
    private var limit: GartaZa? = null

    /**
     * Passed to the block and unblock dialogs. Only loadTaltazo writes it, while refreshView
     * writes the vehicle number straight to the view.
     */
    private var vehicleNumber: String = ""

    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    @Inject
    lateinit var activityNavigator: IntentNavigator

    /**
     * Runs before the listener properties below are initialized, because Kotlin initializes in
     * declaration order. Only taltazo and vehicleNumber, both declared above, may be touched from
     * here.
     */
    init {
        loadTaltazo(taltazoId)
    }

    private val createLimitClickListener = View.OnClickListener {
        onCreateLimitClick(it)
    }

    private fun onCreateLimitClick(view: View) {
        // TextUtils.isEmpty is true for null, so taltazoId is non-null past this check and the !!
        // below cannot throw.
        if (!(TextUtils.isEmpty(taltazoId)) && TextUtils.isDigitsOnly(taltazoId)) {
            val taltazo: TaltaZo? = taltazoId?.let { TaltaZoDataManager.getInstance().getItemFromId(it) }
            // A blocked taltazo, by admin or user, gets a CREATE_LIMIT_DIALOG event instead of the
            // create-limit screen. The taltazo is re-read from the data manager rather than taken
            // from the field.
            if (taltazo?.isAdminBlocked == true || taltazo?.isUserBlocked == true) {
                EventBus.getDefault().post(GartaZaEvent(CREATE_LIMIT_DIALOG))
            } else {
                activityNavigator.openCreateLimit(binding.root.context, taltazoId!!)
            }
            // Logged after either branch, but only for ids made up of digits.
            TaltazoDetailTracker.logDetailAction(AnalyticsKeys.createLimitClick())
        }
    }

    private val limitClickListener = View.OnClickListener {
        onLimitClick(it)
    }

    /**
     * Opens the limit screen only for a digits-only id and a parsed limit. The last argument is 1
     * when the taltazo is user-blocked or admin-blocked and 0 otherwise. For example, an
     * admin-blocked taltazo with an active limit passes 1.
     */
    private fun onLimitClick(view: View) {
        if (!(TextUtils.isEmpty(taltazoId)) && TextUtils.isDigitsOnly(taltazoId)) {
            if (limit != null) {
                activityNavigator.openActiveBreachedLimit(
                    binding.root.context,
                    limit?.status,
                    taltazoId,
                    limit,
                    if (taltazo?.isUserBlocked == true || taltazo?.isAdminBlocked == true) 1 else 0
                )
                TaltazoDetailTracker.logDetailAction(AnalyticsKeys.limitDetailClick())
            }
        }
    }

    /**
     * The switch has already flipped by the time this runs. Checked means a request to block: the
     * dialog gets 0 and the block tag. Unchecked means a request to unblock: the dialog gets 1 and
     * the unblock tag. Each branch ends in its AnalyticsKey, which is logged below. If the action
     * is cancelled or fails, resetSwitchOff or resetSwitchOn flips the switch back.
     */
    private val blockSwitchListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            val analyticsKey = if (isChecked) {
                BlockUnblockDialog.newInstance(
                    0,
                    vehicleNumber
                ).show(fragmentManager, BLOCK_TALTAZO_DIALOG_TAG)
                Analytics2.logEvent("Fatsag_Detail_block")
                AnalyticsKeys.blockSwitchOn()
            } else {
                BlockUnblockDialog.newInstance(
                    1,
                    vehicleNumber
                ).show(fragmentManager, UNBLOCK_TALTAZO_DIALOG_TAG)
                Analytics2.logEvent("Fatsag_Detail_Unblock")
                AnalyticsKeys.blockSwitchOff()
            }

            TaltazoDetailTracker.logDetailItem(analyticsKey)
        }

    /**
     * The switch shows on whenever the taltazo is blocked by either the admin or the user. A null
     * taltazo counts as not blocked.
     */
    private fun findCheckRequiredStatus(): Boolean =
        ((taltazo?.isAdminBlocked == true) || (taltazo?.isUserBlocked == true))

    /**
     * Setting a listener replaces the previous one, so the calls from both start and refreshView
     * do not stack. Without the createLimit permission, no click listener is set on the limit row
     * here.
     */
    private fun bindListeners() {
        binding.blockSwitch.setOnCheckedChangeListener(blockSwitchListener)
        binding.createNewLimitRl.setOnClickListener(createLimitClickListener)

        if (PermissionsManager.fastagsPermissions?.createLimit == true) {
            binding.createLimitArrowIv.show()
            binding.limitingLinearLayout.setOnClickListener(limitClickListener)
        } else {
            binding.createLimitArrowIv.hide()
        }
    }

    /**
     * Runs on the main thread and ignores any message not listed. A block failure turns the switch
     * back off, because it was turned on to ask for the block. An unblock failure turns it back
     * on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaltazoDataReceived(event: TaltazoManagerNotifier) {
        when (event.message) {
            "taltazo_block_success" -> {
                ToastUtils.showToast(R.string.taltazo_blocked_successfully)
                // Only a detail request is made here. The view is redrawn later, when
                // "notify_single_taltazo_updated_success" arrives.
                taltazoId?.let { taltazoHttpApiService.getTaltazoInfoDetail(it) }
            }
            "taltazo_unblock_success" -> {
                ToastUtils.showToast(R.string.taltazo_unblocked_successfully)
                taltazoId?.let { taltazoHttpApiService.getTaltazoInfoDetail(it) }
            }
            "taltazo_block_failure" -> {
                ToastUtils.showErrorToast(event.`object` as String?)
                resetSwitchOff()
            }
            "taltazo_unblock_failure" -> {
                ToastUtils.showErrorToast(event.`object` as String?)
                resetSwitchOn()
            }
            "notify_single_taltazo_updated_success" -> {
                refreshView()
            }
            "unblock_taltazo" -> taltazoId?.let { it -> taltazoHttpApiService.unblockTaltazo(it) }
            "block_taltazo" -> taltazoId?.let { it -> taltazoHttpApiService.blockTaltazo(it) }
            "unblock_cancel" -> resetSwitchOn()
            "block_cancel" -> resetSwitchOff()
        }
    }

    /**
     * Without this, setting isChecked in refreshView would fire blockSwitchListener and open a
     * dialog that nobody asked for.
     */
    private fun clearSwitchListener() {
        binding.blockSwitch.setOnCheckedChangeListener(null)
    }

    /**
     * getAndFetch may return a cached taltazo. If no vehicle is found, vehicleNumber keeps its
     * previous value, which starts as "".
     */
    private fun loadTaltazo(taltazoId: String?) {
        this.taltazo = taltazoId?.let { TaltaZoDataManager.getInstance().getAndFetch(it) }
        if (taltazo != null) {
            val vehicle =
                VehicleFragmentDataManager.getInstance().getVehicleById(taltazo?.assignedTo)

            if (vehicle != null) {
                this.vehicleNumber = vehicle.vehicleNumber
            }
        }
    }

    /**
     * Removes the switch listener before isChecked is set, and bindListeners at the end puts it
     * back. The taltazo is read with getItemFromId here, not getAndFetch as in loadTaltazo.
     */
    private fun refreshView() {
        clearSwitchListener()
        this.taltazo = taltazoId?.let { TaltaZoDataManager.getInstance().getItemFromId(it) }
        binding.vehicleNumberTv.text =
            VehicleFragmentDataManager.getInstance().getVehicleById(taltazo?.assignedTo)?.vehicleNumber

        binding.blockSwitchLayout.visibleIf(PermissionsManager.fastagsPermissions?.block == true, true)
        // Alpha and enabled are reset on each refresh because the admin-blocked branch dims and
        // disables the switch. Without the reset, the switch would stay disabled after the taltazo
        // is unblocked.
        binding.blockSwitchLayout.alpha = 1f
        binding.blockSwitch.isEnabled = true
        // The admin-blocked branch is reached only when the taltazo is not also user-blocked. In
        // that branch the user cannot toggle the switch.
        if (taltazo?.isUserBlocked == true) {
            binding.tvBlock.show()
        } else if (taltazo?.isAdminBlocked == true) {
            binding.tvBlock.setText(R.string.add_money_to_yes_wallet_to_unblock_taltazo)
            binding.tvBlock.show()
            binding.blockSwitchLayout.alpha = 0.3f
            binding.blockSwitch.isEnabled = false
        } else {
            binding.tvBlock.hide()
        }

        binding.blockSwitch.isChecked = findCheckRequiredStatus()

        // There are three outcomes. If the attributes are missing or JSON null, the limit row is
        // hidden and the create row is shown. If they parse to a limit with an amount other than
        // -1, the limit row is shown. If they parse but the amount is -1, or the limit or amount
        // is null, both rows are hidden.
        if (taltazo?.limitingReqAtributes != null) {
            val limitReqAttributes = taltazo?.limitingReqAtributes
            val limitValid = (limitReqAttributes?.isJsonNull != true)
            if (limitValid) {
                val gson = Gson()
                limit = gson.fromJson(
                    taltazo?.limitingReqAtributes,
                    GartaZa::class.java
                )

                val available = limit?.limitAmount
                if (limit != null && available != null && available.toInt() != -1) {
                    binding.limitAmountTv.text = limit?.limitAmount.toString()
                    binding.limitDetailTv.text = limit?.limitDetail.toString()
                    // ACTIVE shows "active since" in green. BREACHED shows "breached at" in red.
                    // Any other status, including null, shows "deactivated at" in grey.
                    when (limit?.status) {
                        DashboardActivity.ACTIVE_LIMIT_STATE -> showLimitRow(
                            R.string.active_since,
                            limit?.activeSince,
                            R.color.successtext_green
                        )
                        DashboardActivity.BREACHED_LIMIT_STATE -> showLimitRow(
                            R.string.breached_at,
                            limit?.breachedAt,
                            R.color.red
                        )
                        else -> showLimitRow(
                            R.string.deactivated_at,
                            limit?.deactivatedAt,
                            R.color.smalltext_lightgrey
                        )
                    }
                    setLimitingLayoutVisible(true)
                } else {
                    setLimitingLayoutVisible(false)
                }

                setCreateLimitVisible(false)
            } else {
                setLimitingLayoutVisible(false)
                setCreateLimitVisible(true)
            }
        } else {
            setLimitingLayoutVisible(false)
            setCreateLimitVisible(true)
        }

        bindListeners()
    }

    /**
     * Long?.toString() yields "null" for a null date, so formatDate receives that string.
     */
    private fun showLimitRow(textRes: Int, date: Long?, colorRes: Int) {
        binding.limitStatusTitle.setText(binding.root.context.getString(textRes))
        binding.limitStatusTime.text = DateTimeUtils.formatDate(date.toString())
        binding.limitStatusTime.setTextColor(ContextCompat.getColor(binding.root.context, colorRes))
    }

    /**
     * The listener is detached while the switch is set, so putting the switch back does not open
     * another dialog. It is then attached again. resetSwitchOff works the same way.
     */
    private fun resetSwitchOn() {
        val blockSwitch = binding.blockSwitch
        blockSwitch.setOnCheckedChangeListener(null)
        blockSwitch.isChecked = true
        blockSwitch.setOnCheckedChangeListener(blockSwitchListener)
    }

    private fun resetSwitchOff() {
        val blockSwitch = binding.blockSwitch
        blockSwitch.setOnCheckedChangeListener(null)
        blockSwitch.isChecked = false
        blockSwitch.setOnCheckedChangeListener(blockSwitchListener)
    }

    /**
     * Even when visible is true, the row appears only if the user may read or create limits.
     */
    private fun setLimitingLayoutVisible(visible: Boolean) {
        if (visible) {
            binding.limitingLinearLayout.visibleIf(
                PermissionsManager.fastagsPermissions?.isReadable == true
                        || PermissionsManager.fastagsPermissions?.createLimit == true,
                true
            )
        } else {
            binding.limitingLinearLayout.hide()
        }
    }

    /**
     * Even when visible is true, the row appears only with the createLimit permission.
     */
    private fun setCreateLimitVisible(visible: Boolean) {
        if (visible) {
            binding.createNewLimitRl.visibleIf(
                PermissionsManager.fastagsPermissions?.createLimit == true,
                true
            )
        } else {
            binding.createNewLimitRl.hide()
        }
    }

    /**
     * Injection happens before refreshView and before any handler that uses the services.
     */
    fun start() {
        registerEventBus()
        AppComponent.getInstance().getComponent().inject(this)
        bindListeners()
        refreshView()
    }

    /**
     * Only the bus registration is undone. The view listeners stay bound.
     */
    fun stop() {
        unregisterEventBus()
    }

    fun reload() {
        // Reloads the taltazo and vehicle number first, so refreshView reads fresh cached data.
        loadTaltazo(taltazoId)
        refreshView()
    }

    companion object {
        /**
         * Carried by GartaZaEvent. The two tags below identify the dialogs in the fragment
         * manager.
         */
        const val CREATE_LIMIT_DIALOG = "CREATE_LIMIT_DIALOG"
        /**
         * Each tag goes with its dialog kind: 0 for block and 1 for unblock.
         */
        const val BLOCK_TALTAZO_DIALOG_TAG = "block_taltazo_dialog"
        const val UNBLOCK_TALTAZO_DIALOG_TAG = "unblock_taltazo_dialog"
    }
}
