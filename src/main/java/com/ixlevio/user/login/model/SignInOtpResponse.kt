package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UserDataResponse

/** Answer to a verified OTP: the user (with auth token) and whether the account was just created. */
data class SignInOtpResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("is_sign_up") private val signUp: Boolean? = null,
    @SerializedName("user") val userDataResponse: UserDataResponse? = null,
) {
    fun isSignUp(): Boolean = signUp == true
}
