/*
 * Lets the user pick alert-type filters in a bottom sheet and writes the choice into the
 * activity-scoped SubscriptionSelectionViewModel. On view creation the sheet expands, sets up
 * Reset and Apply, and loads the filter list from its own AlertFilterSelectionViewModel while a
 * progress layout shows. Each loaded response rebuilds the RecyclerView adapter and search box,
 * then preselects the filters already stored in the shared view model. The adapter reports through
 * buttonEnabledCallback whether Apply may be used. Apply copies the chosen filters into the shared
 * view model and Reset clears it; both then dismiss the sheet.
 */
package alerts.subscriptions.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SubscriptionFilterBinding
import app.ui.colors.hide
import app.ui.colors.setEnabledWithClick
import app.ui.colors.show
import app.ui.sheet.BottomSheetDialogBase
import alerts.viewmodel.AlertFilterSelectionViewModel
import alerts.viewmodel.SubscriptionSelectionViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.R
import com.ixlevio.solsaRel.model.FilterListDataModel
import com.ixlevio.solsaRel.model.SubscriptionAlertFilter
import com.ixlevio.solsaRel.model.SubscriptionFilterListResponse
import com.ixlevio.common.controller.SearchController
import network.Resource
import kotlinx.coroutines.launch
import app.util.KeyboardUtils
import app.util.ToastUtils
import callbacks.CursorConsumer
import solsaRel.adapters.SubscriptionAlertFilterAdapter

class SubscriptionFilterSheet : BottomSheetDialogBase() {

    companion object {
        fun newInstance(): SubscriptionFilterSheet = SubscriptionFilterSheet()
    }

    private var binding: SubscriptionFilterBinding? = null

    private val viewModel: SubscriptionSelectionViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so the loaded alertFilters live only as long as the sheet.
     */
    private val filterViewModel: AlertFilterSelectionViewModel by viewModels()

    private var adapter: SubscriptionAlertFilterAdapter? = null

    /**
     * Attaches the view first, then clears any earlier query and sets the hint.
     */
    private fun bindSearchController(controller: SearchController<FilterListDataModel>) {
        controller.attachSearchView(binding?.searchView)
        controller.clearSearch()
        controller.setSearchHint(getString(R.string.search_alert_types))
    }

    private fun onResetClicked(view: View?) {
        // Clears the shared list in place rather than through setAlertFilters, then marks the
        // shared view model as loading.
        viewModel.alertFilters.clear()
        viewModel.setLoading(true)
        dismiss()
    }

    private fun onCloseButtonClicked(view: View?) {
        dismiss()
    }

    private fun initViews() {
        setupButtons()
        observeFilterList()
    }

    private fun setupButtons() {
        binding?.bottomButtons?.apply {
            resetButton.apply {
                setText(R.string.reset)
                setOnClickListener { onResetClicked(it) }
            }
            applyButton.apply {
                setText(R.string.apply_filters)
                isAllCaps = false
                // Apply starts disabled with no listener; only buttonEnabledCallback, driven by
                // the adapter, can enable it.
                setEnabledWithClick(false, null)
            }
        }
    }

    private fun observeFilterList() {
        binding?.progressLayout?.show()
        val liveData = filterViewModel.getSubscriptionFilters()
        val owner = viewLifecycleOwner
        val observer =
            Observer<Resource<SubscriptionFilterListResponse>?> { resource ->
                resource?.data?.let { response ->
                    filterViewModel.alertFilters = response.alertFilterDataList
                    // The adapter must exist before applySelectionToAdapter, which does nothing
                    // while adapter is null.
                    setupRecyclerView()
                    applySelectionToAdapter()
                } ?: run {
                    ToastUtils.showToast(resource?.error?.message)
                }
                // Hidden after every emission, whether it carried data or not.
                binding?.progressLayout?.hide()
            }
        // Skip when the live data is already observed
        if (!liveData.hasActiveObservers()) {
            liveData.observe(owner, observer)
        }
    }

