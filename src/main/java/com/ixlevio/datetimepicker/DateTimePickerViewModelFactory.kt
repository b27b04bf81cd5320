/*
 * Gives the view model provider a DateTimePickerViewModel for whatever class it asks for.
 */
package com.ixlevio.datetimepicker

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds [DateTimePickerViewModel] with its formatter, resources and the user's time zone. */
class DateTimePickerViewModelFactory(
    private val timeFormatter: TimeFormatter,
    private val resources: Resources,
    private val userTimezone: String
) : ViewModelProvider.Factory {
    /**
     * The cast is not checked at run time, so asking for some other class fails only where the
     * caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DateTimePickerViewModel(timeFormatter, resources, userTimezone) as T
}
