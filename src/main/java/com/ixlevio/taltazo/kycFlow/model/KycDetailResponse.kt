package com.ixlevio.taltazo.kycFlow.model

import com.google.gson.annotations.SerializedName

/** KYC details of the user (GET/PUT/POST v2/expense_engine/kyc) and their review state. */
data class KycDetailResponse(
    @SerializedName("data") val data: KycDetailsModel? = null,
    @SerializedName("meta") val meta: KycDetailsMeta? = null,
)

/** Review state; errors map a form field name to the reason it was rejected. */
data class KycDetailsMeta(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("errors") val errors: Map<String, String>? = null,
)

/** The submitted form: state is the index in the state list. */
data class KycDetailsModel(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("first_name") val first_name: String? = null,
    @SerializedName("last_name") val last_name: String? = null,
    @SerializedName("pan_number") val pan_number: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("aadhar_number") val aadhar_number: String? = null,
    @SerializedName("address_line_1") val address_line_1: String? = null,
    @SerializedName("address_line_2") val address_line_2: String? = null,
    @SerializedName("pin_code") val pin_code: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("state") val state: Int? = null,
    @SerializedName("pan_url") val pan_url: String? = null,
    @SerializedName("aadhar_front_url") val aadhar_front_url: String? = null,
    @SerializedName("aadhar_back_url") val aadhar_back_url: String? = null,
)
