package com.ixlevio.wallet.vehicleSelection.model

import com.google.gson.annotations.SerializedName

/** Vehicles that hold a toll tag (GET v2/expense_engine/vehicles_list), for the passbook vehicle filter. */
data class TaltazoVehicles(
    @SerializedName("vehicles") val vehicles: List<Vehicle>? = null,
) {
    data class Vehicle(
        @SerializedName("id") val id: Long? = null,
        @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    )
}
