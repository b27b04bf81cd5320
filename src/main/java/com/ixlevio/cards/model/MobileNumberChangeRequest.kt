/*
 * Gson body with the new mobile number; Gson leaves the transient View field out of the JSON.
 */
package com.ixlevio.cards.model

import android.view.View
import com.google.gson.annotations.SerializedName

class MobileNumberChangeRequest(
    newNumber: String,
    @field:Transient var currentSelectedView: View?
) {
    @SerializedName("new_number")
    var newNumber: String = newNumber
}
