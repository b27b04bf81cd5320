package com.ixlevio.common.widget.date_time_picker

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.DateSpinnerBinding
import app.datepicker.DateInterval
import app.navigation.IntentNavigator
import com.ixlevio.R
import com.ixlevio.datetimepicker.DateTimeRangePickerViewModel
import datefilter.DatePickerEvent
import datefilter.DateRangeViewModel
import range.RangeValue
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * The date-range filter placed at R.id.date_time_picker by report and passbook screens: a spinner of
 * ranges; each choice is posted as a DatePickerEvent carrying the range (millis) and the host's
 * report type, so only that host's subscriber acts on it. The custom choice opens the date-time range
 * calendar, and the range picked there is the one posted.
 */
class DatePickerFragment : Fragment() {

    enum class ReportType { FUEL_STATISTICS, MOVEMENTS, HOURLY_REPORTS, HISTORY, PERFORMANCE }

    private var binding: DateSpinnerBinding? = null
    private var host: ReportType? = null
    private var intervals: List<DateInterval> = emptyList()
    private var customRange: RangeValue<Long, Long>? = null

    private val customRangeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // A cancelled calendar leaves the range as it was.
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            updateCustomRange(RangeValue(data.getLongExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_START_TIME_IN_MILLIS, 0L),
                data.getLongExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_END_TIME_IN_MILLIS, 0L)))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DateSpinnerBinding.bind(inflater.inflate(R.layout.date_picker_fragment, container, false))
        this.binding = binding
        val viewModel = ViewModelProvider(this).get(DateRangeViewModel::class.java)
        intervals = viewModel.buildDateRanges(resources.getTextArray(R.array.date_range_codes), requireContext())
        binding.dateSpinner.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, intervals)
        binding.dateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (intervals[position].id == Int.MAX_VALUE) pickCustomRange(intervals[position]) else postRange(intervals[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The screen this picker serves; the current choice is posted again for it. */
    fun setHost(reportType: ReportType) {
        host = reportType
        val position = binding?.dateSpinner?.selectedItemPosition ?: return
        if (position in intervals.indices) postRange(intervals[position])
    }

    /**
     * Sets the range a custom choice stands for (a null start counts as the start of time); it is posted
     * at once when the custom choice is the current one.
     */
    fun updateCustomRange(range: RangeValue<Long?, Long>) {
        customRange = RangeValue(range.firstParam ?: 0L, range.secondParam)
        val position = binding?.dateSpinner?.selectedItemPosition ?: return
        if (intervals.getOrNull(position)?.id == Int.MAX_VALUE) postRange(intervals[position])
    }

    /** Opens the calendar on the current custom range, any day of the last year up to now. */
    private fun pickCustomRange(interval: DateInterval) {
        val now = System.currentTimeMillis()
        IntentNavigator.launchDateTimeRangePicker(customRangeLauncher, requireContext(),
            customRange ?: interval.selectedDateRange ?: interval.range, RangeValue(now - TimeUnit.DAYS.toMillis(365), now), Int.MAX_VALUE, true)
    }

    private fun postRange(interval: DateInterval) {
        val range = if (interval.id == Int.MAX_VALUE) {
            customRange ?: interval.selectedDateRange ?: interval.range
        } else interval.range
        EventBus.getDefault().post(DatePickerEvent("date_range_selected", range, host))
    }
}
