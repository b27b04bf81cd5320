/*
 * Mutable request body whose properties callers set one by one before sending. Besides the driver
 * and guarantor details that DriverModel also holds, it carries licence status, initial issue date
 * and place, and date of birth. Gson writes each property under its annotated key.
 */
package com.ixlevio.drivers.model.creation

import com.google.gson.annotations.SerializedName

/** Body of POST v2/driver and PUT v2/driver/{driver_id}: filled by the driver form and the licence-check page. */
class DriverCreateRequest {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("phone_number")
    var phoneNumber: String? = null

    @SerializedName("country_code")
    var driverCountryCode: String? = null

    @SerializedName("guarantor_name")
    var guarantorName: String? = null

    @SerializedName("guarantor_phone_number")
    var guarantorPhoneNumber: String? = null

    @SerializedName("guarantor_country_code")
    var guarantorCountryCode: String? = null

    @SerializedName("license_number")
    var licenseNumber: String? = null

    /**
     * A boxed Long, so it stays null until a caller sets it.
     */
    @SerializedName("vehicle_id")
    var vehicleId: Long? = null

    @SerializedName("license_status")
    var licenseStatus: String? = null

    @SerializedName("initial_issue_date")
    var initialIssueDate: String? = null

    @SerializedName("initial_issue_place")
    var initialIssuePlace: String? = null

    /**
     * Date of birth is a Long, while initialIssueDate above is a String.
     */
    @SerializedName("dob")
    var dob: Long? = null
}
