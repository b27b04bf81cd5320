/*
 * Shows the alert filters held by the activity-scoped AlertDetailsViewModel in an expanded bottom
 * sheet and lets the user open a search screen for one filter, reset everything, or apply the
 * pending choices. On view creation the sheet wires its buttons, observes filterLoading, resumes
 * the vehicle-count chain and asks the view model to load filters. Each time filterLoading turns
 * false, the date range, vehicle and other filter rows are drawn or refreshed in place. Vehicle
 * choices live in tempSelections, other choices in pendingFilters, and applying copies them into
 * appliedFilters before filtersChanged is raised.
 */
package alerts.subscriptions.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.binding.AlertFiltersBinding
import app.binding.SpinnerCardBinding
import app.date.DateFormats
import app.di.component.AppComponent
import app.ui.colors.epochSecondsToMillis
import app.ui.colors.getStringResource
import app.ui.colors.hide
import app.ui.colors.setEnabledWithClick
import app.ui.colors.setVisibleOrGone
import app.ui.colors.show
import app.ui.colors.toUpperCaseLocale
import app.ui.sheet.BottomSheetDialogBase
import app.update.UpdateAction
import app.util.DateTimeUtils
import alerts.viewmodel.AlertDetailsViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.R
import com.ixlevio.solsaRel.framgents.AlertDetailsListFragment
import com.ixlevio.solsaRel.model.AlertFilter
import com.ixlevio.solsaRel.model.AlertFilterType
import com.ixlevio.solsaRel.model.DateRangeFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Created through createInstance; all filter state it reads and writes lives in the shared view
 * model, so the sheet itself holds only its view binding.
 */
class AlertFiltersBottomSheet : BottomSheetDialogBase() {

    companion object {
        fun createInstance(): AlertFiltersBottomSheet {
            return AlertFiltersBottomSheet()
        }
    }

    /**
     * Scoped to the hosting activity, so selections, selectedIndex and updateAction outlive each
     * dismissal of the sheet while that activity lives.
     */
    private val viewModel: AlertDetailsViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so coroutine or
     * LiveData work that lands after the view is gone does nothing.
     */
    private var binding: AlertFiltersBinding? = null

    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    /**
     * Builds one filter row. Its title text is select_entity formatted with the key, and
     * addOrUpdateFilterSpinner later finds the row by comparing against exactly that text.
     */
    private fun createFilterSpinnerView(
        key: String,
        value: String?,
        errorText: String?,
        isEnabled: Boolean,
        clickListener: View.OnClickListener,
    ): View {
        val spinnerBinding = SpinnerCardBinding.inflate(layoutInflater)
        spinnerBinding.title.text = String.format(getString(R.string.select_entity), key)
        spinnerBinding.selectedText.text = value
        // The error line shows only when isEnabled is true and errorText is non-empty; with
        // isEnabled false the text is still set but stays hidden.
        spinnerBinding.spinnerErrorTv.setVisibleOrGone(isEnabled && errorText.isNullOrEmpty().not())
        spinnerBinding.spinnerErrorTv.text = errorText
        return spinnerBinding.root.apply {
            // The row receives the negated flag, so a row built with isEnabled true is passed
            // false here.
            setEnabledWithClick(isEnabled.not(), clickListener)
        }
    }