    /**
     * Each call builds a new layout manager and adapter that replace the previous ones, and the
     * search view is set up even when alertFilters is null.
     */
    private fun setupRecyclerView() {
        binding?.filterRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        filterViewModel.alertFilters?.let {
            val filterAdapter =
                SubscriptionAlertFilterAdapter(
                    it,
                    buttonEnabledCallback,
                    multiSelect = true,
                    addFirstItemForAll = filterViewModel.createAllAlertsFilter(),
                )
            adapter = filterAdapter
            binding?.filterRecyclerView?.adapter = filterAdapter
        }
        setupSearchView()
    }

    private fun setupSearchView() {
        binding?.searchView?.show()
        val searchListener =
            SearchController<FilterListDataModel>(
                searchListener = { input ->
                    if (input != null) {
                        // Null input is ignored; any non-null text, empty included, turns on
                        // search mode and filters the adapter's items.
                        adapter?.setSearchMode(true)
                        adapter?.filterItems(input)
                    }
                },
            )
        // Registered on the view lifecycle, so the controller follows the view rather than the
        // fragment.
        viewLifecycleOwner.lifecycle.addObserver(searchListener)
        bindSearchController(searchListener)
    }

    /**
     * The lambda runs only after construction, so applyClickListener, declared further down, is
     * set by the time updateApplyButton uses it.
     */
    private val buttonEnabledCallback =
        CursorConsumer<Boolean> { enable ->
            updateApplyButton(enable)
        }

    private fun updateApplyButton(enable: Boolean) {
        binding?.bottomButtons?.applyButton?.setEnabledWithClick(enable, applyClickListener)
    }

    private val applyClickListener = View.OnClickListener { onApplyClicked(it) }

    private fun onApplyClicked(view: View?) {
        applySelectedFilters()
    }

    private fun applySelectedFilters() {
        // Runs on the fragment's lifecycleScope.
        lifecycleScope.launch {
            // An empty list counts as no selection. In that case the sheet closes without changing
            // the shared filters.
            val selectedFilters = adapter?.getSelectedIds()?.takeIf { it.isNotEmpty() }
            if (selectedFilters != null) {
                // The result keeps the order of filterViewModel.alertFilters, not the selection order.
                // For example, filters with ids 1, 2, 3 and selection [3, 1] give the filters for
                // 1 then 3.
                val filters =
                    ArrayList<SubscriptionAlertFilter>().apply {
                        filterViewModel.alertFilters?.forEach { filter ->
                            if (filter.alertId in selectedFilters) {
                                add(filter)
                            }
                        }
                    }
                // Replaces the shared filters with the collected list; a selection whose ids match
                // no loaded filter writes an empty list here.
                viewModel.setAlertFilters(filters)
            }
            dismiss()
        }
    }

    private fun expandBottomSheet(sheetView: View) {
        // Open the sheet fully expanded
        BottomSheetBehavior.from(sheetView.parent as View).setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Uses the fragment's own layoutInflater rather than the inflater parameter.
        binding = SubscriptionFilterBinding.inflate(layoutInflater)
        setView(binding?.root)
        applyBackground()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping adapter and binding makes late observer or search callbacks do nothing.
        adapter = null
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        expandBottomSheet(view)
        initViews()
        setupCloseButton()
    }

    override val themeResId: Int get() = R.style.LocoBottomSheetDialogTheme

    override fun getExtraFlags(): Int = 0

    fun applyBackground() {
        applyBackgroundRes(R.drawable.bg_savings_calculator_white)
        // Skipped when there is no dialog or the dialog has no window.
        dialog?.window?.let { KeyboardUtils.setSoftInputAdjust(it) }
    }

    /**
     * Preselects what is already in the shared view model; filters with a null alertId are dropped
     * and duplicates collapse. For example, alertIds 4, null, 4 give the set {4}.
     */
    private fun applySelectionToAdapter() {
        adapter?.updateSelection(
            allSelected = false,
            selectedIds =
                viewModel.alertFilters
                    .mapNotNull { it.alertId?.toLong() }
                    .toHashSet(),
        )
    }

    private fun setupCloseButton() {
        binding?.closeButton?.setOnClickListener { onCloseButtonClicked(it) }
    }

    private fun applyBackgroundRes(colorResource: Int) {
        // requireView and requireContext would throw IllegalStateException here, so the method
        // returns without effect instead.
        if (view == null || context == null) return
        requireView().setBackground(
            ContextCompat
                .getDrawable(requireContext(), colorResource),
        )
    }
}
