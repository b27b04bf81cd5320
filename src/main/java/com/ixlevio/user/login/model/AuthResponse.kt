package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName

/** The body of a sign-in answer: whether the account was just created, and the signed-in user. */
data class AuthResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("is_sign_up") val isSignUp: Boolean? = null,
    @SerializedName("user") val user: AuthUser? = null,
) {
    data class AuthUser(@SerializedName("auth_token") val authToken: String? = null)
}