    // Updates the spinner whose title matches the key, or appends a new one
    private fun LinearLayout.addOrUpdateFilterSpinner(
        key: String,
        value: String?,
        errorText: String?,
        isEnabled: Boolean,
        clickListener: View.OnClickListener,
    ) {
        // Runs in lifecycleScope, so the layout is changed on the main thread after the current
        // work finishes; return@launch stops the scan at the first matching row, so at most one
        // row is updated per call.
        lifecycleScope.launch {
            var isFilterExists = false
            children.forEach {
                val title = it.findViewById<TextView>(R.id.spinner_title)
                // Rows are matched by their full formatted title, so two filters with the same
                // name would share one row.
                if (title?.text == String.format(getString(R.string.select_entity), key)) {
                    it.findViewById<TextView>(R.id.spinner_selected_tv).text = value
                    val errorTextView = it.findViewById<TextView>(R.id.spinner_error_tv)
                    if (errorTextView != null) {
                        setVisibleOrGone(errorTextView, isEnabled && errorText.isNullOrEmpty().not())
                        // A null errorText leaves whatever message the row already showed, though
                        // its visibility is still recomputed above.
                        errorText?.let {
                            errorTextView.text = errorText
                        }
                    }
                    it.setEnabledWithClick(isEnabled.not(), clickListener)
                    isFilterExists = true
                    return@launch
                }
            }
            if (isFilterExists.not()) {
                val filterSpinnerView =
                    createFilterSpinnerView(key, value, errorText, isEnabled, clickListener)
                // The tag is the child count before adding, minus one: with one existing child the
                // new row gets tag 0. onVehicleFilterClicked parses this tag back into
                // selectedIndex.
                filterSpinnerView.tag = childCount - 1
                addView(filterSpinnerView)
            }
        }
    }

