/*
 * Drives a list report from date pick to rows: onDateRangePicked clears the message, shows the
 * spinner and calls fetchReport, and onReport later matches the event's message against reportKey,
 * builds rows through buildRows and swaps in a new adapter. Both handlers run only while the
 * fragment is registered on EventBus, between onStart and onStop, so an answer that arrives while
 * stopped is missed. binding and rootView are set in onCreateView and are used by both handlers.
 */
package reports3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemReportRowBinding
import app.binding.SpeedReportBinding
import app.reports.ReportRepository
import app.reports.events.ReportEvent
import com.ixlevio.R
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import datefilter.DatePickerEvent
import javax.inject.Inject
import range.RangeValue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A vehicle report shown as a list under the date-range filter (layout speed_report): each range picked
 * is fetched through ReportRepository, and the "<reportKey>_received" / "_failed" event fills the list or
 * shows the error. Subclasses fetch their report and turn its answer into rows (when, what).
 */
abstract class ListReportFragment : ReportBaseFragment() {

    @Inject
    lateinit var httpReportRequest: ReportRepository

    protected lateinit var binding: SpeedReportBinding
    private lateinit var rootView: View

    /** The key of the report's events ("speed_report" for speed_report_received …). */
    abstract val reportKey: String

    /**
     * A missing key reads as 0 rather than failing, but requireArguments throws when the fragment
     * was given no arguments at all.
     */
    protected val vehicleId: Long
        get() = requireArguments().getLong("vehicle_id")

    abstract fun fetchReport(startTime: Long, endTime: Long)

    /** The report's answer as rows of (when, what). */
    abstract fun buildRows(response: Any?): List<Pair<String, String>>

    override fun getScreenName(): String? = reportKey

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.speed_report, container, false)
        binding = SpeedReportBinding.bind(rootView)
        binding.speedReportRecycler.layoutManager = LinearLayoutManager(requireContext())
        return rootView
    }

    /**
     * Tags the embedded picker with HOURLY_REPORTS so that its DatePickerEvent can be told apart
     * from other pickers' events in onDateRangePicked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.date_time_picker) as? DatePickerFragment)
            ?.setHost(DatePickerFragment.ReportType.HOURLY_REPORTS)
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a repeated onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateRangePicked(event: DatePickerEvent) {
        // Picks from pickers set up for any other report type are ignored.
        if (event.getDateListener() != DatePickerFragment.ReportType.HOURLY_REPORTS) return
        // The range's first value is taken as the start and the second as the end, each cast to
        // Long; an event object that is not a RangeValue is dropped.
        val range = event.`object` as? RangeValue<*, *> ?: return
        setMessage(null)
        setLoading(true)
        fetchReport(range.firstParam as Long, range.secondParam as Long)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReport(event: ReportEvent) {
        // Messages meant for other reports match neither branch and are ignored, so several report
        // fragments can listen at the same time.
        when (event.message) {
            "${reportKey}_received" -> {
                setLoading(false)
                val rows = buildRows(event.`object`)
                // onRowsBuilt gets the raw answer, not the rows, so a subclass can draw from
                // fields that buildRows left out.
                onRowsBuilt(event.`object`)
                binding.speedReportRecycler.adapter = RowAdapter(rows)
                // An answer that yields no rows shows the no-data text above the empty list.
                setMessage(if (rows.isEmpty()) getString(R.string.no_data_found) else null)
            }
            "${reportKey}_failed" -> {
                setLoading(false)
                // The list is emptied so that rows from an earlier range do not stay visible under
                // the error.
                binding.speedReportRecycler.adapter = RowAdapter(emptyList())
                setMessage(getString(R.string.some_err_occ))
            }
        }
    }

    /** Called with each answer after its rows are built; the speed report draws its chart here. */
    protected open fun onRowsBuilt(response: Any?) {
        // The default hides the chart; an override that draws must also make the chart visible.
        binding.speedChart.visibility = View.GONE
    }

    private fun setLoading(loading: Boolean) {
        rootView.findViewById<View>(R.id.progress_bar).visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun setMessage(message: String?) {
        val view = rootView.findViewById<android.widget.TextView>(R.id.text_error_string)
        view.text = message
        // A null message both clears the text and hides the view.
        view.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    private class RowAdapter(private val rows: List<Pair<String, String>>) : RecyclerView.Adapter<RowAdapter.RowHolder>() {
        class RowHolder(val binding: ItemReportRowBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowHolder(ItemReportRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            holder.binding.rowTitle.text = rows[position].first
            holder.binding.rowValue.text = rows[position].second
        }

        override fun getItemCount() = rows.size
    }
}
