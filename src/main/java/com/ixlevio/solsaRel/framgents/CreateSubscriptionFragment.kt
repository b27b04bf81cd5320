/*
 * Runs a create-or-edit subscription flow inside a nested navigation host, with a stepper bar
 * tracking the steps. When the view is inflated, the graph is set first. Then the view model
 * scoped to that graph's back stack entry is fetched, the arguments are copied into it, and the
 * stepper is built, in that order. Child steps call back through SubscriptionFormCallbacks to read
 * and write recipients and the notify flag. Saving observes the view model's result, shows a
 * toast, posts a refresh event and finishes the activity, while back presses go either step by
 * step or through plain navigateUp.
 */
package com.ixlevio.solsaRel.framgents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import alerts.viewmodel.CreateSubscriptionNavViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.binding.CreateSubscriptionBinding
import app.steps.StepData
import app.ui.colors.setVisibilityTriState
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.solsaRel.model.AlertFilterType
import com.ixlevio.solsaRel.model.RequestSuccessDataResponse
import com.ixlevio.solsaRel.model.SubscriptionAlertFilter
import com.ixlevio.solsaRel.model.SubscriptionListEvents
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.selectRecipient.SelectRecipientsFragment
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import network.Resource
import subscription.SubscriptionFormCallbacks
import app.recipients.SubscriptionNotification

class CreateSubscriptionFragment : BaseFragment2(), SubscriptionFormCallbacks {

    /**
     * Shared with the child step screens because it is scoped to the graph's back stack entry; it
     * is lateinit and assigned in initViewModel, so any use before onFragmentViewInflated throws.
     */
    lateinit var navNavViewModel: CreateSubscriptionNavViewModel
    private var binding: CreateSubscriptionBinding? = null
    /**
     * Lazy because the NavHostFragment only exists in childFragmentManager once the layout is
     * inflated; the first access must come after that.
     */
    private val navControllerLazy: Lazy<NavController> = lazy {
        (childFragmentManager.findFragmentById(R.id.nav_host_create_subscription) as NavHostFragment).navController
    }

    private val navController: NavController
        get() = navControllerLazy.value

    private fun initSubscriptionArguments() {
        val subscriptionId = requireArguments().getLong(
            "key_subscription_id"
        )
        val subscriptionKind = requireArguments().getString(
            "key_subscription_kind"
        )
        val subscriptionName = requireArguments().getString(
            "key_subscription_name"
        )

        // getLong returns 0 when the key is missing, so a missing or non-positive id means create
        // mode. In edit mode selectAllEntities is set to true, and later code reads it as the edit
        // flag for step count, button text and toast text.
        if (subscriptionId > 0) {
            navNavViewModel.selectedEntityId = subscriptionId
            navNavViewModel.alertFilter = SubscriptionAlertFilter(
                alertId = null,
                alertKind = subscriptionKind,
                alertName = subscriptionName
            )
            navNavViewModel.selectAllEntities = true
            setToolbarTitle(getString(R.string.edit_subscription))
        } else {
            setToolbarTitle(getString(R.string.create_new_subscription))
        }
    }

    private fun navigateToStartDestination() {
        // Must use the same "> 0" test as initSubscriptionArguments, or the start screen and the
        // stepper would disagree about the mode.
        val isEditMode = requireArguments().getLong("key_subscription_id") > 0
        // Edit mode starts with the details step, create mode with the category step
        navController.setGraph(
            navController.navInflater.inflate(R.navigation.nav_graph_create_subscription).apply {
                setStartDestination(
                    if (isEditMode) {
                        R.id.createSubscriptionEnterDetailsFragment
                    } else {
                        R.id.createSubscriptionPickCategoryFragment
                    }
                )
            },
            requireArguments()
        )
    }

    private fun initViewModel() {
        // getBackStackEntry throws if this graph is not on the back stack, so setGraph must
        // already have run.
        val backStackEntry = navController.getBackStackEntry(R.id.nav_graph_create_subscription)
        navNavViewModel = ViewModelProvider(backStackEntry)[CreateSubscriptionNavViewModel::class.java]
    }

    private fun setupStepper() {
        // Create mode yields ids 0, 1, 2 (category, details, recipients); edit mode yields only 1
        // and 2, so its first stepper position is the details step, matching the edit start
        // destination.
        val mSteps: ArrayList<StepData> = arrayListOf(
            StepData(id = 1, name = getString(R.string.enter_details)),
            StepData(id = 2, name = getString(R.string.select_recipients))
        )

        if (!navNavViewModel.selectAllEntities) {
            mSteps.add(0, StepData(id = 0, name = getString(R.string.pick_category)))
        }

        binding?.stepperProgress?.setList(stepDataList = mSteps)
    }

    private fun handleBackPress() {
        // At the first step there is nothing to pop in the nested graph, so the base back handling
        // runs; otherwise the stepper and the nav stack each go back one, keeping them in step.
        if (binding?.stepperProgress?.getCurrentStep() == 0) {
            super.onBackPressed()
            return
        }
        binding?.stepperProgress?.moveToPreviousStep()
        navController.navigateUp()
    }

    private fun notifyRecipientsFragment() {
        (childFragmentManager.findFragmentById(R.id.nav_host_create_subscription) as NavHostFragment)
            .childFragmentManager.fragments.let { fragList ->
                if (fragList.isNotEmpty()) {
                    // The last fragment in the NavHostFragment's child manager is taken as the
                    // screen on display; saving only happens when that is the recipients step.
                    val currentFragment = fragList.last()
                    if (currentFragment is SelectRecipientsFragment)
                        currentFragment.saveData()
                }
            }
    }

