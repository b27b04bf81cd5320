package dashboardcards

import com.google.gson.annotations.SerializedName

/** One vehicle's row of a dashboard performance card (GET v2/dashboard_cards/all_vehicles). */
data class VehicleDashboardCard(
    @SerializedName("vehicle_id")
    val vehicleId: Long? = null,
    @SerializedName("vehicle_number")
    val vehicleNumber: String? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: Double? = null
)
