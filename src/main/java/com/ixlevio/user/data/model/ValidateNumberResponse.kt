package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/** Answer to a sign-in by mobile number: the phone the OTP was sent to. */
data class ValidateNumberResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("phone_id") val phoneId: Long? = null,
    @SerializedName("number") val number: String? = null,
)
