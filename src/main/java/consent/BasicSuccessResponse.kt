/*
 * Gson model for a response whose success flag stays null when the field is absent.
 */
package consent

import com.google.gson.annotations.SerializedName

data class BasicSuccessResponse(@SerializedName("success") val success: Boolean? = null)
