/*
 * Shows a vehicle lock switch with a collapsible section and reports lock state to the host
 * through MobilityBannerListener. loadVehicle stores the id, shows a spinner and requests status.
 * Replies arrive as MobilizerEvent on the main thread, and onMobilizerMain dispatches them by
 * message string. Status data sets the switch without firing its listener and picks a banner.
 * While a lock or unlock request is pending, a 15-second polling coroutine runs until a settled
 * status or ON_DESTROY cancels it. The switch handlers expect loadVehicle to have set vehicleId.
 */
package com.ixlevio.vehicle1.controllers

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import analytics.Analytics2
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import app.binding.VehicleControlBinding
import app.di.component.AppComponent
import app.ui.colors.animateRotation
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.colors.toggleExpansion
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.vehicle1.immoblise.model.Data
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobilizer.MobilizerApiService
import mobilizer.MobilizerEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * Controller to handle vehicle immobilisation operations.
 * Manages UI updates, API calls, and event handling.
 */
class VehicleControlController(
    private val inflater: LayoutInflater,
    private val mobilityBannerListener: MobilityBannerListener
) : LifecycleObserver {

    /**
     * Filled by the component call in init, so it is usable once construction finishes.
     */
    @Inject
    lateinit var mobilizerApiService: MobilizerApiService

    private val binding = VehicleControlBinding.inflate(inflater)
    /**
     * Stays null until loadVehicle is called.
     */
    private var vehicleId: Long? = null
    /**
     * Handle to the polling coroutine, kept so a second poll is not started and so it can be
     * cancelled.
     */
    private var statusJob: Job? = null

    init {
        // Injection runs before click listeners are set, so no handler can reach an uninitialised
        // mobilizerApiService.
        AppComponent.get().getComponent().injectVehicleControlController(this)
        setupClickListeners()
    }

    val rootView: View get() = binding.root

    /**
     * Both buttons toggle the same section. The switch listener is not attached here;
     * updateSwitchFromData attaches it once the first status arrives.
     */
    private fun setupClickListeners() {
        binding.ibExpandCollapse.setOnClickListener {
            onExpandButtonClick(it)
        }
        binding.secondaryButton.setOnClickListener {
            onSecondaryButtonClick(it)
        }
    }


    private fun onExpandButtonClick(view: View) {
        toggleImmobiliseSection()
    }

    private fun onSecondaryButtonClick(view: View) {
        toggleImmobiliseSection()
    }

    private fun onSwitchChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            showLockConfirmationDialog()
        } else {
            mobilizerApiService.requestUnlock(vehicleId!!)
            disableSwitch()
        }
    }

    /**
     * mobilizationRequestStatus 0 means settled, 2 means lock pending and 1 means unlock pending.
     * Any other value only shows and syncs the switch. For example, mobilized=1 with status 0
     * cancels polling, enables the switch and shows the red lock-active banner.
     */
    private fun handleMobilizationStatus(data: Data) {
        showSwitch()
        updateSwitchFromData(data)
        when (data.mobilizationRequestStatus) {
            0 -> {
                cancelStatusJob()
                enableSwitch()
                if (data.mobilized == 0)
                    showNotImmobilised()
                else
                    showLockActive()
            }
            2 -> {
                disableSwitch()
                showLockInProgress()
                startMobilityStatusRecurringJob()
            }
            1 -> {
                disableSwitch()
                showUnlockInProgress()
                startMobilityStatusRecurringJob()
            }
        }
    }

    /**
     * Kept in a field so the same instance can be detached and reattached around programmatic
     * checks.
     */
    private val onSwitchCheckedListener =
        CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
            onSwitchChanged(compoundButton, isChecked)
        }

    /**
     * The listener is removed while isChecked is set, so syncing from data does not open the lock
     * dialog or send an unlock request. The lock-state analytics event fires on every status
     * delivery.
     */
    private fun updateSwitchFromData(data: Data) {
        binding.switchOnOff.setOnCheckedChangeListener(null)
        if (data.mobilized != 0) {
            binding.switchOnOff.isChecked = true
            Analytics2.logEvent("Veh_Settings_Lock_On")
        } else {
            binding.switchOnOff.isChecked = false
            Analytics2.logEvent("Veh_Settings_Lock_Off")
        }
        binding.switchOnOff.setOnCheckedChangeListener(onSwitchCheckedListener)
    }


    private fun showLockConfirmationDialog() {
        ConfirmationDialog(
            binding.root.context,
            binding.root.context.getString(R.string.vehicle_lock),
            binding.root.context.getString(R.string.veh_lock_warning),
            binding.root.context.getString(R.string.ok_text),
            binding.root.context.getString(R.string.cancel_text),
            object : DialogCallback {
                override fun onCancel() {
                    onLockDialogCancelled()
                }

                // The switch stays disabled until a status or failure event re-enables it.
                override fun onConfirm() {
                    mobilizerApiService.requestLock(vehicleId!!)
                    disableSwitchAfterLock()
                }
            })
    }

    private fun disableSwitchAfterLock() {
        disableSwitch()
    }

    private fun onLockDialogCancelled() {
        toggleSwitchSilently()
    }

    /**
     * Reverts the user's toggle without firing the listener. For example, checked and then dialog
     * cancelled becomes unchecked with no unlock request sent.
     */
    private fun toggleSwitchSilently() {
        showSwitch()
        binding.switchOnOff.setOnCheckedChangeListener(null)
        binding.switchOnOff.isChecked = !binding.switchOnOff.isChecked
        binding.switchOnOff.setOnCheckedChangeListener(onSwitchCheckedListener)
    }

    private fun showNotImmobilised() {
        // Pair(-1, -1) is passed for the not-immobilised state instead of a colour and string
        // resource pair.
        mobilityBannerListener.showBanner(Pair(-1, -1))
    }

    private fun showSwitch() {
        binding.switchOnOff.show()
        binding.progressBar.hide()
    }

    private fun disableSwitch() {
        binding.switchOnOff.isEnabled = false
    }

    private fun enableSwitch() {
        binding.switchOnOff.isEnabled = true
    }

    /**
     * Pairs are a colour resource and a string resource, in that order.
     */
    private fun showLockActive() {
        mobilityBannerListener.showBanner(
            Pair(
                R.color.errortext_red,
                R.string.veh_lock_active
            )
        )
    }

    private fun showLockInProgress() {
        mobilityBannerListener.showBanner(
            Pair(R.color.light_orange, R.string.veh_lock_in_progress)
        )
    }

    private fun showUnlockInProgress() {
        mobilityBannerListener.showBanner(
            Pair(R.color.running_color, R.string.veh_unlock_in_progress)
        )
    }

    /**
     * The early return keeps repeated pending statuses from stacking several pollers.
     */
    private fun startMobilityStatusRecurringJob() {
        if (statusJob?.isActive == true) {
            return
        }
        // Each fetch reports back through a MobilizerEvent, which re-enters
        // handleMobilizationStatus. The loop ends only when cancelStatusJob cancels it during
        // delay. The interval is 15 * 1000 = 15000 ms.
        statusJob = CoroutineScope(Dispatchers.Default).launch {
            while (true) {
                mobilizerApiService.fetchStatus(vehicleId)
                delay(15 * 1000)
            }
        }
    }

    private fun cancelStatusJob() {
        statusJob?.cancel()
    }

    /**
     * Toggles visibility of immobilise section.
     */
    private fun toggleImmobiliseSection() {
        // The label records the state after the toggle: collapsing logs the collapsed label.
        val collapsedOrExpand: String
        if (binding.llImmobilise.visibility == View.VISIBLE) {
            hideImmobiliseSection()
            collapsedOrExpand = AnalyticsKeys.collapsedLabel()
        } else {
            showImmobiliseSection()
            collapsedOrExpand = AnalyticsKeys.expandedLabel()
        }
        // Sent to Flurry with the action label and the screen name "Live View".
        ScreenTracker.trackScreen(AnalyticsKeys.eventName(),
            AnalyticsParams().put(AnalyticsKeys.actionKey(),
                collapsedOrExpand).put(AnalyticsKeys.screenKey(),
                "Live View"),
            ScreenTracker.Platform.FLURRY)
    }

    private fun showImmobiliseSection() {
        binding.llImmobilise.toggleExpansion(true)
        // The button turns 0→180 on expand and back on collapse, so its angle tracks the section
        // state.
        binding.ibExpandCollapse.animateRotation(0f, 180f)
    }

    private fun hideImmobiliseSection() {
        binding.llImmobilise.toggleExpansion(false)
        binding.ibExpandCollapse.animateRotation(180f, 0f)
    }

    private fun fetchMobilizerStatus() {
        mobilizerApiService.fetchStatus(vehicleId)
    }

    fun loadVehicle(vehicleId: Long) {
        this.vehicleId = vehicleId
        resetAndRefresh()
    }

    /**
     * The section is collapsed and the spinner shown until a status reply calls showSwitch.
     */
    private fun resetAndRefresh() {
        if (binding.llImmobilise.visibility == View.VISIBLE) {
            hideImmobiliseSection()
        }
        showProgressBar()
        fetchMobilizerStatus()
    }

    private fun showProgressBar() {
        binding.switchOnOff.hide()
        binding.progressBar.show()
    }

    /**
     * Handlers run on the main thread because they touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMobilizerMain(event: MobilizerEvent) {
        when (event.message) {
            "get_mobilizer_status_success" -> handleMobilizationStatus(event.`object` as Data)

            "on_mob_req_success" -> {
                // A successful request is followed by a fresh status fetch, which starts polling
                // if the server reports it pending.
                fetchMobilizerStatus()
                Toast.makeText(
                    LocoApplication.getInstance(),
                    R.string.mob_req_sent,
                    Toast.LENGTH_LONG
                ).show()
            }

            "on_mob_req_failure" -> {
                // On failure the switch is flipped back and re-enabled. The event object is shown
                // as the toast text.
                toggleSwitchSilently()
                enableSwitch()
                Toast.makeText(
                    LocoApplication.getInstance(),
                    event.`object` as String?,
                    Toast.LENGTH_LONG
                ).show()
            }

            "on_immob_req_success" -> {
                fetchMobilizerStatus()
                Toast.makeText(
                    LocoApplication.getInstance(),
                    R.string.immob_req_sent,
                    Toast.LENGTH_LONG
                ).show()
            }

            "on_immob_req_failure" -> {
                toggleSwitchSilently()
                enableSwitch()
                Toast.makeText(
                    LocoApplication.getInstance(),
                    event.`object` as String?,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Registration depends on this object being added as an observer to a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterEventBus() {
        // Stopping the poller here keeps its coroutine from outliving the screen.
        EventBus.getDefault().unregister(this)
        cancelStatusJob()
    }

    /**
     * Receives a colour and string resource pair for the status banner.
     */
    interface MobilityBannerListener {
        fun showBanner(statusTextWithColor: Pair<Int, Int>)
    }

}
