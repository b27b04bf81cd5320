/*
 * Runs the schedule step of the add-service-schedule flow, where the user picks a custom or
 * recurring schedule and edits its conditions. The binding is inflated in onCreateView, and
 * onViewReady then builds everything through initViews. initViews creates a ConditionsManager and
 * shares continueEnabledSubject with it, so condition changes and schedule switches decide whether
 * Continue is enabled. Before navigating forward to recipient selection or back to service
 * selection, the current conditions are copied into the activity-scoped view model, so other steps
 * see the same serviceSchedule.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.createViewModelLazy
import callbacks.CursorConsumer
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.maintenanceReminders.activities.AddServiceScheduleNavigationActivity
import com.ixlevio.maintenanceReminders.models.ReminderConditionKindEnum
import conditions.ConditionsManager
import app.binding.AddScheduleSetScheduleBinding
import dialogs.SensorInfoDialog
import app.ui.colors.hide
import app.ui.colors.millisToSeconds
import app.ui.colors.secondsToMillis
import app.ui.colors.setEnabledWithClick
import app.ui.colors.setViewVisible
import app.ui.colors.show
import app.date.DateFormats
import app.util.DatePickerHelper
import app.maintenance.AbstractScheduleFragment
import app.maintenance.reminders.ServiceScheduleViewModel
import java.util.Calendar
import java.util.Date

class AddScheduleSetScheduleFragment : AbstractScheduleFragment() {

    // Scoped to the host activity
    private val viewModel by createViewModelLazy(
            ServiceScheduleViewModel::class,
            ViewModelStoreSupplier(this),
            ViewModelFactorySupplier(this)
    )

    /**
     * Assigned in onCreateView; reading it earlier throws, and every listener below relies on it
     * being set.
     */
    lateinit var binding: AddScheduleSetScheduleBinding
    /**
     * Stays null until setupEditableViews runs. Every use goes through a safe call, so calls made
     * before setup are silently skipped.
     */
    var conditionsManager: ConditionsManager? = null
        private set

    /**
     * Passed to ConditionsManager as its info callback. For any kind other than the three handled,
     * the dialog is still shown, with a blank title and summary.
     */
    private fun showConditionInfoDialog(kind: ReminderConditionKindEnum) {
        var title = ""
        var summary = ""
        when (kind) {
            ReminderConditionKindEnum.BY_TIME -> {
                title = getString(R.string.by_time)
                summary = getString(R.string.by_time_des)
            }
            ReminderConditionKindEnum.BY_MILEAGE -> {
                title = getString(R.string.by_mileage)
                summary = getString(R.string.by_mileage_des)
            }
            ReminderConditionKindEnum.BY_ENGINE_RUNNING -> {
                title = getString(R.string.by_engine_hours)
                summary = getString(R.string.by_engine_hour_des)
            }
            else -> {
                /* No-op */
            }
        }
        SensorInfoDialog.newInstance(
            title = title,
            summary = summary
        ).show(childFragmentManager, "Service Schedule info dialog")
    }

    /**
     * Continue is disabled first; the select call inside setupEditableViews may then enable it
     * from the current condition rows.
     */
    private fun initViews() {
        updateToolbarTitle(viewModel.isEditMode)
        continueEnabledSubject.onResponse(false)
        setupEditableViews()
        viewModel.scheduleStepShown.value = true
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // recreated views do not stack duplicate handlers.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Conditions are saved before going back so edits made here survive returning
                    // to this step.
                    viewModel.serviceSchedule?.conditions =
                        conditionsManager?.getConditions()
                    if (requireActivity() is AddServiceScheduleNavigationActivity){
                        (requireActivity() as AddServiceScheduleNavigationActivity)
                                .collapseSteps()
                    }
                    navigateTo(R.id.action_addScheduleSetScheduleFragment_to_addScheduleSelectServiceFragment)
                }
            }
        )
    }

    /**
     * The steps are expanded and the conditions saved before leaving, so the recipient screen
     * works from the latest schedule.
     */
    private fun openRecipientSelection() {
        if (requireActivity() is AddServiceScheduleNavigationActivity){
            (requireActivity() as AddServiceScheduleNavigationActivity)
                    .expandSteps()
        }
        viewModel.serviceSchedule?.conditions = conditionsManager?.getConditions()
        navigateWithBundle(
                R.id.action_addScheduleSetScheduleFragment_to_reminderSelectRecipientsFragment,
                Bundle().apply {
                        putString("entry_source", "SOURCE_SERVICE_SCHEDULE_SET_SCHEDULE")
                        // The same edit-mode flag that switches this screen to its read-only layout
                        // decides whether recipients can be edited.
                        putBoolean("is_select_recipient_editable", viewModel.isEditMode)
                }
        )
    }

    /**
     * The picker opens at today, and DateValidatorPointForward.now() blocks earlier days. The
     * chosen millis are shown as a long date and stored on the schedule in seconds.
     */
    private fun showStartDatePicker() {
        val calendar = Calendar.getInstance()
        DatePickerHelper.showDatePicker(
                (binding.root.context as BaseActivity).supportFragmentManager,
                calendar.timeInMillis,
                arrayListOf<CalendarConstraints.DateValidator>(DateValidatorPointForward.now())
        ) { time ->
            val dateString = DateFormats.longDate().format(Date(time))
            binding.layoutRecurringSchedule.startDateEt.setText(dateString)
            viewModel.serviceSchedule?.startDate = time.millisToSeconds()
        }
    }

    /**
     * Handed to setEnabledWithClick, so the click goes to openRecipientSelection only through the
     * enabled state.
     */
    private val continueClickListener = View.OnClickListener { openRecipientSelection() }

    /**
     * Receives enabled flags from initViews, selectCustomSchedule and ConditionsManager, and
     * re-applies them to the Continue button.
     */
    private val continueEnabledSubject = CursorConsumer<Boolean> { enabled ->
        binding.continueBtn.setEnabledWithClick(enabled, continueClickListener)
    }

    private val customScheduleClickListener = View.OnClickListener {
        selectCustomSchedule()
    }

    /**
     * When switching to recurring with no conditions, one condition row is added so the section is
     * not left empty.
     */
    private val recurringScheduleClickListener = View.OnClickListener {
        selectRecurringSchedule()
        if (conditionsManager?.getConditionList()?.isEmpty() == true) {
            conditionsManager?.addCondition(binding.layoutRecurringSchedule.conditionLl)
        }
    }

    /**
     * Continue is enabled only when the custom container already holds at least one child view;
     * with zero children it stays disabled.
     */
    private fun selectCustomSchedule() {
        conditionsManager?.attachTo(binding.layoutCustomSchedule.conditionLl)
        viewModel.serviceSchedule?.recurring = false
        conditionsManager?.setRecurring(false)
        binding.recurringScheduleSelector.isSelected = false
        binding.customScheduleSelector.isSelected = true
        binding.layoutCustomSchedule.root.show()
        binding.layoutRecurringSchedule.root.hide()
        continueEnabledSubject.onResponse(binding.layoutCustomSchedule.conditionLl.childCount > 0)
    }

    /**
     * If no start date is set, now is used and written back in seconds, so choosing recurring
     * always leaves a startDate on the schedule. Unlike the custom branch, this branch does not
     * change the Continue state.
     */
    private fun selectRecurringSchedule() {
        conditionsManager?.attachTo(binding.layoutRecurringSchedule.conditionLl)
        viewModel.serviceSchedule?.recurring = true
        conditionsManager?.setRecurring(true)
        binding.recurringScheduleSelector.isSelected = true
        binding.customScheduleSelector.isSelected = false
        binding.layoutCustomSchedule.root.hide()
        binding.layoutRecurringSchedule.root.show()
        val time = viewModel.serviceSchedule?.startDate?.secondsToMillis()
            ?: Calendar.getInstance().timeInMillis
        val dateString = DateFormats.longDate().format(Date(time))
        binding.layoutRecurringSchedule.startDateEt.setText(dateString)
        viewModel.serviceSchedule?.startDate = time.millisToSeconds()
        binding.layoutRecurringSchedule.startDateTil.hint = getString(R.string.start_date)
        binding.layoutRecurringSchedule.startDateEt.setOnClickListener {
            showStartDatePicker()
        }
    }

    /**
     * In edit mode the selector group is hidden and a text shows the schedule type instead. A new
     * ConditionsManager is built each time the view is created, replacing any earlier one.
     */
    private fun setupEditableViews() {
        binding.editableGroup.setViewVisible(!viewModel.isEditMode)
        binding.nonEditableTv.setViewVisible(viewModel.isEditMode)
        binding.nonEditableTv.text =
            if (viewModel.serviceSchedule?.recurring == true) {
                getString(R.string.recurring_schedule)
            } else {
                getString(R.string.custom_schedule)
            }
        conditionsManager = ConditionsManager(
            viewModel.getDistanceUnit(),
            layoutInflater,
            continueEnabledSubject,
            this::showConditionInfoDialog
        )
        conditionsManager?.setSchedule(viewModel.serviceSchedule)
        conditionsManager?.setEditable(viewModel.isEditMode)

        // Only an explicit false selects custom; a null recurring flag or a missing schedule falls
        // through to recurring.
        if (viewModel.serviceSchedule?.recurring == false) {
            selectCustomSchedule()
        } else {
            selectRecurringSchedule()
        }
        // Rendering runs after the select call, which attaches the manager to the visible
        // container.
        conditionsManager?.render()

        // The selector and its label share one listener, so tapping either switches the schedule
        // type.
        binding.recurringScheduleSelector.setOnClickListener(recurringScheduleClickListener)
        binding.recurringScheduleLabel.setOnClickListener(recurringScheduleClickListener)
        binding.customScheduleSelector.setOnClickListener(customScheduleClickListener)
        binding.customScheduleLabel.setOnClickListener(customScheduleClickListener)
        binding.layoutCustomSchedule.addConditionBtn.setOnClickListener {
            conditionsManager?.addCondition(binding.layoutCustomSchedule.conditionLl)
        }
    }

    val analyticsTitle: String
        get() = "Add Schedule set Schedule fragment"
    override fun getScreenName(): String = "Add Schedule Schedule fragment"

    /**
     * All view setup happens here; onCreateView only inflates the binding.
     */
    override fun onViewReady() {
        initViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = AddScheduleSetScheduleBinding.inflate(inflater, container, false)
        return binding.root
    }
}
