/*
 * Answer to a password change: a success flag and a message, each possibly null.
 */
package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
)
