package com.ixlevio.vehicle1.duty.model

import com.google.gson.annotations.SerializedName

/** The answer to putting a vehicle's driver on duty or ending the duty. */
data class DutyResponse(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("on_duty")
    val onDuty: Boolean? = null,
    @SerializedName("company")
    val company: Company? = null
)
