package com.ixlevio.accesscontrol.model

import com.google.gson.annotations.SerializedName

/** Read and write of alerts, and whether the account may subscribe to them. */
class AlertsPermissions(
    @SerializedName("subscription")
    val subscription: Boolean? = null
) : ReadWritePermissions()
