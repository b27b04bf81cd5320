/*
 * Shows a Material date picker preset to a given time, can limit which dates may be picked, and
 * hands the chosen date to a callback. showDatePicker builds and shows the dialog and registers a
 * positive-button listener. That listener sends the picker's millis through onDateSelected, which
 * moves them into the app's configured time zone before calling the caller's callback.
 */
package app.util

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.MaterialDatePicker
import com.ixlevio.R
import java.util.TimeZone
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime

object DatePickerHelper {
    fun showDatePicker(
        fragmentManager: FragmentManager,
        selection: Long,
        disabledDatesList: ArrayList<CalendarConstraints.DateValidator>? = null,
        positiveButtonClickListener: (Long) -> Unit
    ) {
        val constraintsBuilder = MaterialDatePicker.Builder.datePicker()
        constraintsBuilder.setSelection(selection)
        constraintsBuilder.setTheme(if (DeviceInfo.isWlp()) R.style.MaterialDatePickerThemeWLP else R.style.MaterialDatePickerTheme)
        // Constraints are set only when a list is passed; with null no validator is installed.
        disabledDatesList?.let {
            val constraints = CalendarConstraints.Builder()
            // The validators are copied into a new list, so later changes to the caller's list do
            // not reach the one given to allOf.
            val disabledDates = ArrayList<CalendarConstraints.DateValidator>()
            disabledDates.addAll(it)
            constraints.setValidator(
                CompositeDateValidator.allOf(
                    disabledDates
                )
            )
            constraintsBuilder.setCalendarConstraints(constraints.build())
        }
        val datePicker = constraintsBuilder.build()

        datePicker.addOnPositiveButtonClickListener {
            onDateSelected(positiveButtonClickListener, it)
        }
        // The picker's own toString serves as the fragment tag.
        datePicker.show(fragmentManager, datePicker.toString())
    }

    private fun onDateSelected(positiveButtonClickListener: (Long) -> Unit, selectedDate: Long) {
        // The picker's millis are read as a wall-clock time in UTC, and that same wall-clock time
        // is then placed in the app's zone. For example, 0 ms is midnight UTC; in a zone of
        // UTC+5:30 the same midnight is -19,800,000 ms, and that is the value passed on.
        val localDateTime =
            LocalDateTime(
                selectedDate,
                DateTimeZone.UTC
            )
                .toDateTime(
                    DateTimeZone.forTimeZone(
                        TimeZone.getTimeZone(
                            DateTimeUtils.getTimeZoneId()
                        )
                    )
                )
        positiveButtonClickListener.invoke(localDateTime.millis)
    }
}
