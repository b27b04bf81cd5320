/*
 * Supplies the locale, user timezone id, isFpApp flag and optional brand color.
 */
package com.ixlevio.datetimepicker

import java.util.Locale

interface AppDetailsRequester {
    val locale: Locale
    val userTimezone: String
    val isFpApp: Boolean
    val brandColor: Int?
}
