/*
 * Gson answer holding a success flag and a message; any absent field stays null.
 */
package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName

data class SuccessMessageResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
)