    /**
     * Walks the vehicle filters from selectedIndex to the end, one per call, and does nothing
     * unless the last opened filter was a vehicle filter and updateAction is RESET or UPDATE.
     */
    private fun fetchNextVehicleFilterCount() {
        if (viewModel.selectedFilterType != AlertFilterType.VEHICLE_FILTER) return
        if (viewModel.updateAction == UpdateAction.NONE) return
        viewModel.selectedIndex?.let { index ->
            val filterData = viewModel.filters?.vehicleFilters?.dataOptions ?: return@let

            if (filterData.size > index) {
                // Showing the progress layout here means the rows are only redrawn once the chain
                // reaches the end and sets this back to false.
                viewModel.filterLoading.value = true
                filterData[index].let { filter ->
                    if (viewModel.updateAction == UpdateAction.RESET) {
                        viewModel.updateAction = UpdateAction.NONE
                        viewModel.tempSelections.remove(filter.filteringId)
                        viewModel.selectedIndex = index + 1
                        viewModel.updateAction = UpdateAction.RESET
                        fetchNextVehicleFilterCount()
                    } else {
                        // Set to NONE before the request starts, so any call made while it is in
                        // flight, such as from observeData, returns at the guard instead of
                        // starting a second fetch.
                        viewModel.updateAction = UpdateAction.NONE
                        viewModel.fetchVehicleFilterCount(
                            autoCompleteId = filter.autoCompleteId,
                        ) {
                            lifecycleScope.launch {
                                val filteringId = filter.filteringId
                                val filterDataList = it?.data?.filterDataList
                                // A response without a filtering id or list is not cached, but the
                                // chain still moves on to the next index.
                                if (filteringId != null && filterDataList != null) {
                                    viewModel.cacheFilterData(
                                        filteringId,
                                        filterDataList,
                                    )

                                }
                                // Advancing and restoring UPDATE before recursing is what lets the
                                // next call pass both guards.
                                viewModel.selectedIndex = index + 1
                                viewModel.updateAction = UpdateAction.UPDATE
                                fetchNextVehicleFilterCount()
                            }
                        }
                    }
                }
            } else {
                // Past the last filter, loading ends (which redraws the rows) and the chain stops
                // until updateAction is set again.
                viewModel.filterLoading.value = false
                viewModel.updateAction = UpdateAction.NONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The root is handed to the base sheet through setView, and the value returned is the
        // fragment's view.
        binding = AlertFiltersBinding.inflate(layoutInflater)
        setView(binding?.root)
        setupBackground()
        return view
    }

    override fun onDestroyView() {
        // Cleared before the base teardown so nothing keeps the destroyed views.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet's container is the parent of the inflated root; forcing it expanded opens the
        // whole sheet at once.
        BottomSheetBehavior.from(view.parent as View).apply {
            setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        initViews()
    }

    /**
     * The click listeners and observer are attached before loadFilters, so a load finishing right
     * away is still drawn.
     */
    private fun initViews() {
        initClickListeners()
        observeData()
        binding?.closeButton?.setOnClickListener(::onCloseClicked)
        viewModel.loadFilters()
    }

    private fun initFiltersLayout() {
        // The date row is set first, then the vehicle and other rows in sequence, since each
        // suspend call finishes before the next.
        lifecycleScope.launch {
            binding?.bottomBar?.root?.show()
            setDateTimeRangeData()
            val mainDispatcher = Dispatchers.Main
            setVehicleFilterData(mainDispatcher)
            setOtherFilterData(mainDispatcher)
        }
    }

    private fun onCloseClicked(view: View) {
        // Closing only clears isFiltering; temporary and pending selections stay in the view
        // model.
        viewModel.isFiltering = false
        dismiss()
    }

    private fun observeData() {
        viewModel.filterLoading.let {
            // The LiveData lives as long as the activity, so this skips adding a second observer
            // while one is attached; an observer tied to viewLifecycleOwner is removed when this
            // view is destroyed.
            if (!it.hasObservers()) {
                it.observe(viewLifecycleOwner){
                    onFilterLoadingChanged(it)
                }
            }
        }
        // Resumes the vehicle-count chain if updateAction was left as RESET or UPDATE; otherwise
        // the guards return at once.
        fetchNextVehicleFilterCount()
    }

    private fun onFilterLoadingChanged(isLoading: Boolean) {
        binding?.progressLayout?.loadingLayout?.setVisibleOrGone(isLoading)
        // Rows can be drawn several times per sheet, which is why they are updated in place rather
        // than always appended.
        if (isLoading.not()) initFiltersLayout()
    }

    private fun openFilterListFragment(
        title: String?,
        filteringId: String?,
        autoCompleteId: String?,
        filterType: AlertFilterType = AlertFilterType.OTHER_FILTER,
        isMultiSelect: Boolean? = false,
    ) {
        // The sheet is shown by the list screen, so that screen is its parent fragment. The sheet
        // is dismissed whenever the list is non-empty, even if the cast fails.
        parentFragmentManager.fragments.run {
            // A null isMultiSelect is sent as false; the filter type is passed as a serializable
            // enum.
            if (isNotEmpty()) {
                (requireParentFragment() as? AlertDetailsListFragment)?.navigate(
                    actionId = R.id.action_alertDetailList_to_filterSearchFragment,
                    bundle = Bundle().apply {
                        putString("display_name", title)
                        putString("autocomplete_id", autoCompleteId)
                        putString("filtering_id", filteringId)
                        putSerializable("filter_type", filterType)
                        putBoolean("is_multi_select", isMultiSelect ?: false)
                    },
                )
                dismiss()
            }
        }
    }

    private fun initClickListeners() {
        binding?.bottomBar?.ctaText?.run {
            setText(R.string.reset)
            setOnClickListener(::onResetClicked)
        }

        binding?.bottomBar?.ctaButton?.run {
            setText(R.string.apply_filters)
            this.isAllCaps = false
            setOnClickListener(::onApplyClicked)
            TextViewCompat.setTextAppearance(
                this,
                R.style.TopPrimaryNavActiveState,
            )
        }
    }

    /**
     * Clears every filter map and sets updateAction to NONE so no count chain resumes, then raises
     * filtersChanged so listeners reload without filters.
     */
    private fun onResetClicked(view: View) {
        viewModel.activeFilterId = null
        viewModel.isFiltering = false
        viewModel.appliedFilters.clear()
        viewModel.pendingFilters.clear()
        viewModel.tempSelections.clear()
        viewModel.updateAction = UpdateAction.NONE
        viewModel.filtersChanged.value = true
        dismiss()
    }

    private fun onApplyClicked(view: View) {
        // Any temporary selection makes vehicle_ids a pending filter: if tempSelections holds
        // other keys but no vehicle_ids, an empty list is stored; with nothing selected the key is
        // removed.
        if (viewModel.tempSelections.count() > 0) {
            viewModel.pendingFilters["vehicle_ids"] =
                (viewModel.tempSelections["vehicle_ids"] as ArrayList<Long>? ?: arrayListOf<Long>())
        } else {
            viewModel.pendingFilters.remove("vehicle_ids")
        }
        // appliedFilters is replaced wholesale, so filters absent from pendingFilters are dropped.
        viewModel.appliedFilters.clear()
        viewModel.appliedFilters.putAll(viewModel.pendingFilters)
        viewModel.filtersChanged.value = true
        viewModel.isFiltering = false
        dismiss()
    }

    fun setupBackground() {
        setBackgroundResource(R.drawable.bg_savings_calculator_white)
    }

    override fun getLayoutResId(): Int {
        // The layout comes from the binding in onCreateView rather than from a resource id here.
        return 0
    }

    override fun getTheme(): Int {
        return R.style.LocoBottomSheetDialogTheme
    }

    private fun setBackgroundResource(backgroundRes: Int) {
        // Without an attached view or context the background is left unchanged.
        if (view != null && context != null) {
            requireView().background =
                ContextCompat.getDrawable(requireContext(), backgroundRes)
        }
    }

    /**
     * Other filters read pendingFilters. A list value shows no_string with the filter name when
     * empty, or selected with its size (3 items gives selected formatted with 3); any other value
     * shows its toString; a missing entry shows the placeholder.
     */
    private suspend fun setOtherFilterData(dispatcher: MainCoroutineDispatcher) {
        withContext(dispatcher) {
            val filterData = viewModel.filters?.otherFilters
            val data = viewModel.pendingFilters
            filterData?.forEach { filter ->
                var isEnabled = false
                val selectedData = data[filter.filteringId]?.let { selectedData ->
                    return@let if (selectedData is List<*>) {
                        if (selectedData.isEmpty()) {
                            isEnabled = true
                            String.format(getString(R.string.no_string), filter.filterName)
                        } else {
                            String.format(getString(R.string.selected), selectedData.size)
                        }
                    } else {
                        data[filter.filteringId].toString()
                    }
                }
                binding?.otherFiltersLayout?.addOrUpdateFilterSpinner(
                    key = filter.filterName,
                    value = selectedData ?: filter.placeholderText,
                    errorText = filter.errorText,
                    isEnabled = isEnabled,
                    clickListener = {
                        onOtherFilterClicked(filter,it)
                    },
                )
            }
        }
    }

    private fun onOtherFilterClicked(filter: AlertFilter, view : View) {
        openFilterListFragment(
            title = filter.filterName,
            filteringId = filter.filteringId,
            autoCompleteId = filter.autoCompleteId,
            filterType = AlertFilterType.OTHER_FILTER,
            isMultiSelect = filter.isMultiSelect,
        )
        viewModel.selectedFilterType = AlertFilterType.OTHER_FILTER
    }

    private fun setDateTimeRangeData() {
        // With no date range in the loaded filters, the row is left as the layout defines it and
        // gets no click handler.
        val dateFilterData = viewModel.filters?.dateTimeRange ?: return
        binding?.dateRange?.run {
            root.show()
            displayNameText.text =
                String.format(getString(R.string.select_entity), dateFilterData.displayName)
            placeholderText.text = dateFilterData.placeholderText
            val selectedItemTitle = dateFilterData.selectedItemTitle
            val dateRange = dateFilterData.selectedDateRange
            // The chosen range replaces the placeholder only when both a title and a range are
            // present; each end is shown as a date plus an upper-cased 12-hour time.
            if (selectedItemTitle != null && dateRange != null) {
                placeholderText.hide()
                selectedTitleText.show()
                selectedDateText.show()
                selectedTitleText.text = selectedItemTitle
                selectedDateText.apply {
                    text = String.format(
                        getStringResource(R.string.str_s_str_hyphen_str_s_str),
                        DateTimeUtils.formatDate(dateRange.firstParam.epochSecondsToMillis()),
                        DateFormats.timeOnly12h().format(
                            Date(dateRange.firstParam.epochSecondsToMillis())
                        ).toUpperCaseLocale(),
                        DateTimeUtils.formatDate(dateRange.secondParam.epochSecondsToMillis()),
                        DateFormats.timeOnly12h().format(
                            Date(dateRange.secondParam.epochSecondsToMillis())
                        ).toUpperCaseLocale(),
                    )
                }
            }
            root.setOnClickListener {
                 onDateRangeClicked(dateFilterData,it)
            }
        }
    }

    private fun onDateRangeClicked(dateFilter: DateRangeFilter, view : View) {
        // The date range has no filtering id or autocomplete id of its own, so a fixed id is sent
        // and autoCompleteId stays null.
        openFilterListFragment(
            title = dateFilter.displayName,
            filteringId = "date_range_filter",
            autoCompleteId = null,
            filterType = AlertFilterType.DATE_RANGE_FILTER,
        )
        viewModel.selectedFilterType = AlertFilterType.DATE_RANGE_FILTER
    }

    /**
     * Vehicle filters read tempSelections, expecting each entry to be a list of ids; the layout is
     * shown only when vehicle options exist.
     */
    private suspend fun setVehicleFilterData(dispatcher: MainCoroutineDispatcher) {
        withContext(dispatcher) {
            val vehicleFilters =
                viewModel.filters?.vehicleFilters?.dataOptions ?: return@withContext
            val data = viewModel.tempSelections

            binding?.vehicleFiltersLayout?.show()
            vehicleFilters.forEach { filter ->
                var isEnabled = false
                var selectedData = (data[filter.filteringId] as ArrayList<Long>?)?.let { selectedData ->
                    if (selectedData.isEmpty()) {
                        isEnabled = true
                        String.format(getString(R.string.no_string), filter.filterName)
                    } else {
                        String.format(getString(R.string.selected), selectedData.size)
                    }
                }

                // A filter with no entry shows its placeholder with isEnabled false, unlike an
                // empty list, which sets isEnabled true.
                if (selectedData == null) {
                    selectedData = filter.placeholderText
                    isEnabled = false
                }

                binding?.vehicleFiltersLayout?.addOrUpdateFilterSpinner(
                    key = filter.filterName,
                    value = selectedData,
                    errorText = filter.errorText,
                    isEnabled = isEnabled,
                    clickListener = {
                        onVehicleFilterClicked(filter,it)
                    },
                )

                // Re-read on every loop pass; an empty message hides the box, while null leaves it
                // as before.
                val vehicleFilterBoxMessage =
                    viewModel.filters?.vehicleFilters?.vehicleFilterBoxMessage
                if (vehicleFilterBoxMessage != null) {
                    binding?.vehicleFilterBox?.setVisibleOrGone(vehicleFilterBoxMessage.length > 0)
                    binding?.vehicleFilterBox?.text = vehicleFilterBoxMessage
                }
            }
        }
    }

    private fun onVehicleFilterClicked(filter: AlertFilter,view: View) {
        openFilterListFragment(
            title = filter.filterName,
            filteringId = filter.filteringId,
            autoCompleteId = filter.autoCompleteId,
            filterType = AlertFilterType.VEHICLE_FILTER,
            isMultiSelect = filter.isMultiSelect,
        )
        // The row's tag becomes selectedIndex so a later count chain starts from this filter's
        // position.
        viewModel.selectedIndex = view.tag.toString().toInt()
        viewModel.selectedFilterType = AlertFilterType.VEHICLE_FILTER
    }

}
