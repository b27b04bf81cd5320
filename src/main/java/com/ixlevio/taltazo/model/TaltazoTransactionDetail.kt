package com.ixlevio.taltazo.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.taltazo.LastTransactionDetail

/**
 * The toll tag of a vehicle and its last toll transaction, as the vehicle payload carries it.
 */
data class TaltazoTransactionDetail(
    @SerializedName("taltazo_id")
    var taltazoId: String? = null,
    @SerializedName("last_transaction")
    var lastTransactionInfo: LastTransactionDetail? = null
)
