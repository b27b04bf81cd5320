/*
 * Runs a wallet passbook screen. On construction it wires the vehicle-filter, download and
 * load-money buttons, optionally shows a payment-status dialog for the given response, and
 * requests the first passbook page. Each request takes query params built from selectedFilters and
 * timeFilter, plus the vehicle list. Results come back as MessageEvents to onPassbookEvent, which
 * fills the adapter, the totals and the empty state. Subscriber methods for date picks, filter
 * categories, vehicle selection and payment notifications update the filter state and call
 * refreshPassbook, which clears the list and requests again. Filters are edited in the working map
 * filterOptions and only reach selectedFilters when onFilterApplied commits them.
 */
package com.ixlevio.wallet.fragment

import androidx.fragment.app.FragmentManager
import app.binding.WalletPassbookBinding
import app.di.component.AppComponent
import app.ui.colors.hide
import app.ui.colors.show
import app.util.PriceFormatter
import app.util.ToastUtils
import navigation.WalletPassbookNavigator
import listeners.PassbookActionListener
import listeners.WalletListener
import store.FilterStore
import com.ixlevio.R
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import com.ixlevio.notification.NotificationEvent
import com.ixlevio.wallet.PassbookDownloadService
import com.ixlevio.wallet.model.FilterModel
import com.ixlevio.wallet.model.NewPassbookData
import com.ixlevio.wallet.model.TimeFilterModel
import com.ixlevio.wallet.model.WalletModel
import com.ixlevio.wallet.vehicleSelection.model.SelectionModel
import common.events.MessageEvent
import datefilter.DatePickerEvent
import analytics.AnalyticsKeys
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import range.RangeValue
import payments.PgStatusFragment
import permissions.PermissionsManager
import retrofit2.Call
import wallet.passbook.PassbookDownloadDialog
import wallet.passbook.PassbookFilterDialog
import wallet.passbook.PassbookRepository
import adapters.YesWalletPassbookAdapter
import analytics.AnalyticsTracker
import filters.FilterEvent
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class YesWalletController(

    private val viewBinding: WalletPassbookBinding,
    type: Int,
    val fragmentManager: FragmentManager?,
    val walletPassbook: WalletPassbookNavigator,
    response: PgCheckStatusResponse?
) : BasePassbookController(viewBinding, type), WalletListener {

    /**
     * Assigned in setupRecyclerView. refreshPassbook in init reads it, so it must already be set
     * by then, or the lateinit access throws.
     */
    private lateinit var yesWalletPassbookAdapter: YesWalletPassbookAdapter

    /**
     * Kept so resetPassbook can cancel the previous call before a new page is requested.
     */
    private var walletCall: Call<WalletModel>? = null
    /**
     * Holds the transactions of the latest response. When it is null, appendPassbookPage puts the
     * adapter into its loading state instead of setting data.
     */
    private var passbookList: MutableList<NewPassbookData>? = null

    private var selectedVehicles: ArrayList<String>? = null
    /**
     * Nullable flag, so every check compares it with true; null behaves like false.
     */
    private var allVehiclesSelected: Boolean? = false

    /**
     * The filter category currently open in the dialog, as a key of defaultFilters. It is null
     * until the dialog first opens, and resetFilters sets it back to null.
     */
    private var selectedFilter: FilterModel? = null
    private var vehicleFilterDialog: PassbookFilterDialog = PassbookFilterDialog(this)
    private val filterStore = FilterStore()
    /**
     * Catalogue of categories and their options. filterOptions is the copy edited in the dialog,
     * and selectedFilters holds the committed choices used for queries, the badge and analytics.
     */
    private var defaultFilters: HashMap<FilterModel, ArrayList<FilterModel>> =
        filterStore.defaultFilters(viewBinding.root.context.resources)
    private var filterOptions: HashMap<FilterModel, ArrayList<FilterModel>> =
        filterStore.emptyFilters(viewBinding.root.context.resources)
    private var selectedFilters: HashMap<FilterModel, ArrayList<FilterModel>> =
        filterStore.emptyFilters(viewBinding.root.context.resources)
    /**
     * Set only by the date picker. Its value is "start-end" in epoch seconds.
     */
    private var timeFilter: TimeFilterModel? = null
    /**
     * This key is always written into the query params, with an empty value when no time range is
     * picked.
     */
    private val timeFrameKey = "timeframe"
    private var transactionDialog: PgStatusFragment? = null

    /**
     * Order: the buttons are wired first, the payment dialog is shown if a response was passed,
     * the first page is requested, and dependencies are injected last.
     */
    init {
        setupVehicleButton()
        setupFilterButton()
        setupLoadMoneyButton()
        if (response != null) {
            transactionDialog = PgStatusFragment(response, null)
            fragmentManager?.let { transactionDialog?.show(it, "transaction_dialog") }
        }
        refreshPassbook()
        registerEventBus()
    }


    /**
     * Shows the spinner and keeps the call so it can be cancelled. The page bounds come from the
     * base state, which resetPassbook rewinds.
     */
    override fun requestInitialPage() {
        progressBar.show()
        walletCall = dashboardHttpService.getYesWalletPassbook(
            type, pageStart, pageEnd, buildQueryParams(), getSelectedVehicleList()
        )
    }

    /**
     * Routes by message string. Messages other than these two are ignored.
     */
    override fun onPassbookEvent(dashboardEventBus: MessageEvent) {

        when {
            dashboardEventBus.message.equals("get_yes_wallet_passbook_received") -> {
                // The payload must be a WalletModel. Any other type makes this cast throw.
                val walletModel: WalletModel = dashboardEventBus.`object` as WalletModel
                showCreditDebitTotals(
                    totalCredits = walletModel.totalCredits,
                    totalDebits = walletModel.totalDebits
                )

                passbookList = walletModel.transactions
                // The number of rows in this response, or 0 when the response carried no list.
                count = passbookList?.size ?: 0
                swipeContainer.show()
                swipeContainer.isRefreshing = false
                appendPassbookPage()

                progressBar.hide()
                // Checked after the page is appended, so an empty response switches to the
                // placeholder and hides the list.
                if (yesWalletPassbookAdapter.itemCount == 0) {

                    passbookStatus.showMessage(
                        context.getString(R.string.no_transactions),
                        context.getString(R.string.wall_txns_display),
                        context.getString(R.string.pull_to_refresh)
                    )
                    passbookStatus.showPlaceholder()

                    binding.recyclerView.hide()

                } else {
                    passbookStatus.clear()
                    binding.recyclerView.show()
                    yesWalletPassbookAdapter.notifyDataSetChanged()

                }

            }
            dashboardEventBus.message.equals("get_yes_wallet_passbook_declined") -> showError()
        }
    }

    private fun appendPassbookPage() {
        // Advanced before the null check, so the page index moves on even when no list arrived.
        pageIndex++
        passbookList?.let {
            loadingMore = false
            yesWalletPassbookAdapter.setData(it)

            updateLastPage()
        } ?: also {
            yesWalletPassbookAdapter.setLoading(true)
        }
    }

    /**
     * A null total is shown as "0" through the same price format, rather than leaving the field
     * blank.
     */
    private fun showCreditDebitTotals(totalCredits: Double?, totalDebits: Double?) {
        binding.creditAmount.text = String.format(
            context.getString(R.string.price_format),
            totalCredits?.let { PriceFormatter.format(it) } ?: "0"
        )
        binding.amount.text = String.format(
            context.getString(R.string.price_format),
            totalDebits?.let { PriceFormatter.format(it) } ?: "0"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
        // The safe cast drops any other payload, so a picker event without a range changes
        // nothing.
        val obj = datePickerBus.`object` as? RangeValue<*, *>
        if (obj != null) {
            val start = obj.first as Long
            val endDate = (obj.second) as Long
            // Millisecond bounds become seconds. For example, 1700000000000 and 1700086400000 give
            // "1700000000-1700086400".
            val epochTime =
                "${TimeUnit.MILLISECONDS.toSeconds(start)}-${
                    TimeUnit.MILLISECONDS.toSeconds(
                        endDate
                    )
                }"
            timeFilter = TimeFilterModel().apply {
                value = epochTime
                selectedDate = true
            }
            refreshPassbook()
        }
    }

    /**
     * Drops the uncommitted edits by way of resetFilters. selectedFilters stays unchanged.
     */
    override fun onFilterCancelled() {
        AnalyticsTracker.track(AnalyticsKeys.filterReset())
        resetFilters()
    }

    // Injects this controller's dependencies through the dashboard component
    private fun registerEventBus() {

        AppComponent.getInstance().getComponent().injectYesWalletController(this)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()

        yesWalletPassbookAdapter = YesWalletPassbookAdapter()

        binding.recyclerView.apply {
            adapter = yesWalletPassbookAdapter
        }
    }

    private fun refreshPassbook() {
        resetPassbook()
        requestInitialPage()
    }

    /**
     * Clears the status view and the list, cancels the pending call and rewinds pageStart, so the
     * next request starts from the first page.
     */
    private fun resetPassbook() {
        passbookStatus.clear()
        yesWalletPassbookAdapter.clear()
        resetState()
        walletCall?.cancel()
        pageStart = 0
    }

    override fun resetState() {
        super.resetState()
        yesWalletPassbookAdapter.clear()
    }

    /**
     * Unlike refreshPassbook, this also runs the base loadPassbook before requesting the page.
     */
    override fun onRefresh() {
        progressBar.show()
        resetPassbook()
        loadPassbook()
        requestInitialPage()
    }

    /**
     * Commits each category of the working copy into selectedFilters. The same list objects are
     * assigned, so both maps share them until copyFiltersToSelected builds fresh lists the next
     * time the dialog opens.
     */
    override fun onFilterApplied() {
        filterOptions.keys.forEach {
            var list = filterOptions[it] ?: arrayListOf()
            selectedFilters[it] = list
        }
        vehicleFilterDialog.dismiss()
        resetFilters()
        // Runs after the commit, so buildQueryParams already sees the new selection.
        refreshPassbook()
        refreshFilterBadge()
        trackFilterNames()
    }

    override fun updateBalance() {
        binding.walletType.setText(R.string.yes_wallet_balance)
        val wallet: Wallet? =
            WalletDataManager.getInstance().getWalletByUniqueId("2")
        val balance = wallet?.balance
        binding.balance.text = String.format(
            context.getString(R.string.price_format),
            balance?.let { PriceFormatter.format(it.toDouble()) } ?: "0")
    }

    /**
     * Has no thread mode, so it runs on the posting thread. It rebinds the dialog to the options
     * of the newly chosen category.
     */
    @Subscribe
    fun onFilterSelected(filterEvent: FilterEvent) {
        this.selectedFilter = filterEvent.filter
        this.vehicleFilterDialog.setFilterData(
            defaultFilters,
            selectedFilter,
            getFilterOptionsForSelected(),
            selectedVehicles,
            allVehiclesSelected
        )
        this.vehicleFilterDialog.refreshFilters()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDashboardEvent(dashboardEventBus: MessageEvent) {
        if (dashboardEventBus.message.equals("vehicle_filter_selected")) {
            // If the payload is not a SelectionModel, both the vehicle list and the all-selected
            // flag become null.
            var selectionModel = dashboardEventBus.`object` as? SelectionModel
            selectedVehicles = selectionModel?.selectedVehicleList
            allVehiclesSelected = selectionModel?.isAllSelected
            vehicleFilterDialog?.updateTitle(selectedVehicles, allVehiclesSelected)
        }
    }

    private fun setupLoadMoneyButton() {
        val permissions = PermissionsManager.accessor.walletPermissions

        // The button is hidden only when addMoney is explicitly false. Null permissions leave it
        // visible.
        if (permissions?.addMoney == false) {
            binding.textLoadMoney.hide()
        } else {
            binding.textLoadMoney.show()
            binding.textLoadMoney.setOnClickListener {
                AnalyticsTracker.track(AnalyticsKeys.loadMoneyClicked())
                walletPassbook.openLoadMoney()
            }
        }

    }

    private fun setupVehicleButton() {
        // Toggles the dialog. A second tap dismisses it while it is added.
        binding.passbookFilter.setOnClickListener {
            if (vehicleFilterDialog?.isAdded == true) {
                vehicleFilterDialog?.dismiss()
            } else {
                AnalyticsTracker.track(AnalyticsKeys.vehicleFilterClicked())
                // Defaults to whichever key the HashMap iterates first, so defaultFilters must not
                // be empty.
                if (selectedFilter == null) {
                    selectedFilter = ArrayList(defaultFilters.keys)[0]
                }
                // Refreshes the working copy from the committed choices before the dialog shows
                // it.
                copyFiltersToSelected()
                vehicleFilterDialog.setFilterData(
                    defaultFilters,
                    selectedFilter,
                    getFilterOptionsForSelected(),
                    selectedVehicles,
                    allVehiclesSelected
                )
                fragmentManager?.let { vehicleFilterDialog.show(it, "PASSBOOK_FILTER_DIALOG") }
            }
        }
    }

    /**
     * Fills filterOptions with fresh copies of the lists in selectedFilters, so dialog edits do
     * not touch the committed choices before apply. Keys missing from selectedFilters keep their
     * current working lists.
     */
    private fun copyFiltersToSelected() {
        selectedFilters.keys.forEach {
            val list = selectedFilters[it] ?: arrayListOf()
            filterOptions[it] = arrayListOf<FilterModel>().apply {
                list.forEach { filter ->
                    this.add(filter)
                }

            }
        }
    }

    /**
     * Wires the download button. A running download only shows a toast, and without a
     * fragmentManager nothing happens.
     */
    private fun setupFilterButton() {
        binding.downloadButton.setOnClickListener {
            val dialog = PassbookDownloadDialog()
            fragmentManager?.let {
                if (PassbookDownloadService.instance.isRunning()) {
                    ToastUtils.showToast(context.getString(R.string.download_queued_toast))
                } else {
                    dialog.show(it, "passbook_download_dialog_tag")
                }


            }
        }
    }

    /**
     * Sends the current selection so the selection screen can open with it preselected. The result
     * comes back as "vehicle_filter_selected".
     */
    override fun onOpenVehicleSelection() {
        EventBus.getDefault().post(
            MessageEvent("open_vehicle_selection_activity", SelectionModel(selectedVehicles, allVehiclesSelected))
        )
    }

    /**
     * Clears the vehicle selection and the all-selected flag, then reloads. The badge is hidden
     * directly rather than recomputed.
     */
    override fun onFiltersReset() {
        AnalyticsTracker.track(AnalyticsKeys.vehicleSelectionReset())
        filterStore.store(selectedFilters)
        allVehiclesSelected = false
        vehicleFilterDialog?.dismiss()
        selectedVehicles?.clear()
        resetFilters()
        refreshPassbook()
        hideFilterCount()
    }

    /**
     * Iterates the working copy's keys but reads the committed lists. Categories missing from
     * selectedFilters and filters without a name are skipped.
     */
    private fun trackFilterNames() {
        val filters = arrayListOf<String>()
        filterOptions.keys.forEach {
            val list = selectedFilters[it] ?: return@forEach
            list.forEach { filter ->
                filter.name?.let { s ->
                    filters.add(s)
                }
            }
        }
        AnalyticsTracker.track("passbook_filters_applied", filters)
    }

    private fun refreshFilterBadge() {
        // True when at least one category has a committed option.
        val isSelected = selectedFilters.any {
            it.value?.isNotEmpty() == true
        }
        if ((selectedVehicles?.isNotEmpty() == true || allVehiclesSelected == true) || isSelected) {
            showFilterCount()
        } else {
            hideFilterCount()
        }
    }

    private fun showFilterCount() {
        binding.filtersCountTv.show()
        // Counts categories, not options, and adds one for a vehicle selection. For example, two
        // categories with choices plus all vehicles selected gives 3.
        var count = selectedFilters.count {
            it.value?.isNotEmpty() == true
        }
        count = if (selectedVehicles?.isNotEmpty() == true || allVehiclesSelected == true) {
            count + 1
        } else {
            count
        }
        binding.filtersCountTv.text = count.toString()
    }

    private fun hideFilterCount() {
        binding.filtersCountTv.hide()
    }

    private fun resetFilters() {
        filterStore.store(filterOptions)
        selectedFilter = null
    }

    // With all vehicles selected, an emptied list is sent instead of the selection
    private fun getSelectedVehicleList(): ArrayList<String>? {
        return if (allVehiclesSelected == true) {
            selectedVehicles?.clear()
            selectedVehicles
        } else {
            selectedVehicles
        }
    }

    /**
     * Falls back to an empty list when no category is open or the category has no options.
     */
    private fun getFilterOptionsForSelected() = filterOptions[selectedFilter] ?: arrayListOf()

    /**
     * Each category with choices maps its code to the comma-joined option codes. For example,
     * options "cr" and "db" under "status" give "status" → "cr,db". Empty categories are left out.
     */
    private fun buildQueryParams() = HashMap<String, String>().apply {
        selectedFilters.keys.forEach {
            val filterCode = selectedFilters[it]
            if (filterCode.isNullOrEmpty().not()) {
                val builder = StringBuilder()
                filterCode?.forEach { filter ->
                    if (builder.isNotEmpty()) {
                        builder.append(",")
                    }
                    builder.append(filter.code)
                }
                this[it.code ?: ""] = builder.toString()
            }
        }
        this[timeFrameKey] = timeFilter?.value ?: ""
    }

    /**
     * Uses the same params and vehicle list as the on-screen passbook, so the report follows the
     * active filters. It needs passbookDownloadRepository, which is injected at the end of init.
     */
    val downloadCallback = object : PassbookActionListener {
        override fun sendPassbookEmail(token: String, email: String?) {
            passbookDownloadRepository.sendPassbookEmail(token, email)
        }

        override fun requestPassbookReport() {
            passbookDownloadRepository.requestPassbookReport(buildQueryParams(), getSelectedVehicleList())
        }
    }

    @Inject lateinit var passbookDownloadRepository: PassbookRepository

    /**
     * A payment notification closes the status dialog and reloads, so the new transaction appears
     * in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePgNotification(event: NotificationEvent) {
        if (event.message.equals("NOTIFICATION_PG_RECEIVED")) {
            transactionDialog?.dismiss()
            refreshPassbook()
        }
    }

}
