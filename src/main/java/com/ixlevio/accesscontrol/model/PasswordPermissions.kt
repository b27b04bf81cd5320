package com.ixlevio.accesscontrol.model

import com.google.gson.annotations.SerializedName

/** The account's password permission: whether it may change (reset) its password. */
data class PasswordPermissions(@SerializedName("reset") val reset: Boolean? = null)
