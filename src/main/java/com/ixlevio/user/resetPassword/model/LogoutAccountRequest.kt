/*
 * Request body naming one user by an Int id under the key user_id.
 */
package com.ixlevio.user.resetPassword.model

import com.google.gson.annotations.SerializedName

data class LogoutAccountRequest(@SerializedName("user_id") val userId: Int)
