/*
 * Gson response: "success" text plus the "data" field held as a message.
 */
package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

data class RequestSuccessDataResponse(

    @SerializedName("success")
    val success: String?,

    @SerializedName("data")
    val successMessage: String?

)
