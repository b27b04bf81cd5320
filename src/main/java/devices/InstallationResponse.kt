package devices

import com.google.gson.annotations.SerializedName

/** Answer of assigning (POST) or unassigning (PUT) a device on v5/installation. */
data class InstallationResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("error_message") val errorMessage: String? = null
)
