/*
 * Hosts a three-step reminder form (due date, schedule, recipients) in a nested navigation host,
 * with a stepper bar above it. onFormReady loads a stored reminder or builds a new one, then hands
 * it to setupNavGraph. setupNavGraph sets the nested graph and creates the view model scoped to
 * that graph, so every later call that uses navViewModel needs it to have run first. On save,
 * create mode hands the reminder to an activity-wide view model. Otherwise the result of an update
 * or create call is observed, and success leaves through the outer navigation controller or
 * finishes the activity.
 */
package com.ixlevio.valraVex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.ixlevio.R
import com.ixlevio.common.selectRecipient.SelectRecipientsFragment
import com.ixlevio.valraVex.models.ValraVex
import com.ixlevio.taltazo.model.SuccessMessageResponse
import databinding.DocumentReminderBinding
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.colors.toUpperCaseLocale
import app.reminders.ReminderFormFragment
import notifications.ReminderNotificationsHost
import app.recipients.SubscriptionNotification
import network.Resource
import app.documents.viewmodels.ValraVexViewModel as ValraVexSharedViewModel
import app.steps.StepData
import app.util.ToastUtils
import valraVex.viewmodels.ValraVexViewModel as DocumentReminderViewModel

class ValraVexFragment : ReminderFormFragment(), ReminderNotificationsHost {

    /**
     * Set in onCreateView and cleared in onDestroyView; each use goes through a safe call, so
     * calls made while no view exists do nothing.
     */
    private var binding: DocumentReminderBinding? = null

    /**
     * Lazy, so the first access must come after the view holding the nav host container has been
     * inflated; the cast throws if that child fragment is absent.
     */
    private val navController by lazy {
        (childFragmentManager.findFragmentById(R.id.nav_host_document_reminder_fragment)
                as NavHostFragment).navController
    }

    /**
     * Assigned only in setupNavGraph; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navViewModel: DocumentReminderViewModel

    /**
     * Scoped to the activity, so a reminder set here in create mode can be read back through
     * getReminder by a later form in the same activity.
     */
    private val valraVexViewModel:
            ValraVexSharedViewModel by activityViewModels()

