/*
 * Holds the list of timezone names read from the JSON key timezones.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

data class TimezoneModel(@SerializedName("timezones") val timezones: List<String>? = null)
