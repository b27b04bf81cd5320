package devices

import com.google.gson.annotations.SerializedName

/** One installation of a device in a vehicle, from assignment to unassignment (epoch millis). */
data class DeviceHistory(
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    @SerializedName("assigned_at") val assignedAt: Long? = null,
    @SerializedName("unassigned_at") val unassignedAt: Long? = null
)
