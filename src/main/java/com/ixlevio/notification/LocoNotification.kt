/*
 * Gson model of a notification payload with a title, a description, a free-form meta object and an
 * integer type; the companion names the known type codes.
 */
package com.ixlevio.notification

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class LocoNotification {

    @SerializedName("title")
    var title: String? = null

    /**
     * The JSON key is "desc", while the property is named description.
     */
    @SerializedName("desc")
    var description: String? = null

    @SerializedName("meta")
    var meta: JsonObject? = null

    @SerializedName("type")
    var type: Int? = null

    companion object {
        const val TALTAZO_DISPATCHED_SUCCESSFULLY_SINGLE = 0
        const val TALTAZO_DISPATCHED_SUCCESSFULLY_COLLECTION = 1
        const val TALTAZO_REQUEST_REJECTED_SINGLE = 2
        const val TALTAZO_REQUEST_REJECTED_COLLECTION = 3
        const val TOLL_PAID_SINGLE = 4
        const val TOLL_PAID_COLLECTION = 5
        const val IXLEVIO_WALLET_CREDITED = 6
        const val WALLET_BALANCE_LOW = 8
    }

}
