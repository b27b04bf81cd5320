/*
 * Gson model that maps show_agreement to showDialog, which is null when the field is missing.
 */
package consent

import com.google.gson.annotations.SerializedName

data class ShowConsentDialogResponse(@SerializedName("show_agreement") val showDialog: Boolean? = null)
