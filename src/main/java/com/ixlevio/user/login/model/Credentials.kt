/*
 * Request body of login_id and password; Kotlin requires both to be non-null.
 */
package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName

data class Credentials(
    @SerializedName("login_id") val loginId: String,
    @SerializedName("password") val password: String,
)
