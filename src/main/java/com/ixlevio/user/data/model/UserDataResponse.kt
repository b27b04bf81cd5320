/*
 * Gson reads the account JSON into this class, and every top-level field is nullable, so a key the
 * server omits leaves that field null instead of failing the parse. Some Kotlin names differ from
 * their keys, as auth_token becomes authenticationToken. The phone is a nested object, while
 * contact_number stays a plain string.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/** The signed-in user's account, as GET v2/user answers it; also the body of PUT v2/user/update. */
data class UserDataResponse(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("login_id") val loginId: String? = null,
    @SerializedName("auth_token") val authenticationToken: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("alert_email") val alertEmail: String? = null,
    @SerializedName("contact_number") val contactNumber: String? = null,
    @SerializedName("phone_number") val phoneNumber: PhoneNumber? = null,
    @SerializedName("entity") val entity: String? = null,
    @SerializedName("vehicles_count") val vehiclesCount: Int? = null,
    @SerializedName("transporter_role") val transporterRole: String? = null,
    @SerializedName("transporter_type") val transporterType: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("kyc_status") val kycStatus: Int? = null,
    @SerializedName("client_id") val clientId: String? = null,
    @SerializedName("parent_id") val parentId: String? = null,
    @SerializedName("timezone") val timezone: String? = null,
    @SerializedName("distance_unit") val distanceUnit: String? = null,
    @SerializedName("user_currency") val userCurrency: String? = null,
    @SerializedName("asset_type") val assetType: String? = null,
    @SerializedName("animate_live_track") val animateLiveTrack: Boolean? = null,
    @SerializedName("region_name") val regionName: String? = null,
) {
    /**
     * The account's mobile number with its verification flag. Unlike the outer fields, id and
     * otpVerified are not nullable: a phone object without id reads as 0, and one without
     * otp_verified reads as false. Callers therefore cannot tell a missing flag from an unverified
     * number.
     */
    data class PhoneNumber(
        @SerializedName("id") val id: Long = 0,
        @SerializedName("country_code") val countryCode: String? = null,
        @SerializedName("number") val number: String? = null,
        @SerializedName("otp_verified") val otpVerified: Boolean = false,
    )
}
