package com.ixlevio.accesscontrol.model

import com.google.gson.annotations.SerializedName

/** Which tabs of the home screen the account may open (GET v2/permissions/navbar). */
class NavigationTabsPermissionsModel(
    @SerializedName("vehicles") val vehicles: Boolean? = null,
    @SerializedName("maintenance") val maintenance: Boolean? = null,
    @SerializedName("vahan") val vahanTab: Boolean? = null
)
