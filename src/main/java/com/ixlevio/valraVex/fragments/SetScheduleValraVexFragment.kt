/*
 * Builds and validates the reminder-schedule step of a document reminder form, with one list of
 * interval rows before the due date and one after it. onFormReady rebuilds both lists from the
 * reminder held in a nav-graph-scoped view model, replacing its condition list and re-adding each
 * condition through addAndInitialiseScheduleViewInLayout. Each row's view is tagged with its
 * ValraVexCondition, and typing into it writes the value back into that condition. Every edit, add
 * or remove re-runs validation over the whole container, which sets isCurrentlyValid and error
 * text on each row and then enables or disables the continue button. The button leads to recipient
 * selection.
 */
package com.ixlevio.valraVex.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navGraphViewModels
import app.reminders.ReminderFormFragment
import com.ixlevio.R
import com.ixlevio.common.widget.LocoTextInputEditText
import com.ixlevio.common.widget.LocoTextInputLayout
import com.ixlevio.valraVex.models.ValraVexCondition
import com.ixlevio.valraVex.models.ValraVexConditionKindEnum
import app.binding.ScheduleItemAdvanceBinding
import app.binding.SetScheduleDocumentReminderBinding
import app.ui.colors.isNullOrFalse
import app.ui.colors.setEnabledWithClick
import app.ui.colors.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import user.setErrorText
import app.util.DateTimeUtils
import valraVex.viewmodels.ValraVexViewModel

class SetScheduleValraVexFragment : ReminderFormFragment() {

    /**
     * Only non-null between onCreateView and onDestroyView, so every access uses safe calls and
     * coroutines that outlive the view do nothing.
     */
    private var binding: SetScheduleDocumentReminderBinding? = null
    /**
     * Shared with the other screens of nav_graph_document_reminder, so edits to reminder
     * conditions here are visible after navigating on.
     */
    private val viewModel: ValraVexViewModel by navGraphViewModels(R.id.nav_graph_document_reminder)
    /**
     * Kept as one instance so that setEnabledWithClick can re-attach the same navigation handler
     * each time the button is re-enabled.
     */
    private val continueClickListener = View.OnClickListener(::navigateToSelectRecipients)
    /**
     * Set by isFirstOfItsKind so that only the first row of each kind shows "add more", and reset
     * at the start of setScheduleViews.
     */
    private var hasInAdvanceScheduleAdded = false
    private var hasAfterDueDateScheduleAdded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = SetScheduleDocumentReminderBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onFormReady() {
        // Views are built before the listener is set; validation later re-applies the listener
        // through enableOrDisableContinueButton.
        setScheduleViews(viewModel.reminder?.reminderConditions)
        binding?.continueButton?.setOnClickListener(continueClickListener)
    }

    /**
     * Runs on Main because it touches views. The condition is always added to the reminder list,
     * but a row is inflated only when its isDestroy passes isTrue. When addMoreVisible is null,
     * isFirstOfItsKind decides. For example, loaded IN_ADVANCE conditions 3 and 7 give row 3 an
     * "add more" link and row 7 a "remove" link.
     */
    private suspend fun addAndInitialiseScheduleViewInLayout(
        containerView: LinearLayoutCompat?,
        addMoreVisible: Boolean?,
        condition: ValraVexCondition? = ValraVexCondition(),
    ) {
        withContext(Dispatchers.Main) {
            attachConditionToReminder(containerView, condition)
            if (condition?.isDestroy.isTrue()) {
                val isFirstOfKind = addMoreVisible ?: isFirstOfItsKind(condition)
                val scheduleViewBinding: ScheduleItemAdvanceBinding =
                    ScheduleItemAdvanceBinding.inflate(layoutInflater)
                // The tag links the view back to its condition, and validateAllViewsConditions
                // reads it to validate each row against its own data.
                scheduleViewBinding.root.tag = condition
                bindScheduleItemViews(scheduleViewBinding, condition, containerView)
                containerView?.addView(scheduleViewBinding.root)
                initialiseConditionDataInViews(scheduleViewBinding, condition, isFirstOfKind, containerView)
            }
        }
    }

    private fun attachConditionToReminder(
        containerView: LinearLayoutCompat?,
        condition: ValraVexCondition?,
    ) {
        condition?.apply {
            // The kind comes from which container receives the row, not from the condition itself,
            // so any container other than beforeDueDate yields AFTER_DUE_DATE.
            kind = when (containerView) {
                binding?.beforeDueDate -> {
                    ValraVexConditionKindEnum.IN_ADVANCE.enumValue
                }
                else -> {
                    ValraVexConditionKindEnum.AFTER_DUE_DATE.enumValue
                }
            }
        }
        // While the reminder has no id, any condition id is dropped, so onRemoveClicked removes
        // such conditions from the list instead of flagging them.
        if (viewModel.reminder?.id == null && condition != null) {
            condition.id = null
        }
        condition?.let { viewModel.reminder?.reminderConditions?.add(it) }
    }

