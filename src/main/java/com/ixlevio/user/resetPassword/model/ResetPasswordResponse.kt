package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

/** Answer of the forgot-password steps (send OTP, verify OTP, set password, log out elsewhere). */
data class ResetPasswordResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: Data? = null,
) {
    data class Data(
        @SerializedName("user_id") val userID: String? = null,
        @SerializedName("phone_number") val phoneNumber: String? = null,
        @SerializedName("token") val token: String? = null,
    )
}
