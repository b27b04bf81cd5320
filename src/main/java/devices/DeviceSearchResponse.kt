package devices

import com.google.gson.annotations.SerializedName

/** The device a scanned serial number belongs to (GET v5/devices/search). */
data class DeviceSearchResponse(
    @SerializedName("device_id") val deviceId: Long? = null
)
