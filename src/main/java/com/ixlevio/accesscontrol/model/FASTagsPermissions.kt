package com.ixlevio.accesscontrol.model

import com.google.gson.annotations.SerializedName

/** Read and write of the account's tags, and whether it may block them and create limits. */
class FASTagsPermissions(
    @SerializedName("block")
    val block: Boolean? = null,
    @SerializedName("create_limit")
    val createLimit: Boolean? = null
) : ReadWritePermissions()
