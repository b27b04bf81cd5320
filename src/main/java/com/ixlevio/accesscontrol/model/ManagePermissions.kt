package com.ixlevio.accesscontrol.model

import com.google.gson.annotations.SerializedName

/** Whether the account may manage (raise and follow) support issues. */
class ManagePermissions(
    @SerializedName("manage")
    val manage: Boolean? = null
)
