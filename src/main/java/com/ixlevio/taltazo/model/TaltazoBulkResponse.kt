package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the bulk toll-tag request: message.success maps each requested vehicle number to the
 * id of the tag created for it; message.failure maps vehicle numbers to the reason.
 */
data class TaltazoBulkResponse(
    @SerializedName("message") val message: Message? = null,
) {
    data class Message(
        @SerializedName("success") val success: Map<String?, String?>? = null,
        @SerializedName("failure") val failure: Map<String?, String?>? = null,
    )
}
