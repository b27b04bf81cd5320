package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/** A phone number added to the account or sent a new OTP: its id is what the OTP is verified against. */
data class AddNumberResponse(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("number") val number: String? = null,
    @SerializedName("country_code") val countryCode: String? = null,
)
