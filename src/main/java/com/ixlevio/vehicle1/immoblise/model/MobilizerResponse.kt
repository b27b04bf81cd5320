package com.ixlevio.vehicle1.immoblise.model

import com.google.gson.annotations.SerializedName

/** A vehicle's remote-lock state (GET v2/vehicle/{id}/check_mobilization_request_status). */
data class MobilizerResponse(
    @SerializedName("data")
    val data: Data? = null
)