    private fun setupStepperSteps() {
        // Step indices follow the graph's order; index 0 is the step at which navigateBackOrExit
        // leaves the form instead of stepping back.
        val dataSet = arrayListOf(
            StepData(0, getString(R.string.select_due_date)),
            StepData(1, getString(R.string.set_schedule)),
            StepData(2, getString(R.string.select_recipients))
        )
        binding?.stepperProgress?.setList(dataSet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DocumentReminderBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun isAdvancedMode(): Boolean? = false

    override fun shouldShowSaveButton(): Boolean = false

    override fun getSubtitle(): String? = null

    override fun getAnalyticsScreenName(): String = "Document Reminder Host Fragment"

    override fun onFormReady() {
        // Bundle.getBoolean yields false when "is_edit" is missing.
        setEditMode(requireArguments().getBoolean("is_edit"))
        // The steps fill one reminder: a stored one is loaded first; a new one starts from the
        // document form's pending reminder, else from the due date this form was opened with.
        val documentId = requireArguments().getString("document_id")?.toIntOrNull()
        // A missing or non-numeric id becomes null and sends the form down the new-reminder
        // branch.
        val reminderId = requireArguments().getString("reminder_id")?.toIntOrNull()
        if (documentId != null && reminderId != null) {
            // Each emission carrying data calls setupNavGraph again, which sets the graph anew and
            // replaces the view model's reminder.
            valraVexViewModel.valraVexRepository.fetchReminder(documentId, reminderId).observe(viewLifecycleOwner) { result ->
                result.data?.let { setupNavGraph(it) }
                result.error?.let { ToastUtils.showToast(it.message) }
            }
        } else {
            // getLong returns 0 for a missing key, so the containsKey check turns a missing due
            // date into null, while an explicit 0 is kept.
            setupNavGraph(valraVexViewModel.getReminder() ?: ValraVex(documentId = documentId,
                dueDate = requireArguments().getLong("due_date").takeIf { requireArguments().containsKey("due_date") },
                reminderConditions = arrayListOf()))
        }
        // In the fetch branch this runs before the data arrives, so the stepper is filled before
        // the graph is set.
        setupStepperSteps()
    }

    override fun onFormCleared() {}

    override fun setNotifications(notifications: ArrayList<SubscriptionNotification>) {
        navViewModel.setNotifications(notifications)
    }

    /**
     * Reads through navViewModel, so this throws until setupNavGraph has run.
     */
    override fun getNotifications(): ArrayList<SubscriptionNotification>? =
        navViewModel.reminder?.reminderNotifications

    override fun onSaveClick(notifications: ArrayList<SubscriptionNotification>) {
        setNotifications(notifications)
        // Create mode depends only on "document_id" being absent or empty.
        val isCreateMode = requireArguments().getString("document_id").isNullOrEmpty()

        if (isCreateMode) {
            // In create mode nothing is sent to the server; the reminder is parked in the
            // activity-wide view model for the next form to read.
            valraVexViewModel.setReminder(navViewModel.reminder)
            exitIfNoBackStack()
        } else {
            // A reminder that has an id is updated; one without an id is sent through
            // fetchCondition with the document id.
            navViewModel.reminder?.id?.toInt()?.let { reminderId ->
                binding?.progressLayout?.progressContainer?.show()

                navViewModel.updateReminder()?.let { liveData ->
                    val owner = viewLifecycleOwner
                    val observer = Observer<Resource<ValraVex>> { onUpdateResult(it) }
                    // Register only while nothing observes the result yet
                    if (!liveData.hasActiveObservers()) {
                        liveData.observe(owner, observer)
                    }
                }
            } ?: run {
                binding?.progressLayout?.progressContainer?.show()
                // toInt throws NumberFormatException if "document_id" is present but not numeric.
                navViewModel.fetchCondition(
                    requireArguments().getString("document_id")?.toInt()
                )?.let { liveData ->
                    val owner = viewLifecycleOwner
                    val observer = Observer<Resource<ValraVex>> { onCreateResult(it) }
                    if (!liveData.hasActiveObservers()) {
                        liveData.observe(owner, observer)
                    }
                }
            }
        }
    }

    override fun onNextClick() {
        val hostFragment =
            childFragmentManager.findFragmentById(
                R.id.nav_host_document_reminder_fragment
            ) as NavHostFragment

        // The last fragment in the nested host is the step on screen; only the recipients step
        // writes its data back before the move.
        hostFragment.childFragmentManager.fragments.lastOrNull()?.let {
            if (it is SelectRecipientsFragment) {
                it.saveData()
            }
        }
        // Whatever the step, this goes one step back, or leaves the form when it is on the first
        // step.
        navigateBackOrExit()
    }

    fun onDeleteRequested() {
        confirmDelete()
    }

    fun resetStepperProgress() {
        binding?.stepperProgress?.reset()
    }

    override fun getSaveButtonText(): String =
        getString(R.string.save_text)

    /**
     * Returns true for every item, so all menu items are treated as handled here, though only
     * delete does anything.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {
            onDeleteRequested()
        }
        return true
    }

    private fun setupNavGraph(reminder: ValraVex) {
        val navGraphResId = R.navigation.nav_graph_document_reminder
        // The fragment's own arguments become the start destination's arguments.
        navController.navInflater.inflate(navGraphResId).also { navGraph ->
            navController.setGraph(navGraph, requireArguments())
        }
        // The view model is scoped to the nested navigation graph
        navViewModel = ViewModelProvider(
            navController.getBackStackEntry(
                R.id.nav_graph_document_reminder
            )
        )[DocumentReminderViewModel::class.java]
        // The scoped view model lives as long as the graph's back stack entry, so this assignment
        // is what every step reads as the reminder being edited.
        navViewModel.reminder = reminder
    }

    private fun confirmDelete() {
        // The title is empty and the cancel label is upper-cased for the locale.
        ConfirmationDialog(
            requireContext(),
            "",
            getString(R.string.document_reminder_delete),
            getString(R.string.yes_text),
            getString(R.string.cancel_text).toUpperCaseLocale(),
            object : DialogCallback {
                override fun onConfirm() {
                    binding?.progressLayout?.progressContainer?.show()
                    // A reminder without an id was never stored, so it is dropped from the shared
                    // view model and the form is closed with no server call.
                    navViewModel.reminder?.id?.toInt()?.let { reminderId ->
                        navViewModel.deleteReminder()?.let { liveData ->
                            val owner = viewLifecycleOwner
                            val observer =
                                Observer<Resource<SuccessMessageResponse>> { result -> handleDeleteResult(result) }
                            if (!liveData.hasActiveObservers()) {
                                liveData.observe(owner, observer)
                            }
                        }
                    } ?: run {
                        binding?.progressLayout?.progressContainer?.hide()
                        valraVexViewModel.setReminder(null)
                        exitIfNoBackStack()
                    }
                }

                override fun onCancel() {}
            }
        )
    }

    /**
     * The spinner is hidden first. Data and error are checked separately, so success shows the
     * deletion toast and exits, while an error toast leaves the form open.
     */
    private fun handleDeleteResult(result: Resource<SuccessMessageResponse>?) {
        binding?.progressLayout?.progressContainer?.hide()
        result?.data?.let {
            ToastUtils.showToast(getString(R.string.reminder_deletion))
            exitIfNoBackStack()
        }
        result?.error?.let { ToastUtils.showToast(it.message) }
    }

    /**
     * Same pattern as handleDeleteResult, with the update message.
     */
    private fun onUpdateResult(resource: Resource<ValraVex>?) {
        binding?.progressLayout?.progressContainer?.hide()
        resource?.data?.let {
            ToastUtils.showToast(getString(R.string.reminder_updation))
            exitIfNoBackStack()
        }
        resource?.error?.let { ToastUtils.showToast(it.message) }
    }

    /**
     * Same pattern, used for the result of fetchCondition in edit mode with the creation message.
     */
    private fun onCreateResult(resource: Resource<ValraVex>?) {
        binding?.progressLayout?.progressContainer?.hide()
        resource?.data?.let {
            ToastUtils.showToast(getString(R.string.reminder_creation))
            exitIfNoBackStack()
        }
        resource?.error?.let { ToastUtils.showToast(it.message) }
    }

    private fun navigateBackOrExit() {
        // For example, at step 2 the stepper moves back to step 1 and the nested graph pops one
        // destination, so the bar and the screen move together; at step 0 the form is left
        // instead.
        if (binding?.stepperProgress?.currentStep == 0) {
            exitIfNoBackStack()
        } else {
            binding?.stepperProgress?.stepBack()
            navController.navigateUp()
        }
    }

    private fun exitIfNoBackStack() {
        // findNavController returns the outer controller that holds this fragment; navigateUp
        // returns false when there is nothing to go up to, and then the activity is closed.
        if (!findNavController().navigateUp()) {
            requireActivity().finish()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {}
}