    /**
     * Order is required: graph, then view model, then arguments into it, then stepper, which reads
     * selectAllEntities.
     */
    override fun onFragmentViewInflated() {
        navigateToStartDestination()
        initViewModel()
        initSubscriptionArguments()
        setupStepper()
    }

    override fun getScreenName(): String = CREATE_SUBSCRIPTION_HOST_FRAGMENT_LABEL

    fun getSubtitle(): String? = null

    fun isToolbarVisible(): Boolean = true

    fun setStepperVisible(isVisible: Boolean) {
        binding?.stepperProgress?.let {
            it.setVisibilityTriState(isVisible)
        }
    }

    fun resetStepper() {
        binding?.stepperProgress?.reset()
    }

    fun setLoading(isLoading: Boolean) {
        binding?.content?.root?.let { contentView ->
            contentView.setVisibilityTriState(isLoading)
        }
    }

    fun getEditOrCreateTitle(): String =
        if (navNavViewModel.selectAllEntities) getString(R.string.edit_subscription) else getString(
            R.string.create_new_subscription
        )

    // Implementation of SubscriptionFormCallbacks interface
    override fun getSubscriptionItems(): ArrayList<SubscriptionNotification>? {
        // Reading the items also shows the stepper again and restores the title, undoing what
        // openRecipientPicker hid.
        setStepperVisible(true)
        setToolbarTitle(getEditOrCreateTitle())
        return navNavViewModel.getWebNotificationUsers()
    }

    override fun isFormValid(): Boolean {
        // Validity here is only whether web notifications are enabled.
        return navNavViewModel.sendWebNotifications
    }

    override fun openRecipientPicker() {
        // With the stepper hidden, onBackPressed takes the plain navigateUp branch, so leaving the
        // search screen does not move the stepper back.
        setStepperVisible(false)
        // The users come from the server, not from the options a select field left behind.
        navNavViewModel.entityList = null
        // The bundle sets up the search screen as a multi-select list of active users.
        navController.navigate(
            R.id.action_subscriptionSelectRecipientsFragment_to_alertFilterSearchFragment,
            Bundle().apply {
                putString(
                    "display_name",
                    getString(R.string.users)
                )
                putString(
                    "autocomplete_id",
                    "active_users"
                )
                putSerializable("filter_type", AlertFilterType.USERS_ENTITY)
                putBoolean("is_multi_select", true)
                putString(
                    "filtering_id",
                    "active_users"
                )
            }
        )
        notifyRecipientsFragment()
    }

    override fun setSelectedRecipients(deviceUniqueIdentifiers: ArrayList<SubscriptionNotification>) {
        navNavViewModel.setWebNotificationUsers(deviceUniqueIdentifiers)
    }

    override fun getSubmitButtonText(): String {
        return if (navNavViewModel.selectAllEntities) getString(R.string.save_text)
        else getString(R.string.create_subscription)
    }

    override fun onSaveClicked(deviceUniqueIdentifiers: ArrayList<SubscriptionNotification>) {
        setLoading(true)
        lifecycleScope.launch {
            val saveResult = navNavViewModel.createOrUpdateSubscription()
            // Observation is only attached when the LiveData has no observer yet, so repeated taps
            // do not add observers that would each handle the same result.
            if (!saveResult.hasActiveObservers()) {
                saveResult.observe(viewLifecycleOwner) { resource ->
                    handleSaveResult(resource)
                }
            }
        }
    }

    private fun handleSaveResult(resource: Resource<RequestSuccessDataResponse>?) {
        // Success path: runs only when data is present. A resource with both data and an error
        // shows both toasts, and a null resource just clears loading.
        resource?.data?.let {
            ToastUtils.showToast(
                getString(
                    if (navNavViewModel.selectAllEntities) {
                        R.string.subscription_update_message
                    } else {
                        R.string.subscription_created_message
                    },
                    navNavViewModel.alertFilter?.alertName
                )
            )
            // Subscribers on the default EventBus get a refresh request with no payload, just
            // before the activity closes.
            EventBus.getDefault().post(
                SubscriptionListEvents(EVENT_REFRESH_SUBSCRIPTIONS_LIST, null)
            )
            requireActivity().finish()
        }
        resource?.error?.message?.let { ToastUtils.showToast(it) }
        setLoading(false)
    }

    override fun setNotifyEnabled(isNotifyEnabled: Boolean) {
        navNavViewModel.sendWebNotifications = isNotifyEnabled
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, and the root is returned for the framework to attach.
        binding = CreateSubscriptionBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the binding?. calls in the helpers become no-ops after the view is gone.
        binding = null
    }

    override fun onBackPressed() {
        // Saves the recipient selection before any back navigation, so it is kept in the view
        // model.
        notifyRecipientsFragment()
        // A visible stepper means the user is on a form step; otherwise, for example on the user
        // search screen, one plain navigateUp is done.
        if (binding?.stepperProgress?.visibility == View.VISIBLE) {
            handleBackPress()
        } else {
            navController.navigateUp()
        }
    }

    companion object {
        /**
         * Returned by getScreenName.
         */
        private const val CREATE_SUBSCRIPTION_HOST_FRAGMENT_LABEL = "Create subscription host fragment"
        private const val EVENT_REFRESH_SUBSCRIPTIONS_LIST = "refresh_subscriptions_list"
    }
}
