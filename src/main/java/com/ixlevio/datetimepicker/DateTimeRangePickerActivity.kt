/*
 * Hosts a calendar range picker with optional start and end time editing, and returns the chosen
 * range to its caller. `newIntent` packs the bounds, defaults and time zone ID into extras.
 * `onCreate` hands those extras to the view model, binds the layout, sets calendar bounds from the
 * view model's min and max, preselects any default range and then listens for changes. Calendar
 * taps and time-picker confirmations write back into the view model. The toolbar's done item
 * finishes with `RESULT_OK` and the view model's result intent.
 */
package com.ixlevio.datetimepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil

import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.squareup.timessquare.CalendarPickerView

import databinding.DateTimeRangePickerBinding

import java.util.Date
import java.util.TimeZone

import language.LanguageStore

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class DateTimeRangePickerActivity : BaseDateTimeActivity() {
    companion object {
        /**
         * Request code that callers can pair with the intent from `newIntent` when starting this
         * activity for a result.
         */
        const val RQC_PICK_DATE_TIME_RANGE = 555

        fun newIntent(
            context: Context,
            timeZone: TimeZone,
            defaultStartTimeInMillis: Long?,
            defaultEndTimeInMillis: Long?,
            minDateInMillis: Long,
            maxDateInMillis: Long,
            maxDayRange: Int,
            showTimePicker: Boolean
        ): Intent =
            Intent(context, DateTimeRangePickerActivity::class.java).apply {
                // When a default is null its extra is left out entirely, rather than being written
                // with a placeholder value.
                defaultStartTimeInMillis?.let {
                    putExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_START_TIME_IN_MILLIS, it)
                }
                defaultEndTimeInMillis?.let {
                    putExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_END_TIME_IN_MILLIS, it)
                }
                // Only the zone ID string is stored, not the `TimeZone` object itself.
                putExtra(DateTimeRangePickerViewModel.KEY_TIME_ZONE, timeZone.id)
                putExtra(DateTimeRangePickerViewModel.KEY_MIN_DATE_IN_MILLIS, minDateInMillis)
                putExtra(DateTimeRangePickerViewModel.KEY_MAX_DATE_IN_MILLIS, maxDateInMillis)
                putExtra(DateTimeRangePickerViewModel.KEY_SHOW_TIME_PICKER, showTimePicker)
                putExtra(DateTimeRangePickerViewModel.KEY_MAX_DAY_RANGE, maxDayRange)
            }
    }

    /**
     * These lazy lookups cast the application to `AppDetailsRequester`, so an application that
     * doesn't implement it throws a `ClassCastException` on first access.
     */
    private val locale by lazy { (application as AppDetailsRequester).locale }
    private val isFpApp: Boolean by lazy {
        (application as AppDetailsRequester).isFpApp
    }
    private val brandColor: Int? by lazy {
        (application as AppDetailsRequester).brandColor
    }


    /**
     * Built on first use in `onCreate` with the user's time zone taken from the application, and
     * kept for the activity's lifetime.
     */
    val viewModel by lazy {
        DateTimeRangePickerViewModel(
            TimeFormatter(applicationContext),
            baseContext.resources,
            (application as AppDetailsRequester).userTimezone
        )
    }

    /**
     * The first access inflates and sets the content view, so it must come after `setTheme` and
     * after `handleArgs` has filled the view model.
     */
    private val binding by lazy {
        DataBindingUtil.setContentView<DateTimeRangePickerBinding>(this, R.layout.date_time_range_picker)
    }

    override fun getDelegate(): AppCompatDelegate {
        return LanguageStore.wrapDelegate(this, super.getDelegate())
    }

    /**
     * Records a cancelled result before finishing, so a back press never delivers a selection.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, null)
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied after `super.onCreate` but before the binding is first touched, so the layout
        // inflates with the chosen theme.
        setTheme(
            if (isFpApp) R.style.LocoMaterialDateTimePickerThemeWLP else R.style.LocoMaterialDateTimePickerTheme
        )
        (intent ?: return).extras?.run {
            viewModel.handleArgs(this)

            binding.setViewModel(viewModel)

            // Null or empty messages are ignored, so posting an empty value shows no toast.
            viewModel.errorMessage.observe(this@DateTimeRangePickerActivity) {
                if (it.isNullOrEmpty().not()) {
                    Toast.makeText(baseContext, it, Toast.LENGTH_LONG).show()
                }
            }

            binding.toolbar.apply {
                inflateMenu(R.menu.date_time_range_picker)
                // Finishes without calling `setResult`, so the caller receives Android's default
                // cancelled result.
                setNavigationOnClickListener {
                    finish()
                }
                setOnMenuItemClickListener {
                    if (it.itemId == R.id.dateTimeRangePickerDoneItem) {
                        // When `createResultIntent` returns null the activity stays open; the
                        // listener returns true in both cases, consuming the click.
                        viewModel.createResultIntent()?.let { result ->
                            setResult(Activity.RESULT_OK, result)
                            finish()
                        }
                    }
                    true
                }
            }

            if(isFpApp) brandColor?.let {
                binding.doneColorView.setBackgroundColor(it)
            }


            // `init` treats its max date as exclusive, so one day is added to `maxDateTime` to
            // keep the last allowed day selectable.
            binding.calendarPickerView.apply {
                // Overwrites two private resource-id fields of `CalendarPickerView` before `init`,
                // so the day cells built by `init` pick up the branded drawables. If the library
                // renames either field, `getDeclaredField` throws `NoSuchFieldException`.
                if(isFpApp){ //Use reflection to set WLP colors
                    val selectableDayBackground = this.javaClass.getDeclaredField("dayBackgroundResId")
                    selectableDayBackground.isAccessible = true
                    selectableDayBackground.set(this, R.drawable.day_background_wlp)

                    val selectableDayTextColor = this.javaClass.getDeclaredField("dayTextColorResId")
                    selectableDayTextColor.isAccessible = true
                    selectableDayTextColor.set(this, R.drawable.day_text_color_wlp)
                }
            }
                .init(
                viewModel.minDateTime.toLocalDate().toDate(),
                viewModel.maxDateTime.plusDays(1).toLocalDate().toDate(),
                locale
            ).inMode(CalendarPickerView.SelectionMode.RANGE)

            // In range mode, selecting the start and then the end date highlights every day
            // between them.
            viewModel.startDateTime.value?.run {
                binding.calendarPickerView.selectDate(toLocalDate().toDate())
            }

            viewModel.endDateTime.value?.run {
                binding.calendarPickerView.selectDate(toLocalDate().toDate())
                // On Android P and later the scroll is posted 10 ms later, so it runs after the
                // calendar has laid out its months.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    binding.calendarPickerView.postDelayed({
                        binding.calendarPickerView.scrollToDate(toLocalDate().toDate())
                    }, 10)
                }
            }

            binding.calendarPickerView.setOnDateSelectedListener(object :
                CalendarPickerView.OnDateSelectedListener {
                override fun onDateSelected(date: Date) {
                    // In range mode `selectedDates` lists every day of the range. Example: with
                    // `maxDayRange` set to 7, picking an 8-day range shows the toast, then
                    // reselects the first day alone. That collapses the calendar to one date, and
                    // the view model receives a one-element list.
                    if (binding.calendarPickerView.selectedDates.size > viewModel.maxDayRange) {
                        Toast.makeText(
                            baseContext,
                            String.format(
                                getString(R.string.max_day_range_error),
                                viewModel.maxDayRange
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                        binding.calendarPickerView.also {
                            it.selectDate(it.selectedDates[0])
                            viewModel.updateSelectedDates(it.selectedDates.subList(0, 1))
                        }
                    } else {
                        viewModel.updateSelectedDates(binding.calendarPickerView.selectedDates)
                    }
                }

                override fun onDateUnselected(date: Date) {
                    viewModel.updateSelectedDates(binding.calendarPickerView.selectedDates)
                }
            })

            binding.startTimeText.setOnClickListener {
                // The cast assumes a start value is present; if the value is null it throws a
                // `NullPointerException`.
                showTimePicker(viewModel.startDateTime.value as DateTime, true)
            }

            binding.endTimeText.setOnClickListener {
                showTimePicker(viewModel.endDateTime.value as DateTime, false)
            }
        }
    }

    private fun showTimePicker(
        dateTime: DateTime,
        isStartDateTime: Boolean
    ) {
        // Opens a 12-hour clock prefilled with the hour and minute of the given date-time.
        val timePicker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(dateTime.hourOfDay)
            .setMinute(dateTime.minuteOfHour)
            .build()

        timePicker.apply {
            addOnPositiveButtonClickListener {
                if (isStartDateTime) {
                    // Only the hour and minute change; the date stays the one currently held by
                    // the view model.
                    viewModel.startDateTime.value?.run {
                        withHourOfDay(hour).withMinuteOfHour(minute)
                    }?.also { dt ->
                        viewModel.validateAndSetDateTime(viewModel.startDateTime, dt)
                    }
                } else {
                    viewModel.endDateTime.value?.run {
                        withHourOfDay(hour).withMinuteOfHour(minute)
                    }?.also { dt ->
                        if (dt > DateTime.now(DateTimeZone.forTimeZone(viewModel.timeZone))) {
                            viewModel.errorMessage.postValue(
                                this@DateTimeRangePickerActivity.resources.getString(
                                    R.string.time_greater_error
                                )
                            )
                        } else {
                            viewModel.validateAndSetDateTime(viewModel.endDateTime, dt)
                        }
                    }
                }
            }
            // The picker's own `toString` serves as the fragment tag, so each instance gets its
            // own tag.
            show(supportFragmentManager, this.toString())
        }
    }
}
