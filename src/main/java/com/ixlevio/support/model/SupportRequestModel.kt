/*
 * A mutable Gson body in which each property starts as null and is set one by one before sending;
 * truck_id carries the vehicle's id.
 */
package com.ixlevio.support.model

import com.google.gson.annotations.SerializedName

/** Body of POST v2/support_issue from the helpdesk form. */
class SupportRequestModel {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("country_code")
    var country_code: String? = null

    @SerializedName("phone_number")
    var phoneNumber: String? = null

    @SerializedName("truck_id")
    var vehicleId: Long? = null
}
