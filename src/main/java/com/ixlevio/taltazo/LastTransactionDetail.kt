package com.ixlevio.taltazo

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so absent values stay null instead of failing construction.
 */
data class LastTransactionDetail(
    @SerializedName("ts")
    private var lastTransactionTime : Long? = null,
    @SerializedName("amount")
    private var amount : Int? = null,
    @SerializedName("toll_name")
    private var tollName : String? = null
)
