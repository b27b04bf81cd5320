package com.ixlevio.accesscontrol.model

import com.google.gson.annotations.SerializedName

/** Read and write, and whether the account may assign these records to vehicles. */
class ReadWriteAssignPermissions(
    @SerializedName("assign")
    val isAssignable: Boolean? = null
) : ReadWritePermissions()
