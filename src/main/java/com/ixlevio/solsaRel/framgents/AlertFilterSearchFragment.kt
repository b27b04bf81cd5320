/*
 * Shows a searchable list of filter values and writes the user's choice back to shared view
 * models. The filter_type argument picks where the list comes from: a local list of date-range
 * options, the subscription view model scoped to the create-subscription navigation graph, or a
 * server fetch keyed by autocomplete_id. The FilterListAdapter reports selection changes through
 * submitEnabledState. In multi-select mode that toggles the submit button; in single-select mode
 * it submits at once. Submitting stores the selection under filtering_id. A date-range choice then
 * waits for dateRangeRequest to open the picker, and the picker's result is saved back as a range.
 * A true value on selectionNavigate pops this screen.
 */
package com.ixlevio.solsaRel.framgents

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import adapters.FilterListAdapter
import com.ixlevio.solsaRel.model.AlertFilterType
import com.ixlevio.solsaRel.model.FilterListDataModel
import alerts.viewmodel.AlertDetailsViewModel
import alerts.viewmodel.CreateSubscriptionNavViewModel
import com.ixlevio.common.controller.SearchController
import com.ixlevio.datetimepicker.DateTimeRangePickerViewModel
import com.ixlevio.documents.fragments.DocumentSearchFragment
import databinding.AlertFilterSearchBinding
import app.navigation.IntentNavigator
import app.ui.colors.hide
import app.ui.colors.millisToSeconds
import app.ui.colors.setEnabledWithClick
import app.ui.colors.setVisible
import app.ui.colors.show
import app.update.UpdateAction
import app.util.ToastUtils
import common.DataCallback
import range.RangeValue
import java.util.ArrayList
import java.util.HashSet
import kotlinx.coroutines.launch

/**
 *	Fragment for searching and selecting alert filter options.
 *	Uses a RecyclerView to display a searchable list with submit functionality.
 */
class AlertFilterSearchFragment : DocumentSearchFragment() {

