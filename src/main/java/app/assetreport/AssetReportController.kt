/*
 * Drives an asset report view that shows a chart and a scrolling list for one vehicle. A
 * date-range event starts a request through the report repository. The result arrives later as a
 * report event, which clears and redraws the chart and then fills or updates the list. An empty
 * result or a failure shows the message sheet instead. The last requested range is kept so refresh
 * can repeat it, and tapping a chart point scrolls the list.
 */
package app.assetreport

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.asset.AssetInputResponseData
import app.binding.AssetReportBinding
import app.di.component.AppComponent
import app.reports.ReportRepository
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import app.ui.sheet.BaseViewHolder
import assetutil.AssetReportUtil
import chart.FuelStatisticsChartHelper
import com.ixlevio.R
import com.ixlevio.reports.asset.model.AssetInputResponse
import datefilter.DatePickerEvent
import range.RangeValue
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.reports.events.ReportEvent
import reports2.LocationReportAdapter
import repository.AssetReportRepository
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class AssetReportController(
    val reportType: String?,
    val binding: AssetReportBinding,
    fragmentManager: FragmentManager?,
    private val vehicleId: Long?
) : BaseViewHolder(binding.root), OnChartValueSelectedListener {

    @Inject
    lateinit var mContext: Context

    @Inject
    lateinit var httpReportRequest: ReportRepository

    @Inject
    lateinit var chartBuilder: FuelStatisticsChartHelper

    @Inject
    lateinit var assetReportUtil: AssetReportUtil

    @Inject
    lateinit var assetReportRepository: AssetReportRepository
    /**
     * Holds the last range passed to fetchReport, which refresh reuses; both stay 0 until a date
     * event arrives.
     */
    private var startTs: Long = 0L
    private var endTs: Long = 0L
    /**
     * Code sent with each request; resolveReportCode sets it once, in init.
     */
    private var reportTypeCode = 0;

    /**
     * Built on the first non-empty result and reused afterwards through updateData.
     */
    private var reportAdapter: LocationReportAdapter? = null

    override fun onNothingSelected() {}

    init {
        // Injection must run first, because mContext and the other lateinit fields throw if read
        // before it, and the sheet setup below reads mContext.
        AppComponent.getInstance().getComponent().inject(this)
        initView(binding.root)
        sheet.setup(
            mContext.getString(R.string.hrs),
            mContext.getString(R.string.vehicle_report_display),
            mContext.getString(R.string.connect_internet_to_view)
        )
        showProgress()
        resolveReportCode()
        checkReportType()
    }

    private fun initChartData(list: List<AssetInputResponseData?>) {
        // Launched on the main dispatcher, so the drawing is posted rather than run inline, and in
        // handleReportResponse it happens after updateReportList.
        CoroutineScope(Dispatchers.Main).launch {
            val entries = assetReportUtil.buildChartData(reportType, list)
            chartBuilder.drawChart(
                mContext, binding.partialAssetReport.assetChart, this@AssetReportController,
                entries
            )
        }
    }

    private fun checkReportType() {
        // Fuel and temperature reports need no extra setup
        when (reportType) {
            "fuel_report" -> {
            }
            "temperature_report" -> {
            }
        }
    }

    private fun resolveReportCode() {
        // Only temperature_report maps to 2; fuel_report, any other name and null all give 0.
        reportTypeCode =  when (reportType) {
            "temperature_report" -> 2
            "fuel_report" -> 0
            else -> 0
        }
    }

    private fun updateReportList(
        reportViewModelList: List<AssetInputResponseData>
    ) {
        // Empty data swaps the list for the no-data sheet; progress is still hidden at the end.
        if (reportViewModelList.isEmpty()) {
            sheet.setup(
                mContext.getString(R.string.no_data_avl),
                mContext.getString(R.string.stoppage_report),
                ""
            )
            sheet.show()
            binding.partialAssetReport.assetReportRecycler.hide()
        } else {
            if (reportAdapter == null) {
                reportAdapter = LocationReportAdapter(reportViewModelList, reportType)
                // The layout manager is attached only when the adapter is first built, and later
                // results keep it.
                val layoutManager = LinearLayoutManager(
                    mContext,
                    RecyclerView.VERTICAL,
                    false
                )
                binding.partialAssetReport.assetReportRecycler.layoutManager = layoutManager
            } else {
                reportAdapter?.updateData(reportViewModelList)
            }
            binding.partialAssetReport.assetReportRecycler.adapter = reportAdapter
            sheet.hide()
            binding.partialAssetReport.assetReportRecycler.show()
        }
        hideProgress()
    }

    private fun fetchReport(startDate: Long, endDate: Long) {
        // With a null vehicleId nothing is requested and the stored range is left unchanged.
        vehicleId?.toLong()?.let {
            setTimeRange(startDate, endDate)
            httpReportRequest.fetchAssetReport(
                it,
                reportTypeCode,
                startDate,
                endDate,
            )
        }
    }

    private fun handleReportResponse(response: AssetInputResponse?) {
        // A null response or list only hides progress and leaves the previous chart and rows in
        // place; otherwise the chart is cleared before it is redrawn.
        response?.assetInputResponseDataList?.let { list ->
            binding.partialAssetReport.assetChart.clear()
            initChartData(list)
            updateReportList(list)
        } ?: hideProgress()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMovementReport(reportEventBus: ReportEvent) {
        // Only these two messages are handled, and any other ReportEvent is ignored. The received
        // payload must be an AssetInputResponse or null, or the cast throws.
        when (reportEventBus.message) {
            "asset_report_received" -> {
                sheet.hide()
                binding.partialAssetReport.parentLayout.show()
                handleReportResponse(reportEventBus.`object` as AssetInputResponse?)
            }
            "asset_report_failed" -> {
                hideProgress()
                binding.partialAssetReport.parentLayout.hide()
                sheet.setup(
                    mContext.getString(R.string.some_err_occ),
                    mContext.getString(R.string.vehicle_report_display),
                    mContext.getString(R.string.connect_internet_to_view)
                )
                sheet.show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
        // A payload that is not a RangeValue is ignored. Its two params must be Long timestamps,
        // or the casts below throw.
        val rangeValue = datePickerBus.`object` as? RangeValue<*, *>
        rangeValue?.let {
            val startDate: Long = it.firstParam as Long
            val endDate: Long = it.secondParam as Long
            showProgress()
            fetchReport(startDate, endDate)
        }
    }

    override fun onValueSelected(entry: Entry, highlight: Highlight) {
        // Treats the entry's x as a row index; toInt truncates, so x = 3.7 scrolls to row 3.
        binding.partialAssetReport.assetReportRecycler.scrollToPosition(entry.x.toInt())
    }

    override fun refresh() {
        // Repeats the last stored range, so before any date event this requests 0 to 0.
        fetchReport(startTs, endTs)
    }

    private fun setTimeRange(startDate: Long, endDate: Long) {
        startTs = startDate
        endTs = endDate
    }

    fun registerBus() {
        registerEventBus()
    }

    fun unregisterBus() {
        unregisterEventBus()
    }
}
