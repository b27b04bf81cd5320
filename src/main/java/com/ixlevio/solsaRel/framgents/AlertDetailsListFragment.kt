/*
 * Shows the paged occurrences of one alert, with a filter menu item, a count badge and an empty
 * state. An activity-scoped view model holds the alert id, the filters and refresh requests shared
 * with other screens. A fragment-scoped list view model holds the adapter, the paging and the
 * LiveData for progress, visibility, filter count and empty state. onFragmentReady reads the
 * arguments, attaches observers, wires the list and fetches. Pages arrive as event bus messages in
 * receivedAlertsEvent, and the bus is registered from onCreateView to onDestroyView.
 */
package com.ixlevio.solsaRel.framgents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.AlertDetailsFragmentBinding
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setVisible
import app.ui.colors.unregisterEventBus
import app.util.ToastUtils
import alerts.subscriptions.ui.AlertFiltersBottomSheet
import alerts.viewmodel.AlertDetailsListViewModel
import alerts.viewmodel.AlertDetailsViewModel
import com.ixlevio.R
import com.ixlevio.solsaRel.model.AlertDetail
import com.ixlevio.solsaRel.model.AlertListEvents
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.base.PaginatedResponseModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlertDetailsListFragment : BaseFragment2() {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through safe calls, so
     * callbacks that arrive after the view is gone do nothing.
     */
    var binding: AlertDetailsFragmentBinding? = null
        private set
    private val viewModel by activityViewModels<AlertDetailsViewModel>()

    private val listViewModel: AlertDetailsListViewModel by viewModels()

    private var alertTitle: String = ""

    private var filterMenuItem: MenuItem? = null
    private var filtersCountView: TextView? = null
    /**
     * Created once by initFilterDialog and cleared in onDestroyView, so a recreated view gets a
     * new sheet.
     */
    private var filterDialog: AlertFiltersBottomSheet? = null

    /**
     * A custom action view takes the click itself, so the click is forwarded with the menu item to
     * reuse the same handling.
     */
    private fun onFilterClick(view: View) {
        filterMenuItem?.let {
            onOptionsItemSelected(it)
        }
    }

    private fun showFilterDialog() {
        // The isAdded check keeps repeated taps from adding the same sheet again while it is
        // showing.
        if (filterDialog?.isAdded != true) {
            filterDialog?.show(childFragmentManager, "ALERT_FILTERS_DIALOG")
            viewModel.setFilterSheetOpen(true)
        }
    }

    private fun setupRecyclerView() {
        // The list view model outlives the view, so its paging state is reset before a new
        // RecyclerView is wired to its adapter.
        listViewModel.resetPaging()
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = listViewModel.getAdapter()
        binding?.recyclerView?.addOnScrollListener(listViewModel.createScrollListener(layoutManager))
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        binding?.emptyState?.root?.setVisible(isEmpty)
        binding?.recyclerView?.setVisible(!isEmpty)

        binding?.emptyState?.emptyIcon?.setImageResource(R.drawable.ic_bell)
        binding?.emptyState?.emptyText?.text = String.format(getString(R.string.no_alerts_occurred), alertTitle)

        binding?.emptyState?.emptyAction?.hide()
        // A null count also counts as nonzero. For example, two filters with no rows keep the item
        // visible so the filters can still be changed, while zero filters with no rows hide it.
        filterMenuItem?.isVisible = listViewModel.filterCount.value != 0 || !isEmpty
    }

    private fun initFilterDialog() {
        if (filterDialog == null) {
            filterDialog = AlertFiltersBottomSheet.createInstance()
        }
    }

    private fun readArguments() {
        // Falls back to the generic alerts title when the argument is absent; the value also fills
        // the empty-state text.
        alertTitle = requireArguments().getString("key_alert_title") ?: getString(R.string.passbook_alerts)
        // Bundle.getLong gives 0 for a missing key; the id is stored before getAlertKey is read on
        // the next line.
        val alertId = requireArguments().getLong("key_alert_id")
        viewModel.setAlertId(alertId)
        listViewModel.setAlertKey(viewModel.getAlertKey())
        setToolbarTitle(alertTitle)
    }

    private fun observeContainerVisibility() {
        val liveData = listViewModel.containerVisibility
        // Observers are bound to the view lifecycle and removed when it ends, so each new view
        // attaches them again.
        val owner = viewLifecycleOwner
        // Only attach an observer if none is registered yet
        if (!liveData.hasObservers()) {
            liveData.observe(owner, Observer { isVisible ->
                updateContainerVisibility(isVisible)
            })
        }
    }

    private fun updateContainerVisibility(isVisible: Boolean) {
        binding?.container?.setVisible(isVisible)
    }

    private fun observeRefreshRequests() {
        val liveData = viewModel.refreshRequests
        val owner = viewLifecycleOwner
        if (!liveData.hasObservers()) {
            liveData.observe(owner, Observer { shouldRefresh ->
                onRefreshRequested(shouldRefresh)
            })
        }
    }

    private fun onRefreshRequested(shouldRefresh: Boolean) {
        if (shouldRefresh) {
            // A refresh always refetches with the filters currently held by the shared view model.
            listViewModel.fetchAlerts(viewModel.currentFilters)
        }
    }

    private fun observeFilterCount() {
        val liveData = listViewModel.filterCount
        val owner = viewLifecycleOwner
        if (!liveData.hasObservers()) {
            liveData.observe(owner, Observer { count ->
                updateFilterCount(count)
            })
        }
    }

    private fun updateFilterCount(count: Int?) {
        filtersCountView?.text = count.toString()
        // The badge is hidden at zero; a count of 3 shows "3".
        filtersCountView?.setVisible(count != 0)
    }

    private fun observeReloadRequests() {
        val liveData = listViewModel.reloadRequests
        val owner = viewLifecycleOwner
        if (!liveData.hasObservers()) {
            liveData.observe(owner, Observer { showContent ->
                forwardReloadState(showContent)
            })
        }
    }

    private fun forwardReloadState(showContent: Boolean?) {
        // Reload results reach the screen in two steps: this value goes into containerVisibility,
        // and that observer then shows or hides the container.
        listViewModel.containerVisibility.setValue(showContent)
    }

    private fun observeProgress() {
        val liveData = listViewModel.progress
        val owner = viewLifecycleOwner
        if (!liveData.hasObservers()) {
            liveData.observe(owner, Observer { isVisible ->
                updateProgress(isVisible)
            })
        }
    }

    private fun updateProgress(isVisible: Boolean) {
        binding?.progressBar?.setVisible(isVisible)
    }

    private fun observeEmptyState() {
        val liveData = listViewModel.emptyStateFlag
        val owner = viewLifecycleOwner
        if (!liveData.hasObservers()) {
            liveData.observe(owner, Observer { flag ->
                updateEmptyStateFromFlag(flag)
            })
        }
    }

    private fun updateEmptyStateFromFlag(flag: Boolean) {
        // The empty state appears only when the flag is set and the adapter has no rows; a true
        // flag with 5 rows keeps the list visible.
        updateEmptyState(flag && listViewModel.alertList.getItems().isEmpty())
    }

    override fun onFragmentReady() {
        // Enables the menu so onCreateOptionsMenu builds the filter item that the visibility and
        // badge updates rely on.
        setHasOptionsMenu(true)
        readArguments()
        initFilterDialog()
        observeFilterCount()
        observeReloadRequests()
        observeContainerVisibility()
        observeProgress()
        observeEmptyState()
        observeRefreshRequests()
        // The adapter is attached and the observers are in place before the first fetch, so its
        // results and progress reach the view.
        setupRecyclerView()
        listViewModel.fetchAlerts(viewModel.currentFilters)
        // The filter sheet opens on entry when the shared view model asks for it.
        if (viewModel.shouldShowFilters()) {
            showFilterDialog()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_alert_detail, menu)
        filterMenuItem = menu.findItem(R.id.action_filter)
        // The action view replaces the plain icon so the item can carry the filter count badge.
        filterMenuItem?.setActionView(R.layout.layout_filter_count)
        filtersCountView = filterMenuItem?.actionView?.findViewById<View>(R.id.filters_count_tv) as? TextView
        // Shown by the same rule as updateEmptyState: rows in the list or filters applied.
        filterMenuItem?.isVisible = listViewModel.filterCount.value != 0 || listViewModel.alertList.getItems().isNotEmpty()
        filterMenuItem?.actionView?.setOnClickListener {
            onFilterClick(it)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AlertDetailsFragmentBinding.inflate(layoutInflater)
        // Paired with the unregister in onDestroyView, so events are handled only while the view
        // exists.
        registerEventBus(this)
        return binding?.root
    }

    override fun onDestroyView() {
        // The adapter lives in the list view model and outlives the view; detaching it stops it
        // from keeping the old RecyclerView referenced.
        binding?.recyclerView?.adapter = null
        super.onDestroyView()
        unregisterEventBus(this)
        binding = null
        filtersCountView = null
        filterMenuItem = null
        filterDialog = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_filter) {
            // putAll merges the applied filters into filterParams; keys missing from
            // currentFilters keep their earlier values.
            viewModel.filterParams.putAll(viewModel.currentFilters)
            showFilterDialog()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Delivered on the main thread, so the LiveData setValue calls below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedAlertsEvent(event: AlertListEvents) {
        when (event.message) {
            "alert_detail_list_received" -> {
                val response = event.`object` as PaginatedResponseModel<AlertDetail>
                // Each page is handed to applyPage together with its first-call flag.
                listViewModel.applyPage(response.responseList, response.isFirstCall)
                if (response.isFirstCall == true) {
                    // Once the first page of a fetch arrives, the refresh flag goes back to false,
                    // which onRefreshRequested ignores; a null isFirstCall leaves it unchanged.
                    viewModel.refreshRequests.setValue(false)
                }
            }
            "alert_list_received_failed" -> {
                // The safe cast gives null when the payload is not a String.
                ToastUtils.showMessage(event.`object` as? String)
            }
        }
    }

    override fun getScreenName(): String = "Alerts details fragment"
}
