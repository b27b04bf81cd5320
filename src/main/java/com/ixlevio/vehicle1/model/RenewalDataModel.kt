package com.ixlevio.vehicle1.model

/** One row of the renewal list: the vehicle, its number and whether it has expired (else expiring). */
data class RenewalDataModel(
    val id: Long,
    val name: String?,
    val isExpired: Boolean,
)