    /**
     * Built only when null by setupAdapter and cleared in onDestroyView, so each new view gets a
     * fresh adapter.
     */
    private var adapter: FilterListAdapter? = null
    private var searchHint: String? = null
    /**
     * Rebuilt in onCreateView and nulled in onDestroyView; while it is null, button setup passes
     * no listener and single-select submits do nothing.
     */
    private var submitClickListener: View.OnClickListener? = View.OnClickListener { submitSelectedItems() }
    /**
     * Activity-scoped, so selections, loading state and navigation signals outlive this fragment.
     */
    private val filterViewModel: AlertDetailsViewModel by activityViewModels()
    /**
     * Lazy because the back stack entry can only be looked up once a NavController is reachable;
     * the lookup throws if the create-subscription graph is not on the back stack.
     */
    private val navEntry by lazy { findNavController().getBackStackEntry(R.id.nav_graph_create_subscription) }
    /**
     * Scoped to the create-subscription graph entry, so destinations inside that graph share one
     * instance until the graph is popped.
     */
    private val subscriptionViewModel: CreateSubscriptionNavViewModel by createViewModelLazy(
        viewModelClass = CreateSubscriptionNavViewModel::class,
        storeProducer = { navEntry.viewModelStore },
        factoryProducer = { navEntry.defaultViewModelProviderFactory }
    )
    /**
     * Handed to the adapter so every selection change reaches updateSubmitButton.
     */
    private val submitEnabledState = DataCallback<Boolean> { enabled -> updateSubmitButton(enabled) }
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is started.
     */
    private val dateRangeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onPickerResult(result)
    }

    private fun onPickerResult(result: ActivityResult) {
        // A cancelled picker, or one that returns no intent, leaves the stored range unchanged.
        if (result.resultCode != Activity.RESULT_OK || result.data == null) return
        // A missing extra yields 0 rather than aborting.
        val startTime = result.data!!.getLongExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_START_TIME_IN_MILLIS, 0L)
        val endTime = result.data!!.getLongExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_END_TIME_IN_MILLIS, 0L)
        // The range is stored against the option that asked for the picker, with both ends converted
        // from millis before saving.
        filterViewModel.setDateRange(filterViewModel.activeFilterId, startTime.millisToSeconds(), endTime.millisToSeconds())
    }

    /** Its arguments are read in configureFromArguments; the document search's entity list is not this screen's. */
    override fun initArguments() {}

    override fun configureFromArguments() {
        configureTitle(getString(R.string.select_entity).format(requireArguments().getString("display_name")))
        loadFilterData()
        // The observers use viewLifecycleOwner, which throws when no view exists, so this method
        // must run while the fragment has a view.
        observeSelection()
        observeLoading()
        // Date-range options are built locally, so no fetch ends the loading state; it is cleared
        // here, and the search box is hidden.
        if (requireArguments().get("filter_type") == AlertFilterType.DATE_RANGE_FILTER) {
            observeDateRangeRequest()
            filterViewModel.loading.postValue(false)
            binding?.searchView?.hide()
        }
    }

    /**
     * Load list data from the server or local model.
     * Date range filter type is handled locally.
     */
    private fun loadFilterData() {
        when (requireArguments().get("filter_type")) {
            AlertFilterType.DATE_RANGE_FILTER -> {
                lifecycleScope.launch {
                    // Each option's list position becomes its id, so the third option gets id 2,
                    // and submitSelectedItems passes that id back as the selected filter. A null
                    // option list gives an empty adapter.
                    val dateRangeOptions = filterViewModel.other()
                        ?.mapIndexed { index, option -> FilterListDataModel(index.toLong(), option.key) }
                    setupAdapter(ArrayList(dateRangeOptions ?: ArrayList()))
                }
            }

            // Both entity kinds are loaded through the subscription view model, not the filter
            // view model.
            AlertFilterType.ALERT_SUBSCRIPTION_ENTITY, AlertFilterType.USERS_ENTITY -> {
                loadSubscriptionFields()
            }

            else -> fetchListFromServer()
        }
    }

    /**
     * Submit selected filter values based on filter type and notify parent ViewModel.
     */
    private fun submitSelectedItems() {
        lifecycleScope.launch {
            // The branches below cast this to a single item for date ranges and to a list
            // otherwise; a failed cast gives null, which counts as an empty selection.
            val selectedItems = adapter?.getSelectedItems()
            val filterType = requireArguments().get("filter_type")
            // Every listed branch except date range sets the submit flag; any filter type not
            // listed here does nothing.
            when {
                filterType == AlertFilterType.DATE_RANGE_FILTER -> {
                    // The picker does not open here. It opens when dateRangeRequest gets a value,
                    // through the observer registered just below.
                    val filteredValue = selectedItems as? FilterListDataModel
                    filterViewModel.setSelectedFilterId(filteredValue?.filterId?.toInt())
                    observeDateRangeRequest()
                }

                filterType == AlertFilterType.VEHICLE_FILTER -> {
                    val filteredValue = selectedItems as? ArrayList<FilterListDataModel>
                    // An empty or missing selection removes the stored entry and posts RESET
                    // instead of storing an empty list.
                    if (filteredValue.isNullOrEmpty()) {
                        filterViewModel.vehicleSelections.remove(requireArguments().getString("filtering_id"))
                        filterViewModel.setUpdateAction(UpdateAction.RESET)
                    } else {
                        filterViewModel.vehicleSelections[requireArguments().getString("filtering_id")] = filteredValue
                        filterViewModel.setUpdateAction(UpdateAction.UPDATE)
                    }
                    filterViewModel.setSubmitEnabled(true)
                }

                // Stored the same way as vehicle selections, but no update action is posted.
                filterType == AlertFilterType.OTHER_FILTER -> {
                    val filteredValue = selectedItems as? ArrayList<FilterListDataModel>
                    if (filteredValue.isNullOrEmpty()) {
                        filterViewModel.otherSelections.remove(requireArguments().getString("filtering_id"))
                    } else {
                        filterViewModel.otherSelections[requireArguments().getString("filtering_id")] = filteredValue
                    }
                    filterViewModel.setSubmitEnabled(true)
                }

                filterType == AlertFilterType.ALERT_SUBSCRIPTION_ENTITY -> {
                    subscriptionViewModel.saveSelectedEntities(
                        selectedItems,
                        requireArguments().getString("filtering_id"),
                        requireArguments().getBoolean("is_multi_select", false)
                    )
                    filterViewModel.setSubmitEnabled(true)
                }

                filterType == AlertFilterType.USERS_ENTITY -> {
                    // Only the ids are saved, and items whose id is null are dropped.
                    subscriptionViewModel.saveSelectedUsersForWebNotifications((selectedItems as? ArrayList<FilterListDataModel>)?.mapNotNullTo(ArrayList()) { it.filterId })
                    filterViewModel.setSubmitEnabled(true)
                }
            }
        }
    }

    /**
     * Loads the subscription entity or user list.
     */
    private fun loadSubscriptionFields() {
        // The callback clears loading whether or not a list arrived, so a null result leaves an
        // empty list and shows no message.
        filterViewModel.loading.postValue(true)
        subscriptionViewModel.fetchSelectEntityList(requireArguments().getString("autocomplete_id")) {
            // Defaults are applied only after the adapter exists, because setDefaultSelectedFilter
            // works on it.
            lifecycleScope.launch { it?.let { fields -> setupAdapter(fields); setDefaultSelectedFilter() } }
            filterViewModel.loading.postValue(false)
        }
    }

    private fun fetchListFromServer() {
        // Without an autocomplete id, nothing is fetched and no message is shown.
        val autocompleteId = requireArguments().getString("autocomplete_id")
        autocompleteId?.let {
            filterViewModel.fetchSelectEntityList(it) { filterListResponse ->
                lifecycleScope.launch {
                    // A response without a list shows its error message as a toast instead.
                    filterListResponse?.data?.filterDataList?.let { setupAdapter(it); setDefaultSelectedFilter() }
                        ?: ToastUtils.showToast(filterListResponse?.error?.message)
                }
            }
        }
    }

    /** Initializes the adapter and RecyclerView for the selection list. */
    private fun setupAdapter(list: List<FilterListDataModel>) {
        // Skips all setup when isSafe() is false.
        if (!isSafe()) return
        // Only the first call for a view builds the adapter; later calls keep its first list and
        // only redo the search and button setup.
        if (adapter == null) {
            binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
            adapter = FilterListAdapter(
                list,
                submitEnabledState,
                requireArguments().getBoolean("is_multi_select", false),
                FilterListDataModel(-1L, getString(R.string.select_all).format(requireArguments().getString("display_name"))),
                isMultiSelectFilter()
            )
            binding?.recyclerView?.adapter = adapter
        }
        setupSearch()
        refreshSubmitButtonState()
    }

    /**
     * This is not the is_multi_select argument: only vehicle and other filters return true, and
     * these filters may be submitted with nothing selected.
     */
    private fun isMultiSelectFilter(): Boolean {
        return requireArguments().get("filter_type") == AlertFilterType.VEHICLE_FILTER ||
                requireArguments().get("filter_type") == AlertFilterType.OTHER_FILTER
    }

    /** Observes loading state to toggle the loading view. */
    private fun observeLoading() {
        val loadingData = filterViewModel.loading
        val owner = viewLifecycleOwner
        // Nothing is registered while the shared LiveData already has an active observer.
        if (!loadingData.hasActiveObservers()) {
            loadingData.observe(owner) { isLoading ->
                binding?.loadingView?.setVisible(isLoading)
                binding?.recyclerView?.setVisible(!isLoading)
            }
        }
    }

    /** Observes navigation back trigger from ViewModel. */
    private fun observeSelection() {
        val selectionData = filterViewModel.selectionNavigate
        val owner = viewLifecycleOwner
        if (!selectionData.hasActiveObservers()) {
            selectionData.observe(owner) { back ->
                if (back) {
                    findNavController().popBackStack()
                    filterViewModel.setSubmitEnabled(false)
                    filterViewModel.dateRangeRequest.postValue(null)
                }
            }
        }
    }

    /** Observes date range request and launches the date-time picker. */
    private fun observeDateRangeRequest() {
        val rangeData = filterViewModel.dateRangeRequest
        val owner = viewLifecycleOwner
        // No observer is added while one is active, so a later call from submitSelectedItems does
        // not open the picker twice for one value.
        if (!rangeData.hasActiveObservers()) {
            rangeData.observe(owner) { defaultRange ->
                defaultRange?.let {
                    IntentNavigator.launchDateTimeRangePicker(
                        dateRangeLauncher,
                        requireActivity(),
                        it,
                        // Selectable range: fixed start time up to now
                        RangeValue(
                            1483209000000L,
                            System.currentTimeMillis()
                        ),
                        filterViewModel.alertFilters?.dateTimeRange?.maxInterval ?: 30,
                        true
                    )
                }
            }
        }
    }

    /** Updates submit button state based on selection and multi-select mode. */
    private fun updateSubmitButton(isEnabled: Boolean) {
        // In multi-select mode a change only toggles the button. In single-select mode a change
        // that enables submit is sent at once, and a disabling change is ignored.
        if (requireArguments().getBoolean("is_multi_select", false)) {
            binding?.submitButton?.setEnabledWithClick(isEnabled, submitClickListener)
        } else if (isEnabled) submitClickListener?.onClick(binding?.submitButton)
    }

    /** Updates submit button visibility and enabled state. */
    private fun refreshSubmitButtonState() {
        // The button shows only in multi-select mode. It starts enabled only for vehicle and other
        // filters, so those can submit an empty selection that clears what was stored.
        binding?.submitButton?.setVisible(requireArguments().getBoolean("is_multi_select", false))
        binding?.submitButton?.setEnabledWithClick(isMultiSelectFilter(), submitClickListener)
    }

    private suspend fun setDefaultSelectedFilter() {
        // Preselection applies only in multi-select mode.
        if (!requireArguments().getBoolean("is_multi_select", false)) return
        val filterType = requireArguments().get("filter_type")
        val filteredValues = when (filterType) {
            AlertFilterType.VEHICLE_FILTER -> {
                // Each type reads its previous values from the store that its submit branch
                // writes. The else branch covers other filters and any remaining type.
                filterViewModel.vehicleSelections[requireArguments().getString("filtering_id")] as List<Any?>?
            }

            AlertFilterType.ALERT_SUBSCRIPTION_ENTITY -> {
                subscriptionViewModel.getListFieldValue(requireArguments().getString("filtering_id"))
            }

            AlertFilterType.USERS_ENTITY -> {
                subscriptionViewModel.getSelectedUsers()
            }

            else -> {
                filterViewModel.otherSelections[requireArguments().getString("filtering_id")] as? ArrayList<FilterListDataModel>
            }
        }
        // With no saved values, the selection is cleared and the button follows
        // isMultiSelectFilter; otherwise the saved values are checked and submit is enabled.
        if (filteredValues.isNullOrEmpty()) {
            adapter?.setSelectedItems(false)
            binding?.submitButton?.setEnabledWithClick(isMultiSelectFilter(), submitClickListener)
        } else {
            adapter?.setSelectedItems(false, HashSet(filteredValues))
            binding?.submitButton?.setEnabledWithClick(true, submitClickListener)
        }
    }

    /** Sets up SearchView and connects it to the adapter. */
    private fun setupSearch() {
        binding?.searchView?.show()
        searchHint = getString(R.string.search_entity).format(requireArguments().getString("display_name"))
        // Null queries are ignored; a non-null query turns on adapter search and filters by that
        // text.
        val searchController = SearchController<FilterListDataModel> { query: String? -> query?.let { adapter?.isSearchEnable = true; adapter?.setSearchQuery(it) } }
        searchController.attachSearchView(binding?.searchView)
        searchController.setSearchHint(searchHint ?: getString(R.string.search_title))
        viewLifecycleOwner.lifecycle.addObserver(searchController)
    }

    /**
     * Set only between onCreateView and onDestroyView, and read null-safely because coroutines and
     * callbacks can finish after the view is gone.
     */
    private var binding: AlertFilterSearchBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AlertFilterSearchBinding.inflate(inflater)
        // Recreated here because onDestroyView clears it.
        submitClickListener = View.OnClickListener { submitSelectedItems() }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        searchHint = null
        submitClickListener = null
        // With the adapter cleared, setupAdapter builds a new one bound to the next view's
        // RecyclerView.
        adapter = null
    }
}
