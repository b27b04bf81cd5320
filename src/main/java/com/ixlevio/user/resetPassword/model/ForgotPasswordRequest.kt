package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

/** Either the login id (e-mail) or the country code and mobile number is set. */
data class ForgotPasswordRequest(
    @SerializedName("login_id") val loginId: String?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("mobile_number") val mobileNumber: String?,
)
