/*
 * Shows a single-date calendar with an optional time dialog and reports the chosen moment over
 * EventBus. Callers build the launching Intent with newDateTimePickerIntent. onCreate hands its
 * extras to the view model, binds it, and only then wires the toolbar and the calendar. Calendar
 * selections go to the view model through updateSelectedDates, and the time dialog updates
 * defaultDate through validateAndSetDateTime. Done validates defaultDate, posts DATE_SELECTED and
 * finishes, while back posts DATE_SELECT_CANCEL. Locale, timezone, flag and color come from the
 * Application, which must implement AppDetailsRequester.
 */
package com.ixlevio.datetimepicker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.google.android.material.timepicker.MaterialTimePicker
import com.squareup.timessquare.CalendarPickerView
import databinding.DateTimePickerBinding
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import java.util.Date
import java.util.TimeZone

class DateTimePickerActivity : BaseDateTimeActivity() {

    companion object {

        const val RQC_PICK_DATE = 556
        const val DEFAULT_MINIMUM_DATE = 1483209000000L

        @JvmStatic
        fun newDateTimePickerIntent(
            context: Context,
            timeZone : TimeZone,
            defaultTimeInMillis: Long?,
            minDateInMillis: Long?,
            maxDateInMillis: Long?,
            showTimePicker: Boolean
        ): Intent {

            // The timezone travels as its id string, and onCreate passes this whole extras bundle
            // to viewModel.handleArgs.
            val intent = Intent(context, DateTimePickerActivity::class.java).apply {
                putExtra(DateTimePickerViewModel.KEY_DEFAULT_TIME_IN_MILLIS, defaultTimeInMillis)
                putExtra(DateTimePickerViewModel.KEY_TIME_ZONE, timeZone.id)
                putExtra(DateTimePickerViewModel.KEY_MIN_DATE_IN_MILLIS, minDateInMillis)
                putExtra(DateTimePickerViewModel.KEY_MAX_DATE_IN_MILLIS, maxDateInMillis)
                putExtra(DateTimePickerViewModel.KEY_SHOW_TIME_PICKER, showTimePicker)
            }
            return intent
        }
    }

    /**
     * The factory lambda runs on first access, in onCreate. The cast throws ClassCastException if
     * the Application does not implement AppDetailsRequester.
     */
    val viewModel: DateTimePickerViewModel by viewModels {
        val timeFormatter = TimeFormatter(applicationContext)
        val userTimezone = (application as AppDetailsRequester).userTimezone
        DateTimePickerViewModelFactory(timeFormatter, resources, userTimezone)
    }

    private val locale by lazy {
        (application as AppDetailsRequester).locale
    }

    private val isFpApp by lazy {
        (application as AppDetailsRequester).isFpApp
    }

    private val brandColor by lazy {
        (application as AppDetailsRequester).brandColor
    }

    /**
     * The first access calls setContentView and inflates the layout. onCreate first touches it
     * after setTheme, so the chosen theme applies.
     */
    private val binding by lazy {
        DataBindingUtil.setContentView<DateTimePickerBinding>(this, R.layout.date_time_picker)
    }

    private fun initCalender() {
        binding.calendarPickerView.apply {
            if (isFpApp) {
                // Inside apply, javaClass is the calendar view's runtime class. getDeclaredField
                // searches only that class, not its superclasses, and throws NoSuchFieldException
                // if the field is absent.
                val selectedDayBackgroundField = javaClass.getDeclaredField("dayBackgroundResId")
                selectedDayBackgroundField.isAccessible = true
                selectedDayBackgroundField.set(this, R.drawable.day_background_wlp);

                val selectedDayTextColorField = javaClass.getDeclaredField("dayTextColorResId")
                selectedDayTextColorField.isAccessible = true
                selectedDayTextColorField.set(this, R.drawable.day_text_color_wlp);
            }
            // Both bounds are cut to local midnight. The max bound gets one extra day so the max
            // date's own day stays selectable under the calendar's exclusive end: a max on the
            // 10th at 18:00 becomes the 11th at 00:00.
            init(viewModel.minDateTime.toLocalDate().toDate(), viewModel.maxDateTime.plusDays(1).toLocalDate().toDate(), locale)
                .inMode(CalendarPickerView.SelectionMode.SINGLE)

            val defaultDateTime = viewModel.defaultDate.value
            defaultDateTime?.let {
                selectDate(it.toLocalDate().toDate())
            }
            // Select and unselect both send the view's full current selection, which holds at most
            // one date in SINGLE mode.
            this.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
                override fun onDateSelected(date: Date) {
                    viewModel.updateSelectedDates(selectedDates)
                }
                override fun onDateUnselected(date: Date) {
                    viewModel.updateSelectedDates(selectedDates)
                }
            })
        }
        // The cast throws if defaultDate is still null when the time row is tapped.
        binding.timeLayout.setOnClickListener {
            if(viewModel.showTimePicker.value == true) {
                showTimePicker(viewModel.defaultDate.value as DateTime)
            }
        }
    }

    private fun initToolbar() {
        binding.toolbar.apply {
            inflateMenu(R.menu.date_time_range_picker)

            setNavigationOnClickListener {
                finish()
            }

            // Every item is consumed by returning true. Done finishes only when validation passes;
            // otherwise the screen stays open.
            setOnMenuItemClickListener { item ->
                if(item.itemId == R.id.dateTimeRangePickerDoneItem) {
                    if(viewModel.validateDateTime(viewModel.defaultDate.value as DateTime)) {
                        EventBus.getDefault().post(DateTimePickerEventBus(DateTimePickerEventBus.DATE_SELECTED, viewModel.defaultDate.value?.toDate()))
                        finish()
                    }
                }
                return@setOnMenuItemClickListener true
            }
        }

        if (isFpApp) {
            brandColor?.let {
                binding.headerLayout.setBackgroundColor(it)
            }
        }
    }

    /**
     * The dialog starts at the given time, but the positive handler edits the current defaultDate.
     */
    private fun showTimePicker(time : DateTime) {
        val picker =
            MaterialTimePicker.Builder()
                .setTimeFormat(0)
                .setHour(time.hourOfDay)
                .setMinute(time.minuteOfHour)
                .build()
        picker.addOnPositiveButtonClickListener {
            viewModel.defaultDate.value?.let {
                // Only the hour and minute are replaced. 14:05:30 on the same day with 9:40 picked
                // becomes 09:40:30.
                val updatedTime = it.withHourOfDay(picker.hour).withMinuteOfHour(picker.minute)
                viewModel.validateAndSetDateTime(viewModel.defaultDate, updatedTime)
            }
        }
        // picker.toString() gives each dialog instance its own fragment tag.
        picker.show(supportFragmentManager, picker.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(if (isFpApp) R.style.LocoMaterialDateTimePickerThemeWLP else R.style.LocoMaterialDateTimePickerTheme)
        // Without extras the binding is never touched, so no content view is set and no listeners
        // are wired.
        intent?.extras?.let { intentBundle ->
            viewModel.handleArgs(intentBundle)
            binding.setViewModel(viewModel)

            // Null or empty messages are ignored.
            viewModel.errorMessage.observe(this) {
                if(!it.isNullOrEmpty()) {
                    Toast.makeText(baseContext, it, Toast.LENGTH_LONG).show()
                }
            }
            initToolbar()
            initCalender()
        }
    }

    override fun onBackPressed() {
        // The cancel event is posted before finishing and carries no object.
        EventBus.getDefault().post(DateTimePickerEventBus(DateTimePickerEventBus.DATE_SELECT_CANCEL))
        finish()
        super.onBackPressed()
    }
}
