/*
 * Shows an OBD fuel report for one vehicle as a list, refreshed by the interval spinner,
 * date-range events and pull-to-refresh. Filter changes go to the view model, and results arrive
 * on the LiveData from initRequestData. One shared observer hides the loading view and shows
 * either the list or the error layout. initRequestLiveData signals when that data should be
 * observed again, and each signal attaches the observer only if the data has none. Date-range
 * events arrive over the event bus, which the fragment joins only between onResume and onPause.
 */
package report.obdfuel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentReportBinding
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import com.ixlevio.R
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.reports.obd_fuel.model.OBDReportResponse
import com.ixlevio.reports.obd_fuel.viewmodel.OBDFuelReportViewModel
import network.Resource
import datefilter.DatePickerEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import range.RangeValue
import reports3.ReportBaseFragment
import interval.TimeIntervalAdapter
import vehicle.factory.VehicleViewModelFactory

class ObdReportFragments : ReportBaseFragment() {
    override fun getScreenName() = "reports_obd_fuel_report"

    lateinit var binding: FragmentReportBinding
    
    /**
     * The vehicle id comes from the arguments set by newInstance and falls back to 0 when no id
     * was stored. requireArguments throws if the fragment has no arguments at all.
     */
    private val viewModel: OBDFuelReportViewModel by viewModels {
        VehicleViewModelFactory(requireArguments().getLong("vehicle_id", 0L))
    }

    /**
     * Built once and reused for every observe call. A null data field, whatever the cause, shows
     * the error texts and the empty layout in place of the list.
     */
    private val responseObserver by lazy {
        Observer<Resource<List<OBDReportResponse>>> { response ->
            hideLoading()
            val data = response.data
            if (data == null) {
                showErrorState()
                binding.listDataView.obdReportReyclerview.hide()
                binding.listDataView.noDataLayout.noDataLayout.show()
            } else {
                binding.listDataView.noDataLayout.noDataLayout.hide()
                binding.listDataView.obdReportReyclerview.show()
                showReports(data)
            }
        }
    }
    private var reportAdapter: OBDReportAdapter? = null

    fun showReports(response: List<OBDReportResponse>) {
        // The first result for each view creates the adapter and layout manager. Later results
        // only swap the items.
        if (reportAdapter == null || binding.listDataView.obdReportReyclerview.adapter == null) {
            reportAdapter = OBDReportAdapter(response)
            binding.listDataView.obdReportReyclerview.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            binding.listDataView.obdReportReyclerview.adapter = reportAdapter
        } else {
            reportAdapter?.setItems(response)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Leaving the event bus while paused means date-range events posted during that time are
        // not received.
        unregisterEventBus(this)
    }

    override fun onResume() {
        super.onResume()
        registerEventBus(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.date_time_picker) as DatePickerFragment).setHost(DatePickerFragment.ReportType.HOURLY_REPORTS)
        observeInitRequest()
        binding.filterLayout.spinner.adapter = TimeIntervalAdapter(requireContext(), viewModel.intervalList)
        // Starts the spinner at its fourth interval entry.
        binding.filterLayout.spinner.setSelection(3)
        binding.filterLayout.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                /*NO-OP*/
            }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                showLoading()
                // The loading view is shown first, and the observer hides it once the view model
                // delivers new data for the chosen interval.
                viewModel.updateInterval(viewModel.intervalList[position].secondParam)
            }
        }
        binding.listDataView.swipeContainer.setOnRefreshListener { refreshData() }
        viewModel.initRequestData()?.let { data ->
            if (!data.hasObservers()) {
                data.observe(viewLifecycleOwner, responseObserver)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
        datePickerBus.`object`?.let {
            // The event payload is cast without a check to a range of start and end times, which
            // are then passed to the view model.
            val rangeValue = it as RangeValue<Long, Long>
            showLoading()
            viewModel.updateStartEndTime(rangeValue.firstParam, rangeValue.secondParam)
        }
    }

    fun showLoading() {
        binding.listDataView.progressBar.show()
        // The progress bar replaces the swipe container until hideLoading swaps them back.
        binding.listDataView.swipeContainer.hide()
    }

    private fun showErrorState() {
        binding.listDataView.noDataLayout.apply {
            errorText.text = requireContext().getString(R.string.some_err_occ)
            descriptionText.text = requireContext().getString(R.string.obd_report_display)
            pullToRefreshText.text = requireContext().getString(R.string.pull_to_refresh)
        }
    }

    fun hideLoading() {
        binding.listDataView.swipeContainer.show()
        // Clearing isRefreshing stops the pull-to-refresh spinner after a swipe refresh.
        binding.listDataView.swipeContainer.isRefreshing = false
        binding.listDataView.progressBar.hide()
    }

    /**
     * Whatever value the signal carries, this re-attaches the shared observer to the current
     * initRequestData if nothing observes it yet.
     */
    private fun onInitRequest(isInit: Boolean?) {
        viewModel.initRequestData()?.apply {
            if (!hasObservers()) {
                observe(viewLifecycleOwner, responseObserver)
            }
        }
    }

    private fun refreshData() {
        viewModel.onRefresh()
    }

    private fun observeInitRequest() {
        val initRequestLiveData = viewModel.initRequestLiveData
        if (!initRequestLiveData.hasObservers()) {
            initRequestLiveData.observe(viewLifecycleOwner, ::onInitRequest)
        }
    }

    companion object {
        /**
         * A null vehicle id leaves the key unset, so the view model factory receives 0.
         */
        fun newInstance(vehicleId: Long?): ObdReportFragments {
            val reportsFragment = ObdReportFragments()
            val bundle = Bundle()
            vehicleId?.let { bundle.putLong("vehicle_id", it) }
            reportsFragment.arguments = bundle
            return reportsFragment
        }
    }
}
