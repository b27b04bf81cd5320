package com.ixlevio.vehicle1.immoblise.model

import com.google.gson.annotations.SerializedName

/**
 * The lock state: mobilized is 0 when the vehicle can move (any other value: locked);
 * mobilizationRequestStatus is 0 when no request is pending, 2 while a lock and 1 while an unlock
 * is on its way.
 */
data class Data(
    @SerializedName("mobilized")
    val mobilized: Int? = null,
    @SerializedName("mobilization_request_status")
    val mobilizationRequestStatus: Int? = null
)
