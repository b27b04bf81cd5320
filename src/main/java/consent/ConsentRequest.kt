/*
 * Gson request body that sends the device identifier, model and brand, each taken by default from
 * the current device.
 */
package consent

import android.os.Build
import app.util.DeviceInfo
import com.google.gson.annotations.SerializedName

data class ConsentRequest(
    @SerializedName("device_identifier") val deviceId: String? = DeviceInfo.getDeviceId(),
    @SerializedName("model") val model: String = Build.MODEL,
    @SerializedName("brand") val brand: String = Build.BRAND
)
