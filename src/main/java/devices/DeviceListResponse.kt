package devices

import com.google.gson.annotations.SerializedName

/** A page of devices from GET v5/devices, with the counts per assignment tab. */
data class DeviceListResponse(
    @SerializedName("devices") val devices: List<DeviceResponse>? = null,
    @SerializedName("device_counts") val deviceCounts: DeviceCounts? = null
)
