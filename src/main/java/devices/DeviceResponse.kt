package devices

import com.google.gson.annotations.SerializedName

/** A tracking device: its number, the vehicle it is installed in and its assignment state. */
data class DeviceResponse(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("device_number") val deviceNumber: String? = null,
    @SerializedName("device_name") val deviceName: String? = null,
    @SerializedName("registration_number") val registrationNumber: String? = null,
    @SerializedName("vehicle_id") val vehicleId: Int? = null,
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    @SerializedName("portable") val portable: Boolean? = null,
    @SerializedName("installation") val installation: String? = null,
    /** A [DeviceAssignmentStatus] value. */
    @SerializedName("status") val statusCode: Int? = null,
    @SerializedName("status_change_progress") val statusChangeCode: Int? = null,
    @SerializedName("vehicles") val vehicles: List<DeviceHistory>? = null
)
