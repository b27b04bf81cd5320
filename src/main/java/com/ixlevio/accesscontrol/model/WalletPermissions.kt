package com.ixlevio.accesscontrol.model

import com.google.gson.annotations.SerializedName

/** The wallet's permissions: read and write, and whether the account may load money into it. */
class WalletPermissions(
    @SerializedName("add_money")
    val addMoney: Boolean? = null
) : ReadWritePermissions()
