/*
 * Gson-mapped contact details with a mutable phone number and email, each null when absent.
 */
package com.ixlevio.landing.landingdashboard.model

import com.google.gson.annotations.SerializedName

data class ContactInfo(
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("email_id")
    var emailId: String? = null
)
