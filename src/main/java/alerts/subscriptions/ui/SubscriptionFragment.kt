/*
 * Shows a paginated list of alert subscriptions in a RecyclerView, driven by a fragment-scoped
 * list view model and an activity-scoped selection view model. Load results arrive as EventBus
 * events, which the fragment hands to the list view model. LiveData observers then toggle the
 * header, empty state, loaders and counts. Every reload goes through setSelectedAlertFilters with
 * the activity's current alert filters, triggered by an event, the shared loading flag, a finished
 * delete or refresh(). Row taps select a subscription in the shared view model, and menu actions
 * either confirm and delete it or open the edit screen, then log an analytics event.
 */
package alerts.subscriptions.ui

import solsaRel.adapters.SubscriptionsAdapter
import analytics.Analytics
import analytics.AnalyticsKeys
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.solsaRel.model.RequestSuccessDataResponse
import com.ixlevio.solsaRel.model.Subscription
import com.ixlevio.solsaRel.model.SubscriptionListEvents
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.PaginatedResponseModel
import databinding.FragmentSubscriptionsBinding
import app.di.component.AppComponent
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.toggleVisibility
import app.ui.colors.unregisterEventBus
import permissions.PermissionsManager
import javax.inject.Inject
import menuadapter.OnMenuItemClickListener as ItemClickListener
import app.menuitem.MenuItemModel as MenuItemEvent
import app.navigation.IntentNavigator
import network.Resource
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.ToastUtils
import alerts.viewmodel.SubscriptionSelectionViewModel
import alerts.viewmodel.SubscriptionsListViewModel

class SubscriptionFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses safe calls and a
     * callback arriving after the view is gone does nothing.
     */
    private var binding: FragmentSubscriptionsBinding? = null
    private val listViewModel: SubscriptionsListViewModel by viewModels()
    /**
     * Scoped to the host activity, so it outlives this fragment's view and is the same instance
     * any other fragment of that activity gets through activityViewModels.
     */
    private val subscriptionViewModel: SubscriptionSelectionViewModel by activityViewModels()
    /**
     * Cached so repeated taps reuse one sheet instance; both are dropped with the view.
     */
    private var filterDialog: SubscriptionFilterSheet? = null
    private var detailsDialog: SubscriptionDetailSheet? = null

    companion object {
        /**
         * A null permission value counts as disabled.
         */
        val isEnabled: Boolean
            get() = PermissionsManager.alertsSubscription ?: false
    }

    @Inject
    lateinit var activityNavigator: IntentNavigator

    override fun setupComponents() {
    }

    override fun setViewId(): Int = R.layout.fragment_subscriptions

    override fun getScreenName(): String {
        return "Subscription fragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSubscriptionsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with registerEventBus in onViewCreated, so the fragment receives list events only
        // while it has a view.
        unregisterEventBus(this)
        filterDialog = null
        detailsDialog = null
        binding = null
    }

    /**
     * Runs on the main thread, so LiveData and toasts can be touched directly; a message matching
     * none of the three strings is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscriptionListEventReceived(event: SubscriptionListEvents) {
        when (event.message) {
            "refresh_subscriptions_list" -> {
                listViewModel.setSelectedAlertFilters(subscriptionViewModel.alertFilters)
            }

            "subscriptions_list_received_success" -> {
                val response =
                    event.`object` as PaginatedResponseModel<Subscription>
                // Hands the page's items and its isFirstCall flag to the view model, which decides
                // how they join the list.
                listViewModel.onSubscriptionsLoaded(response.responseList, response.isFirstCall)
            }

            "subscriptions_list_received_failed" -> {
                // With as?, a payload that is not a String reaches the toast as null.
                ToastUtils.showErrorToast(event.`object` as? String)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the initial load at the end of this method, so the fragment is already
        // subscribed when the list result is posted as an event.
        registerEventBus(this)
        setupFilterClick()
        setupRecyclerView()
        observeReload()
        observeFilterVisibility()
        observeEmptyState()
        observeHideRequests()
        observeLoading()
        observeTotalCount()
        // Initial load, using the filters currently held by the activity-scoped view model.
        listViewModel.setSelectedAlertFilters(subscriptionViewModel.alertFilters)
        observeCount()
    }

    private fun observeCount() {
        val selectedCountLiveData = listViewModel.selectedCountLiveData
        val lifecycleOwner = viewLifecycleOwner
        // Skip when the LiveData is already being observed
        if (!selectedCountLiveData.hasActiveObservers()) {
            // A count of 0 hides the label; a count of 3 shows it with the text "3".
            selectedCountLiveData.observe(lifecycleOwner) { count ->
                binding?.numberSelectedText?.toggleVisibility(
                    count > 0
                )
                binding?.numberSelectedText?.text = count.toString()
            }
        }
    }

    private fun observeTotalCount() {
        val totalCountLiveData = listViewModel.totalCountLiveData
        val lifecycleOwner = viewLifecycleOwner
        if (!totalCountLiveData.hasActiveObservers()) {
            totalCountLiveData.observe(lifecycleOwner) { totalCount: Int? ->
                updateTotalCount(
                    totalCount
                )
            }
        }
    }

    private fun updateTotalCount(totalCount: Int?) {
        binding?.totalCountText?.text = totalCount.toString()
    }

    private fun observeReload() {
        val reloadLiveData = subscriptionViewModel.loadingLiveData
        val lifecycleOwner = viewLifecycleOwner
        if (!reloadLiveData.hasActiveObservers()) {
            // The flag is reset to false after reloading because LiveData redelivers its last
            // value to a new observer; without the reset, a recreated view would reload again.
            reloadLiveData.observe(lifecycleOwner) { reload ->
                if (reload) {
                    listViewModel.setSelectedAlertFilters(subscriptionViewModel.alertFilters)
                    subscriptionViewModel.setLoading(false)
                }
            }
        }
    }

    private fun observeFilterVisibility() {
        // The header is hidden while progress is shown and shown again once it stops.
        listViewModel.getShowProgress().observe(viewLifecycleOwner) { aBoolean ->

            binding?.headerLayout?.toggleVisibility(!aBoolean)
        }
    }

    private fun observeEmptyState() {
        val emptyStateLiveData = listViewModel.getShowEmptyState()
        val lifecycleOwner = viewLifecycleOwner
        if (!emptyStateLiveData.hasActiveObservers()) {
            emptyStateLiveData.observe(lifecycleOwner) { empty ->

                updateEmptyState(empty)
            }
        }
    }

    private fun observeHideRequests() {
        // Only a true value acts, stopping the parent's refresh indicator; false leaves it as is.
        listViewModel.getShowContent().observe(viewLifecycleOwner) { hide ->

            if (hide) {
                (parentFragment as? AlertsAndSubscriptionFragment)?.hideRefreshing()
            }
        }
    }

    private fun observeLoading() {
        val loaderLiveData = listViewModel.getShowPaginationLoader()
        val lifecycleOwner = viewLifecycleOwner
        if (!loaderLiveData.hasActiveObservers()) {
            loaderLiveData.observe(lifecycleOwner) { isLoading ->

                binding?.progressBar?.toggleVisibility(isLoading)
            }
        }
    }

    private fun setupRecyclerView() {
        val context = binding?.root?.context
        // The same layout manager is given to the pagination listener, so the listener reads
        // positions from the manager the list actually uses.
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.subscriptionsRecyclerView?.layoutManager = layoutManager
        // itemClickListener is a property initialised at construction, so it is already set when
        // this runs from onViewCreated.
        binding?.subscriptionsRecyclerView?.adapter = getOrCreateAdapter(itemClickListener)
        binding?.subscriptionsRecyclerView?.addOnScrollListener(
            listViewModel.createPaginationListener(layoutManager)
        )
    }


    private val itemClickListener = ItemClickListener<MenuItemEvent> { position: Int, menuItemEvent: MenuItemEvent ->
        handleMenuEvent(position, menuItemEvent)
    }

    /**
     * Injection happens at construction, so activityNavigator is set before any menu event can use
     * it.
     */
    init {
        AppComponent.getInstance().getComponent().inject(this@SubscriptionFragment)
    }

    private fun getOrCreateAdapter(itemClickListener: ItemClickListener<MenuItemEvent>): SubscriptionsAdapter {
        // The adapter is kept in the list view model. Each new view gets a new one that calls back
        // into this fragment and takes over the loaded items of the one before.
        return SubscriptionsAdapter(
            { subscription: Subscription ->
                subscriptionViewModel.selectSubscription(subscription)
            },
            { subscription: Subscription ->
                subscriptionViewModel.selectSubscription(subscription)
                // The second callback also opens the details sheet, while the first one only
                // selects the subscription.
                showDetailsSheet()
            },
            itemClickListener
        ).also {
            // Without copying the old adapter's items, a recreated view would start with an empty
            // list until the next load.
            listViewModel.listView?.let { old -> it.addAll(old.getItems()) }
            listViewModel.listView = it
        }
    }

    private fun setupFilterClick() {
        binding?.filterIcon?.setOnClickListener { _: View? ->
            showFilterDialog()
        }
    }

    private fun showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = SubscriptionFilterSheet.newInstance()
        }

        // Calling show again on an instance that is already added would fail, so a second tap
        // while the sheet is open is ignored.
        if (filterDialog?.isAdded == true) {
            return
        }
        filterDialog?.show(childFragmentManager, "SUBSCRIPTION_FILTER_DIALOG")
    }

    private fun showDetailsSheet() {
        if (detailsDialog == null) {
            detailsDialog = SubscriptionDetailSheet.newInstance()
        }
        if (detailsDialog?.isAdded == true) {
            return
        }
        detailsDialog?.show(childFragmentManager, "SUBSCRIPTION_DETAILS_BOTTOM_SHEET_DIALOG")
    }

    private fun handleMenuEvent(position: Int, event: MenuItemEvent) {
        // The subscription comes from the shared selection view model rather than from position,
        // so it may be null. In that case delete is skipped and edit receives null arguments.
        val subscription = subscriptionViewModel.selectedSubscriptionLiveData.value
        listViewModel.closePowerMenu()

        var analyticsKey: String? = null

        when {
            "SUBSCRIPTION_DELETE".equals(event.actionName, ignoreCase = true) -> {
                val name = subscription?.alertName
                val id = subscription?.subscriptionId

                if (name != null && id != null) {
                    confirmDelete(name, id)
                }
                // The key is set whether or not a delete dialog was shown, so it records the menu
                // choice, not the deletion.
                analyticsKey = AnalyticsKeys.subscriptionDeleteKey()
            }

            "SUBSCRIPTION_EDIT".equals(event.actionName, ignoreCase = true) -> {
                activityNavigator.openSubscriptionAlert(
                    requireContext(),
                    subscription?.subscriptionId,
                    subscription?.alertName,
                    subscription?.alertKind
                )
                analyticsKey = AnalyticsKeys.subscriptionEditKey()
            }
        }

        // An action matching neither case is still logged, with a null key.
        Analytics.logEvent(getScreenName(), analyticsKey)
    }

    private fun confirmDelete(
        name: String,
        id: Long,
    ) {
        // Only the positive button deletes; the negative button just closes the dialog.
        ConfirmationDialog(
            requireContext(),
            "",
            getString(R.string.delete_subscription_confirmation_title),
            getString(R.string.yes_delete),
            getString(R.string.cancel_text),
            object : DialogCallback {
                override fun onPositiveClick() {
                    deleteSubscription(name, id)
                }

                override fun onNegativeClick() {
                }
            })
    }

    private fun deleteSubscription(
        name: String,
        id: Long,
    ) {
        // The loader stays visible until onDeleteResult hides it.
        binding?.loaderLayout?.root?.show()
        val deleteLiveData = listViewModel.deleteSubscription(id)
        if (!deleteLiveData.hasActiveObservers()) {
            // Observed with the fragment as owner, not the view, so the result can arrive after
            // the view is destroyed. The safe calls on binding in onDeleteResult then do nothing.
            deleteLiveData.observe(this) { resource ->
                onDeleteResult(
                    name,
                    resource
                )
            }
        }
    }

    private fun onDeleteResult(
        name: String,
        resource: Resource<RequestSuccessDataResponse>?,
    ) {
        // On success the list is reloaded with the current filters and the deleted name is
        // toasted. An error message is toasted separately, and the loader is hidden in every case,
        // including a null resource.
        if (resource?.data != null) {
            listViewModel.setSelectedAlertFilters(subscriptionViewModel.alertFilters)
            ToastUtils.showToast(getString(R.string.deleted_message, name))
        }

        resource?.error?.message?.let { message ->
            ToastUtils.showToast(message)
        }

        binding?.loaderLayout?.root?.hide()
    }

    private fun updateEmptyState(empty: Boolean) {
        binding?.emptyState?.root?.toggleVisibility(empty)
        binding?.subscriptionsRecyclerView?.toggleVisibility(!empty)
        binding?.emptyState?.icon?.setImageResource(R.drawable.ic_bell_add)

        // The number of selected filters decides the wording. With any filter selected, the empty
        // state says nothing matches the filters and the filter bar stays visible. With none, the
        // bar is shown only when the list is not empty.
        val selectedCount = listViewModel.selectedAlertFilters.size

        if (selectedCount > 0) {
            binding?.emptyState?.heading?.text = getString(R.string.no_subscription_applied_filter_heading)
            binding?.emptyState?.subHeading?.text =
                getString(R.string.no_subscription_applied_filter_subheading)
            binding?.filterBar?.show()
        } else {
            binding?.emptyState?.heading?.text = getString(R.string.no_subscription_occured)
            binding?.emptyState?.subHeading?.text = getString(R.string.add_new_subscription)
            binding?.filterBar?.toggleVisibility(!empty)
        }
    }

    fun refresh() {
        // Skipped only when content is explicitly false; a null value, before anything is posted,
        // still reloads.
        if (listViewModel.getShowContent().value == false) return
        listViewModel.setSelectedAlertFilters(subscriptionViewModel.alertFilters)
    }
}
