package com.ixlevio.taltazo

import q7.c_2

/**
 * Every field defaults to null, so absent values stay null instead of failing construction.
 */
data class LastTransactionDetail(
    @c_2("ts")
    private var lastTransactionTime : Long? = null,
    @c_2("amount")
    private var amount : Int? = null,
    @c_2("toll_name")
    private var tollName : String? = null
)