    private fun bindScheduleItemViews(
        scheduleItemBinding: ScheduleItemAdvanceBinding,
        condition: ValraVexCondition?,
        containerView: LinearLayoutCompat?,
    ) {
        scheduleItemBinding.addMoreTv.setOnClickListener {
            onAddMoreClicked(containerView)
        }
        scheduleItemBinding.removeTv.setOnClickListener {
            onRemoveClicked(condition, containerView, scheduleItemBinding)
        }
        scheduleItemBinding.timeIntervalEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty field stores null, which later counts as neither a duplicate nor an
                // invalid interval.
                condition?.value = if (s.isNullOrEmpty()) null else s.toString().toInt()
                validateAllConditionsAndEnableDisableContinueButton(condition, containerView)
            }
        })
    }

    /**
     * New rows are always created with "add more" hidden, so they show "remove" instead.
     */
    private fun onAddMoreClicked(containerView: LinearLayoutCompat?) {
        lifecycleScope.launchWhenStarted {
            addAndInitialiseScheduleViewInLayout(
                containerView = containerView,
                addMoreVisible = false,
                condition = ValraVexCondition(),
            )
        }
    }

    private fun onRemoveClicked(
        condition: ValraVexCondition?,
        containerView: LinearLayoutCompat?,
        scheduleItemBinding: ScheduleItemAdvanceBinding,
    ) {
        var listUpdatedWithoutRemovingCondition = false
        // A condition with an id stays in the list with isDestroy set, so the removal survives;
        // one without an id is simply taken out of the list.
        if (condition?.id != null) {
            condition.isDestroy = true
            listUpdatedWithoutRemovingCondition = true
        }
        if (!listUpdatedWithoutRemovingCondition) {
            viewModel.reminder?.reminderConditions?.apply {
                if (condition != null) {
                    remove(condition)
                }
            }
        }
        // Revalidation runs before the view is removed but in a launched coroutine, so it normally
        // sees the container without this row.
        validateAllConditionsAndEnableDisableContinueButton(condition, containerView)
        containerView?.removeView(scheduleItemBinding.root)
    }

    private fun setScheduleViews(conditions: List<ValraVexCondition>?) {
        hasInAdvanceScheduleAdded = false
        hasAfterDueDateScheduleAdded = false
        // The list is replaced before rebuilding because each add appends to it again; conditions
        // still refers to the list passed in, so iteration is not disturbed by the appends.
        viewModel.reminder?.reminderConditions = arrayListOf()
        lifecycleScope.launchWhenStarted {
            // With nothing saved, one blank row is placed in each container, both showing "add
            // more".
            if (conditions.isNullOrEmpty()) {
                addAndInitialiseScheduleViewInLayout(
                    binding?.beforeDueDate, true,
                    ValraVexCondition()
                )
                addAndInitialiseScheduleViewInLayout(
                    binding?.afterDueDateMl, true,
                    ValraVexCondition()
                )
            } else {
                addScheduleViewsFromConditionList(conditions)
                enableOrDisableContinueButton()
            }
        }
    }

    /**
     * The flag toggles two links: true shows "add more" and hides "remove", false does the
     * reverse.
     */
    private suspend fun initialiseConditionDataInViews(
        scheduleItemBinding: ScheduleItemAdvanceBinding, condition: ValraVexCondition?,
        addMoreTvVisibility: Boolean, containerView: LinearLayoutCompat?,
    ) {
        addMoreTvVisibility.let { scheduleItemBinding.addMoreTv.setVisible(it) }
        addMoreTvVisibility.let { scheduleItemBinding.removeTv.setVisible(it.not()) }
        val timeValue = condition?.value
        if (timeValue != null) {
            // setText fires the row's TextWatcher, which also stores the value and revalidates;
            // the explicit call below validates the container at once.
            scheduleItemBinding.timeIntervalEt.setText(timeValue.toString())
            validateAllViewsConditions(condition, containerView)
        } else {
            scheduleItemBinding.timeIntervalEt.text?.clear()
        }
    }

    private fun validateAllConditionsAndEnableDisableContinueButton(
        condition: ValraVexCondition?,
        containerView: LinearLayoutCompat?,
    ) {
        lifecycleScope.launch {
            validateAllViewsConditions(condition, containerView)
            enableOrDisableContinueButton()
        }
    }

    private suspend fun addScheduleViewsFromConditionList(conditions: List<ValraVexCondition>) {
        var beforeDueDateViewAdded = false
        var afterDueDateViewAdded = false
        // The flags record whether any row of each kind was actually shown, counting only
        // conditions whose isDestroy passes isTrue, so a container whose conditions were all
        // filtered still gets a blank row.
        conditions.forEach { condition ->
            addScheduleViewForCondition(condition)
            when {
                condition.kind == ValraVexConditionKindEnum.IN_ADVANCE.enumValue && !beforeDueDateViewAdded && condition.isDestroy.isTrue() -> {
                    beforeDueDateViewAdded = true
                }
                condition.kind == ValraVexConditionKindEnum.AFTER_DUE_DATE.enumValue && !afterDueDateViewAdded && condition.isDestroy.isTrue() -> {
                    afterDueDateViewAdded = true
                }
                else -> {}
            }
        }
        if (!beforeDueDateViewAdded) {
            addAndInitialiseScheduleViewInLayout(
                binding?.beforeDueDate, true,
                ValraVexCondition()
            )
        }
        if (!afterDueDateViewAdded) {
            addAndInitialiseScheduleViewInLayout(
                binding?.afterDueDateMl, true,
                ValraVexCondition()
            )
        }
    }

    /**
     * Conditions whose kind is neither value are skipped and never added to the rebuilt list.
     */
    private suspend fun addScheduleViewForCondition(condition: ValraVexCondition?) {
        when {
            condition?.kind == ValraVexConditionKindEnum.IN_ADVANCE.enumValue -> {
                addAndInitialiseScheduleViewInLayout(
                    containerView = binding?.beforeDueDate,
                    addMoreVisible = null,
                    condition = condition
                )
            }
            condition?.kind == ValraVexConditionKindEnum.AFTER_DUE_DATE.enumValue -> {
                addAndInitialiseScheduleViewInLayout(
                    containerView = binding?.afterDueDateMl,
                    addMoreVisible = null,
                    condition = condition
                )
            }
            else -> {}
        }
    }

    /**
     * Returns false as soon as a shown condition has isCurrentlyValid equal to false. A null
     * validity, an empty list or a missing reminder all count as valid.
     */
    private suspend fun validateAllConditions(): Boolean {
        return lifecycleScope.async(Dispatchers.Default) {
            viewModel.reminder?.reminderConditions?.let {
                it.forEach { condition ->
                    if (condition.isDestroy.isTrue()) {
                        if (condition.isCurrentlyValid == false) {
                            return@async false
                        }
                    }
                }
            }
            return@async true
        }.await()
    }

    private suspend fun validateAllViewsConditions(
        condition: ValraVexCondition?, containerView: LinearLayoutCompat?,
    ) {
        // A null container ends validation with no changes.
        val container: ViewGroup = containerView ?: return
        val childCount = container.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val otherView = container.getChildAt(i)
                // Each schedule item is a ConstraintLayout whose first child is the input layout
                val child = (otherView as? ConstraintLayout)?.getChildAt(0)
                val scheduleItem = (child as? LocoTextInputLayout)
                val scheduleItemChild = scheduleItem?.editText as? LocoTextInputEditText
                // Rows without a condition tag fall back to the condition passed in.
                val itemCondition = (otherView?.tag as? ValraVexCondition) ?: condition
                validateTextAndSetError(scheduleItemChild?.text, scheduleItem, itemCondition)
            }
        }
    }

    /**
     * IN_ADVANCE rows must pass both the due-date check and the duplicate check, while
     * AFTER_DUE_DATE rows are only checked for duplicates. Without a due date, an IN_ADVANCE row
     * keeps its old validity and error. For example, with a due date 10 days ahead, an interval of
     * 12 lands before the start of tomorrow and gets the invalid-interval error.
     */
    private suspend fun validateTextAndSetError(
        text: Editable?, textInputLayout: LocoTextInputLayout?,
        condition: ValraVexCondition?,
    ) {
        if (condition?.kind == ValraVexConditionKindEnum.IN_ADVANCE.enumValue) {
            val dueDate = viewModel.reminder?.dueDate ?: return
            val isIntervalValidForDueDate = isIntervalValidForDueDate(text, dueDate.toLong())
            val isConditionDuplicate = isConditionDuplicate(text, condition)
            condition.isCurrentlyValid = isIntervalValidForDueDate && !isConditionDuplicate
            // Copies the outcome to every condition of the same kind and value, so that both
            // members of a duplicate pair are marked and the continue button stays disabled.
            setIsCurrentlyValidForDuplicateConditions(text, condition)
            if (isIntervalValidForDueDate && !isConditionDuplicate) {
                textInputLayout?.isErrorEnabled = false
            } else if (isConditionDuplicate) {
                textInputLayout?.setErrorText(getString(R.string.doc_reminder_duplicate_interval))
            } else {
                textInputLayout?.setErrorText(getString(R.string.doc_reminder_invalid_interval))
            }
        } else if (condition?.kind == ValraVexConditionKindEnum.AFTER_DUE_DATE.enumValue) {
            val isConditionDuplicate = isConditionDuplicate(text, condition)
            condition.isCurrentlyValid = isConditionDuplicate.not()
            setIsCurrentlyValidForDuplicateConditions(text, condition)
            if (isConditionDuplicate.not()) {
                textInputLayout?.isErrorEnabled = false
            } else {
                textInputLayout?.setErrorText(getString(R.string.doc_reminder_duplicate_interval))
            }
        }
    }

    /**
     * Launched rather than awaited, so it completes after the caller returns. It matches on kind,
     * on a shown state and on the entered number, which includes the current condition itself.
     */
    private fun setIsCurrentlyValidForDuplicateConditions(
        text: Editable?,
        currentCondition: ValraVexCondition?,
    ) {
        lifecycleScope.launch {
            viewModel.reminder?.reminderConditions?.forEach { condition ->
                if (condition.kind == currentCondition?.kind &&
                    text.isNullOrEmpty().not() && condition.isDestroy.isTrue() &&
                    condition.value == text.toString().toInt()
                ) {
                    condition.isCurrentlyValid = currentCondition?.isCurrentlyValid
                }
            }
        }
    }

    /**
     * The current condition is already in the list with this value, so a count above one means
     * another row holds it. For example, two IN_ADVANCE rows of 5 give a count of 2, which is a
     * duplicate. Empty text always gives false.
     */
    private suspend fun isConditionDuplicate(
        text: Editable?,
        currentCondition: ValraVexCondition?,
    ): Boolean {
        return lifecycleScope.async {
            viewModel.reminder?.reminderConditions?.let {
                if (it.isNotEmpty()) {
                    return@async it.count { condition ->
                        condition.kind == currentCondition?.kind && text.isNullOrEmpty().not() && condition.isDestroy.isTrue() &&
                                condition.value == text.toString().toInt()
                    } > 1
                }
            }
            return@async false
        }.await()
    }

    /**
     * Empty text is treated as valid. Otherwise the entered day count is negated and passed to
     * DateTimeUtils.addDays, and a result earlier than getNextDayBeginningTime is rejected.
     */
    private fun isIntervalValidForDueDate(text: Editable?, dueDateInLong: Long): Boolean {
        if (text.isNullOrEmpty().not()) {
            val changedByInterval =
                DateTimeUtils.addDays(dueDateInLong, -(text.toString()).toInt())
            if (changedByInterval < DateTimeUtils.getNextDayBeginningTime().toLong()) {
                return false
            }
        }
        return true
    }

    /**
     * Delegates to the imported isNullOrFalse; every "shown row" test in this class goes through
     * it.
     */
    private fun Boolean?.isTrue() = isNullOrFalse()

    /**
     * Has a side effect: it returns true once per kind for each setScheduleViews pass, then false.
     * Unknown kinds always get false.
     */
    private fun isFirstOfItsKind(condition: ValraVexCondition?): Boolean {
        when {
            condition?.kind == ValraVexConditionKindEnum.IN_ADVANCE.enumValue -> {
                if (!hasInAdvanceScheduleAdded) {
                    hasInAdvanceScheduleAdded = true
                    return true
                }
            }
            condition?.kind == ValraVexConditionKindEnum.AFTER_DUE_DATE.enumValue -> {
                if (!hasAfterDueDateScheduleAdded) {
                    hasAfterDueDateScheduleAdded = true
                    return true
                }
            }
            else -> {}
        }
        return false
    }

    private fun navigateToSelectRecipients(view: View) {
        // The view model is called before navigation so that the next screen receives the
        // processed condition list.
        viewModel.modifyConditionListWithValidatedData()
        (requireParentFragment() as? NavHostFragment)?.requireParentFragment().apply {
            (this as? ValraVexFragment)?.resetStepperProgress()
        }
        val bundle = Bundle()
        // The flag is left out of the bundle when enabled is null.
        viewModel.enabled?.let { bundle.putBoolean("is_select_recipient_editable", it) }
        navigateTo(
            R.id.action_setScheduleValraVexFragment_to_addScheduleSelectRecipientsFragment,
            bundle
        )
    }

    /**
     * Button state always comes from the full condition list, not only the row that changed.
     */
    private suspend fun enableOrDisableContinueButton() {
        binding?.continueButton?.apply {
            val isButtonEnabled = validateAllConditions()
            setEnabledWithClick(isButtonEnabled, continueClickListener)
        }
    }

    override fun getScreenName(): String = "Document Reminder Set Schedule Fragment"
}
