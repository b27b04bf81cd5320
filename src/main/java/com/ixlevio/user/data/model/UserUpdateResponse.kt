/*
 * Wraps a success flag and a user account object; either may be null.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

data class UserUpdateResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("user") val user: UserDataResponse? = null,
)
