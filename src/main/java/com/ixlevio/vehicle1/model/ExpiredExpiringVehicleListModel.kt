package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/** Vehicles whose subscription has expired or expires within a week (GET v5/vehicles/pending_renewal). */
data class ExpiredExpiringVehicleListModel(
    @SerializedName("expired_vehicles_ids") val expired_vehicles_ids: List<Long>? = null,
    @SerializedName("expiring_next_week_ids") val expiring_next_week_ids: List<Long>? = null,
)
