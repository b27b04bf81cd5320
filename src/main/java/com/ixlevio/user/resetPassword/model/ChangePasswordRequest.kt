/*
 * Change-password body: the login id, the password to set and the current password, all required.
 */
package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("login_id") val loginId: String,
    @SerializedName("password") val password: String,
    @SerializedName("current_password") val currentPassword: String,
)
