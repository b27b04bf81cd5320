package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName

/** The error body of a failed sign-in: the message to show sits in its data part. */
data class LoginErrorResponse(
    @SerializedName("data")
    val dataBody: DataBody? = null
) {
    data class DataBody(
        @SerializedName("error_message")
        val errorMessage: String? = null
    )
}
