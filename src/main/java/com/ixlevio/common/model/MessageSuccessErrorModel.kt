package com.ixlevio.common.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of a bulk request: message.success lists the ids it succeeded for; message.error holds
 * the reasons (a phone-number error, or failed vehicle id → reason).
 */
data class MessageSuccessErrorModel(
    @SerializedName("message") val message: Message? = null,
) {
    data class Message(
        @SerializedName("success") val success: List<Long>? = null,
        @SerializedName("error") val error: Error? = null,
    )

    data class Error(
        @SerializedName("phone_number") val phone_number: String? = null,
        @SerializedName("vehicle_ids") val vehicle_ids: LinkedHashMap<String, String>? = null,
    )
}
