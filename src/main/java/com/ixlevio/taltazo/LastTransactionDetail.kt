/*
 * Maps a last toll transaction from JSON through Gson; every field is nullable and stays null when
 * its key is missing.
 */
package com.ixlevio.taltazo

import com.google.gson.annotations.SerializedName

data class LastTransactionDetail(
    @SerializedName("ts")
    var tollReaderTime : Long? = null,
    @SerializedName("amount")
    private var amount : Int? = null,
    @SerializedName("toll_name")
    var tollName : String? = null
)
