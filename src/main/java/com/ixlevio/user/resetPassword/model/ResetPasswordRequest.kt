/*
 * Password to set for user_id, which is an Int here but a String in ResetPasswordResponse.
 */
package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequest(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("password") val password: String,
)
