package com.ixlevio.landing.landingdashboard.model

import q7.c_2

/**
 * Both fields are mutable, nullable and default to null.
 */
data class ContactInfo(
    @c_2("phone_number")
    var phoneNumber: String? = null,
    @c_2("email_id")
    var emailId: String? = null
)
