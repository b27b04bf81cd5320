package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the alert occurrence list request: the alert type, the page window and the applied
 * filters (filter id to the picked values).
 */
data class AlertDataRequestModel(
    @SerializedName("alert_type_id")
    val alertTypeId: Long?,

    @SerializedName("start_index")
    val startIndex: Int,

    @SerializedName("end_index")
    val endIndex: Int,

    @SerializedName("filters")
    val filters: Map<String, Any?>
)
